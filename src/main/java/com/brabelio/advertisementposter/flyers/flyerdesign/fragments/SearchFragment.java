/*
 * Drives a poster search screen with three views sharing one layout: a suggestion list, a paged
 * vertical result list with category chips, and a single-column grid of one category's posters.
 * Network calls go through AppConfigLoader with this fragment as JsonCallback, and onResponse
 * routes by request code: 1 for search pages, 100 for category posters, 101 for suggestions. Code
 * 200 goes to handleInitialResponse instead. Suggestion and category replies are stored as JSON
 * strings through AppUtils2 and read back before any new request. The paging state in regexParam,
 * isFinished, isLoadingMore, posterAdapter and posters is reset by searchPosters and advanced by
 * each search reply.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.SuggestionListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.Analytics;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.EndlessScrollListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentSearchBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterListResponse;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SuggestionsResponse;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements JsonCallback, IntCallback {

    public FragmentSearchBinding binding;
    public PosterActivity posterActivity;
    public AppUtils2 cache;

    /**
     * Last query sent. It is also put into the no-match message and the empty-result toast.
     */
    public String searchQuery = "";
    public SuggestionsResponse suggestions;
    public PosterListResponse searchResults;

    public ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * Value taken from the previous search reply and sent back with the next page request. Empty
     * means no page has arrived yet, so requestSearch leaves it out.
     */
    public String regexParam = "";
    /**
     * Copied from is_finished in each search reply. Only 0 lets the scroll listener ask for
     * another page.
     */
    public int isFinished = 0;
    public ArrayList<PosterItem> posters = new ArrayList<>();
    /**
     * Scratch reference reused by every loop that prepares posters for display.
     */
    public PosterItem currentPoster;
    /**
     * Set before a page request is sent and cleared when the next page arrives or a new search
     * starts, so a fast scroll cannot send duplicate requests.
     */
    public boolean isLoadingMore = false;
    public PosterListAdapter posterAdapter;
    /**
     * When 1, showResults puts a null at index 0 of posters for the no-match message.
     */
    public int isPopularPoster = 0;

    /**
     * Reassigned several times. After showResults it holds the horizontal chip manager, while the
     * scroll listener keeps the vertical one it was given.
     */
    public LinearLayoutManager linearLayoutManager;
    public String categoryId;
    /**
     * Grid state for a category: loadCategory clears it and showGridResults fills it.
     */
    public PosterListAdapter gridAdapter;
    public ArrayList<PosterItem> gridPosters = new ArrayList<>();

    /**
     * Template whose SEARCH KEYWORD placeholder is replaced with the query in showResults.
     */
    public String noResultsHtml;

    /**
     * Path for category replies from the network (code 100). They use the same grid display as
     * cached ones.
     */
    private void applyResults(PosterListResponse posterListResponse) {
        showGridResults(posterListResponse);
    }


    private void applyResultsOnUiThread(PosterListResponse posterListResponse) {
        posterActivity.runOnUiThread(() -> {
            applyResults(posterListResponse);
        });
    }

    private void showSuggestionsOnUiThread() {
        posterActivity.runOnUiThread(() -> {
            showSuggestions();
        });
    }

    /**
     * The row index maps straight into the suggestion data. The chosen text goes into the
     * activity's search box and starts a new search from page one.
     */
    private void onSuggestionClicked(View view, int i) {
        searchQuery = suggestions.getData().get(i).getSearchStr();
        posterActivity.setSearchText(searchQuery);
        searchPosters(searchQuery);
    }

    /**
     * Path for category replies read from the cache in loadCategory.
     */
    private void applyCategoryResults(PosterListResponse posterListResponse) {
        showGridResults(posterListResponse);
    }


    private void applyCategoryResultsOnUiThread(PosterListResponse posterListResponse) {
        posterActivity.runOnUiThread(() -> {
            applyCategoryResults(posterListResponse);
        });
    }

    /**
     * Bound to the banner view by setupSearchButton. With an empty query it fetches suggestions
     * again; otherwise it reruns the current search from page one.
     */
    private void onSearchClicked(View view) {
        if (searchQuery.equalsIgnoreCase("")) {
            requestSuggestions();
        } else {
            searchPosters(searchQuery);
        }
    }

    /**
     * Handles the code 200 reply from initializeSearch. It stores poster_category under
     * poster_category_all, so later launches skip that request. Then it shows suggestions from
     * storage or fetches them. The request code is not read, and a missing field is only logged
     * before the suggestion step runs.
     */
    private void handleInitialResponse(JSONObject response, int i) {
        try {
            String allCategories = response.getString("poster_category");
            AppUtils2.putString(posterActivity,"poster_category_all",allCategories);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String storedSuggestions = AppUtils2.getStoredString(posterActivity,"search_tag");
        if (storedSuggestions.equalsIgnoreCase("")) {
            requestSuggestions();
        } else {
            suggestions = new Gson().fromJson(storedSuggestions, SuggestionsResponse.class);
            showSuggestions();
        }
    }


    @Override
    public void onResponse(JSONObject result, int requestType) {
        try {
            if (posterActivity!=null){

                // A null adapter marks the first page of a new query, because searchPosters resets
                // it. Only the first page rebuilds the category chips and creates the list. Later
                // pages clear the loading flag and are appended.
                if (result != null && requestType == 1) {
                    // A null result, a status other than 1, or an unknown request code falls
                    // through to the failure display after these branches.
                    int resultStatus = result.getInt("status");
                    if (resultStatus == 1) {

                        searchResults = new Gson().fromJson(result.toString(), PosterListResponse.class);

                        // All three fields are read with getString or getInt. A reply without any
                        // of them throws JSONException and ends in the failure display even when
                        // status is 1.
                        regexParam = result.getString("regex_para");
                        isFinished = result.getInt("is_finished");
                        isPopularPoster = result.getInt("is_popular_poster");

                        if (posterAdapter == null) {

                            // Chips are rebuilt only from the first page of a query. showResults
                            // then puts an All entry at index 0.
                            categories.clear();
                            if (result.has("category_tag")) {
                                // The value is read as text and parsed into a JSONArray. Gson
                                // turns each element into a CategoryItem.
                                String tags = result.getString("category_tag");
                                JSONArray tagsArray = new JSONArray(tags);
                                for (int i = 0; i < tagsArray.length(); i++) {
                                    CategoryItem item = new Gson().fromJson(tagsArray.getJSONObject(i).toString(), CategoryItem.class);
                                    categories.add(item);
                                }
                            }

                            showResults();
                        }else{
                            isLoadingMore = false;

                        if (searchResults.getData().size() > 0) {
                            // start is the list size before this page is appended. It is passed to
                            // appendItems along with the whole list.
                            int start = posters.size();
                            for (int i = 0; i < searchResults.getData().size(); i++) {
                                currentPoster = searchResults.getData().get(i);
                                // Like state comes from the shared AppUtils2.likedIds set, not
                                // from the server reply.
                                currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                                currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                                posters.add(currentPoster);
                            }

                            posterAdapter.appendItems(start, posters);
                        }
                        }
                        // Hidden after first and later pages alike. The return skips the failure
                        // display below.
                        binding.loadMoreProgress.setVisibility(View.GONE);
                        return;
                    }

                } else if (result != null && requestType == 100) {
                    int resultStatus = result.getInt("status");
                    if (resultStatus == 1) {
                        // Stored under the category id, which loadCategory checks before making
                        // any network call for that id.
                        cache.putString(categoryId, result.toString());

                        final PosterListResponse posterListResponse = new Gson().fromJson(result.toString(), PosterListResponse.class);

                        // A short-lived thread posts once and then hands off to the UI thread.
                        // quitSafely right after post still delivers the message already due, so
                        // the hand-off is not lost.
                        HandlerThread handlerThread = new HandlerThread("Create Fragment");
                        handlerThread.start();
                        new Handler(handlerThread.getLooper()).post(() -> applyResultsOnUiThread(posterListResponse));
                        handlerThread.quitSafely();
                        return;
                    }
                } else if (result != null && requestType == 101) {
                    int resultStatus = result.getInt("status");
                    if (resultStatus == 1) {
                        // Stored under search_tag, the key that initializeSearch and
                        // handleInitialResponse read before fetching suggestions.
                        cache.putString("search_tag", result.toString());
                        suggestions = new Gson().fromJson(result.toString(), SuggestionsResponse.class);
                        HandlerThread handlerThread = new HandlerThread("Create Fragment");
                        handlerThread.start();
                        new Handler(handlerThread.getLooper()).post(() -> showSuggestionsOnUiThread());
                        handlerThread.quitSafely();
                        return;
                    }
                }

                // Shared failure display: it hides the spinner, shows the ad container, clears the
                // result rows and hides the result layout.
                binding.progressBar.setVisibility(View.GONE);
                binding.banner.adContainer.setVisibility(View.VISIBLE);
                binding.postersRecycler.removeAllViews();
                binding.resultsLayout.setVisibility(View.GONE);

            }

        } catch (JSONException e) {

            e.printStackTrace();
            // The same failure display for a JSONException thrown while reading the reply.
            binding.progressBar.setVisibility(View.GONE);
            binding.banner.adContainer.setVisibility(View.VISIBLE);
            binding.postersRecycler.removeAllViews();
            binding.resultsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs suggestions to be set already, from storage or a code 101 reply. A new adapter is
     * built each time. Taps are handled by the touch listener added in initializeSearch, not by
     * the adapter.
     */
    public void showSuggestions() {
        if (posterActivity != null) {
            binding.suggestionsLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.banner.adContainer.setVisibility(View.GONE);

            binding.suggestionsRecycler.setLayoutManager(new LinearLayoutManager(posterActivity));

            SuggestionListAdapter adapter = new SuggestionListAdapter(suggestions.getData());
            binding.suggestionsRecycler.setAdapter(adapter);
        }
    }

    /**
     * Builds the vertical result list for the first page and the horizontal category chips. With
     * no data it only hides the spinner and shows a toast.
     */
    public void showResults() {
        try {

            if (searchResults.getData().size() > 0) {

                binding.resultsLayout.setVisibility(View.VISIBLE);
                binding.suggestionsLayout.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);


                linearLayoutManager = new LinearLayoutManager(posterActivity);
                binding.postersRecycler.setLayoutManager(linearLayoutManager);

                // Appends to posters, which searchPosters has just cleared, so the list holds only
                // this query's first page.
                for (int i = 0; i < searchResults.getData().size(); i++) {
                    currentPoster = searchResults.getData().get(i);
                    currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                    currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                    posters.add(currentPoster);
                }

                // Empty first slot for the no-match message
                if (isPopularPoster == 1) {
                    posters.add(0, null);
                }

                // Only this list adapter gets the no-match message; the grid adapter is built
                // without it.
                String noResult = noResultsHtml.replace("SEARCH KEYWORD", searchQuery);
                posterAdapter = new PosterListAdapter(posterActivity, posters, noResult);

                binding.postersRecycler.setAdapter(posterAdapter);

                // The listener gets the vertical manager and 2. Its onLoadMore asks for the next
                // page only when no request is pending and the server has not set is_finished.
                // requestSearch then sends the stored regexParam.
                binding.postersRecycler.addOnScrollListener(new EndlessScrollListener(linearLayoutManager, 2) {
                    @Override
                    public void onLoadMore() {
                        if (!isLoadingMore && isFinished == 0) {
                            binding.loadMoreProgress.setVisibility(View.VISIBLE);
                            isLoadingMore = true;
                            requestSearch(searchQuery);
                        }
                    }
                });

                binding.progressBar.setVisibility(View.GONE);

                // Reuses the field for the horizontal chip manager. The scroll listener already
                // holds the vertical one.
                linearLayoutManager = new LinearLayoutManager(posterActivity, LinearLayoutManager.HORIZONTAL, false);
                binding.categoriesRecycler.setLayoutManager(linearLayoutManager);
                binding.categoriesRecycler.setVisibility(View.GONE);
                if (categories.size() > 0) {
                    CategoryItem allCategories = new CategoryItem();
                    allCategories.setName("All");
                    // All gets index 0 and no id. In onStatus, chip 0 means the plain result list
                    // and chip n maps to categories.get(n), so for example the third chip (n = 2)
                    // loads the second server category.
                    categories.add(0, allCategories);

                    CategoryAdapter categoryAdapter = new CategoryAdapter(categories, this);
                    binding.categoriesRecycler.setAdapter(categoryAdapter);
                    binding.categoriesRecycler.setVisibility(View.VISIBLE);

                }

            } else {

                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(posterActivity, "No results found for " + searchQuery, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to grid mode for one category. It clears the previous grid and shows the spinner.
     * It then uses the JSON string stored under the category id if there is one, and requests the
     * category from the network if not.
     */
    public void loadCategory(CategoryItem categoryItem) {

        gridAdapter = null;
        gridPosters.clear();

        try {
            if (posterActivity!=null){

                binding.gridRecycler.removeAllViews();
                binding.gridRecycler.setVisibility(View.INVISIBLE);
                binding.resultsLayout.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);

                GridLayoutManager layoutGridManager = new GridLayoutManager(posterActivity, 1);
                binding.gridRecycler.setLayoutManager(layoutGridManager);

                String existingData = cache.getString(categoryItem.getId(), "");
                if (existingData.equalsIgnoreCase("")) {
                    loadCategoryPosters(categoryItem.getId());
                } else {
                    final PosterListResponse posterListResponse = new Gson().fromJson(existingData, PosterListResponse.class);

                    // The same one-shot thread hand-off as in onResponse, so the grid is filled on
                    // the UI thread after this call returns.
                    HandlerThread handlerThread = new HandlerThread("Create Fragment");
                    handlerThread.start();
                    new Handler(handlerThread.getLooper()).post(() -> applyCategoryResultsOnUiThread(posterListResponse));
                    handlerThread.quitSafely();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the response has no posters it only hides the progress bar set by the caller.
     */
    public void showGridResults(PosterListResponse posterListResponse) {
        try {
            if (posterActivity != null &&
                    posterListResponse.getData().size() > 0) {

                binding.resultsLayout.setVisibility(View.GONE);
                binding.gridRecycler.setVisibility(View.VISIBLE);
                binding.suggestionsLayout.setVisibility(View.GONE);

                GridLayoutManager layoutGridManager = new GridLayoutManager(posterActivity, 1);
                binding.gridRecycler.setLayoutManager(layoutGridManager);
                binding.gridRecycler.removeAllViews();

                // Fills gridPosters, which loadCategory clears first, so the grid shows only this
                // category. A new single-column adapter follows.
                for (int i = 0; i < posterListResponse.getData().size(); i++) {
                    currentPoster = posterListResponse.getData().get(i);
                    currentPoster.setLike(AppUtils2.likedIds.contains(currentPoster.getId()));
                    currentPoster.setRatio(currentPoster.getHeight() / currentPoster.getWidth());
                    gridPosters.add(currentPoster);
                }

                gridAdapter = new PosterListAdapter(posterActivity, gridPosters);
                binding.gridRecycler.setAdapter(gridAdapter);

                binding.progressBar.setVisibility(View.GONE);

            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupSearchButton() {
        binding.banner.bannerView.setOnClickListener(this::onSearchClicked);
    }

    /**
     * Called with the tapped chip index from CategoryAdapter. Index 0 is the All chip and returns
     * to the result list; any other index loads that category. isFinished is reset to 0 either
     * way, which lets paging continue.
     */
    @Override
    public void onStatus(int status) {

        try {
            this.isFinished = 0;
            if (status == 0) {
                binding.gridRecycler.setVisibility(View.GONE);
                binding.resultsLayout.setVisibility(View.VISIBLE);
            } else {

                loadCategory(categories.get(status));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater);
        // The host must be a PosterActivity: the cast fails otherwise, and setSearchText and
        // runOnUiThread are called on it.
        posterActivity = (PosterActivity) getActivity();
        cache = new AppUtils2(posterActivity);

        noResultsHtml = "<html>\n" +
                "<body><h3>\n" +
                " <font size=\"8\"\n" +
                "        \n" +
                "          color=\"#9e9e9e\">\n" +
                "            Did not match any templates for \n" +
                "        </font>\n" +
                " <font size=\"12\"\n" +
                "          color=\"#000000\">\n" +
                "           <b>'SEARCH KEYWORD' </b>\n" +
                "        </font>\n" +
                "         <font size=\"8\"\n" +
                "        \n" +
                "          color=\"#9e9e9e\">\n" +
                "            but we found some popular templates you might like\n" +
                "        </font>\n" +
                "</h3></body>\n" +
                "</html>";

        // new Handler() binds to this thread's looper, so initializeSearch runs on the main thread
        // 100 ms after the view has been returned.
        new Handler().postDelayed(this::initializeSearch, 100);
        return binding.getRoot();
    }

    public void doNothing() {
    }

    /**
     * If poster_category_all is missing or empty, requests it with code 200 and continues in
     * handleInitialResponse. Otherwise it goes straight to stored or fetched suggestions.
     */
    public void initializeSearch() {
        try {
            setupSearchButton();

            Analytics.logScreen(posterActivity, "SearchFragment");

            linearLayoutManager = new LinearLayoutManager(posterActivity);
            binding.postersRecycler.setLayoutManager(linearLayoutManager);
            // Suggestion taps are caught here by a touch listener, so the adapter rebuilt in
            // showSuggestions needs no click handling.
            binding.suggestionsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(posterActivity, this::onSuggestionClicked));

            String str = AppUtils2.getStoredString(posterActivity,"poster_category_all");
            if (str == null || str.equalsIgnoreCase("")) {
                try {

                    // An empty map is passed here, while requestSuggestions passes null.
                    HashMap<String,String> params = new HashMap<>();

                    AppConfigLoader jsonLoader = new AppConfigLoader(posterActivity, (result, requestType) -> handleInitialResponse(result, requestType));
                    jsonLoader.fetchWithParams("mtBGnfoUqMnljtXwxSGt6493oBoelifPLCI9fY88NiwehJk2clGsXtF9Bhh2ZPAW", params, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String storedSuggestions = AppUtils2.getStoredString(posterActivity,"search_tag");
                if (storedSuggestions.equalsIgnoreCase("")) {
                    requestSuggestions();
                } else {
                    suggestions = new Gson().fromJson(storedSuggestions, SuggestionsResponse.class);
                    showSuggestions();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and hides the other views, then requests the category. Offline it only
     * restores the ad container and leaves the grid hidden.
     */
    public void loadCategoryPosters(String str) {
        try {
            categoryId = str;
            if (posterActivity!=null){

                binding.progressBar.setVisibility(View.VISIBLE);
                binding.banner.adContainer.setVisibility(View.GONE);
                binding.resultsLayout.setVisibility(View.GONE);
                binding.gridRecycler.setVisibility(View.GONE);

                if (!AppUtils2.isNetworkAvailable(posterActivity)) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.banner.adContainer.setVisibility(View.VISIBLE);
                } else {
                    requestCategoryPosters(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new query from page one. Nulling posterAdapter makes onResponse treat the next code
     * 1 reply as a first page, and clearing regexParam keeps the paging value out of the request.
     */
    public void searchPosters(String str) {
        try {
            this.isFinished = 0;
            this.isLoadingMore = false;
            this.posterAdapter = null;
            this.posters.clear();
            this.regexParam = "";
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.banner.adContainer.setVisibility(View.GONE);
            binding.resultsLayout.setVisibility(View.GONE);
            binding.suggestionsLayout.setVisibility(View.GONE);
            binding.gridRecycler.setVisibility(View.GONE);
            binding.categoriesRecycler.setVisibility(View.GONE);
            // Old rows and chips are removed so nothing from the previous query shows while the
            // reply is pending.
            binding.categoriesRecycler.removeAllViews();
            binding.postersRecycler.removeAllViews();

            if (!AppUtils2.isNetworkAvailable(posterActivity)) {
                binding.progressBar.setVisibility(View.GONE);
                binding.banner.adContainer.setVisibility(View.VISIBLE);
            } else {
                requestSearch(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The reply arrives as code 100 in onResponse, which stores it under the categoryId set here.
     */
    public void requestCategoryPosters(String str) {
        try {
            categoryId = str;

            HashMap<String, String> params = new HashMap<>();
            params.put("category_id", str);
            params.put("is_from_search", "1");

            AppConfigLoader jsonLoader = new AppConfigLoader( posterActivity, this);
            jsonLoader.fetchWithParams("wgB5e0TELq+Y4skzNSklkXrq3FO1rNHjJw/SGpqvzaFygWs7DKc31xD551fcE6N+",params, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the first page and for each later page. It updates searchQuery and sends the
     * trimmed string as search_string.
     */
    public void requestSearch(String str) {
        try {

            searchQuery = str;

            HashMap<String, String> params = new HashMap<>();
            params.put("search_string", str.trim());
            // regexParam is sent only when non-empty, so a first-page request leaves it out and
            // later pages carry the value from the last reply.
            if (!this.regexParam.equalsIgnoreCase("")) {
                params.put("regex_para", this.regexParam);
            }

            AppConfigLoader jsonLoader = new AppConfigLoader( posterActivity, this);
            jsonLoader.fetchWithParams("jQCDx170LbZd2iqPk+ih/VYWu98CgVc+oBUVWK4IHUWvsHn60810pdX+lbIB+kxO",params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends null parameters with code 101. onResponse stores the reply under search_tag and shows
     * it.
     */
    public void requestSuggestions() {
        try {
            AppConfigLoader jsonLoader = new AppConfigLoader( posterActivity, this);
            jsonLoader.fetchWithParams("gDVsVDTXueAZ7j1l4VelIXh/aNmEzkvvYfTPnUMw0Lk=",null, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
