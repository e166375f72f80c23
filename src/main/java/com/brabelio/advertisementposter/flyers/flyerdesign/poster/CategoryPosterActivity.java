/*
 * Shows a paged list of posters for the category id passed in the intent, with a horizontal strip
 * of tags or sub-categories above it. onCreate inflates the layout and calls initViews, which
 * works out the category JSON, wires scrolling and calls loadPosters. loadPosters checks the
 * network, and fetchPosters then sends the request with this activity as the callback. onResponse
 * builds the whole screen through setupContent while posterAdapter is still null; after that it
 * only appends pages. The posters list, nextPage, isFinished and isLoading are shared by the
 * scroll listener, fetchPosters and onResponse to drive paging.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.Analytics;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.EndlessScrollListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.CategoryPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ClickableListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterListResponse;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import androidx.annotation.Nullable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPosterActivity extends AppCompatActivity implements JsonCallback {

    public CategoryPosterBinding binding;
    public ArrayList<String> categoryNames = new ArrayList<>();

    /**
     * Copied from the server's is_finished after each page; while it stays 0 the scroll listener
     * keeps asking for more pages.
     */
    public int isFinished = 0;
    public String categoryId;
    /**
     * nextPage is the cursor from the last response; it is null before the first page, so the
     * first request carries no next_page parameter.
     */
    public String nextPage, baseUrl;
    public ArrayList<PosterItem> posters = new ArrayList<>();
    public PosterListAdapter posterAdapter;
    public PosterDatabase dbHelper;
    /**
     * isLoading stops the scroll listener from starting a second page request while one is in
     * flight; isFromNotification changes what back does.
     */
    public boolean isLoading = false, isFromNotification;
    public String configKeyList;
    public CategoryItem categoryData;
    public PosterListResponse posterResponse;
    public List<CategoryItem> subCategories;
    public PosterItem currentPoster;
    public String categoryJson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CategoryPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openCategoryTag(int position) {
        Intent intent = new Intent(this, TagPosterActivity.class);
        // The position indexes categoryTags because this handler is only attached to the tag
        // adapter.
        intent.putExtra("name", categoryData.getCategoryTags().get(position));
        startActivity(intent);
    }

    /**
     * The position indexes categoryNames and subCategories together, both from the page that built
     * the strip. They line up because the names were added in the same order, and the single-name
     * case keeps only index 0.
     */
    private void openInvitationCategory(int position) {
        // Opens another instance of this same activity for the chosen sub-category; passing its
        // JSON as "data" lets that instance skip the stored-category lookup.
        Intent intent = new Intent(this, CategoryPosterActivity.class);
        intent.putExtra("name", categoryNames.get(position));
        intent.putExtra("categoryId", subCategories.get(position).getId());
        intent.putExtra("data", new Gson().toJson(subCategories.get(position)));
        // Appending "" turns the merge template type into a String extra.
        intent.putExtra("merge_template_type", posterResponse.getMerge_template_type() + "");
        intent.putExtra("config_key_list", posterResponse.getConfig_key_list());
        startActivity(intent);
    }

    private void onRetryClicked(View view) {
        loadPosters();
    }

    public void initViews() {
        setupRetryButton();
        dbHelper = new PosterDatabase(this);
        baseUrl = AppUtils2.getBaseUrl(this);
        AdUnitIds.loadBanner(this, binding.banner.adContainer, binding.banner.adLoadingView, binding.banner.adFrame);

        categoryId = getIntent().getStringExtra("categoryId");
        String name = getIntent().getStringExtra("name");

        categoryJson = getIntent().getStringExtra("data");
        // Fallback when no "data" extra is given: scan the stored "poster_category" array for the
        // object whose id equals categoryId.
        if (categoryJson == null || categoryJson.equalsIgnoreCase("")) {
            try {
                String json = AppUtils2.getStoredString(this, "poster_category");
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getString("id").equals(categoryId)) {
                        // The loop does not stop on a match, so if ids repeat, the last matching
                        // entry wins.
                        categoryJson = jsonArray.getString(i);
                    }
                }
            } catch (Exception e) {
                // Any parse failure leaves categoryJson null, and setupContent then shows no tag
                // strip.
                e.printStackTrace();
            }
        }

        configKeyList = getIntent().getStringExtra("config_key_list");
        binding.recyclerPosters.setLayoutManager(new LinearLayoutManager(this));
        Analytics.logScreen(this, "CategoryPosterActivity");
        isFromNotification = getIntent().getBooleanExtra("is_notification", false);

        binding.recyclerPosters.addOnScrollListener(new EndlessScrollListener(2) {
            @Override
            public void onLoadMore() {
                // A new page is requested only when none is in flight and the server has not
                // reported the end; isLoading is set before the call so repeated scroll events are
                // ignored.
                if (!isLoading) {
                    if (isFinished == 0) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        isLoading = true;
                        fetchPosters();
                    }
                }
            }
        });

        binding.txtTitle.setText(name);
        binding.btnBack.setOnClickListener(this::onBackClicked);

        loadPosters();
    }

    public void loadPosters() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.errorState.errorView.setVisibility(View.GONE);
        // Offline, the request is skipped and the error view is shown; its retry button calls
        // loadPosters again.
        if (!AppUtils2.isNetworkAvailable(this)) {
            binding.progressBar.setVisibility(View.GONE);
            binding.errorState.errorView.setVisibility(View.VISIBLE);
            return;
        }
        fetchPosters();
    }

    public void fetchPosters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        // Example: first call sends only category_id (plus config_key_list if set); once a
        // response returns a non-empty next_page, that value is added to the following request.
        if (nextPage != null && !nextPage.equalsIgnoreCase("")) {
            params.put("next_page", nextPage);
        }
        if (configKeyList != null && !configKeyList.equalsIgnoreCase("")) {
            params.put("config_key_list", configKeyList);
        }
        AppConfigLoader dataLoader = new AppConfigLoader(this, this);
        // Request code 1 comes back to onResponse, which does not look at it.
        dataLoader.fetchWithParams("wgB5e0TELq+Y4skzNSklkXrq3FO1rNHjJw/SGpqvzaFygWs7DKc31xD551fcE6N+", params, 1);
    }

    public void setupContent() {
        // Runs for each successful response while posterAdapter is still null, so normally once
        // for the first page.
        binding.recyclerTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        if (categoryJson != null) {
            categoryData = new Gson().fromJson(categoryJson, CategoryItem.class);
            // Tags get the strip first; if sub-categories are present below, the same recycler's
            // adapter is replaced, so sub-categories win over tags.
            if (categoryData.getCategoryTags() != null && categoryData.getCategoryTags().size() > 0) {
                ClickableListAdapter tagAdapter = new ClickableListAdapter(categoryData.getCategoryTags(), this::openCategoryTag);
                binding.recyclerTags.setAdapter(tagAdapter);
                binding.recyclerTags.setVisibility(View.VISIBLE);
            }
        }

        // With no data, no poster adapter is made, so the next successful response goes through
        // this method again.
        if (posterResponse.getData() != null) {

            if (posterResponse.getPosterCategory() != null && posterResponse.getPosterCategory().size() > 0) {
                subCategories = posterResponse.getPosterCategory();
                for (CategoryItem item : posterResponse.getPosterCategory()) {
                    categoryNames.add(item.getName());
                }
                // This category lists only its first sub-category
                if (categoryId.equalsIgnoreCase("5fcb67c56e69fff17b8b4567")) {
                    categoryNames.clear();
                    categoryNames.add(posterResponse.getPosterCategory().get(0).getName());
                }
                ClickableListAdapter categoryAdapter = new ClickableListAdapter(categoryNames, this::openInvitationCategory);
                binding.recyclerTags.setAdapter(categoryAdapter);
                binding.recyclerTags.setVisibility(View.VISIBLE);
            }

            for (int index = 0; index < posterResponse.getData().size(); index++) {
                currentPoster = posterResponse.getData().get(index);
                // Liked state comes from the shared likedIds set, so hearts match what the user
                // liked elsewhere.
                currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                // The ratio is height divided by width, set before the adapter sees the item.
                currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                posters.add(currentPoster);
            }
            isFinished = posterResponse.getIs_finished();
            nextPage = posterResponse.getNext_page();
            // The adapter is given the posters list itself, which later pages keep extending.
            posterAdapter = new PosterListAdapter(baseUrl, posters, dbHelper, AppUtils2.isPro(this), configKeyList);
            binding.recyclerPosters.setAdapter(posterAdapter);
        }
        binding.recyclerPosters.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        try {
            // Only status 1 counts as success; any other status, a null response or a thrown
            // exception shows the error view.
            if (response != null && response.getInt("status") == 1) {
                posterResponse = new Gson().fromJson(response.toString(), PosterListResponse.class);
                if (posterAdapter == null) {
                    setupContent();
                } else {
                    // positionStart is the size before appending: with 20 posters shown and 10 new
                    // ones, appendItems gets 20 and the list now holds indexes 0 to 29.
                    int positionStart = posters.size();
                    for (int index = 0; index < posterResponse.getData().size(); index++) {
                        currentPoster = posterResponse.getData().get(index);
                        currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                        currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                        posters.add(currentPoster);
                    }
                    isFinished = posterResponse.getIs_finished();
                    nextPage = posterResponse.getNext_page();
                    binding.progressBar.setVisibility(View.GONE);
                    // Cleared only after the page is added, so the scroll listener can then ask
                    // for the next one.
                    isLoading = false;
                    posterAdapter.appendItems(positionStart, posters);
                }
            } else {
                binding.progressBar.setVisibility(View.GONE);
                binding.errorState.errorView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            binding.progressBar.setVisibility(View.GONE);
            binding.errorState.errorView.setVisibility(View.VISIBLE);
        }
    }

    public void setupRetryButton() {
        binding.errorState.retryButton.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void onBackPressed() {
        // When launched from a notification there may be no screen behind, so back opens
        // PosterActivity and closes this one.
        if (isFromNotification) {
            startActivity(new Intent(this, PosterActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
