/*
 * Covers the My Design side of Home: templates liked from the poster list, the empty-collection
 * link back to Home, and designs kept in PosterDatabase, both rows written directly and drafts and
 * saves made through the editor. Cards are followed by reading the intent Home starts and opening
 * it with Browse.open, so each check sees a screen built from that intent. Deletion goes through
 * the row's delete button and then the dialog's own delete button, and is checked against the
 * database, not only against the list.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CollectionPosterAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.MyPosterAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.CollectionFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.HomeFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.MyCollectionFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterRecord;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterSection;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The My Design side: the collection of liked templates and the saved designs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MyDesignTest {

    @Test
    public void likedTemplatesFillTheCollectionNewestFirst() throws Exception {
        Activity home = Browse.home();
        RecyclerView list = Browse.list(home, R.id.poster_list, 2);
        // The adapter's templates give the ids behind the first two cards, so the expected order
        // comes from the list itself rather than from fixed ids.
        List<PosterItem> templates = ((PosterListAdapter) list.getAdapter()).templates;
        list.getChildAt(0).findViewById(R.id.btn_collection).performClick();
        list.getChildAt(1).findViewById(R.id.btn_collection).performClick();
        // Card 0 is liked first and card 1 second; the collection is then opened from card 1.
        list.getChildAt(1).findViewById(R.id.btn_view_collection).performClick();

        Intent collection = shadowOf(home).getNextStartedActivity();
        assertEquals("com.brabelio.advertisementposter.flyers.flyerdesign.poster.MyCollectionActivity", collection.getComponent().getClassName());
        // Newest like first: card 1's id comes before card 0's.
        assertEquals(Arrays.asList(templates.get(1).getId(), templates.get(0).getId()), collectionIds(collection));

        // A second tap on card 0's button removes its like, leaving only card 1's template; the
        // same intent opens a new collection screen, so the list is read again.
        list.getChildAt(0).findViewById(R.id.btn_collection).performClick();
        assertEquals(Arrays.asList(templates.get(1).getId()), collectionIds(collection));
    }

    @Test
    public void emptyCollectionsBrowseLinkShowsHome() throws Exception {
        PosterActivity home = (PosterActivity) Browse.home();
        home.findViewById(R.id.my_design_button).performClick();
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // keep the fragment it finds between polls.
        MyCollectionFragment[] page = new MyCollectionFragment[1];
        Browse.waitFor(() -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
            // While the frame does not hold CollectionFragment yet, an empty list is looped, so
            // the condition stays false until a later poll.
            for (Fragment f : tab instanceof CollectionFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                page[0] = f instanceof MyCollectionFragment ? (MyCollectionFragment) f : page[0];
            }
            // Polls until the page exists and shows its empty box; no templates are liked in this
            // test, so the box is expected.
            return page[0] != null && page[0].binding.lnrNoImage.getVisibility() == View.VISIBLE;
        });
        page[0].binding.lnrNoImage.performClick();
        Browse.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof HomeFragment);
        // The title returning to the app name shows Home's fragment took over the frame.
        assertEquals(home.getString(R.string.app_name), home.binding.titleText.getText().toString());
    }

    @Test
    public void savedDesignOpensInTheEditorAndDeletesWithItsRows() throws Exception {
        Activity home = Browse.home();
        PosterDatabase db = new PosterDatabase(home);
        int id = saveDesign(db);
        // Storing poster_draft gives the list the autosaved draft card whose img_edit button is
        // tapped below.
        AppUtils2.putString(home, "poster_draft", "{}");
        home.findViewById(R.id.my_design_button).performClick();
        RecyclerView designs = Browse.list(home, R.id.rv_poster, 1);

        // The autosaved draft's card opens it in the editor.
        home.findViewById(R.id.img_edit).performClick();
        // The draft card starts the editor with draft set to true, unlike a saved design's card.
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("draft", false));

        designs.getChildAt(0).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals("com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity", editor.getComponent().getClassName());
        // The design card passes its database id as myposterId, the value saveDesign returned.
        assertEquals(id, editor.getIntExtra("myposterId", 0));

        designs.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // The row's button only opens a confirm dialog; the dialog's btn_delete performs the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Browse.waitFor(() -> designs.getChildCount() == 0);
        assertNull(db.getPoster(id));
        // All three child tables must be empty for that poster id as well, not just the poster
        // row.
        assertTrue(db.getTextStickers(id).isEmpty() && db.getStickers(id).isEmpty() && db.getImages(id).isEmpty());
        assertEquals(0, designs.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_noimage).getVisibility());
    }

    @Test
    public void draftsSavedFromTheEditorAreListedWithTheSavedDesigns() throws Exception {
        Editing.setUp();
        File photo = Editing.image("photo.png", 300, 200, Color.RED, Color.BLUE);
        // Two designs are left through back and the leave dialog, and one is saved through done;
        // each editor must finish before the next one opens.
        for (String text : new String[]{"First draft", "Second draft", "Saved"}) {
            BrabeLioActivity editor = Editing.openOn(photo);
            Editing.addText(editor, text);
            if (text.equals("Saved")) {
                editor.binding.doneButton.performClick();
                // Item 0 of the done dialog saves the design as a finished one, stored with draft
                // 0.
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            } else {
                // Back shows the leave dialog, then "Save draft and exit".
                editor.binding.backButton.performClick();
                editor.binding.removeButton.performClick();
            }
            Browse.waitFor(editor::isFinishing);
        }

        // The saved-image screen the editor started is left behind.
        shadowOf(Editing.app()).clearNextStartedActivities();
        Activity home = Browse.home();
        home.findViewById(R.id.my_design_button).performClick();
        RecyclerView designs = Browse.list(home, R.id.rv_poster, 3);
        List<SamplePoster> rows = ((MyPosterAdapter) designs.getAdapter()).list;
        assertEquals(3, rows.size());
        // The drafts carry 1 and the saved design 0, and the two drafts are listed before it.
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(rows.get(0).getDraft(), rows.get(1).getDraft(), rows.get(2).getDraft()));

        int draft = rows.get(0).getId();
        designs.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(draft, open.getIntExtra("myposterId", 0));
        BrabeLioActivity reopened = (BrabeLioActivity) Browse.open(open);
        Browse.waitFor(() -> reopened.binding.stickerView.getStickerCount() > 0);
        // Row 0 reopens with "Second draft" as its first sticker, so the newer draft is listed
        // first.
        assertEquals("Second draft", ((TextSticker) reopened.binding.stickerView.getStickers().get(0)).getText());

        designs.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Waits on the adapter's count, two rows left, and then checks the row is gone from the
        // database too.
        Browse.waitFor(() -> designs.getAdapter().getItemCount() == 2);
        assertNull(new PosterDatabase(home).getPoster(draft));
    }

    /** Saves a design with one text, one sticker and one image row, as the editor does. */
    private static int saveDesign(PosterDatabase db) {
        // A finished design, draft 0, of 900 by 1163; insertPoster returns the new row id as a
        // long, which is cast to the int extra the editor reads.
        SamplePoster poster = new SamplePoster();
        poster.setWidth(900);
        poster.setHeight(1163);
        poster.setSampleiImage("-100");
        poster.setDraft(0);
        int id = (int) db.insertPoster(poster);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Each child row carries the poster id, which the delete check looks up in all three
        // tables.
        PosterRecord text = new PosterRecord();
        text.setKEY_POSTER_ID(id);
        text.setText("Sale");
        db.insertTextSticker(text);
        PosterItem2 sticker = new PosterItem2();
        sticker.setPosterId(id);
        sticker.setSticker(bitmap);
        db.insertSticker(sticker);
        PosterSection image = new PosterSection();
        image.setPosterId(id);
        image.setSticker(bitmap);
        db.insertImage(image);
        return id;
    }

    /** Opens the collection screen with the intent and lists the ids it shows, in order. */
    private static List<String> collectionIds(Intent intent) throws Exception {
        // Each call opens a new screen from the intent, so the ids show the collection as it is at
        // that moment.
        RecyclerView rows = Browse.list(Browse.open(intent), R.id.rv_bg, 1);
        List<String> ids = new ArrayList<>();
        for (PosterItem item : ((CollectionPosterAdapter) rows.getAdapter()).posters) {
            ids.add(item.getId());
        }
        return ids;
    }
}
