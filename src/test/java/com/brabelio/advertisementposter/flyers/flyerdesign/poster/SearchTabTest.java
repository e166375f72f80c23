/*
 * Drives Home's Search tab against StandInServer: suggestions, searches sent with the IME search
 * action, paging, the no-match view, the field error and category chips. The view helper looks ids
 * up on Home at each call, since the tab's views exist only once it is open. In these tests
 * ad_container is the error box and banner_view its button; failNext sets how many of the next
 * requests fail.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    Activity home;
    EditText input;

    <T extends View> T view(int id) {
        // Looked up on each call rather than kept in fields, because the tab's views are absent
        // until the tab opens.
        return home.findViewById(id);
    }

    @Before
    public void setUp() throws Exception {
        home = Browse.home();
        input = view(R.id.search_input);
    }

    /** Opens the Search tab and waits for its suggestions. */
    void openSearch() throws Exception {
        view(R.id.search_button).performClick();
        waitForSuggestions();
    }

    void waitForSuggestions() throws Exception {
        // Both the recycler and a bound first row are waited for, since suggestions arrive after
        // the tab has opened.
        waitFor(() -> view(R.id.suggestions_recycler) != null
                && ((RecyclerView) view(R.id.suggestions_recycler)).findViewHolderForAdapterPosition(0) != null);
    }

    void searchFor(String text, int shown) throws Exception {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // shown is the number of result ids expected; the wait ends only when exactly that many
        // are listed.
        waitFor(() -> ids(view(R.id.posters_recycler)).size() == shown);
    }

    /** Taps the chip of that name above the results. */
    void tapChip(String name) throws Exception {
        RecyclerView chips = view(R.id.categories_recycler);
        int chip = 0;
        // Walks the adapter's list until the name matches; if no chip has that name, the index
        // runs past the end and get throws.
        while (!name.equals(((CategoryAdapter) chips.getAdapter()).list.get(chip).getName())) {
            chip++;
        }
        // Copied into an effectively final local so the lambdas below can use it.
        int position = chip;
        chips.scrollToPosition(position);
        waitFor(() -> chips.findViewHolderForAdapterPosition(position) != null);
        ((CategoryAdapter.CategoryViewHolder) chips.findViewHolderForAdapterPosition(position)).binding.layoutCategory.performClick();
    }

    @Test
    public void aFailedSearchShowsTheErrorBoxAndItsButtonSearchesAgain() throws Exception {
        openSearch();
        StandInServer.failNext(1);
        input.setText("party");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One failed request is enough to show the error box; the button's search then succeeds
        // and lists all three "party" results.
        waitFor(() -> view(R.id.ad_container).getVisibility() == View.VISIBLE);
        view(R.id.banner_view).performClick();
        waitFor(() -> ids(view(R.id.posters_recycler)).size() == 3);
        assertEquals(View.GONE, view(R.id.ad_container).getVisibility());
    }

    @Test
    public void retryOnAnEmptyBoxShowsTheSuggestionsWithoutTheErrorBox() throws Exception {
        // The server fails while the tab first loads, and is back for the retry.
        StandInServer.failNext(100);
        view(R.id.search_button).performClick();
        waitFor(() -> view(R.id.ad_container) != null && view(R.id.ad_container).getVisibility() == View.VISIBLE);
        // failNext(0) lets the retry reach the server, so the suggestions come back.
        StandInServer.failNext(0);
        view(R.id.banner_view).performClick();
        waitForSuggestions();
        assertEquals(View.VISIBLE, view(R.id.suggestions_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.ad_container).getVisibility());
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        openSearch();
        searchFor("event", 4);
        ((RecyclerView) view(R.id.posters_recycler)).scrollToPosition(3);
        waitFor(() -> ids(view(R.id.posters_recycler)).size() == 6);
        assertEquals(List.of("t05", "t06", "t09", "t10", "t11", "t13"), ids(view(R.id.posters_recycler)));
    }

    @Test
    public void aNewSearchAfterAFailedPageStillPages() throws Exception {
        openSearch();
        searchFor("event", 4);
        // Only the next-page request fails; the retry lists the first page's four again, and
        // scrolling to the end must still load the second page.
        StandInServer.failNext(1);
        ((RecyclerView) view(R.id.posters_recycler)).scrollToPosition(3);
        waitFor(() -> view(R.id.ad_container).getVisibility() == View.VISIBLE);
        view(R.id.banner_view).performClick();
        waitFor(() -> ids(view(R.id.posters_recycler)).size() == 4);
        ((RecyclerView) view(R.id.posters_recycler)).scrollToPosition(3);
        waitFor(() -> ids(view(R.id.posters_recycler)).size() == 6);
    }

    @Test
    public void noMatchShowsThePopularHeaderAndPopularTemplates() throws Exception {
        openSearch();
        searchFor("zebra", 5);
        RecyclerView results = view(R.id.posters_recycler);
        // "-" is the header row at position 0, followed by four popular templates.
        assertEquals(List.of("-", "t01", "t03", "t05", "t11"), ids(results));
        waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        TextView header = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_header);
        assertTrue(header.getText().toString().contains("Did not match any templates for 'zebra'"));
    }

    @Test
    public void oneLetterShowsTheFieldError() throws Exception {
        openSearch();
        input.setText("a");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single letter is rejected before any search: the field shows its error and the
        // suggestions stay visible.
        assertEquals("Please enter a search string at least 2 characters long", input.getError().toString());
        assertEquals(View.VISIBLE, view(R.id.suggestions_layout).getVisibility());
    }

    @Test
    public void aSuggestionTapSearchesItsText() throws Exception {
        openSearch();
        RecyclerView suggestions = view(R.id.suggestions_recycler);
        String first = ((TextView) suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.autoText)).getText().toString();
        // Tapping a suggestion copies its text into the field and searches it, which lists t01 and
        // t08.
        Browse.tap(suggestions, 0);
        assertEquals(first, input.getText().toString());
        waitFor(() -> ids(view(R.id.posters_recycler)).size() == 2);
        assertEquals(List.of("t01", "t08"), ids(view(R.id.posters_recycler)));
    }

    @Test
    public void aChipShowsItsCategoryAndAllReturns() throws Exception {
        openSearch();
        searchFor("party", 3);
        assertEquals(List.of("t05", "t06", "t11"), ids(view(R.id.posters_recycler)));
        tapChip("Music");
        // The Music chip shows its matches in a separate grid and hides the results list; All
        // hides the grid and shows the results list again.
        waitFor(() -> ids(view(R.id.grid_recycler)).size() == 1);
        assertEquals(List.of("t11"), ids(view(R.id.grid_recycler)));
        assertEquals(View.GONE, view(R.id.results_layout).getVisibility());

        tapChip("All");
        assertEquals(View.GONE, view(R.id.grid_recycler).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.results_layout).getVisibility());
    }
}
