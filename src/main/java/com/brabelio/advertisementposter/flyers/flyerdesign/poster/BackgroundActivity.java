/*
 * Shows two tabs on one screen: the gradient list in an added fragment and a colour grid. The
 * fragment is added only on first creation, and the palette is parsed lazily the first time the
 * colour tab shows. A gradient is taken from the folder if already there, or downloaded first,
 * then scaled, written as PNG and returned. A colour is parsed into a static field before the
 * activity finishes.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.GradientFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorPalette;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks the poster's background (request 1010; extras "width", "height" int, the poster's size):
 * a gradient (GradientFragment) stretched to that size, returned as RESULT_OK with the image's Uri
 * as data; or a plain colour, returned as RESULT_OK with data without Uri and the colour in the
 * static AppUtils.pickedColor.
 */
public class BackgroundActivity extends AppCompatActivity {

    public int width, height;
    public ColorPalette palette;
    public RecyclerView colorList;
    public TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        // A missing size reads as 0, which returnBackground treats as "keep the image's own
        // dimension".
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        colorList = findViewById(R.id.color_list);
        tabs = new TextView[]{findViewById(R.id.gradient_tab), findViewById(R.id.color_tab)};
        for (int i = 0; i < tabs.length; i++) {
            // The loop index is copied into a local that is effectively final, so each lambda
            // keeps its own tab number.
            int tab = i;
            tabs[i].setOnClickListener(v -> showTab(tab));
        }
        // After recreation the fragment manager restores the fragment it already has, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.gradient_container, new GradientFragment()).commitNow();
        }
        // Starting on tab 0 also paints both tabs' selected and normal colours.
        showTab(0);
    }

    /** 0 gradients, 1 colours. */
    public void showTab(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(i == tab ? ContextCompat.getColor(this, R.color.image_screen_bar) : Color.TRANSPARENT);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == tab ? R.color.tabtextcolor_selected : R.color.tabtextcolor_normal));
        }
        findViewById(R.id.gradient_container).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        colorList.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        // The null-adapter check makes the JSON parse and the touch listener happen once. Without
        // it, each visit to the tab would add another listener, and one tap would apply the colour
        // several times.
        if (tab == 1 && colorList.getAdapter() == null) {
            palette = new Gson().fromJson(AssetReader.readText(this, "rgbcolors.json"), ColorPalette.class);
            colorList.setLayoutManager(new GridLayoutManager(this, 6));
            colorList.setAdapter(new ColorAdapter(palette.getColors()));
            colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> applyColor(position)));
        }
    }

    /** A gradient of GradientFragment: its image stretched to the poster's size. */
    public void applyBackgroundImage(String url, String folder) {
        // Only the last path segment becomes the file name, so "grad/blue.png" maps to
        // folder/blue.png. A URL without '/' gives lastIndexOf -1, so the index is 0 and the whole
        // URL is the name.
        File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        if (file.exists()) {
            returnBackground(file.getAbsolutePath());
        } else {
            DialogUtils.showDialog(this, getString(R.string.image_wait), false);
            // runOnUiThread puts dismissal and returnBackground on the main thread, whatever
            // thread the downloader calls back on.
            ImageDownloader.download(AppUtils2.getBaseUrl(this), url, folder, path -> runOnUiThread(() -> {
                DialogUtils.dismissDialog();
                // A failed download can pass a null path, which returnBackground turns into a
                // toast.
                returnBackground(path);
            }));
        }
    }

    /** Writes the poster-sized background made of the image and returns its Uri. */
    public void returnBackground(String path) {
        // A null path and an undecodable file both end here with a toast, and the screen stays
        // open for another choice.
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, width 1080 and height 0 with a 500x700 image gives 1080x700; the aspect
        // ratio is not kept.
        int w = width > 0 ? width : image.getWidth(), h = height > 0 ? height : image.getHeight();
        Bitmap background = Bitmap.createScaledBitmap(image, w, h, true);
        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "bg_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            background.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // The activity finishes only after a successful write; a failed write shows a toast
            // and stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void applyColor(int position) {
        // The value must be in a form Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException. It is stored before finish so the caller can read it when the
        // result arrives.
        AppUtils.pickedColor = Color.parseColor(palette.getColors().get(position).getRgb());
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
