/*
 * Turns CategoryPosterActivity into a tabbed browser. Before the parent's onCreate runs, it picks
 * the category list, resolves the chosen category and writes its id, name and JSON into the
 * launching Intent, so the parent loads it as if those extras had been sent. Once the parent has
 * set up binding, one tab is added per category, with the current one selected. Selecting a tab
 * relaunches this activity for that index and finishes the current one.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The posters of the category at extra "pos" (position + 1 in the stored category list, as Home's
 * strip and the Category tab show it), with every category as a tab above them. Choosing another
 * tab opens that category in place of this one.
 */
public class TabCategoryPosterActivity extends CategoryPosterActivity {

    public List<CategoryItem> categories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String cats = AppUtils2.getStoredString(this, "poster_category");
        // A non-empty poster_category_all replaces the configuration's poster_category list.
        if (!AppUtils2.getStoredString(this, "poster_category_all").equalsIgnoreCase("")) {
            cats = AppUtils2.getStoredString(this, "poster_category_all");
        }
        categories = new Gson().fromJson(cats, new TypeToken<List<CategoryItem>>() {}.getType());
        // pos is one-based and defaults to 1, so a missing extra opens the first category (index
        // 0).
        int position = getIntent().getIntExtra("pos", 1) - 1;

        // CategoryPosterActivity reads the category from these extras
        getIntent().putExtra("categoryId", categories.get(position).getId());
        getIntent().putExtra("name", categories.get(position).getName());
        getIntent().putExtra("data", new Gson().toJson(categories.get(position)));
        super.onCreate(savedInstanceState);

        for (int i = 0; i < categories.size(); i++) {
            // Passing i == position selects the current tab while it is added, before the listener
            // is attached, so this initial selection does not call openTab.
            binding.tabCategories.addTab(binding.tabCategories.newTab().setText(categories.get(i).getName()), i == position);
        }
        binding.tabCategories.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabCategories.setVisibility(View.VISIBLE);
        // The scroll is posted so it runs after layout, when the tab widths are known.
        binding.tabCategories.post(() -> binding.tabCategories.setScrollPosition(position, 0f, true));
        binding.tabCategories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                openTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void openTab(int position) {
        Intent intent = new Intent(this, TabCategoryPosterActivity.class);
        intent.putExtra("pos", position + 1);
        startActivity(intent);
        // Zero animations make the relaunch look like a tab change rather than a new screen.
        overridePendingTransition(0, 0);
        finish();
    }
}
