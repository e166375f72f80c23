package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Test
    public void categoryTabListsTheCategoriesAndATapOpensOne() throws Exception {
        PosterActivity home = Browse.home();
        home.binding.bottomBar.categoryButton.performClick();
        waitFor(() -> home.findViewById(R.id.rv_category) != null);
        RecyclerView grid = home.findViewById(R.id.rv_category);
        List<String> names = new ArrayList<>();
        for (CategoryItem item : ((CategoryAdapter2) grid.getAdapter()).categories) {
            names.add(item.getName());
        }
        assertEquals(List.of("Sale", "Business", "Invitation", "Food"), names);

        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("pos", 0));
        TabCategoryPosterActivity business = (TabCategoryPosterActivity) Browse.open(next);
        waitFor(() -> ids(business.binding.recyclerPosters).size() == 4);
        assertEquals(List.of("t03", "t04", "t07", "t08"), ids(business.binding.recyclerPosters));
        assertEquals("Business", business.binding.txtTitle.getText().toString());
        assertEquals(1, business.binding.tabCategories.getSelectedTabPosition());

        business.binding.tabCategories.getTabAt(2).select();
        assertEquals(3, shadowOf(business).getNextStartedActivity().getIntExtra("pos", 0));
    }
}
