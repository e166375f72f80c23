/*
 * Robolectric tests of the editor's background. In one, a palette colour and then a gradient
 * become the background, after which blur and an overlay change the rendered poster. In another, a
 * kept gradient list with an empty entry still applies its other entry. openTab clicks the
 * editor's background button, then opens BackgroundActivity itself with the canvas size as width
 * and height extras and selects a tab. Each screen's result goes straight to the editor's
 * onActivityResult under request code 1010.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.createown.CreateOwnTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives the renders real pixels to compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BackgroundTest {

    /**
     * Set in each test by Editing.openOn on a 300 x 400 white image.
     */
    BrabeLioActivity editor;

    /** The background button's screen, at the poster's size, after a tap on its tab. */
    BackgroundActivity openTab(int tab) {
        editor.binding.mainMenu.backgroundButton.performClick();
        BackgroundActivity screen = Editing.open(BackgroundActivity.class, new Intent(Editing.app(), BackgroundActivity.class)
                .putExtra("width", (int) editor.canvasWidth).putExtra("height", (int) editor.canvasHeight));
        // Tab 0 is gradients and tab 1 is colours.
        screen.tabs[tab].performClick();
        return screen;
    }

    @Test
    public void aColourThenAGradientBecomeTheBackgroundThenBlurAndOverlayChangeTheRender() throws Exception {
        Editing.setUp();
        editor = Editing.openOn(Editing.image("bg.png", 300, 400, Color.WHITE, Color.WHITE));

        BackgroundActivity colours = openTab(1);
        // More than four cells must exist, so that cell 4 can be tapped.
        Browse.waitFor(() -> colours.colorList.getChildCount() > 4);
        Browse.tap(colours.colorList, 4);
        editor.onActivityResult(1010, Activity.RESULT_OK, Editing.resultOf(colours));
        assertTrue(editor.binding.backgroundImage.hasColorBackground());
        // The top-left render pixel must equal the palette's fifth colour.
        assertEquals(Color.parseColor(colours.palette.getColors().get(4).getRgb()), Editing.render(editor).getPixel(10, 10));

        BackgroundActivity gradients = openTab(0);
        RecyclerView grid = gradients.findViewById(R.id.rv_gradient);
        // Three gradient cells are expected from the default list.
        Browse.waitFor(() -> grid.getChildCount() == 3);
        Browse.tap(grid, 1);
        Intent result = Editing.resultOf(gradients);
        editor.onActivityResult(1010, Activity.RESULT_OK, result);
        assertEquals(result.getData().getPath(), editor.binding.backgroundImage.getFile());
        // Setting a file clears the colour flag that the earlier pick set.
        assertFalse(editor.binding.backgroundImage.hasColorBackground());

        // Blur: the bar, let go at 40, blurs the gradient.
        Bitmap sharp = Editing.render(editor);
        SeekBar blur = editor.binding.blurPanel.blurSeekBar;
        blur.setProgress(40);
        // setProgress alone does not count as a release, so the listener's stop callback is called
        // by hand.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        Bitmap blurred = Editing.render(editor);
        assertFalse(sharp.sameAs(blurred));

        // Overlay 2 (downloaded from the stand-in) at 60 % over the blurred background.
        editor.binding.overlayPanel.overlayOpacitySeekBar.setProgress(60);
        Browse.tap(editor.binding.overlayPanel.overlayList, 2);
        // The overlay is downloaded first, so its visibility is polled for.
        Browse.waitFor(() -> editor.binding.effectImage.getVisibility() == View.VISIBLE);
        // The bar was set to 60 before the tap, which gives an alpha of 60 / 100 = 0.6.
        assertEquals(0.6f, editor.binding.effectImage.getAlpha(), 0.01f);
        assertFalse(blurred.sameAs(Editing.render(editor)));
    }

    @Test
    public void aKeptGradientListWithAnEmptyEntryShowsAndAppliesTheOthers() throws Exception {
        Editing.setUp();
        // Stored before the editor opens, so the background screen lists it.
        AppUtils2.putString(Editing.app(), "gradientData", CreateOwnTest.EMPTY_THEN_SUNSET);
        editor = Editing.openOn(Editing.image("bg.png", 300, 400, Color.WHITE, Color.WHITE));
        BackgroundActivity gradients = openTab(0);
        RecyclerView grid = gradients.findViewById(R.id.rv_gradient);
        // Two cells, because the empty entry still takes one.
        Browse.waitFor(() -> grid.getChildCount() == 2);
        // The empty cell shows blank and a tap on it does nothing.
        Browse.tap(grid, 0);
        Browse.tap(grid, 1);
        // A result with data shows that the sunset entry was applied.
        assertNotNull(Editing.resultOf(gradients).getData());
    }
}
