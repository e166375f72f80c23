/*
 * Lets the user pick a pattern background, crop it and open it in the poster editor. Pattern
 * categories come from the string saved under patternData or, when that is empty, from a request
 * whose reply onResponse saves and shows as tabbed ViewPager pages built by PatternAdapter.
 * downloadPattern fetches one image into the .Shapes folder, and the path comes back on the UI
 * thread and goes to CropActivity with request code 1032. A successful crop stores the Uri and
 * shows an interstitial with this activity as listener, after which openBrabeLio opens
 * BrabeLioActivity.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.featured;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.BannerBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.PatternBgBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ShapeCategory;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.ui.PatternAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PatternBgActivity extends AppCompatActivity implements JsonCallback, PosterOptionListener {
    public ArrayList<ShapeCategory> patterns = new ArrayList<>();
    public Uri imageUri;
    /**
     * The URL of the download in progress; an equal URL is ignored until startCrop resets this to
     * empty.
     */
    public String currentUrl = "";
    public PatternBgBinding binding;

    /**
     * Shows the loader, hides the error text and sends a request with patterns=1; onResponse
     * receives the reply. Only a synchronous exception restores the error state.
     */
    public void fetchPatterns() {
        binding.errorLayout.errorView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        try {
            AppConfigLoader loader = new AppConfigLoader(this, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("patterns", "1");

            loader.fetchWithParams("lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/", params, 1);
        } catch (Exception e) {
            binding.errorLayout.errorView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The int argument is unused; the editor gets isposter=false, imageUri as data, and 900 by
     * 1163 only when AppUtils.useFixedSize is set.
     */
    private void openBrabeLio(int i) {
        Intent openBrabeLio = new Intent(this, BrabeLioActivity.class);
        openBrabeLio.putExtra("isposter", false);
        if (AppUtils.useFixedSize) {
            openBrabeLio.putExtra("width", 900);
            openBrabeLio.putExtra("height", 1163);
        }
        openBrabeLio.setData(imageUri);
        startActivity(openBrabeLio);
    }

    @Override
    public void openBrabeLio() {
        AppUtils.showAdThen(this, true, (result) -> {
            openBrabeLio(result);
        });
    }

    /**
     * Every failure path (a null response, a missing pattern_data, a parse error or an empty list)
     * shows the error text and hides the loader. A non-empty list returns early because
     * showPatternGrid hides the loader itself.
     */
    @Override
    public void onResponse(JSONObject response, int resultCode) {
        if (response != null) {
            try {
                String patternJson = response.getString("pattern_data");
                this.patterns = new Gson().fromJson(patternJson,
                        new TypeToken<List<ShapeCategory>>() {
                        }.getType());
                if (this.patterns == null || this.patterns.size() <= 0) {
                    binding.errorLayout.errorView.setVisibility(View.VISIBLE);
                } else {
                    // Saved only once it parses into a list, so the next onCreate skips the
                    // request, and a bad reply is requested again.
                    AppUtils2.putString(this, "patternData", patternJson);
                    showPatternGrid();
                    return;
                }
                binding.loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                binding.errorLayout.errorView.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.GONE);
            }
        } else {
            binding.errorLayout.errorView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
        }


    }

    /**
     * Clears currentUrl so the same pattern can be downloaded again, and dismisses the dialog even
     * when uri is null.
     */
    public void startCrop(Uri uri) {
        try {
            DialogUtils.dismissDialog();
            this.currentUrl = "";
            if (uri != null) {
                Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                intent.setData(uri);
                startActivityIfNeeded(intent, 1032);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeated calls with the same URL are dropped while currentUrl holds it, so a double tap
     * starts only one download. url is passed whole, and the server's address goes as the first
     * argument.
     */
    public void downloadPattern(String url) {
        if (!this.currentUrl.equals(url)) {
            this.currentUrl = url;
            String folderPath = AppUtils2.getStorageDir(this, ".Shapes");
            DialogUtils.showDialog(this, "Downloading Image...", false);
            ImageDownloader.download(AppUtils2.getBaseUrl(this), url, folderPath, (path) -> {
                onPatternDownloaded(path);
            });
        }
    }

    /**
     * PatternAdapter receives every category. The tab layout is linked to the pager and then made
     * visible, so the tabs stay hidden until data is shown. Exceptions are only printed.
     */
    public void showPatternGrid() {
        try {
            binding.viewPager.setAdapter(new PatternAdapter(getSupportFragmentManager(), 0, this.patterns));

            binding.loadingView.setVisibility(View.GONE);
            binding.tabLayout.setupWithViewPager(binding.viewPager, false);
            binding.tabLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupRetryButton() {
        binding.errorLayout.retryButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * Null is ignored; otherwise the cropped Uri is kept, and the interstitial's listener, this
     * activity, continues in openBrabeLio.
     */
    public final void onImageSelected(Uri uri) {
        if (uri != null) {
            try {
                this.imageUri = uri;
                AdUnitIds.showInterstitialAd(this, this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only a successful 1032 result with data continues; a cancelled crop leaves everything as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1032 && data != null) {
            onImageSelected(data.getData());
        }
    }

    private void onRetryClicked(View view) {
        fetchPatterns();
    }

    /**
     * Retry is wired before any fetch. An empty stored string means a request; otherwise the
     * cached JSON is shown without one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PatternBgBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        BannerBinding banner = binding.banner;
        AdUnitIds.loadBanner(this, banner.adContainer, banner.adLoadingView, banner.adFrame);
        setupRetryButton();
        String patternJson = AppUtils2.getStoredString(this, "patternData");

        binding.backButton.setOnClickListener(this::onBackClicked);


        if (patternJson.equalsIgnoreCase("")) {
            fetchPatterns();
        } else {
            this.patterns = new Gson().fromJson(patternJson,
                    new TypeToken<List<ShapeCategory>>() {
                    }.getType());
            showPatternGrid();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void cropFromPath(String path) {
        startCrop(Uri.fromFile(new File(path)));
    }

    /**
     * Hops to the UI thread before starting the crop, whichever thread delivers the path.
     */
    private void onPatternDownloaded(String path) {
        runOnUiThread(() -> {
            cropFromPath(path);
        });
    }
}
