/*
 * Shows the posters the server returns for one poster id taken from the intent. onCreate loads the
 * banner and calls loadInitial, which wires the retry button and calls checkNetworkAndLoad; that
 * either shows the error view when offline or calls fetchPoster. The response arrives in
 * onResponse, which parses it and hands the list to showPosters. There is no paging: each retry
 * repeats the same single request with the same id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DiscoverPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterListResponse;
import androidx.annotation.Nullable;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscoverPosterActivity extends AppCompatActivity implements JsonCallback {

    public DiscoverPosterBinding binding;
    public AppUtils2 prefs;
    public String posterId;
    public PosterListResponse posterResponse;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DiscoverPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AdUnitIds.loadBanner(this, binding.banner.adContainer, binding.banner.adLoadingView, binding.banner.adFrame);
        // A missing extra leaves posterId null, and that null is still placed in the request
        // parameters.
        posterId = getIntent().getStringExtra("posterId");
        prefs = new AppUtils2(this);

        binding.btnClose.setOnClickListener(this::onCloseClicked);

        loadInitial();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    public void loadInitial() {
        setupRetryButton();
        // The id read in onCreate is used both here and on retry.
        checkNetworkAndLoad(posterId);
    }

    private void onRetryClicked(View view) {
        checkNetworkAndLoad(posterId);
    }

    public void checkNetworkAndLoad(String searchQuery) {
        // Offline, the error view stays visible until retry succeeds in reaching the network.
        if (!AppUtils2.isNetworkAvailable(this)) {
            binding.errorState.errorView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            return;
        }
        fetchPoster(searchQuery);
    }

    public void fetchPoster(String posterId) {
        // Hiding the error view first means a retry clears the previous failure while the progress
        // bar shows.
        binding.errorState.errorView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("poster_id", posterId);
        AppConfigLoader dataLoader = new AppConfigLoader(this, this);
        dataLoader.fetchWithParams("syPuZJ3v9recU0MRnS6BcCTNTrcRF/luQIDGgCuIlJs=", params, 1);
    }

    public void showPosters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerPosters.setLayoutManager(layoutManager);
        // Each item gets its liked state and height-to-width ratio before the adapter is built.
        for (PosterItem item : posterResponse.getData()) {
            item.setLike(AppUtils2.likedIds.contains(item.getId()));
            item.setRatio(item.getHeight() / item.getWidth());
        }
        // A new adapter replaces any earlier one, so a repeated response shows only the latest
        // list.
        PosterListAdapter adapter = new PosterListAdapter(this, posterResponse.getData());
        binding.recyclerPosters.setAdapter(adapter);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        try {
            // Only status 1 counts as success; any other status, a null response or a parse
            // exception shows the error view.
            if (response != null && response.getInt("status") == 1) {
                posterResponse = new Gson().fromJson(response.toString(), PosterListResponse.class);
                showPosters();
                binding.errorState.errorView.setVisibility(View.GONE);
            } else {
                binding.errorState.errorView.setVisibility(View.VISIBLE);
            }
            // The progress bar is hidden on both success and failure.
            binding.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            binding.errorState.errorView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    public void setupRetryButton() {
        binding.errorState.retryButton.setOnClickListener(this::onRetryClicked);
    }
}
