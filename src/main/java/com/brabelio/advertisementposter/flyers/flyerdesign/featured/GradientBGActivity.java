/*
 * Lets the user pick a gradient background, crop it and open it in the poster editor. The gradient
 * list comes from the string saved under gradientData or, when that is empty, from a request whose
 * JSON reply arrives in onResponse, is saved for next time and is shown in a three-column grid.
 * Tapping a cell downloads that image, and the download path comes back on the UI thread and goes
 * to CropActivity with request code 1032. A successful crop stores the returned Uri and shows an
 * interstitial with this activity as listener, after which openBrabeLio opens
 * BrabeLioActivity with that Uri.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.featured;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ThumbnailAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.BannerBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.GradientBGBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GradientBGActivity extends AppCompatActivity implements JsonCallback, PosterOptionListener {
    public ArrayList<ThumbItem> gradients = new ArrayList<>();
    public ThumbnailAdapter gradientAdapter;
    /**
     * Holds the cropped image's Uri between onActivityResult and openBrabeLio.
     */
    public Uri imageUri;
    public GradientBGBinding binding;


    /**
     * Shows the loader and hides the error text, then sends the request; the reply arrives in
     * onResponse because this activity is the callback. Only an exception thrown here restores the
     * error state.
     */
    public void fetchGradients() {
        binding.errorLayout.errorView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        try {
            AppConfigLoader loader = new AppConfigLoader(this, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("colorgradient", "1");

            loader.fetchWithParams("lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/", params, 1);
        } catch (Exception e) {
            binding.errorLayout.errorView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The int argument is unused; the editor gets isposter=false, imageUri as data, and a 900 by
     * 1163 size only when AppUtils.useFixedSize is set.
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
        AppUtils.showAdThen(this, true, (result) -> {openBrabeLio(result);});
    }

    /**
     * A null response, a missing gradient_data, a parse exception or an empty list all end with
     * the error text shown and the loader hidden. A non-empty list returns early because
     * showGradients hides the loader itself.
     */
    @Override
    public void onResponse(JSONObject response, int erroType) {
        if (response != null) {
            try {
                String gradientJson = response.getString("gradient_data");
                gradients = new Gson().fromJson(gradientJson,
                        new TypeToken<List<ThumbItem>>() {
                        }.getType());

                if (gradients == null || gradients.size() <= 0) {
                    binding.errorLayout.errorView.setVisibility(View.VISIBLE);
                } else {
                    // Stored only once it parses into a list, so the next onCreate reads it and
                    // skips the request, and a bad reply is requested again.
                    AppUtils2.putString(this, "gradientData", gradientJson);
                    showGradients();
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
     * The download dialog is dismissed whatever the uri; request code 1032 must match the check in
     * onActivityResult.
     */
    public void startCrop(Uri uri) {
        try {
            DialogUtils.dismissDialog();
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
     * Uses a 3-column grid in which the tapped position indexes gradients to pick the image to
     * download. A null list falls back to fetchGradients, and the tap listener is added only with
     * the list, so a later show does not add a second one; exceptions are only printed.
     */
    public void showGradients() {
        try {
            String storagePath = AppUtils2.getBaseUrl(this);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            if (gradients != null) {
                binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (v, position) -> {
                    downloadGradientImage(storagePath, v, position);
                }));
                gradientAdapter = new ThumbnailAdapter(this, gradients);
                binding.recyclerView.setAdapter(gradientAdapter);
                binding.loadingView.setVisibility(View.GONE);
            } else {
                fetchGradients();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * host is the server's address, the same base as the thumbnails', joined with no separator:
     * host H and image_url g1.png give Hg1.png. Files go to the .Shapes folder. An empty entry
     * downloads nothing.
     */
    private void downloadGradientImage(String host, View v, int position) {
        if (gradients.get(position) == null) {
            return;
        }
        DialogUtils.showDialog(this, "Downloading Image...", false);
        String folderPath = AppUtils2.getStorageDir(this, ".Shapes");
        String filename = gradients.get(position).getImage_url();
        String url = host + filename;

        ImageDownloader.download(host, url, folderPath, (path) -> {
            onDownloadedPath(path);
        });
    }

    /**
     * Posts to the UI thread, so the crop activity starts there whichever thread delivers the
     * path.
     */
    private void onDownloadedPath(String path) {
        runOnUiThread(() -> {
            onPathReady(path);
        });
    }

    private void onPathReady(String path) {
        startCrop(Uri.fromFile(new File(path)));
    }

    public void setupRetryButton() {
        binding.errorLayout.retryButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * A null Uri is ignored. Otherwise the Uri is kept and an interstitial is shown with this
     * activity as listener, so openBrabeLio continues to the editor.
     */
    public final void onImageSelected(Uri uri) {
        if (uri != null) {
            try {
                imageUri = uri;
                AdUnitIds.showInterstitialAd(this,this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A cancelled or failed crop falls through silently and leaves imageUri as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1032 && data != null) {
            onImageSelected(data.getData());
        }
    }

    private void onRetryClicked(View view) {
        fetchGradients();
    }

    /**
     * The retry button is wired before any fetch, so a failed first load can be retried. An empty
     * stored string means a request; otherwise the cached JSON is shown, so newer data appears
     * only once that stored value changes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GradientBGBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        BannerBinding banner = binding.banner;
        AdUnitIds.loadBanner(this,banner.adContainer,banner.adLoadingView,banner.adFrame);


        setupRetryButton();
        String gradientJson = AppUtils2.getStoredString(this, "gradientData");

        binding.backButton.setOnClickListener(this::onBackClicked);

        if (gradientJson.equalsIgnoreCase("")) {
            fetchGradients();
        } else {
            gradients = new Gson().fromJson(gradientJson,
                    new TypeToken<List<ThumbItem>>() {
                    }.getType());
            showGradients();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
