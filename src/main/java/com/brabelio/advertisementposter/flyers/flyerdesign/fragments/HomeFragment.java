/*
 * Builds the home screen: a vertical list of posters and a horizontal list of categories, each
 * loaded one page at a time from the network as the user scrolls. onCreateView keeps the
 * PosterActivity, tunes both RecyclerViews and calls loadMainData, which parses the stored
 * "main_data" JSON, copies its paging cursors and then calls setupLists to build both adapters.
 * Endless-scroll listeners send the current cursor through AppConfigLoader, and onResponse tells
 * the two kinds of reply apart by request code, appends the new items and tells the adapter where
 * they start. One isLoading flag guards both lists, so only one page request of either kind runs
 * at a time.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.Analytics;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.EndlessScrollListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.PosterBinding2;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BannerAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.google.gson.Gson;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements IntCallback, JsonCallback {

    public CategoryAdapter categoryAdapter;
    /**
     * Set by whichever scroll listener starts a request and cleared when that page is applied or
     * the request fails, so it blocks poster and category paging alike.
     */
    public boolean isPro, isLoading = false;
    public PosterItem currentPoster;
    public PosterListAdapter posterAdapter;
    public PosterActivity activity;
    /**
     * Holds the most recently parsed page; loadMainData seeds it from "main_data" and setupLists
     * reads its first page of posters.
     */
    public BannerAdapter response;
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public ArrayList<PosterItem> posters = new ArrayList<>();
    /**
     * Copied from "is_finished"; any value other than 0 stops the poster scroll listener from
     * requesting more.
     */
    public int isFinished = 0;
    public PosterDatabase helper;
    public PosterBinding2 binding;
    /**
     * Cursors sent as "f_next_page" and "f_next_page_pc"; the initial "1" is replaced by the
     * values in "main_data" when that parses.
     */
    public String nextPage = "1", nextCategoryPage = "1";
    /**
     * Starts at 1 so category paging stays off until "main_data" or a reply sets it to 0.
     */
    public int categoryFinished = 1;

    /**
     * size is the item count before the new page was added, so it is the index of the first new
     * item: with 20 posters and a 10-item page, the adapter is told items start at 20. isLoading
     * is cleared only now, after the items are in the adapter.
     */
    private void refreshPosters(int size) {
        isLoading = false;
        posterAdapter.appendItems(size, posters);
        binding.progressBar.setVisibility(View.GONE);
    }

    // Request code 1000 delivers the next poster page, 200 the next category page
    @Override
    public void onResponse(JSONObject response, int type) {
        try {
            if (response != null && type == 1000) {
                // Read before parsing so a reply flagged as the last page stops further poster
                // requests.
                isFinished = response.getInt("is_finished");
                this.response = new Gson().fromJson(response.toString(), BannerAdapter.class);
                nextPage = this.response.getF_next_page();
                // Captured before appending, giving refreshPosters the start index of the new
                // items.
                int size = posters.size();
                if (this.response.getData().size() > 0) {
                    for (int i = 0; i < this.response.getData().size(); i++) {
                        currentPoster = this.response.getData().get(i);
                        currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                        // Ratio is height divided by width, the same calculation setupLists uses
                        // for the first page.
                        currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                        this.posters.add(currentPoster);
                    }
                    loadPostersDelayed(size);
                } else {
                    // An empty page only hides the spinner, frees paging and adds nothing to the
                    // list.
                    isLoading = false;
                    binding.progressBar.setVisibility(View.GONE);
                }
            } else if (response != null && type == 200) {
                // Category replies clear isLoading at once instead of after a delay.
                binding.categoryProgress.setVisibility(View.GONE);
                isLoading = false;
                nextCategoryPage = response.getString("f_next_page_pc");
                categoryFinished = response.getInt("is_finished_pc");
                AppUtils2.putString(activity, "f_next_page_pc", nextCategoryPage);
                AppUtils2.putInt(activity, "is_finished_pc", categoryFinished);
                int size = categories.size();
                categories.addAll(new Gson().fromJson(
                        response.getString("poster_category"),
                        new TypeToken<List<CategoryItem>>() {}.getType()));
                // The whole accumulated list is stored, so setupLists starts with every category
                // loaded so far the next time the fragment is created.
                AppUtils2.putString(activity, "poster_category", new Gson().toJson(categories));
                // size, taken before addAll, tells the adapter where the appended categories
                // begin.
                categoryAdapter.appendItems(size, categories);
            } else {
                // A failed request (null reply) frees paging of both lists and hides its spinner.
                isLoading = false;
                binding.progressBar.setVisibility(View.GONE);
                binding.categoryProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A poster reply that fails to parse does the same.
            isLoading = false;
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatus(int categoryId) {
        if (activity != null) {
            activity.openCategoryPoster(categoryId);
        }
    }

    public void loadMainData() {
        try {
            isPro = AppUtils2.isPro(activity);
            Analytics.logScreen(activity, "HomeFragment");
            // Stores the current cursors first, so the stored values exist even if parsing
            // "main_data" below throws; in that case setupLists is skipped.
            AppUtils2.putString(activity, "f_next_page_pc", nextCategoryPage);
            AppUtils2.putInt(activity, "is_finished_pc", categoryFinished);
            String response = AppUtils2.getStoredString(activity, "main_data");
            this.response = new Gson().fromJson(response, BannerAdapter.class);
            nextPage = this.response.getF_next_page();
            nextCategoryPage = this.response.getF_next_page_pc();
            categoryFinished = this.response.getIs_finished_pc();
            // Rewritten with the values parsed from "main_data", replacing the defaults stored
            // above.
            AppUtils2.putString(activity, "f_next_page_pc", nextCategoryPage);
            AppUtils2.putInt(activity, "is_finished_pc", categoryFinished);
            setupLists();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1000 sends the reply to the poster branch of onResponse.
     */
    public void loadMorePosters() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("f_next_page", nextPage);
            new AppConfigLoader(activity, this).fetchWithParams(
                    "J4vshMUjn9nCFyceL4umyhzALcdXUS8jrHlg1GLiRCfgqERxeDZGqFUGD+GK1XRt", params, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 200 sends the reply to the category branch of onResponse.
     */
    public void loadMoreCategories() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("f_next_page_pc", nextCategoryPage);
            new AppConfigLoader(activity, this).fetchWithParams(
                    "mtBGnfoUqMnljtXwxSGt62eMyT/z6vhdRsMyj9svU23GtRou3OVepyiS4vtLCAw5", params, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PosterBinding2.inflate(inflater);

        // Kept as a field and used as the Context for every storage, analytics and request call,
        // so it must be set before loadMainData runs.
        activity = (PosterActivity) getActivity();
        // Item animators are removed on both lists, and each list keeps a number of off-screen
        // item views before recycling them.
        binding.categoryList.setItemAnimator(null);
        binding.categoryList.setItemViewCacheSize(20);
        binding.posterList.setItemAnimator(null);
        binding.posterList.setItemViewCacheSize(10);

        // Only the poster list gets this new pool; the category list keeps its default.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        binding.posterList.setRecycledViewPool(pool);

        loadMainData();
        return binding.getRoot();
    }

    public void loadPostersDelayed(int size) {
        // Posted on the poster list's view, so the append runs on the main thread about 100 ms
        // later.
        binding.posterList.postDelayed(() -> refreshPosters(size), 100);
    }

    public void setupLists() {
        try {
            helper = new PosterDatabase(activity);
            // Loads the liked IDs before the loop so setLike sees the stored likes for the first
            // page.
            helper.loadLikedPosterIds();

            binding.posterList.setLayoutManager(new LinearLayoutManager(activity));

            // A recreated view starts again from the first page, as loadMainData has reset the
            // cursor.
            posters.clear();
            isFinished = 0;

            // When "main_data" has no posters, neither the poster adapter nor its scroll listener
            // is set up, so poster paging never starts.
            if (response.getData() != null) {
                for (int i = 0; i < response.getData().size(); i++) {
                    currentPoster = response.getData().get(i);
                    currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                    currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                    this.posters.add(currentPoster);
                }

                posterAdapter = new PosterListAdapter(
                        AppUtils2.getBaseUrl(activity),
                        posters,
                        helper,
                        AppUtils2.isPro(activity)
                );

                binding.posterList.addOnScrollListener(new EndlessScrollListener(2) {
                    @Override
                    public void onLoadMore() {
                        // Requests the next poster page only when no request of either kind is
                        // running and the last reply was not flagged finished.
                        if (!isLoading && isFinished == 0) {
                            binding.progressBar.setVisibility(View.VISIBLE);
                            isLoading = true;
                            loadMorePosters();
                        }
                    }
                });

                // Set before the adapter is attached to the list.
                posterAdapter.setHasStableIds(true);
                binding.posterList.setAdapter(posterAdapter);
            }

            binding.categoryList.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            binding.categoryList.addOnScrollListener(new EndlessScrollListener(1) {
                @Override
                public void onLoadMore() {
                    // Uses the same isLoading flag as the poster list, so a category request waits
                    // for any poster request still running.
                    if (!isLoading && categoryFinished == 0) {
                        binding.categoryProgress.setVisibility(View.VISIBLE);
                        isLoading = true;
                        loadMoreCategories();
                    }
                }
            });

            // A stored full category list replaces the paged one and ends category paging
            String cats = AppUtils2.getStoredString(activity, "poster_category");
            if (!AppUtils2.getStoredString(activity, "poster_category_all").equalsIgnoreCase("")) {
                cats = AppUtils2.getStoredString(activity, "poster_category_all");
                categoryFinished = 1;
                AppUtils2.putInt(activity, "is_finished_pc", 1);
            }

            // Replaces the categories field with the parsed list, which later category pages are
            // appended to.
            categories = new Gson().fromJson(cats, new TypeToken<List<CategoryItem>>() {}.getType());
            categoryAdapter = new CategoryAdapter(categories, HomeFragment.this);
            binding.categoryList.setAdapter(categoryAdapter);

            // Both lists stay hidden until setup finishes; an exception above leaves them hidden.
            binding.progressBar.setVisibility(View.GONE);
            binding.posterList.setVisibility(View.VISIBLE);
            binding.categoryList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
