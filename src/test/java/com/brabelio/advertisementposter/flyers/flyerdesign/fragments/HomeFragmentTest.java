/*
 * Robolectric tests that start the app through Browse.home and check the Home tab against the data
 * StandInServer supplies. They cover the poster list's paging, including after a failed request
 * and after the fragment's view is recreated, the category strip's paging, and where category,
 * like and card taps lead. scrollUntil drives paging by scrolling to alternate ends until a count
 * is reached, and list waits for a list's adapter and first rows.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The Home tab as the app reaches it: launcher, stand-in configuration, PosterActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * A fresh start for each test, set by launch.
     */
    Activity home;

    @Before
    public void launch() throws Exception {
        home = Browse.home();
    }

    @Test
    public void homeShowsThePageFromTheStartThenTheNextAfterScrollingToTheEnd() throws Exception {
        RecyclerView list = list(R.id.poster_list);
        PosterListAdapter adapter = (PosterListAdapter) list.getAdapter();
        // The first page holds four templates, in server order.
        assertEquals("t01 t02 t03 t04", join(adapter.templates, item -> item.getId()));
        // Until a page request finds the list free (the category strip shares its loading flag).
        scrollUntil(list, 8);
        // The second page is appended after the first rather than replacing it.
        assertEquals("t01 t02 t03 t04 t05 t06 t07 t08", join(adapter.templates, item -> item.getId()));
    }

    @Test
    public void aFailedPageRequestLeavesPagingOn() throws Exception {
        // Only the next request fails, and the test passes only if a later scroll still brings the
        // list to 8.
        StandInServer.failNext(1);
        scrollUntil(list(R.id.poster_list), 8);
    }

    @Test
    public void aRecreatedViewShowsTheFirstPageOnceAndPagesAgain() throws Exception {
        // Loads pages beyond the first before the view is thrown away.
        scrollUntil(list(R.id.poster_list), 13);
        // Detached and attached again, as a back stack would: the same fragment makes a new view.
        FragmentManager manager = ((FragmentActivity) home).getSupportFragmentManager();
        // The Home fragment is found by type among all the fragments the activity holds.
        Fragment fragment = manager.getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        // Looked up again, because the new view has a new list.
        RecyclerView list = list(R.id.poster_list);
        // The new list holds only the first page, once, with no earlier pages or duplicates
        // carried over.
        assertEquals("t01 t02 t03 t04", join(((PosterListAdapter) list.getAdapter()).templates, item -> item.getId()));
        // Paging still works from the new view.
        scrollUntil(list, 8);
    }

    @Test
    public void categoryStripPagesToItsLastCategory() throws Exception {
        RecyclerView strip = list(R.id.category_list);
        CategoryAdapter adapter = (CategoryAdapter) strip.getAdapter();
        Browse.waitFor(() -> {
            // Each poll scrolls to the current last category, so the strip asks for its next page.
            strip.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == 10;
        });
        assertEquals("Sale Business Invitation Food Real Estate Fitness Education Music Travel Holiday",
                join(adapter.list, item -> item.getName()));
        // The last next-page request for categories carried f_next_page_pc of "3".
        assertEquals("3", StandInServer.lastRequest(StandInServer.CATEGORY_NEXT).get("f_next_page_pc"));
    }

    @Test
    public void tapOnCategoryOpensTheCategoryScreenAtItsPosition() throws Exception {
        RecyclerView strip = list(R.id.category_list);
        // The click goes to the row's layout_category view, not to the row itself.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_category).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.brabelio.advertisementposter.flyers.flyerdesign.poster.TabCategoryPosterActivity",
                intent.getComponent().getClassName());
        // Tapping row 1 gives pos 2.
        assertEquals(2, intent.getIntExtra("pos", 0));
    }

    @Test
    public void likingACardStoresTheTemplateAndShowsItLiked() throws Exception {
        View card = list(R.id.poster_list).findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.btn_collection).performClick();
        // The like is written to PosterDatabase under the template's id.
        assertTrue(new PosterDatabase(home).isLiked("t01"));
        assertEquals(R.drawable.ic_collection_select,
                shadowOf(((ImageView) card.findViewById(R.id.btn_collection)).getDrawable()).getCreatedFromResId());
        assertEquals("Saved", ((TextView) card.findViewById(R.id.txt_collection)).getText().toString());
    }

    @Test
    public void aPremiumCardOpensThePurchaseScreenForAnUnpaidUserAFreeOneTheEditor() throws Exception {
        RecyclerView list = list(R.id.poster_list);
        // Row 1 is scrolled into view before it is looked up and tapped.
        list.scrollToPosition(1);
        Browse.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_template).performClick();
        assertEquals("com.welrovo.InPurchaseActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        list.scrollToPosition(0);
        Browse.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_template).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals("com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity", editor.getComponent().getClassName());
        // Row 0 is free, so it reaches the editor with its template as JSON.
        assertTrue(editor.getStringExtra("poster_json").contains("\"id\":\"t01\""));
    }

    /** Scrolls the poster list up and down to its end, as a user would, until it holds n posters. */
    static void scrollUntil(RecyclerView list, int n) throws Exception {
        // Even turns scroll to the last item and odd turns back to the top (turn 0 end, 1 top, 2
        // end), so each pass reaches the end anew.
        int[] turn = {0};
        Browse.waitFor(() -> {
            list.scrollToPosition(turn[0]++ % 2 == 0 ? list.getAdapter().getItemCount() - 1 : 0);
            // Stops only at exactly n, so a list that overshoots is never accepted.
            return list.getAdapter().getItemCount() == n;
        });
    }

    /** The Home list with the given id, once its adapter is set and its first rows are laid out. */
    RecyclerView list(int id) throws Exception {
        return Browse.list(home, id, 1);
    }

    static <T> String join(List<T> items, Function<T, String> text) {
        // Joins the texts with single spaces, in list order.
        return items.stream().map(text).collect(Collectors.joining(" "));
    }
}
