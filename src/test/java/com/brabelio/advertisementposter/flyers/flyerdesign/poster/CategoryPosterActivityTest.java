package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brabelio.advertisementposter.flyers.flyerdesign.binding.CategoryPosterBinding;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryPosterActivityTest {

    @Before
    public void setUp() {
        Browse.useStandIn();
    }

    static CategoryPosterActivity open(Intent intent) {
        return Robolectric.buildActivity(CategoryPosterActivity.class, intent).setup().get();
    }

    static Intent category(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), CategoryPosterActivity.class)
                .putExtra("categoryId", id).putExtra("name", name);
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        CategoryPosterBinding b = open(category("c_business", "Business")).binding;
        waitFor(() -> ids(b.recyclerPosters).size() == 4);
        b.recyclerPosters.scrollToPosition(3);
        waitFor(() -> ids(b.recyclerPosters).size() == 5);
        assertEquals(List.of("t03", "t04", "t07", "t08", "t09"), ids(b.recyclerPosters));
    }

    @Test
    public void tagAndSubCategoryOpenTheirTemplates() throws Exception {
        CategoryPosterActivity sale = open(category("c_sale", "Sale").putExtra("data",
                "{\"id\":\"c_sale\",\"name\":\"Sale\",\"category_tags\":[\"discount\",\"offer\"]}"));
        waitFor(() -> sale.binding.recyclerTags.findViewHolderForAdapterPosition(0) != null);
        sale.binding.recyclerTags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tag = shadowOf(sale).getNextStartedActivity();
        assertEquals("discount", tag.getStringExtra("name"));
        TagPosterActivity tagged = Robolectric.buildActivity(TagPosterActivity.class, tag).setup().get();
        waitFor(() -> ids(tagged.binding.recyclerPosters).size() == 2);
        assertEquals(List.of("t01", "t02"), ids(tagged.binding.recyclerPosters));

        CategoryPosterActivity invitation = open(category("5fcb67c56e69fff17b8b4567", "Invitation"));
        waitFor(() -> invitation.binding.recyclerTags.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, invitation.binding.recyclerTags.getAdapter().getItemCount());
        invitation.binding.recyclerTags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sub = shadowOf(invitation).getNextStartedActivity();
        assertEquals("c_wedding", sub.getStringExtra("categoryId"));
        CategoryPosterActivity wedding = open(sub);
        waitFor(() -> ids(wedding.binding.recyclerPosters).size() == 1);
        assertEquals(List.of("t05"), ids(wedding.binding.recyclerPosters));
    }
}
