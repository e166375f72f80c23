/*
 * Opens the poster editor with StandInServer, adds a two-line text sticker and checks each styling
 * control by its effect on the exported poster bitmap. The controls covered are fonts, colours and
 * the eyedropper, shadow and outline, spacing and alignment, curve, backdrop, presets, gradients
 * and patterns, plus a save-and-reopen round trip. Every check goes through render, which drains
 * the main looper and returns the poster's pixels, so results are compared as whole pixel arrays
 * or as counts of pixels passing a colour test. Screens the editor starts are built by hand from
 * its next started intent, and their results are fed back through onActivityResult.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.PanelBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontsActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.IntPredicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Text styling in the editor on a text added with the add-text dialog, read back from the rendered poster. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TextStylingTest {

    /**
     * These are exact ARGB values counted in the rendered pixels. Anti-aliased edges won't match
     * exactly, which is why the checks use thresholds rather than exact areas.
     */
    static final int RED = 0xFFF44336, YELLOW = 0xFFFFEB3B;
    BrabeLioActivity editor;
    PanelBinding panel;
    TextSticker text;

    @Before
    public void openEditorAndAddText() throws Exception {
        Browse.useStandIn();
        editor = Robolectric.buildActivity(BrabeLioActivity.class, new Intent(Editing.app(), BrabeLioActivity.class))
                .setup().get();
        // Waits until the editor has moved canvasScale away from 1, so later renders and taps see
        // the scaled canvas.
        waitFor(() -> editor.canvasScale != 1f);
        panel = editor.binding.editPanel;
        text = Editing.addText(editor, "Big Sale\n50%");
    }

    @Test
    public void aFontDownloadedOnTheFontsScreenChangesTheTypeface() throws Exception {
        // The start stores the configuration's fontlist, which the fonts screen lists.
        new AppConfigLoader(editor, (reply, tag) -> AppUtils2.putString(editor, "fontlist", reply.optString("fontlist")))
                .fetchWithParams(StandInServer.CONFIG, null, 100);
        // The fetch answers asynchronously and the callback copies only the fontlist field, so the
        // wait ends once that stored string is non-empty.
        waitFor(() -> !AppUtils2.getStoredString(editor, "fontlist").isEmpty());
        int[] plain = render();
        panel.fontsButton.performClick();
        // The font on row 1 of the fonts screen is expected to end in fonts/serif.ttf. Its path
        // becomes the sticker's label, and the later checks use that label as the font's key in
        // imagePaths.
        download(1);
        String serif = text.getLabel();
        assertTrue(serif.endsWith("fonts/serif.ttf"));
        assertNotNull(text.getTypeface());
        assertTrue(differs(plain, render()));
        // The font list now holds the downloaded font, selected.
        assertEquals(editor.imagePaths.indexOf(text.getLabel()), editor.fontAdapter.selected);

        // The list's last row, "Get More", opens the fonts screen again; a tap on a font's row applies it.
        panel.fontTab.performClick();
        // The last index of imagePaths is the Get More row, which starts the fonts screen again so
        // that download can pick up its intent.
        tap(panel.fontList, editor.imagePaths.size() - 1);
        download(0);
        assertTrue(text.getLabel().endsWith("fonts/sans.ttf"));
        // Tapping the serif row again needs no download, and the label must come back exactly.
        tap(panel.fontList, editor.imagePaths.indexOf(serif));
        assertEquals(serif, text.getLabel());
    }

    /** The fonts screen the editor started downloads its row's font and hands it back. */
    void download(int row) throws Exception {
        // getNextStartedActivity consumes the intent, so each download call must follow exactly
        // one start of the fonts screen.
        Intent request = shadowOf(editor).getNextStartedActivity();
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class, request).setup().get();
        RecyclerView list = fonts.findViewById(R.id.font_list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(fonts::isFinishing);
        // Robolectric does not route a finished screen's result back to the editor, so the result
        // code and intent are passed into onActivityResult by hand.
        editor.onActivityResult(1000000, shadowOf(fonts).getResultCode(), shadowOf(fonts).getResultIntent());
    }

    @Test
    public void paletteDialogAndEyedropperColourTheTextAndUndoRestoresIt() throws Exception {
        panel.colorPanelTab.performClick();
        // Row 2 of the colour list gives RED. More than 100 exact RED pixels means the letters
        // themselves took the colour, not just their edges.
        tap(panel.colorList, 2);
        assertTrue(count(render(), RED) > 100);

        panel.colorDialogButton.performClick();
        // The dialog's bars: hue, saturation, brightness (opacity hidden); its last row holds Cancel and OK.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The bars are found by child index, so any change to the dialog's view order breaks these
        // lookups.
        ViewGroup dialog = (ViewGroup) content.getChildAt(0);
        ((SeekBar) dialog.getChildAt(2)).setProgress(120);
        ((SeekBar) dialog.getChildAt(4)).setProgress(100);
        ((SeekBar) dialog.getChildAt(6)).setProgress(100);
        ((ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1)).getChildAt(1).performClick();
        int[] green = render();
        // Not a single RED pixel may remain, which checks that the old colour was fully replaced
        // and not blended.
        assertEquals(0, count(green, RED));
        assertTrue(count(green, Color.GREEN) > 100);

        // The eyedropper shows the rendered poster; a touch on its white background makes the text white.
        panel.colorPickerButton.performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        PickColorActivity picker = Robolectric.buildActivity(PickColorActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float[] corner = {3, 3};
        // Image pixel (3, 3) near the poster's top-left corner is mapped through the view's image
        // matrix into view coordinates, then shifted by the padding, which the matrix does not
        // include. For example, with an identity matrix and 8 pixels of padding, the touch lands
        // at (11, 11).
        picker.posterImage.getImageMatrix().mapPoints(corner);
        Editing.tap(picker.posterImage, corner[0] + picker.posterImage.getPaddingLeft(),
                corner[1] + picker.posterImage.getPaddingTop());
        editor.onActivityResult(1012, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With white text on the white background, every pixel of the render must be white.
        assertEquals(0, count(render(), p -> p != Color.WHITE));

        panel.undoButton.performClick();
        // A single undo returns exactly to the green render, pixel for pixel, so the eyedropper
        // pick counts as one undo step.
        assertTrue(Arrays.equals(green, render()));
    }

    @Test
    public void shadowAndOutlineShowInTheRender() throws Exception {
        int[] plain = render();
        panel.blurTab.performClick();
        panel.spacingTab.performClick();
        // Turning on the shadow through these two tabs shows as more than 50 pixels with red above
        // 150 and green below 100.
        assertTrue(count(render(), p -> Color.red(p) > 150 && Color.green(p) < 100) > 50);
        panel.colorPanelTab.performClick();
        // With the shadow panel still active, row 7 recolours the shadow, which is now counted as
        // pixels with blue above 150 and red below 100.
        tap(panel.colorList, 7);
        int[] blue = render();
        assertTrue(count(blue, p -> Color.blue(p) > 150 && Color.red(p) < 100) > 50);
        slide(panel.effectWidthSeekBar, 0.1f);
        assertTrue(differs(blue, render()));
        // A held arrow keeps moving the shadow until it is let go.
        int dx = text.getShadowDx();
        // Holding the right arrow for 450 ms and then idling another 450 ms after release must
        // move the shadow by exactly 5. Any repeat still running after ACTION_UP would push it
        // further.
        touch(panel.rightArrow, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        touch(panel.rightArrow, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(dx + 5, text.getShadowDx());
        // The shadow button turns it off and on again; the close button turns it off.
        panel.shadowToggleButton.performClick();
        // Turning the shadow off must give back the plain render exactly, so no leftover shadow
        // state may affect drawing.
        assertTrue(Arrays.equals(plain, render()));
        panel.shadowToggleButton.performClick();
        assertTrue(differs(plain, render()));
        panel.closeTextButton.performClick();
        assertTrue(Arrays.equals(plain, render()));

        // Outline: on in the stroke colour, wider, dashed, dotted, plain again.
        panel.typeTab.performClick();
        panel.spacingTab.performClick();
        int[] outline = render();
        assertTrue(count(outline, p -> Color.red(p) > 150 && Color.green(p) < 100) > 50);
        slide(panel.effectWidthSeekBar, 0.05f);
        int[] wide = render();
        // A wider outline must cover more non-white pixels than the first one.
        assertTrue(count(wide, p -> p != Color.WHITE) > count(outline, p -> p != Color.WHITE));
        panel.dashedBorderButton.performClick();
        int[] dashed = render();
        panel.shadowOffsetButton.performClick();
        int[] dotted = render();
        panel.clearFilterButton.performClick();
        // Dashed and dotted each change the render. Clearing the filter returns exactly to the
        // wide solid outline, so the width survives the clear.
        assertTrue(differs(wide, dashed) && differs(dashed, dotted) && Arrays.equals(wide, render()));
    }

    @Test
    public void spacingAlignmentCurveBackdropAndPresetsChangeTheText() throws Exception {
        // Each step is compared with the render before it, so a control that changes nothing makes
        // the test fail.
        int[] centred = render();
        panel.alignStartButton.performClick();
        int[] start = render();
        assertTrue(differs(centred, start));
        panel.underlineToggleButton.performClick();
        int[] underlined = render();
        panel.strikeThroughButton.performClick();
        assertTrue(differs(start, underlined) && differs(underlined, render()));

        int width = text.K();
        slide(panel.backgroundRadiusSeekBar, 0.3f);
        assertTrue(text.K() > width);
        float letterSpacing = text.getLetterSpacing();
        panel.opacityUpButton.performClick();
        assertTrue(text.getLetterSpacing() > letterSpacing);
        int[] spaced = render();
        slide(panel.textScaleSeekBar, 0.3f);
        float scale = text.getTextScale();
        panel.sizeDownButton.performClick();
        assertTrue(text.getTextScale() < scale);
        assertTrue(differs(start, spaced) && differs(spaced, render()));

        // Backdrop: a colour from the list while the opacity panel is open, then wider padding.
        panel.secondOpacityTab.performClick();
        // While the opacity panel is open, the shared text-controls colour list applies to the
        // backdrop. Row 15 gives YELLOW, and more than 1000 exact pixels shows a filled area
        // rather than thin strokes.
        tap(editor.binding.textControls.colorList, 15);
        int backdrop = count(render(), YELLOW);
        assertTrue(backdrop > 1000);
        slide(panel.horizontalSizeSeekBar, 0.6f);
        // Wider padding enlarges the backdrop, so the YELLOW count must rise.
        assertTrue(count(render(), YELLOW) > backdrop);

        // A preset (soft shadow), the plain preset, then the curve bar.
        int[] before = render();
        panel.effect8Button.performClick();
        int[] shadowed = render();
        panel.resetButton.performClick();
        int[] reset = render();
        slide(panel.curveSeekBar, 0.7f);
        // Each of the three steps must change the render. The reset render is compared only with
        // the preset render, not with the one taken before.
        assertTrue(differs(before, shadowed) && differs(shadowed, reset) && differs(reset, render()));
    }

    @Test
    public void curvingATextKeepsItsCentre() throws Exception {
        // The centre in poster coordinates is the top-left corner plus half the scaled size.
        // Curving changes the size, so the position must move to keep the centre within 1 pixel.
        float x = text.getPosterX() + text.getScaledWidth() / 2, y = text.getPosterY() + text.getScaledHeight() / 2;
        slide(panel.curveSeekBar, 0.8f);
        // render drains the looper, so the curve and any resizing are applied before the position
        // is read.
        render();
        assertEquals(x, text.getPosterX() + text.getScaledWidth() / 2, 1f);
        assertEquals(y, text.getPosterY() + text.getScaledHeight() / 2, 1f);
    }

    @Test
    public void aDesignSavedWithUnderlineShadowAndOutlineReopensFromMyDesignWithThem() throws Exception {
        Editing.setUp();
        panel.underlineToggleButton.performClick();
        panel.blurTab.performClick();
        panel.spacingTab.performClick();
        panel.typeTab.performClick();
        panel.spacingTab.performClick();
        // The styled render is the reference that the reopened design must match exactly.
        int[] styled = render();
        editor.binding.doneButton.performClick();
        // Item 0 of the done dialog is the choice that ends with the editor finishing, as the wait
        // below requires.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(editor::isFinishing);

        // Later, from the launcher: My Design's row of the saved design opens it in the editor.
        shadowOf(Editing.app()).clearNextStartedActivities();
        Activity home = Browse.home();
        home.findViewById(R.id.my_design_button).performClick();
        // Opens the first row of My Design's list, where the design just saved is expected.
        Browse.list(home, R.id.rv_poster, 1).getChildAt(0).performClick();
        editor = (BrabeLioActivity) Browse.open(shadowOf(home).getNextStartedActivity());
        // Stickers are restored after the editor opens, so the test waits for at least one before
        // reading it.
        waitFor(() -> editor.binding.stickerView.getStickerCount() > 0);
        TextSticker back = (TextSticker) editor.binding.stickerView.getStickers().get(0);
        assertTrue(back.isUnderlined() && back.isShadowEnabled() && back.isOutlined());
        // Pixel equality with the styled render checks that the saved state reproduces the
        // drawing, not just the three flags.
        assertTrue(Arrays.equals(styled, render()));
    }

    @Test
    public void gradientAndPatternFillTheTextAndImageTheBackdrop() throws Exception {
        int[] plain = render();
        panel.gradientTab.performClick();
        // The gradient adapter appears after the tab opens. More than three rows must be laid out
        // before the holders at positions 0 to 2 can be found.
        waitFor(() -> editor.gradientAdapter != null && panel.gradientList.getChildCount() > 3);
        panel.gradientList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A gradient pick is complete once the sticker has an image path.
        waitFor(() -> text.getImagePath() != null);
        assertTrue(count(render(), p -> Color.red(p) > 200 && Color.green(p) > 80 && Color.blue(p) < 80) > 100);
        // Row 0 of the gradient list removes the fill and gives back the plain render exactly.
        panel.gradientList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Arrays.equals(plain, render()));

        panel.patternTab.performClick();
        waitFor(() -> editor.imageSticker != null && panel.patternList.getChildCount() > 1);
        panel.patternList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> text.getImagePath() != null);
        assertTrue(count(render(), p -> Color.green(p) > 120 && Color.red(p) < 60) > 20);

        // With the backdrop panel opened first, a gradient row fills the backdrop instead of the
        // letters. This shows as a layout source on the sticker and as more than 1000 pixels with
        // blue above 160 and red below 130.
        panel.secondOpacityTab.performClick();
        panel.gradientTab.performClick();
        panel.gradientList.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> text.getLayoutSource() != null);
        assertTrue(count(render(), p -> Color.blue(p) > 160 && Color.red(p) < 130) > 1000);
    }

    int[] render() {
        shadowOf(Looper.getMainLooper()).idle();
        // Focus is cleared so that every render draws in the same state, which the exact array
        // comparisons depend on.
        editor.clearStickerFocus();
        Bitmap bitmap = editor.createPosterBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, so index y * width + x
        // holds pixel (x, y). A 300 by 400 poster gives 120000 entries.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static boolean differs(int[] a, int[] b) {
        return !Arrays.equals(a, b);
    }

    static int count(int[] pixels, int color) {
        return count(pixels, p -> p == color);
    }

    static int count(int[] pixels, IntPredicate test) {
        // The stream's count is a long and is cast back to int, which holds for any bitmap whose
        // pixels fit in an int array.
        return (int) Arrays.stream(pixels).filter(test).count();
    }

    /** A tap on the list's item, as a finger gives it. */
    static void tap(RecyclerView list, int position) {
        // The list is scrolled first and then idled so the layout manager places the item;
        // findViewByPosition returns null for a position that has not been placed.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // The point is the item's position inside the list plus half its size, so the touch hits
        // the item's centre in the list's own coordinates.
        Editing.tap(list, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch that lets go at fraction of the bar. */
    static void slide(SeekBar bar, float fraction) {
        // The track length excludes the padding. With a width of 300 and 16 pixels of padding on
        // each side, fraction 0.3 gives x = 16 + 0.3 × 268 = 96.4, with y at the middle of the
        // bar's height.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        Editing.tap(bar, x, bar.getHeight() / 2f);
    }

    static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the touch lands at (1, 1) in the view
        // with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }
}
