/*
 * Exercises the editor's image stickers on a plain white 300 by 400 background, drawn with native
 * graphics at a fixed screen size. Each test presses a button in the editor, opens the screen that
 * button leads to with its own intent, and passes that screen's result to onActivityResult with
 * the request code the editor expects: 1011 for stickers and logos, 6900 for crop, 1017 for the
 * eraser and 1016 for shape crop. The added helper checks both the sticker count and that the
 * selected sticker is an image, so each step builds on the count before it.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.addlogo.AddLogoActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.cutout.EraserActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.shapecrop.ShapeCropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.StickerActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ImageStickerTest {

    /**
     * Set fresh by openEditor before each test; every step of a test works on this one editor.
     */
    BrabeLioActivity editor;

    @Before
    public void openEditor() throws Exception {
        Editing.setUp();
        editor = Editing.openOn(Editing.image("bg.png", 300, 400, Color.WHITE, Color.WHITE));
    }

    /** The image sticker on top of the main view, which is also the selected sticker. */
    ImageSticker added(int count) {
        // The count must match exactly, so a duplicate or a missing sticker fails here before the
        // type check.
        assertEquals(count, editor.binding.stickerView.getStickerCount());
        assertTrue(editor.currentSticker instanceof ImageSticker);
        return (ImageSticker) editor.currentSticker;
    }

    /** Gallery button, gallery option, the system picker's image: a new image sticker. */
    ImageSticker addFromGallery(File file) {
        int count = editor.binding.stickerView.getStickerCount();
        editor.binding.galleryButton.performClick();
        // Item 0 of the dialog is the gallery option; the picker's answer is then delivered
        // through Editing.pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Editing.pick(editor, file);
        return added(count + 1);
    }

    @Test
    public void stickerLogoAndGalleryImageEachAddAnImageSticker() throws Exception {
        // Counted before anything is added, so the three additions below are checked as count + 1,
        // count + 2 and count + 3, the last inside addFromGallery.
        int count = editor.binding.stickerView.getStickerCount();
        // The start stores the configuration's categories; the category's images come from the stand-in.
        AppUtils2.putString(Editing.app(), "sticker_category", "[{\"id\":\"s1\",\"name\":\"Shapes\"}]");
        editor.binding.mainMenu.addStickerButton.performClick();
        StickerActivity stickers = Editing.open(StickerActivity.class,
                new Intent(Editing.app(), StickerActivity.class).putExtra("data_type", "sticker"));
        // The category's grid has three children; child 1 is the one whose file name ends with
        // green_circle.png.
        Browse.waitFor(() -> stickers.stickerGrid.getChildCount() == 3);
        stickers.stickerGrid.getChildAt(1).performClick();
        editor.onActivityResult(1011, Activity.RESULT_OK, Editing.resultOf(stickers));
        assertTrue(added(count + 1).getFileName().endsWith("green_circle.png"));

        editor.binding.mainMenu.photoButton.performClick();
        AddLogoActivity logo = Editing.open(AddLogoActivity.class, new Intent(Editing.app(), AddLogoActivity.class));
        logo.findViewById(R.id.choose_button).performClick();
        Editing.pick(logo, Editing.image("logo.png", 60, 30, Color.BLUE, Color.YELLOW));
        logo.addButton.performClick();
        editor.onActivityResult(1011, Activity.RESULT_OK, Editing.resultOf(logo));
        // The logo image is 60 by 30, so a bitmap width of 60 shows it arrived at its own size.
        assertEquals(60, Editing.bitmapOf(added(count + 2)).getWidth());

        Bitmap photo = Editing.bitmapOf(addFromGallery(Editing.image("photo.png", 80, 50, Color.RED, Color.GREEN)));
        // Pixel (5, 5) lies in the left half of the 80-pixel-wide photo, which is red; sizes 80
        // and 50 show it was not resized.
        assertEquals(Arrays.asList(80, 50, Color.RED), Arrays.asList(photo.getWidth(), photo.getHeight(), photo.getPixel(5, 5)));
    }

    @Test
    public void aTextSelectedAfterAnImageOffersAlignment() throws Exception {
        addFromGallery(Editing.image("photo.png", 80, 50, Color.RED, Color.GREEN));
        // With the image selected the align tab is hidden; selecting the newly added text must
        // bring it back.
        assertEquals(View.GONE, editor.binding.editPanel.alignTab.getVisibility());
        Editing.addText(editor, "Sale");
        assertEquals(View.VISIBLE, editor.binding.editPanel.alignTab.getVisibility());
    }

    @Test
    public void cropShapeCropAndEraseChangeTheSelectedImage() throws Exception {
        ImageSticker sticker = addFromGallery(Editing.image("photo.png", 100, 100, Color.RED, Color.BLUE));

        // Crop: the crop tab saves the image for CropActivity (6900); its cropped piece replaces the image.
        editor.binding.editPanel.cropTab.performClick();
        // The crop tab shows a dialog while it saves the image, so the result is delivered only
        // after that dialog has closed.
        Browse.waitFor(() -> editor.hasBackground && !DialogUtils.isDialogShowing());
        File piece = Editing.image("piece.png", 50, 100, Color.RED, Color.BLUE);
        editor.onActivityResult(6900, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(piece)));
        // The 50 by 100 piece replaces the 100 by 100 image in the same sticker, so only the width
        // changes.
        assertEquals(50, Editing.bitmapOf(sticker).getWidth());

        // Erase: a tap on the middle of the image clears it there and nowhere else.
        editor.binding.editPanel.eraserButton.performClick();
        EraserActivity eraser = Editing.open(EraserActivity.class, new Intent(Editing.app(), EraserActivity.class));
        ((SeekBar) eraser.findViewById(R.id.brush_seek_bar)).setProgress(100);
        Editing.tap(eraser.eraseView, eraser.eraseView.getWidth() / 2f, eraser.eraseView.getHeight() / 2f);
        eraser.findViewById(R.id.done_button).performClick();
        editor.onActivityResult(1017, Activity.RESULT_OK, Editing.resultOf(eraser));
        // alphaAt maps fractions onto pixel indices: on the 50-pixel-wide image .5 gives x = 24,
        // near the tapped middle, while 0, 0 is the top-left corner the tap leaves opaque.
        assertEquals(Arrays.asList(0, 255), Arrays.asList(Editing.alphaAt(Editing.bitmapOf(sticker), .5f, .5f),
                Editing.alphaAt(Editing.bitmapOf(sticker), 0, 0)));

        // Shape crop (1016): the circle of shape_crop_data keeps the inside, the corners go.
        AppUtils2.putString(Editing.app(), "shape_crop_data", "[{\"thumb_url\":\"shapes/circle.png\",\"image_url\":\"shapes/circle.png\"}]");
        editor.binding.editPanel.cropButton.performClick();
        ShapeCropActivity shapes = Editing.open(ShapeCropActivity.class, new Intent(Editing.app(), ShapeCropActivity.class));
        RecyclerView list = shapes.findViewById(R.id.shape_list);
        list.getChildAt(0).performClick();
        // The shape cut runs after the click; result stops being the same object as source only
        // once it is done, so done_button is pressed after that.
        Browse.waitFor(() -> shapes.result != shapes.source);
        shapes.findViewById(R.id.done_button).performClick();
        editor.onActivityResult(1016, Activity.RESULT_OK, Editing.resultOf(shapes));
        Bitmap cut = Editing.bitmapOf(editor.currentSticker);
        // The width stays 50 after the cut; the transparent corner and the opaque point at half
        // width, a fifth down, show the circle kept its inside.
        assertEquals(Arrays.asList(50, 0, 255), Arrays.asList(cut.getWidth(), Editing.alphaAt(cut, 0, 0), Editing.alphaAt(cut, .5f, .2f)));
    }
}
