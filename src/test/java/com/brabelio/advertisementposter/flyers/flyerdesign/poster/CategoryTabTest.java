/*
 * Drives the category tab from Home. It waits for the category grid's adapter, reads every
 * category name from CategoryAdapter2, then taps the ninth card and follows the started intent
 * into the category screen. That screen is checked for its poster list, title and selected tab,
 * and selecting another tab must start the screen again. In every check here the "pos" extra is
 * one more than the zero-based grid or tab position that produced it.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Test
    public void categoryTabListsAllCategoriesAndATapOpensOne() throws Exception {
        Activity home = Browse.home();
        home.findViewById(R.id.category_button).performClick();
        // The grid and its adapter exist only after the tab switch has run, so both the view and
        // its adapter are waited for before the names are read.
        waitFor(() -> home.findViewById(R.id.rv_category) != null && ((RecyclerView) home.findViewById(R.id.rv_category)).getAdapter() != null);
        RecyclerView grid = home.findViewById(R.id.rv_category);
        List<String> names = new ArrayList<>();
        for (CategoryItem item : ((CategoryAdapter2) grid.getAdapter()).categories) {
            names.add(item.getName());
        }
        // All of the stand-in's top-level categories, not only the pages Home has loaded
        assertEquals(List.of("Sale", "Business", "Invitation", "Food", "Real Estate", "Fitness", "Education", "Music", "Travel", "Holiday"), names);

        // Position 8 may lie below the visible rows; scrolling first lets a view holder be bound
        // there, so the click has a view to land on.
        grid.scrollToPosition(8);
        waitFor(() -> grid.findViewHolderForAdapterPosition(8) != null);
        // The click starts an activity instead of opening it, so the test reads the intent from
        // the shadow and opens the screen itself below.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Grid position 8 is sent as pos 9, the one-based number of the Travel card.
        assertEquals(9, next.getIntExtra("pos", 0));
        Activity travel = Browse.open(next);
        RecyclerView posters = travel.findViewById(R.id.recycler_posters);
        // Travel shows a single poster, so the wait ends once exactly one id is listed.
        waitFor(() -> ids(posters).size() == 1);
        assertEquals(List.of("t12"), ids(posters));
        assertEquals("Travel", ((TextView) travel.findViewById(R.id.txt_title)).getText().toString());
        TabLayout tabs = travel.findViewById(R.id.tab_categories);
        // The tab row is zero-based again: pos 9 selects tab position 8.
        assertEquals(8, tabs.getSelectedTabPosition());

        // By the same plus-one rule, selecting tab 2 starts the screen again with pos 3.
        tabs.getTabAt(2).select();
        assertEquals(3, shadowOf(travel).getNextStartedActivity().getIntExtra("pos", 0));
    }
}
