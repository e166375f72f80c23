package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CategoryAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentSearchBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.SearchFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    PosterActivity home;
    EditText input;
    SearchFragment search;
    FragmentSearchBinding b;

    /** Opens the Search tab and waits for its suggestions. */
    @Before
    public void setUp() throws Exception {
        home = Browse.home();
        input = home.binding.tabLayout.searchInput;
        home.binding.bottomBar.searchButton.performClick();
        search = home.searchFragment;
        waitFor(() -> search.binding != null && search.binding.suggestionsRecycler.findViewHolderForAdapterPosition(0) != null);
        b = search.binding;
    }

    void searchFor(String text, int shown) throws Exception {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ids(b.postersRecycler).size() == shown);
    }

    @Test
    public void aWordShowsEachOfItsTemplatesOnce() throws Exception {
        searchFor("party", 3);
        assertEquals(List.of("t05", "t06", "t11"), ids(b.postersRecycler));
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        searchFor("event", 4);
        b.postersRecycler.scrollToPosition(3);
        waitFor(() -> ids(b.postersRecycler).size() == 6);
        assertEquals(List.of("t05", "t06", "t09", "t10", "t11", "t13"), ids(b.postersRecycler));
    }

    @Test
    public void noMatchShowsThePopularHeaderAndPopularTemplates() throws Exception {
        searchFor("zebra", 5);
        assertEquals(List.of("-", "t01", "t03", "t05", "t11"), ids(b.postersRecycler));
        waitFor(() -> b.postersRecycler.findViewHolderForAdapterPosition(0) != null);
        TextView header = b.postersRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_header);
        assertTrue(header.getText().toString().contains("Did not match any templates for 'zebra'"));
    }

    @Test
    public void oneLetterShowsTheFieldError() throws Exception {
        input.setText("a");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter a search string at least 2 characters long", input.getError().toString());
        assertEquals(View.VISIBLE, b.suggestionsLayout.getVisibility());
    }

    @Test
    public void aSuggestionTapSearchesItsText() throws Exception {
        String first = search.suggestions.getData().get(0).getSearchStr();
        Browse.tap(b.suggestionsRecycler, 0);
        assertEquals(first, input.getText().toString());
        waitFor(() -> ids(b.postersRecycler).size() == 2);
        assertEquals(List.of("t01", "t08"), ids(b.postersRecycler));
    }

    @Test
    public void aChipShowsItsCategoryAndAllReturns() throws Exception {
        searchFor("party", 3);
        int music = 0;
        while (!"Music".equals(search.categories.get(music).getName())) {
            music++;
        }
        int chip = music;
        b.categoriesRecycler.scrollToPosition(chip);
        waitFor(() -> b.categoriesRecycler.findViewHolderForAdapterPosition(chip) != null);
        ((CategoryAdapter.CategoryViewHolder) b.categoriesRecycler.findViewHolderForAdapterPosition(chip)).binding.layoutCategory.performClick();
        waitFor(() -> ids(b.gridRecycler).size() == 1);
        assertEquals(List.of("t11"), ids(b.gridRecycler));
        assertEquals(View.GONE, b.resultsLayout.getVisibility());

        ((CategoryAdapter.CategoryViewHolder) b.categoriesRecycler.findViewHolderForAdapterPosition(0)).binding.layoutCategory.performClick();
        assertEquals(View.GONE, b.gridRecycler.getVisibility());
        assertEquals(View.VISIBLE, b.resultsLayout.getVisibility());
    }
}
