/*
 * Pages through the server's search results for one tag. loadPosters hides the error view and
 * starts a request; the endless-scroll listener asks for further pages only while no request is
 * running and isFinished is 0. Each reply to fetchPosters arrives in onResponse, which saves the
 * paging cursor regex_para and the is_finished flag, then adds the new items after the existing
 * ones. onResponse shows the error view whenever the reply is missing, does not have status 1 or
 * fails to parse. isLoading is the shared guard that keeps requests to one at a time.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.EndlessScrollListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.CategoryPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterListResponse;
import androidx.annotation.Nullable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The templates that carry the tag in extra "name": the server's search for that tag, paged with
 * regex_para until is_finished.
 */
public class TagPosterActivity extends AppCompatActivity implements JsonCallback {

    public CategoryPosterBinding binding;
    public String tagName;
    /**
     * Empty until the first reply; after that it is the cursor sent back to get the next page.
     */
    public String regexParam = "";
    public int isFinished = 0;
    /**
     * Set before every request and cleared as soon as a reply arrives, whether it succeeded or
     * not.
     */
    public boolean isLoading = false;
    public ArrayList<PosterItem> posters = new ArrayList<>();
    public PosterListAdapter posterAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CategoryPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdUnitIds.loadBanner(this, binding.banner.adContainer, binding.banner.adLoadingView, binding.banner.adFrame);

        tagName = getIntent().getStringExtra("name");
        binding.txtTitle.setText(AppUtils2.formatText(tagName));
        binding.btnBack.setOnClickListener(view -> finish());
        // Retry goes through loadPosters, which hides the error view again. regexParam is
        // unchanged, so a retry asks again for the page that failed.
        binding.errorState.retryButton.setOnClickListener(view -> loadPosters());
        binding.recyclerPosters.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerPosters.addOnScrollListener(new EndlessScrollListener(2) {
            @Override
            public void onLoadMore() {
                if (!isLoading && isFinished == 0) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    isLoading = true;
                    fetchPosters();
                }
            }
        });
        loadPosters();
    }

    public void loadPosters() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.errorState.errorView.setVisibility(View.GONE);
        isLoading = true;
        fetchPosters();
    }

    public void fetchPosters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("search_string", tagName);
        // The first request sends only search_string; later ones add the cursor from the previous
        // reply.
        if (!regexParam.equalsIgnoreCase("")) {
            params.put("regex_para", regexParam);
        }
        // Request code 1 is not checked in onResponse.
        new AppConfigLoader(this, this).fetchWithParams("jQCDx170LbZd2iqPk+ih/VYWu98CgVc+oBUVWK4IHUWvsHn60810pdX+lbIB+kxO", params, 1);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        binding.progressBar.setVisibility(View.GONE);
        isLoading = false;
        try {
            if (response != null && response.getInt("status") == 1) {
                PosterListResponse page = new Gson().fromJson(response.toString(), PosterListResponse.class);
                // getString and getInt throw when a field is missing. That lands in the catch and
                // shows the error view before any item is added.
                regexParam = response.getString("regex_para");
                isFinished = response.getInt("is_finished");
                // Index of the first new item, passed to appendItems to mark where the appended
                // range starts.
                int start = posters.size();
                for (PosterItem item : page.getData()) {
                    // The like flag comes from whether AppUtils2.likedIds holds the item's id; the
                    // ratio is height divided by width.
                    item.setLike(AppUtils2.likedIds.contains(item.getId()));
                    item.setRatio(item.getHeight() / item.getWidth());
                    posters.add(item);
                }
                // The adapter is built on the first successful page with the posters list; later
                // pages go through appendItems with the start index.
                if (posterAdapter == null) {
                    posterAdapter = new PosterListAdapter(this, posters);
                    binding.recyclerPosters.setAdapter(posterAdapter);
                } else {
                    posterAdapter.appendItems(start, posters);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the reply is null, does not have status 1 or threw; items already
        // shown stay in place.
        binding.errorState.errorView.setVisibility(View.VISIBLE);
    }
}
