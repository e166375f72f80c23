package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
    public void categoryTabListsTheCategoriesAndATapOpensOne() throws Exception {
        Activity home = Browse.home();
        home.findViewById(R.id.category_button).performClick();
        waitFor(() -> home.findViewById(R.id.rv_category) != null);
        RecyclerView grid = home.findViewById(R.id.rv_category);
        List<String> names = new ArrayList<>();
        for (CategoryItem item : ((CategoryAdapter2) grid.getAdapter()).categories) {
            names.add(item.getName());
        }
        // The stored categories: the stand-in's top-level ones, as many pages as Home has loaded
        List<String> top = List.of("Sale", "Business", "Invitation", "Food", "Real Estate", "Fitness", "Education", "Music", "Travel", "Holiday");
        assertTrue(names.size() >= 4);
        assertEquals(top.subList(0, names.size()), names);

        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("pos", 0));
        Activity business = Browse.open(next);
        RecyclerView posters = business.findViewById(R.id.recycler_posters);
        waitFor(() -> ids(posters).size() == 4);
        assertEquals(List.of("t03", "t04", "t07", "t08"), ids(posters));
        assertEquals("Business", ((TextView) business.findViewById(R.id.txt_title)).getText().toString());
        TabLayout tabs = business.findViewById(R.id.tab_categories);
        assertEquals(1, tabs.getSelectedTabPosition());

        tabs.getTabAt(2).select();
        assertEquals(3, shadowOf(business).getNextStartedActivity().getIntExtra("pos", 0));
    }
}
