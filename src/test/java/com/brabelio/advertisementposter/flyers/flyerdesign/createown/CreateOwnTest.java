/*
 * Robolectric tests that start the app, open the Create Own tab and drive each source through to
 * the editor: a photo via the content picker, a gradient, a pattern, a palette colour and a
 * featured layout. The crop helper finds the crop start by its request code, runs CropActivity and
 * presses Done, then returns the crop's result to the caller. It hands back the editor intent that
 * follows, and the assert helpers check that intent's size extras and the pixels of the file it
 * points at. The nested shadow makes startActivityIfNeeded visible to the crop helper.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.createown;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.Editing;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Create Own tab: each way to start a design ends in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = CreateOwnTest.RecordedStartIfNeeded.class)
public class CreateOwnTest {

    @Before
    public void setUp() {
        Editing.setUp();
        // A crop flag left by an editor test that answered its crop itself.
        AppUtils2.cropFromSticker = false;
    }

    @Test
    public void aPickedPhotoIsCroppedAtTheChosenSizeAndOpensInTheEditor() throws Exception {
        Activity home = createOwnTab();
        File photo = Editing.image("photo.png", 500, 400, Color.RED, Color.BLUE);
        // Source 0 opens a dialog, and the dialog's first item starts the content request.
        source(home, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = shadowOf(home).getNextStartedActivity();
        // The started intent carries the content request inside its EXTRA_INTENT extra, so the
        // action is read from there.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picker answers with the file URI of the test photo.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The first size, 4:5, is chosen: the frame is the middle 320 x 400 of the photo.
        Intent editor = crop(home, 69);
        // At 400 px high and 4:5, the width is 400 x 4 / 5 = 320, which cuts (500 - 320) / 2 = 90
        // px from each side.
        Bitmap cropped = BitmapFactory.decodeFile(editor.getData().getPath());
        assertEquals(320, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 200));
        assertEquals(Color.BLUE, cropped.getPixel(319, 200));
        BrabeLioActivity opened = (BrabeLioActivity) Browse.open(editor);
        // The editor sizes its canvas only after layout, so the ratio is checked once
        // baseCanvasWidth is set.
        waitFor(() -> opened.baseCanvasWidth > 0);
        assertEquals(0.8f, opened.canvasWidth / opened.canvasHeight, 0.01f);
    }

    @Test
    public void aGradientOpensTheEditorAsAPosterSizedBackground() throws Exception {
        // clickSource leaves the gradient screen's start as the home activity's next started
        // intent, which Browse.open then runs.
        Activity gradients = Browse.open(shadowOf(clickSource(1)).getNextStartedActivity());
        RecyclerView grid = gradients.findViewById(R.id.recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        Browse.tap(grid, 0);
        // The background sources here crop under request code 1032, while the photo path uses 69.
        Intent editor = crop(gradients, 1032);
        assertPosterBackground(editor, "gradient_sunset.png");
        // Cell 1 is picked for the second round.
        pickAgain(gradients, editor, () -> Browse.tap(grid, 1));
    }

    @Test
    public void aKeptGradientListWithAnEmptyEntryShowsAndOpensTheOthers() throws Exception {
        // Stored under the key the gradient screen lists from, before the screen opens.
        AppUtils2.putString(Editing.app(), "gradientData", EMPTY_THEN_SUNSET);
        Activity gradients = Browse.open(shadowOf(clickSource(1)).getNextStartedActivity());
        RecyclerView grid = gradients.findViewById(R.id.recycler_view);
        // Waiting for row 1 means both rows, the empty one included, have been laid out.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The empty cell shows blank and a tap on it does nothing.
        Browse.tap(grid, 0);
        Browse.tap(grid, 1);
        // crop takes the first start with code 1032, so a crop begun by the empty cell would come
        // first and fail this check.
        assertPosterBackground(crop(gradients, 1032), "gradient_sunset.png");
    }

    @Test
    public void aPatternOpensTheEditorAsAPosterSizedBackground() throws Exception {
        Activity patterns = Browse.open(shadowOf(clickSource(2)).getNextStartedActivity());
        ViewGroup pager = patterns.findViewById(R.id.view_pager);
        waitFor(() -> pager.getChildCount() > 0);
        // The pager child is cast straight to a RecyclerView, because the page's view is the grid
        // itself.
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> page.findViewHolderForAdapterPosition(0) != null);
        Browse.tap(page, 0);
        Intent editor = crop(patterns, 1032);
        assertPosterBackground(editor, "pattern_stripes.png");
        pickAgain(patterns, editor, () -> Browse.tap(page, 0));
    }

    @Test
    public void aColourOpensTheEditorAsAPosterSizedBackground() throws Exception {
        Activity colours = Browse.open(shadowOf(clickSource(3)).getNextStartedActivity());
        RecyclerView grid = colours.findViewById(R.id.color_recycler);
        waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null);
        // Cell 0 is the colour dialog, so cell 3 is the palette's third colour, #F44336.
        Browse.tap(grid, 3);
        Intent editor = crop(colours, 1032);
        assertEditorAtPosterSize(editor);
        Bitmap background = BitmapFactory.decodeFile(editor.getData().getPath());
        // A colour pick becomes a 900 x 1163 file filled with that colour, sampled near its
        // centre.
        assertEquals(900, background.getWidth());
        assertEquals(1163, background.getHeight());
        assertEquals(Color.parseColor("#F44336"), background.getPixel(450, 580));
        pickAgain(colours, editor, () -> Browse.tap(grid, 4));
    }

    @Test
    public void aFeaturedLayoutOpensInTheEditorAndAPremiumOneAsksToBuy() throws Exception {
        Activity layouts = Browse.open(shadowOf(clickSource(4)).getNextStartedActivity());
        RecyclerView list = layouts.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // A visible badge on row 1 means that row is premium and the user has not bought.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_premium).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A premium tap for an unpaid user starts the purchase screen instead of the editor.
        assertEquals("com.welrovo.InPurchaseActivity", shadowOf(layouts).getNextStartedActivity().getComponent().getClassName());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = shadowOf(layouts).getNextStartedActivity();
        // The editor receives the layout as Gson JSON under "poster_json"; row 0 holds t03.
        assertEquals("t03", new Gson().fromJson(editor.getStringExtra("poster_json"), PosterItem.class).getId());
        BrabeLioActivity opened = (BrabeLioActivity) Browse.open(editor);
        // Stickers appear once the layout's elements have loaded into the editor.
        waitFor(() -> opened.binding.stickerView.getStickerCount() > 0);
        assertEquals(900f, opened.baseCanvasWidth, 0f);
    }

    /** A gradient list as the app keeps it, whose first entry is empty. */
    public static final String EMPTY_THEN_SUNSET = "[null,{\"thumb_url\":\"images/gradient_sunset.png\",\"image_url\":\"images/gradient_sunset.png\"}]";

    /** The app from its start, on the Create Own tab. */
    private static Activity createOwnTab() throws Exception {
        Activity home = Browse.home();
        home.findViewById(R.id.create_own_button).performClick();
        // The source list is polled for because it appears only after the button's click has been
        // handled.
        waitFor(() -> home.findViewById(R.id.source_list) != null);
        return home;
    }

    private static View source(Activity home, int index) {
        // Sources are addressed by their child index in display order: 0 photo, 1 gradient, 2
        // pattern, 3 colour, 4 featured layout.
        return ((ViewGroup) home.findViewById(R.id.source_list)).getChildAt(index);
    }

    private static Activity clickSource(int index) throws Exception {
        Activity home = createOwnTab();
        source(home, index).performClick();
        return home;
    }

    /** Waits for the crop screen the activity starts, presses Done, hands the result back; returns what starts next. */
    private static Intent crop(Activity from, int requestCode) throws Exception {
        // A one-element array lets the polling lambda keep the start it matched.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Every start is listed here; plain ones carry request code -1.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null && started[0].requestCode == requestCode);
        // setup runs the crop screen through create, start and resume with the started intent.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started[0].intent).setup().get();
        waitFor(() -> crop.cropView.getWidth() > 0);
        crop.findViewById(R.id.crop_done).performClick();
        // Pairs the original request intent with CropActivity's result code and data, and delivers
        // them to the caller's onActivityResult.
        shadowOf(from).receiveResult(started[0].intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent editor = shadowOf(from).getNextStartedActivity();
        assertEquals(BrabeLioActivity.class.getName(), editor.getComponent().getClassName());
        // With a default of true, a missing isposter extra fails this check just as a true one
        // does.
        assertEquals(false, editor.getBooleanExtra("isposter", true));
        return editor;
    }

    /** The first pick's editor opens and fits its background; back on the screen a second later, another pick opens at the poster size too. */
    private static void pickAgain(Activity screen, Intent first, Runnable pick) throws Exception {
        BrabeLioActivity editor = (BrabeLioActivity) Browse.open(first);
        // canvasScale becomes positive once the editor has fitted its background to the canvas.
        waitFor(() -> editor.canvasScale > 0);
        editor.finish();
        // Advances the main looper by one second, so the finish and any posted work complete
        // before the next pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pick.run();
        // The second round must also crop under 1032 and reach the editor at 900 x 1163.
        assertEditorAtPosterSize(crop(screen, 1032));
    }

    private static void assertEditorAtPosterSize(Intent editor) {
        // 900 x 1163 is the poster size these tests expect under the class's w411dp-h891dp-xhdpi
        // qualifiers.
        assertEquals(900, editor.getIntExtra("width", 0));
        assertEquals(1163, editor.getIntExtra("height", 0));
    }

    /** The server's image, cropped whole at the poster's ratio, for an editor at 900 x 1163. */
    private static void assertPosterBackground(Intent editor, String image) {
        assertEditorAtPosterSize(editor);
        Bitmap background = BitmapFactory.decodeFile(editor.getData().getPath());
        // sameAs requires equal size and equal pixels, so the server image must come through the
        // crop unchanged; the stub path is read relative to the test's working directory.
        assertTrue(background.sameAs(BitmapFactory.decodeFile("stubs/server/data/images/" + image)));
    }

    /**
     * Robolectric does not record startActivityIfNeeded, which the app starts its crops with: here it
     * is recorded as startActivityForResult.
     */
    @Implements(Activity.class)
    public static class RecordedStartIfNeeded extends ShadowActivity {
        @RealObject
        private Activity activity;

        /**
         * ShadowActivity records startActivityForResult, so crop can find this start through
         * getNextStartedActivityForResult; returning true reports the activity as started.
         */
        @Implementation
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
    }
}
