/*
 * Follows one photo slot of template t01 through three states: filled with a photo that UCrop cut
 * to the slot's ratio, replaced by the photo editor's output, and cleared. The crop screen is
 * opened from the intent the editor started for a result, and its result code and data are passed
 * back with receiveResult, as the system would. The photo editor's result goes to onActivityResult
 * with request code 77.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.photoeditor.PhotoEditorActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.yalantis.ucrop.UCropActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PhotoSlotTest {

    @Test
    public void slotTakesAPhotoCroppedToItsRatioThenTheEditedPhotoThenClears() throws Exception {
        Editing.setUp();
        BrabeLioActivity editor = Editing.openTemplate("t01", 900, 1163);
        // Slot 0 of the editor's map; child 0 of that view is its "+" button.
        StickerView slot = editor.stickerViewMap.get(0);

        // The slot's "+" selects it; Restore picks a photo and UCrop crops it to the slot's ratio.
        slot.getChildAt(0).performClick();
        editor.binding.restoreButton.performClick();
        // The 600 by 200 image is 3 to 1; the ratio check below compares the cropped file with the
        // slot, allowing 0.02 for rounding to whole pixels.
        Editing.pick(editor, Editing.image("wide.png", 600, 200, Color.RED, Color.BLUE));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        UCropActivity ucrop = Editing.open(UCropActivity.class, crop.intent);
        // UCrop's own result code and data are handed back unchanged, so a cancelled crop would
        // reach the editor as such.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(ucrop).getResultCode(), shadowOf(ucrop).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeFile(editor.activeSticker.getImageStickerImage());
        assertEquals(editor.activeSticker.getWidth() / editor.activeSticker.getHeight(),
                cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
        // The cropped photo fills the slot as its only sticker.
        assertEquals(1, slot.getStickerCount());

        // A tap on the photo, then the photo editor: its inverted photo replaces the slot's.
        Editing.tap(slot, slot.getWidth() / 2f, slot.getHeight() / 2f);
        editor.binding.editorShortcutButton.performClick();
        // The shortcut shows a dialog while it prepares the photo; the photo editor is opened only
        // after it closes.
        Browse.waitFor(() -> !DialogUtils.isDialogShowing());
        PhotoEditorActivity photoEditor = Editing.open(PhotoEditorActivity.class,
                new Intent(Editing.app(), PhotoEditorActivity.class).putExtra("isHue", false));
        RecyclerView effects = photoEditor.findViewById(R.id.effect_list);
        // Effect 3 of the list is the one whose output the assertions below read as an inverted
        // photo.
        effects.getChildAt(3).performClick();
        photoEditor.findViewById(R.id.done_button).performClick();
        editor.onActivityResult(77, Activity.RESULT_OK, Editing.resultOf(photoEditor));
        // The slot now points at AssetReader.imagePath, where the photo editor's result is read
        // from.
        assertEquals(AssetReader.imagePath, editor.activeSticker.getImageStickerImage());
        Bitmap shown = Editing.bitmapOf(slot.getStickers().get(0));
        // The photo's left half was red; inverted, red (255, 0, 0) becomes (0, 255, 255), checked
        // at x = 2 and half the height.
        assertEquals(Color.rgb(0, 255, 255), shown.getPixel(2, shown.getHeight() / 2));

        // The front button clears the slot and shows its "+" again.
        editor.binding.frontButton.performClick();
        // Clearing leaves no sticker in the slot and shows the "+" again, so the slot can be
        // filled anew.
        assertEquals(Arrays.asList(0, View.VISIBLE), Arrays.asList(slot.getStickerCount(), slot.getChildAt(0).getVisibility()));
    }
}
