/*
 * Shows a poster saved in the local database and lets the user share it or a link to the app.
 * onCreate looks up the poster by the "myposterId" extra, picks a share URI and loads the preview
 * image with Glide. The URI is a FileProvider URI of the saved file when that file exists;
 * otherwise the sample image is decoded and inserted into the MediaStore. shareImage reuses that
 * URI, creating one first if onCreate did not. A preference counter shows a save alert on at most
 * two non-reedit visits.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ImageSaveBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import androidx.annotation.Nullable;

import java.io.File;

public class ImageSaveActivity extends AppCompatActivity {

    public AppUtils2 prefs;
    public ImageSaveBinding binding;
    /**
     * Defaults to 0 when the extra is missing; a null lookup result then closes the screen.
     */
    public int posterId;
    public Uri shareUri;
    public SamplePoster savedPoster;
    public boolean isReedit = false;
    public boolean needsRegenerate = false;
    public Bitmap previewBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageSaveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdUnitIds.loadBanner(this, binding.banner.adContainer, binding.banner.adLoadingView, binding.banner.adFrame);

        prefs = new AppUtils2(this);
        posterId = getIntent().getIntExtra("myposterId", 0);

        PosterDatabase dbHelper = new PosterDatabase(this);
        savedPoster = dbHelper.getPoster(posterId);
        isReedit = getIntent().getBooleanExtra("isreedit", false);

        TextView txt_path = findViewById(R.id.txt_path);
        try {
            if (savedPoster == null) {
                Toast.makeText(getApplicationContext(), "Something won't wrong", Toast.LENGTH_LONG).show();
                // onBackPressed here only finishes, so the screen closes without a poster.
                onBackPressed();
            } else {
                // The saved file path is shown only when the file itself can be shared
                if (savedPoster.getImagepath() != null && !savedPoster.getImagepath().isEmpty() && new File(savedPoster.getImagepath()).exists()) {
                    try {
                        // The authority is the package name plus ".fileprovider"; if the URI
                        // cannot be built, the catch below falls back to a MediaStore copy.
                        shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(savedPoster.getImagepath()));
                        txt_path.setText(savedPoster.getImagepath());
                    } catch (Exception e) {
                        previewBitmap = BitmapFactory.decodeFile(savedPoster.getSampleiImage());
                        // insertImage adds a new gallery entry and returns its URI as a string,
                        // which is parsed into the share URI.
                        shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), previewBitmap, "Title", null));
                        txt_path.setVisibility(View.GONE);
                    }
                } else {
                    previewBitmap = BitmapFactory.decodeFile(savedPoster.getSampleiImage());
                    shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), previewBitmap, "Title", null));
                    txt_path.setVisibility(View.GONE);
                }
                // The preview always comes from the sample image path, whichever share URI was
                // chosen.
                Glide.with(this).load(savedPoster.getSampleiImage()).into(binding.image);
            }
            // The "isSaveAlert" value steps "" to "1" to "2", showing the alert on the first and
            // second normal visits and never after; reedit visits do not advance it.
            if (!isReedit && prefs.getString("isSaveAlert", "").equalsIgnoreCase("")) {
                prefs.putString("isSaveAlert", "1");
                prefs.showSaveAlert(this, "");
            } else if (!isReedit && prefs.getString("isSaveAlert", "").equalsIgnoreCase("1")) {
                prefs.putString("isSaveAlert", "2");
                prefs.showSaveAlert(this, "");
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Something won't wrong", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
        binding.btnHome.setOnClickListener(this::onHomeClicked);
        binding.imgBack.setOnClickListener(this::onBackClicked);
        binding.btnShare.setOnClickListener(this::onShareAppClicked);
        binding.lnrShare.setOnClickListener(this::onShareClicked);
    }

    private void onHomeClicked(View view) {
        // AdHelper.reset is called here before going home and again in onDestroy.
        AdHelper.reset();
        startActivity(new Intent(this, PosterActivity.class));
        finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onShareAppClicked(View view) {
        // Shares plain text only: the share text plus a store link built from this package name.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text)
                + "\n"
                + "https://play.google.com/store/apps/details?id="
                + getPackageName()
                + "\nTry now for free");
        startActivity(Intent.createChooser(intent, "Share App"));
    }

    private void onShareClicked(View view) {
        shareImage("", "");
    }

    /**
     * str is a target package and str2 its display name used in the not-installed message; an
     * empty str opens the system chooser instead.
     */
    public void shareImage(String str, String str2) {
        // Creates the MediaStore copy lazily if onCreate did not set a URI.
        if (this.shareUri == null) {
            this.previewBitmap = BitmapFactory.decodeFile(this.savedPoster.getSampleiImage());
            this.shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.previewBitmap, "Title", null));
        }
        Uri uri = this.shareUri;
        // When needsRegenerate is true, a fresh MediaStore copy is shared instead of the stored
        // URI.
        if (this.needsRegenerate) {
            this.previewBitmap = BitmapFactory.decodeFile(this.savedPoster.getSampleiImage());
            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.previewBitmap, "Title", null));
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text)
                + "\n"
                + "https://play.google.com/store/apps/details?id="
                + getPackageName()
                + "\nTry now for free");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!str.equalsIgnoreCase("")) {
            // A null launch intent means the target app is not installed, so a toast names it and
            // nothing is shared.
            if (getPackageManager().getLaunchIntentForPackage(str) != null) {
                intent.setPackage(str);
                // The MIME type is switched to PDF when the URI path contains ".pdf".
                if (new File(uri.getPath()).getAbsolutePath().contains(".pdf")) {
                    intent.setType("application/pdf");
                }
                startActivity(intent);
                return;
            }
            Toast.makeText(this, str2 + " not installed", Toast.LENGTH_LONG).show();
            return;
        }
        if (new File(uri.getPath()).getAbsolutePath().contains(".pdf")) {
            intent.setType("application/pdf");
        }
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void onBackPressed() {
        // Back always just finishes this screen, with no other navigation.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdHelper.reset();
    }
}
