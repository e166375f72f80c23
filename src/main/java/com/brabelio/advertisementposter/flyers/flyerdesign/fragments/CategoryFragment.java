/*
 * Fills the Category tab's two-column grid from the stored category list, fetching the list once
 * when it is not stored yet. onCreateView casts the host to PosterActivity. It then calls
 * showCategories either at once or from AppConfigLoader's callback after the list is stored.
 * showCategories gives CategoryAdapter2 this fragment as its IntCallback, so a tap comes back
 * through onStatus.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * The Category tab: all categories as a grid of gradient cards. A tap opens that category
 * through PosterActivity.openCategoryPoster, which passes the position on.
 */
public class CategoryFragment extends Fragment implements IntCallback {

    public PosterActivity activity;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the host is any other activity.
        activity = (PosterActivity) getActivity();
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category, viewGroup, false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        // The whole list, fetched and stored as the Search tab does while it is not stored yet
        if (AppUtils2.getStoredString(activity, "poster_category_all").equalsIgnoreCase("")) {
            new AppConfigLoader(activity, (result, requestType) -> {
                // An exception here is only printed; the list stays unstored and is fetched again
                // the next time the view is created.
                try {
                    AppUtils2.putString(activity, "poster_category_all", result.getString("poster_category"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception, falling back to the "poster_category" list.
                showCategories(recyclerView);
            }).fetchWithParams("mtBGnfoUqMnljtXwxSGt6493oBoelifPLCI9fY88NiwehJk2clGsXtF9Bhh2ZPAW", new HashMap<>(), 200);
        } else {
            showCategories(recyclerView);
        }
        return recyclerView;
    }

    private void showCategories(RecyclerView recyclerView) {
        // The same list as Home's category strip, so a position means the same category in both
        String cats = AppUtils2.getStoredString(activity, "poster_category");
        // The full list wins whenever it has been stored.
        if (!AppUtils2.getStoredString(activity, "poster_category_all").equalsIgnoreCase("")) {
            cats = AppUtils2.getStoredString(activity, "poster_category_all");
        }
        List<CategoryItem> categories = new Gson().fromJson(cats, new TypeToken<List<CategoryItem>>() {}.getType());
        recyclerView.setAdapter(new CategoryAdapter2(categories, this));
    }

    @Override
    public void onStatus(int position) {
        // The position from the adapter is passed on unchanged.
        activity.openCategoryPoster(position);
    }
}
