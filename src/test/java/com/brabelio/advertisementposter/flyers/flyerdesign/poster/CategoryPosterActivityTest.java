/*
 * Checks the category screen opened from an intent carrying categoryId and name, against a test
 * server whose address setUp stores as base_url. One test shows that scrolling to the last row
 * appends the next page of templates. The other test taps a tag row and then a sub-category row.
 * Each tap should start a further category screen, and opening that screen shows the expected
 * templates.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryPosterActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so every screen opened below has the test server's address stored
        // as base_url.
        Browse.useStandIn();
    }

    static Intent category(String id, String name) {
        return Browse.screen("CategoryPosterActivity").putExtra("categoryId", id).putExtra("name", name);
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        RecyclerView posters = Browse.open(category("c_business", "Business")).findViewById(R.id.recycler_posters);
        // The first page holds four templates; scrolling to index 3, the last row, makes the
        // screen fetch the next page.
        waitFor(() -> ids(posters).size() == 4);
        posters.scrollToPosition(3);
        waitFor(() -> ids(posters).size() == 5);
        // The second page is appended after the first, keeping the order.
        assertEquals(List.of("t03", "t04", "t07", "t08", "t09"), ids(posters));
    }

    @Test
    public void tagAndSubCategoryOpenTheirTemplates() throws Exception {
        // The category_tags array in the data JSON becomes the tag rows, discount first.
        Activity sale = Browse.open(category("c_sale", "Sale").putExtra("data",
                "{\"id\":\"c_sale\",\"name\":\"Sale\",\"category_tags\":[\"discount\",\"offer\"]}"));
        RecyclerView tags = sale.findViewById(R.id.recycler_tags);
        waitFor(() -> tags.findViewHolderForAdapterPosition(0) != null);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tag = shadowOf(sale).getNextStartedActivity();
        // A tag opens a category screen titled with the tag's own name.
        assertEquals("discount", tag.getStringExtra("name"));
        RecyclerView tagged = Browse.open(tag).findViewById(R.id.recycler_posters);
        waitFor(() -> ids(tagged).size() == 2);
        assertEquals(List.of("t01", "t02"), ids(tagged));

        Activity invitation = Browse.open(category("5fcb67c56e69fff17b8b4567", "Invitation"));
        RecyclerView subs = invitation.findViewById(R.id.recycler_tags);
        waitFor(() -> subs.findViewHolderForAdapterPosition(0) != null);
        // This category shows its single sub-category instead of tags, and the tap passes the
        // sub-category's id.
        assertEquals(1, subs.getAdapter().getItemCount());
        subs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sub = shadowOf(invitation).getNextStartedActivity();
        assertEquals("c_wedding", sub.getStringExtra("categoryId"));
        RecyclerView wedding = Browse.open(sub).findViewById(R.id.recycler_posters);
        waitFor(() -> ids(wedding).size() == 1);
        assertEquals(List.of("t05"), ids(wedding));
    }
}
