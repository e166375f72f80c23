/*
 * Drives the poster editor only through its views, buttons and result intents, under Robolectric
 * with native graphics on a fixed screen size. Each test opens the editor on a template or on a
 * two-colour image through the Editing helpers. It then taps, drags and holds buttons, undoes,
 * leaves or saves. Results are checked in the stored preference strings, in PosterDatabase rows,
 * and in the decoded output: the PNG's pixels and a PDF rendered with PDFBox. The touch helpers
 * stamp events with the current uptime and advance the paused main looper's clock, so timed
 * repeats fire a predictable number of times.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The editor's jobs, each through the views and intents the app uses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BrabeLioActivityTest {

    /**
     * Context for the stored strings read through AppUtils2 and for the PosterDatabase instances
     * opened in the tests.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Editing.setUp();
        // Robolectric keeps the storage root apart from its public folders; on a device they are inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    @Test
    public void opensFromATemplateCard() throws Exception {
        // A template card: its text and its photo slot (computed by the stand-in from templates.json).
        BrabeLioActivity editor = openTemplate();
        // The template's first sticker is its title text.
        assertEquals("Big Summer Sale", ((TextSticker) editor.binding.stickerView.getStickers().get(0)).getText());
        StickerView slot = editor.stickerViewMap.get(0);
        assertEquals(View.VISIBLE, slot.getChildAt(0).getVisibility());
        // The canvas keeps the template's 900 by 1163 aspect, about 0.774; the 0.01 tolerance
        // absorbs rounding to whole view pixels.
        assertEquals(900f / 1163f, editor.canvasWidth / editor.canvasHeight, 0.01f);
        Bitmap shown = editor.createPosterBitmap();
        // A point 4 px inside the empty photo slot renders gray, while the poster corner at (2,2)
        // shows the template's background colour.
        assertEquals(Color.GRAY, shown.getPixel((int) (slot.getX() + 4), (int) (slot.getY() + 4)));
        assertEquals(Color.parseColor("#dc1e1e"), shown.getPixel(2, 2));
    }

    @Test
    public void addsATextAndEditsItInPlace() throws Exception {
        BrabeLioActivity editor = openTemplate();
        // Confirming the text dialog with nothing typed only shows a toast: the count of 2 below
        // is the title plus the one text added after.
        editor.binding.mainMenu.clearButton.performClick();
        editor.dialogBinding.positiveButton.performClick();
        assertEquals("Please enter text.", ShadowToast.getTextOfLatestToast());

        TextSticker text = Editing.addText(editor, "Sale 50%");
        assertEquals(2, editor.binding.stickerView.getStickerCount());
        // Horizontal centre in poster coordinates before the edit; the longer text must grow
        // around it, within 1 px.
        float centre = text.getPosterX() + text.getScaledWidth() / 2;
        editor.binding.editPanel.editButton.performClick();
        assertEquals("Sale 50%", editor.dialogBinding.textInput.getText().toString());
        editor.dialogBinding.textInput.setText("Sale 50% off everything");
        editor.dialogBinding.positiveButton.performClick();
        assertEquals("Sale 50% off everything", text.getText());
        assertEquals(2, editor.binding.stickerView.getStickerCount());
        assertTrue(text.getScaledWidth() > 200);
        assertEquals(centre, text.getPosterX() + text.getScaledWidth() / 2, 1f);
    }

    @Test
    public void selectsAndArrangesATextByTouchAndHeldButtons() throws Exception {
        BrabeLioActivity editor = openTemplate();
        TextSticker title = (TextSticker) editor.binding.stickerView.getStickers().get(0);
        TextSticker text = Editing.addText(editor, "Sale 50%");
        // Taps land at the sticker's centre, so picking depends only on the sticker's own bounds.
        tap(editor, title);
        assertEquals(title, editor.currentSticker);
        // Selecting a sticker makes the view draw its decoration again.
        assertFalse(editor.binding.stickerView.isDecorationHidden());
        tap(editor, text);
        assertEquals(text, editor.currentSticker);
        assertEquals(View.VISIBLE, editor.binding.editPanel.editPanelLayout.getVisibility());

        float x = text.getPosterX(), y = text.getPosterY();
        // One MOVE event shifts the sticker by the same delta in poster coordinates, within half a
        // pixel.
        drag(editor, text, 50, 80);
        assertEquals(x + 50, text.getPosterX(), 0.5f);
        assertEquals(y + 80, text.getPosterY(), 0.5f);

        // A held button repeats its step until it is let go.
        float width = text.getScaledWidth();
        // Each repeat step scales by 1.02, so 450 ms must give more than three steps: 1.02 cubed
        // is about 1.061 times the starting width.
        hold(editor.binding.editPanel.scaleUpButton, 450);
        float grown = text.getScaledWidth();
        assertTrue(grown > width * 1.02f * 1.02f * 1.02f);
        // Another 500 ms after release leaves the width unchanged, which shows the repeat stopped
        // on ACTION_UP.
        idleFor(500);
        assertEquals(grown, text.getScaledWidth(), 0.01f);
        // A 50 ms hold gives exactly one step, so, for example, a width of 306 falls back to 300.
        hold(editor.binding.editPanel.scaleDownButton, 50);
        assertEquals(grown / 1.02f, text.getScaledWidth(), 0.1f);
        // Several rotate steps must fire in 250 ms to pass 5.9 degrees.
        hold(editor.binding.editPanel.rotateButton, 250);
        assertTrue(text.getCurrentAngle() > 5.9f);
        // A single 50 ms skew step is enough to leave a nonzero horizontal skew entry.
        hold(editor.binding.editPanel.skewButton, 50);
        float[] m = new float[9];
        text.z().getValues(m);
        assertNotEquals(0f, m[android.graphics.Matrix.MSKEW_X], 0.001f);
        // Holding this arrow steps the text shadow's vertical offset up for the selected text.
        hold(editor.binding.editPanel.upArrow, 250);
        assertTrue(text.getShadowDy() <= -3);

        editor.binding.editPanel.flipHorizontalButton.performClick();
        assertTrue(text.P());
        editor.binding.editPanel.flipVerticalButton.performClick();
        assertTrue(text.Q());
        // Progress maps to alpha one to one, and the listener acts on a progress set from code,
        // not only on a user drag.
        editor.binding.editPanel.opacitySeekBar.setProgress(120);
        assertEquals(120, text.getAlpha());

        // The list is read once; the assertions below rely on it reflecting each reorder.
        List<Sticker> stickers = editor.binding.stickerView.getStickers();
        // With two stickers the trace is: send to back puts the text at 0, forward at 1, bring to
        // front leaves it at 1 as it is already top, move down puts it back at 0.
        editor.binding.editPanel.sendToBackButton.performClick();
        assertEquals(text, stickers.get(0));
        editor.binding.editPanel.forwardButton.performClick();
        assertEquals(text, stickers.get(1));
        editor.binding.editPanel.bringToFrontButton.performClick();
        assertEquals(text, stickers.get(1));
        editor.binding.editPanel.moveDownButton.performClick();
        assertEquals(text, stickers.get(0));

        // Deselecting clears both the editor's current sticker and the sticker view's.
        editor.binding.editPanel.deselectButton.performClick();
        assertEquals(null, editor.currentSticker);
        assertEquals(null, editor.binding.stickerView.getCurrentSticker());
    }

    @Test
    public void aHeldButtonStopsWhenThePressIsCancelled() throws Exception {
        BrabeLioActivity editor = openTemplate();
        TextSticker text = Editing.addText(editor, "Sale 50%");
        touch(editor.binding.editPanel.scaleUpButton, MotionEvent.ACTION_DOWN, 1, 1);
        idleFor(50);
        // A cancel, as when the system takes the gesture, must end the repeat just as ACTION_UP
        // does.
        touch(editor.binding.editPanel.scaleUpButton, MotionEvent.ACTION_CANCEL, 1, 1);
        // Read after the cancel, so a step that fired during the 50 ms is already counted.
        float width = text.getScaledWidth();
        idleFor(500);
        assertEquals(width, text.getScaledWidth(), 0.01f);
        // The next press steps again.
        hold(editor.binding.editPanel.scaleUpButton, 50);
        assertEquals(width * 1.02f, text.getScaledWidth(), 0.1f);
    }

    @Test
    public void undoesAndRedoesEachEdit() throws Exception {
        BrabeLioActivity editor = openTemplate();
        // Opening a template leaves the history empty, so undo starts disabled.
        assertEquals(R.drawable.ic_editor_undo_arrow_disable, shadowOf(editor.binding.undoButton.getDrawable()).getCreatedFromResId());
        TextSticker text = Editing.addText(editor, "Sale 50%");
        // History now holds four edits: the added text, this move, and the two scales below.
        drag(editor, text, 50, 80);
        hold(editor.binding.editPanel.scaleUpButton, 50);
        float once = text.getScaledWidth();
        float x = text.getPosterX();
        hold(editor.binding.editPanel.scaleUpButton, 50);
        float twice = text.getScaledWidth();
        // Two separate holds are two separate history entries, each one 1.02 step.
        assertEquals(once * 1.02f, twice, 0.01f);
        assertEquals(R.drawable.ic_editor_undo_arrow, shadowOf(editor.binding.undoButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_editor_redo_arrow_disable, shadowOf(editor.binding.redoButton.getDrawable()).getCreatedFromResId());

        // Undo reverts only the second scale; the position read after the first scale comes back
        // with it.
        editor.binding.undoButton.performClick();
        assertEquals(once, text.getScaledWidth(), 0.01f);
        assertEquals(x, text.getPosterX(), 0.01f);
        // Redo becomes enabled only once there is an undone edit.
        assertEquals(R.drawable.ic_editor_redo_arrow, shadowOf(editor.binding.redoButton.getDrawable()).getCreatedFromResId());
        editor.binding.redoButton.performClick();
        assertEquals(twice, text.getScaledWidth(), 0.01f);
        // After redoing the newest edit, redo is disabled again.
        assertEquals(R.drawable.ic_editor_redo_arrow_disable, shadowOf(editor.binding.redoButton.getDrawable()).getCreatedFromResId());

        // Back through the scales, the move and the new text.
        for (int i = 0; i < 4; i++) {
            editor.binding.undoButton.performClick();
        }
        // Four undos revert both scales, the move and the added text, leaving only the template's
        // title; loading the template is not itself undoable.
        assertEquals(1, editor.binding.stickerView.getStickerCount());
        assertEquals(R.drawable.ic_editor_undo_arrow_disable, shadowOf(editor.binding.undoButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void keepsADraftAndLeavesThroughTheLeaveDialog() throws Exception {
        BrabeLioActivity editor = openPicked();
        Editing.addText(editor, "Sale 50%");
        // Each edit autosaves the design under poster_draft, together with its type.
        assertTrue(AppUtils2.getStoredString(app, "poster_draft").contains("Sale 50%"));
        assertEquals("flyer", AppUtils2.getStoredString(app, "poster_draft_type"));
        // My Design's draft card opens the autosaved draft again, its text in it.
        BrabeLioActivity reopened = Robolectric.buildActivity(BrabeLioActivity.class, new Intent(app, BrabeLioActivity.class).putExtra("draft", true)).setup().get();
        Browse.waitFor(() -> reopened.binding.stickerView.getStickerCount() > 0);
        assertEquals("Sale 50%", ((TextSticker) reopened.binding.stickerView.getStickers().get(0)).getText());

        // Back closes the open panels first, then shows the leave dialog, and hides it again.
        editor.binding.editPanel.optionsLayer.setVisibility(View.VISIBLE);
        editor.binding.backButton.performClick();
        assertEquals(View.GONE, editor.binding.editPanel.optionsLayer.getVisibility());
        assertEquals(View.GONE, editor.binding.overlay.getVisibility());
        showLeaveDialog(editor);
        // Back while the leave dialog is shown hides it and keeps the editor open.
        editor.binding.backButton.performClick();
        assertEquals(View.GONE, editor.binding.overlay.getVisibility());
        assertFalse(editor.isFinishing());

        // "Save draft and exit" stores a draft row and leaves.
        showLeaveDialog(editor);
        // Saving the row happens before finishing completes, so the test waits for isFinishing.
        editor.binding.removeButton.performClick();
        Browse.waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        PosterDatabase db = new PosterDatabase(app);
        ArrayList<SamplePoster> drafts = db.getDraftPosters();
        assertEquals(1, drafts.size());
        // The draft row keeps the design data, text included, in its bgImage field; the autosave
        // is then emptied.
        assertTrue(drafts.get(0).getBgImage().contains("Sale 50%"));
        assertEquals("", AppUtils2.getStoredString(app, "poster_draft"));

        // Discard leaves without a row and clears the autosaved draft.
        BrabeLioActivity editor2 = openPicked();
        Editing.addText(editor2, "Gone");
        assertTrue(AppUtils2.getStoredString(app, "poster_draft").contains("Gone"));
        editor2.binding.discardButton.performClick();
        assertTrue(editor2.isFinishing());
        assertEquals("", AppUtils2.getStoredString(app, "poster_draft"));
        // Discard adds no row, so the only draft is still the one saved above.
        assertEquals(1, db.getDraftPosters().size());
        db.close();
    }

    @Test
    public void savesAsPngAndReopensTheSavedDesign() throws Exception {
        BrabeLioActivity editor = openTemplate();
        TextSticker text = Editing.addText(editor, "Sale 50%");
        drag(editor, text, 50, 80);

        // The photo slot is empty: the save is refused.
        editor.binding.doneButton.performClick();
        assertEquals(app.getString(R.string.alert_frame_image), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Fill the slot: its placeholder, then the picker and the crop screen answer with a photo.
        editor.stickerViewMap.get(0).getChildAt(0).performClick();
        editor.binding.restoreButton.performClick();
        Uri photo = Uri.fromFile(Editing.image("photo.png", 200, 200, Color.GREEN, Color.GREEN));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, editor.stickerViewMap.get(0).getStickerCount());

        // Save as PNG: the file at the base size with the text in its place, a row, the saved screen.
        float mult = editor.baseCanvasWidth / editor.canvasWidth;
        editor.binding.doneButton.performClick();
        // Item 0 of the format dialog saves a PNG; the PDF later is item 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Browse.waitFor(editor::isFinishing);
        Intent next = shadowOf(editor).getNextStartedActivity();
        // Other activities may be started first, so the queue is read until the saved screen's
        // intent.
        while (next != null && !next.getComponent().getClassName().endsWith("ImageSaveActivity")) {
            next = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(next);
        PosterDatabase db = new PosterDatabase(app);
        SamplePoster row = db.getPoster(next.getIntExtra("myposterId", 0));
        assertEquals(0, row.getDraft());
        assertTrue(row.getImagepath().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(row.getImagepath());
        // The file is written at the base size of 900 by 1163, not at the on-screen size.
        assertEquals(900, saved.getWidth());
        assertEquals(1163, saved.getHeight());
        assertEquals(900f, editor.baseCanvasWidth, 0f);
        int inText = 0, beside = 0;
        // The text's box, scaled into the file, counts black pixels; a box of the same size ending
        // 5 px to its left counts black too.
        for (int x = (int) (text.getPosterX() * mult); x < (text.getPosterX() + text.getScaledWidth()) * mult; x++) {
            for (int y = (int) (text.getPosterY() * mult); y < (text.getPosterY() + text.getScaledHeight()) * mult; y++) {
                inText += saved.getPixel(x, y) == Color.BLACK ? 1 : 0;
                beside += saved.getPixel(x - (int) (text.getScaledWidth() * mult) - 5, y) == Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(inText > 100);
        // Over 100 black pixels inside and none beside show the text was drawn where it stands,
        // not shifted.
        assertEquals(0, beside);

        ImageSaveActivity done = Robolectric.buildActivity(ImageSaveActivity.class, next).setup().get();
        // The saved image loads into the view only after setup, hence the wait.
        Browse.waitFor(() -> done.binding.image.getDrawable() != null);
        assertNotNull(done.binding.image.getDrawable());
        assertEquals(row.getImagepath(), done.binding.txtPath.getText().toString());
        // Sharing goes through a chooser whose wrapped ACTION_SEND carries a content URI, not a
        // file URI.
        done.binding.lnrShare.performClick();
        Intent share = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
        // This share sends text that holds the app's own store details link.
        done.binding.btnShare.performClick();
        Intent link = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        done.binding.btnHome.performClick();
        assertEquals(PosterActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // My Design opens the saved design from its id: the same stickers come back.
        Intent reopen = new Intent(app, BrabeLioActivity.class).putExtra("myposterId", row.getId());
        // Opening by row id rebuilds the design: both texts in their order, the moved text within
        // 2 px of its place, and the slot's photo.
        BrabeLioActivity again = Robolectric.buildActivity(BrabeLioActivity.class, reopen).setup().get();
        Browse.waitFor(() -> again.binding.stickerView.getStickerCount() == 2);
        List<String> texts = new ArrayList<>();
        for (Sticker s : again.binding.stickerView.getStickers()) {
            texts.add(((TextSticker) s).getText());
        }
        assertEquals(List.of("Big Summer Sale", "Sale 50%"), texts);
        TextSticker back = (TextSticker) again.binding.stickerView.getStickers().get(1);
        assertEquals(text.getPosterX(), back.getPosterX(), 2f);
        assertEquals(text.getPosterY(), back.getPosterY(), 2f);
        assertEquals(1, again.stickerViewMap.get(0).getStickerCount());

        // Saved again as PDF: the new row replaces the reopened one; its file in Documents/Poster Maker
        // is a PDF of one page of the poster's size that shows the poster.
        again.binding.doneButton.performClick();
        // Item 2 of the format dialog saves a PDF.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Browse.waitFor(again::isFinishing);
        // The row may be written after the editor finishes; the saved count back at 1 shows the
        // reopened row was replaced, not added to.
        Browse.waitFor(() -> db.getSavedPosters().size() == 1);
        ArrayList<SamplePoster> rows = db.getSavedPosters();
        assertEquals(1, rows.size());
        File pdf = new File(rows.get(0).getImagepath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Poster Maker"), pdf.getParentFile());
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, StandardCharsets.US_ASCII));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            // The media box is in points and matches the base pixel size, so renderImage at its
            // default scale gives a 900 by 1163 image that lines up with the PNG.
            assertEquals(900f, document.getPage(0).getMediaBox().getWidth(), 0f);
            assertEquals(1163f, document.getPage(0).getMediaBox().getHeight(), 0f);
            BufferedImage page = new PDFRenderer(document).renderImage(0);
            // The row's sample image is compared on an 80 px grid; both sides are packed ARGB
            // ints, so opaque pixels compare equal directly.
            Bitmap poster = BitmapFactory.decodeFile(rows.get(0).getSampleiImage());
            for (int x = 10; x < 900; x += 80) {
                for (int y = 10; y < 1163; y += 80) {
                    assertEquals(poster.getPixel(x, y), page.getRGB(x, y));
                }
            }
        }
        db.close();
    }

    @Test
    public void savesTheBackgroundBlurredAsTheBlurBarShowsIt() throws Exception {
        BrabeLioActivity editor = openPicked();
        SeekBar blur = editor.binding.blurPanel.blurSeekBar;
        blur.setProgress(40);
        // setProgress fires only the progress callback, so the release callback is called by hand
        // to apply the blur as a finished drag would.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        editor.binding.doneButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Browse.waitFor(editor::isFinishing);
        PosterDatabase db = new PosterDatabase(app);
        Bitmap saved = BitmapFactory.decodeFile(db.getSavedPosters().get(0).getImagepath());
        db.close();
        // The white half's edge is blurred into the blue beside it.
        int edge = saved.getPixel(saved.getWidth() / 2 - 2, saved.getHeight() / 2);
        // A pure blue pixel has red 0; red above 40 just left of the middle shows the colours
        // mixed across the boundary, while blue above 200 keeps it on the blue side.
        assertTrue(Color.red(edge) > 40 && Color.blue(edge) > 200);
    }

    private static BrabeLioActivity openTemplate() throws Exception {
        // Template t01 opened at its base size of 900 by 1163.
        return Editing.openTemplate("t01", 900, 1163);
    }

    private static BrabeLioActivity openPicked() throws Exception {
        // A 300 by 200 image made of the two colours, opened as the picked background.
        return Editing.openOn(Editing.image("picked.png", 300, 200, Color.BLUE, Color.WHITE));
    }

    /** Back with no panel open shows the leave dialog at once. */
    private static void showLeaveDialog(BrabeLioActivity editor) {
        // Only valid when no panel is open; otherwise the first press just closes the panel.
        editor.binding.backButton.performClick();
        assertEquals(View.VISIBLE, editor.binding.overlay.getVisibility());
    }

    private static void tap(BrabeLioActivity editor, Sticker s) {
        // Taps the sticker view at the sticker's centre, so poster coordinates are used as view
        // coordinates.
        Editing.tap(editor.binding.stickerView, s.getPosterX() + s.getScaledWidth() / 2, s.getPosterY() + s.getScaledHeight() / 2);
    }

    private static void drag(BrabeLioActivity editor, Sticker s, float dx, float dy) {
        // Down at the centre, one move to the target and up there; a single MOVE is enough for the
        // sticker view to translate.
        float x = s.getPosterX() + s.getScaledWidth() / 2, y = s.getPosterY() + s.getScaledHeight() / 2;
        touch(editor.binding.stickerView, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.binding.stickerView, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(editor.binding.stickerView, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Presses a hold-to-repeat button for ms milliseconds. */
    private static void hold(View button, long ms) {
        // The press and release are one clock span apart, so the repeat runs exactly as many steps
        // as fall within ms.
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        idleFor(ms);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        // A zero-length idle runs whatever the release posted, so its effects are in place when
        // the caller reads them.
        idleFor(0);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the paused looper's clock is what SystemClock
        // reports, so idleFor moves it forward.
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched; views must not keep it.
        event.recycle();
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then, so posted
        // repeats fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
