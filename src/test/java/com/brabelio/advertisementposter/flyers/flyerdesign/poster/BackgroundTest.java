package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BackgroundTest {

    BrabeLioActivity editor;

    /** The background button's screen, at the poster's size, after a tap on its tab. */
    BackgroundActivity openTab(int tab) {
        editor.binding.mainMenu.backgroundButton.performClick();
        BackgroundActivity screen = Editing.open(BackgroundActivity.class, new Intent(Editing.app(), BackgroundActivity.class)
                .putExtra("width", (int) editor.canvasWidth).putExtra("height", (int) editor.canvasHeight));
        screen.tabs[tab].performClick();
        return screen;
    }

    /** The screen's image becomes the background's file and picture. */
    void assertImageBackground(BackgroundActivity screen) throws Exception {
        Intent result = Editing.resultOf(screen);
        editor.onActivityResult(1010, Activity.RESULT_OK, result);
        assertEquals(result.getData().getPath(), editor.binding.backgroundImage.getFile());
        assertFalse(editor.binding.backgroundImage.hasColorBackground());
    }

    @Test
    public void gradientPatternColourAndImageBecomeTheBackgroundThenBlurAndOverlayChangeTheRender() throws Exception {
        Editing.setUp();
        editor = Editing.openOn(Editing.image("bg.png", 300, 400, Color.WHITE, Color.WHITE));

        BackgroundActivity gradients = openTab(0);
        RecyclerView grid = gradients.findViewById(R.id.rv_gradient);
        Browse.waitFor(() -> grid.getChildCount() == 3);
        Browse.tap(grid, 1);
        assertImageBackground(gradients);

        AppUtils2.putString(Editing.app(), "pattern_data", "");
        BackgroundActivity patterns = openTab(1);
        Browse.waitFor(() -> patterns.patternList.getChildCount() == 3);
        patterns.patternList.getChildAt(2).performClick();
        assertImageBackground(patterns);

        BackgroundActivity colours = openTab(2);
        Browse.waitFor(() -> colours.colorList.getChildCount() > 4);
        Browse.tap(colours.colorList, 4);
        editor.onActivityResult(1010, Activity.RESULT_OK, Editing.resultOf(colours));
        String colour = colours.palette.getColors().get(4).getRgb();
        assertTrue(editor.binding.backgroundImage.hasColorBackground());
        assertEquals(Color.parseColor(colour), Editing.render(editor).getPixel(10, 10));

        BackgroundActivity images = openTab(3);
        File picked = Editing.image("wall.png", 200, 100, Color.RED, Color.BLUE);
        Editing.pick(images, picked);
        assertImageBackground(images);

        // Blur: the bar, let go at 40, blurs the red and blue edge.
        Bitmap sharp = Editing.render(editor);
        SeekBar blur = editor.binding.blurPanel.blurSeekBar;
        blur.setProgress(40);
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        Bitmap blurred = Editing.render(editor);
        assertFalse(sharp.sameAs(blurred));

        // Overlay 2 (downloaded from the stand-in) at 60 % over the blurred background.
        editor.binding.overlayPanel.overlayOpacitySeekBar.setProgress(60);
        Browse.tap(editor.binding.overlayPanel.overlayList, 2);
        Browse.waitFor(() -> editor.binding.effectImage.getVisibility() == View.VISIBLE);
        assertEquals(0.6f, editor.binding.effectImage.getAlpha(), 0.01f);
        assertFalse(blurred.sameAs(Editing.render(editor)));
    }
}
