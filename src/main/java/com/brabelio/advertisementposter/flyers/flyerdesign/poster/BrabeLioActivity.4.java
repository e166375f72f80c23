/*
 * Builds and edits a poster on a sticker canvas, then saves it as an image or as a draft. The
 * text-sticker methods share the currentSticker and activeStickerView fields. applyBackgroundColor
 * and setBackgroundImage record the chosen fill on the sticker, and resizeTextSticker later reads
 * that fill back to rebuild the backdrop at its new size. saveDraft gathers the canvas size,
 * overlay, background, frame and every sticker into currentPoster and stores it as JSON in string
 * preferences. Only the main sticker view is reached through binding2, while the entries of
 * stickerViewMap are read only when a draft is saved.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.StickerInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FontInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FrameInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.PosterData;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterExporter;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DialogBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.json.JsonSerializer;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {

    public String backgroundOption;
    public ColorItem attributeHolder;
    public PosterData currentPoster;
    public ActivityPosterBinding binding2;
    public String bgImagePath;
    public FrameInfo frameHolder;
    public AppUtils2 prefsManager;
    /**
     * Current canvas size, used by saveDraft only when the matching base value below is zero.
     */
    public float canvasWidth, canvasHeight;
    public float baseCanvasWidth, baseCanvasHeight;
    public String currentTemplate;
    public JsonSerializer gson;
    public float heightRatio, canvasScale;
    /**
     * Sticker views keyed by background id; holderMap uses the same keys to hold stored data for
     * views that are empty.
     */
    public HashMap<Integer, StickerView> stickerViewMap;
    public HashMap<Integer, ImageStickerData> holderMap;
    public Sticker currentSticker;
    public BackgroundInfo backgroundInfo;
    public boolean comeFromDb;
    public Bitmap backgroundBitmap;
    public boolean brushEdit;
    /**
     * outputFormat picks PNG when it equals "png" in any case; any other value gives JPEG.
     */
    public String posterId, dateTitle, overlayName, outputFormat;
    /**
     * fontKeys and imagePaths are parallel lists: the file for the lower-cased font path at
     * fontKeys index i is imagePaths index i.
     */
    public ArrayList<String> colorHexList, fontKeys, imagePaths;
    public boolean isDraft;
    public StickerView activeStickerView, secondaryStickerView;
    public ColorPalette colorPalette;
    public DialogBinding dialogBinding;
    public boolean colorPickPending;
    public Bitmap overlayBitmap;
    public BitmapDrawable bitmapBackground;
    public File outputFile, exportFile;
    public Drawable backgroundDrawable;

    // Image Saver
    public final void saveBitmapToFile(Bitmap bitmap) {
        // A new file is made on each call, so outputFile always names the most recent export.
        outputFile = PosterExporter.createImageFile(outputFormat);

        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it. Any
            // exception is only printed, so callers get no sign of failure.
            bitmap.compress(outputFormat.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sticker operation
    public void updateStickerText(String text) {
        // The text and the current template go to the main sticker view, then the undo and redo
        // state is refreshed to match.
        binding2.stickerView.n(text, currentTemplate);
        updateUndoRedo();
    }

    // Sticker operation
    public void refreshPreview() {
        // Selection is cleared first so the preview is drawn without selection handles.
        clearStickerSelection();
        binding2.stickerView.I0(binding2.canvasImage, binding2.bottomBarBinding.backgroundLayout, binding2.bottomBarBinding.stickerLayout);
        // Leaving this labelled block early skips hiding the loading view, so the spinner stays up
        // while the background bitmap is captured; otherwise, or on any error, it is hidden.
        // onPreviewRefreshed runs in every case.
        were:
        {
            try {
                if (binding2.canvasImage.getDrawable() != null && binding2.loadingLayout.loadingView.getVisibility() == View.VISIBLE) {
                    backgroundBitmap = AppUtils2.drawableToBitmap(binding2.canvasImage.getDrawable());
                    break were;
                }
                binding2.loadingLayout.loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                binding2.loadingLayout.loadingView.setVisibility(View.GONE);
            }
        }
        onPreviewRefreshed();
    }

    // Dialog
    public void showTextEditDialog(TextSticker textSticker) {
        Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        // A fresh binding each time; dialogBinding always refers to the most recently shown
        // dialog.
        dialogBinding = DialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through its
        // two buttons.
        dialog.setCancelable(false);
        dialogBinding.textInput.setText("");
        // A null sticker means a new text is being added: the field stays empty and the button
        // keeps its default label. Otherwise the field is filled with the sticker's text and the
        // button reads "update".
        if (textSticker != null) {
            dialogBinding.positiveButton.setText(getString(R.string.update));
            dialogBinding.textInput.setText(textSticker.getText());
        }
        dialogBinding.cancelButton.setOnClickListener(v -> BrabeLioActivity.dismissDialog(dialog, v));
        dialogBinding.positiveButton.setOnClickListener(v -> applyTextEdit(textSticker, dialog, v));
        dialog.show();
    }

    /**
     * Runs only when the current sticker is a text sticker with non-empty text. It paints a solid
     * bitmap the size of the sticker and applies the alpha (0 to 255) to that bitmap.
     */
    public void applyBackgroundColor(int color, int alpha) {
        Sticker sticker = currentSticker;
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            if (textSticker.getText() != null && !textSticker.getText().isEmpty()) {
                overlayBitmap = Bitmap.createBitmap(textSticker.getWidth(), textSticker.getHeight(), Bitmap.Config.ARGB_8888);
                overlayBitmap.eraseColor(color);
                bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
                bitmapBackground.setAlpha(alpha);
                // Color and alpha are stored on the sticker so resizeTextSticker can repaint the
                // same fill at a new size.
                textSticker.setTextSourceMode(color);
                textSticker.setTextAlpha(alpha);
                textSticker.setDrawable(bitmapBackground);
                textSticker.layoutText();
                activeStickerView.i0(textSticker);
            }
        }
    }

    /**
     * Adds a text sticker from saved font data and records its color in the palette; any exception
     * is printed and the sticker may be left half set up.
     */
    public void addFontWithColor(FontInfo fontInfo) {
        try {
            TextSticker textSticker = new TextSticker(this);
            // Lookups are lower-cased on both sides; when the path is not in fontKeys and
            // comeFromDb is false, the exportFile left by an earlier call is passed on unchanged.
            if (fontKeys.contains(fontInfo.getFontPath().toLowerCase())) {
                int index = fontKeys.indexOf(fontInfo.getFontPath().toLowerCase());
                exportFile = new File(imagePaths.get(index));
            }
            if (comeFromDb) {
                exportFile = new File(fontInfo.getFontPath());
            }
            binding2.stickerView.x0(fontInfo, textSticker, comeFromDb, canvasScale, heightRatio, backgroundOption, exportFile);
            textSticker.refreshStickerData();
            // Masking with 0x00ffffff drops the alpha byte, and %06X pads to six upper-case hex
            // digits: 0xFF00A0FF becomes "#00A0FF".
            String colorHex = String.format("#%06X", textSticker.getColor() & 0x00ffffff);
            // Colors already in colorHexList are skipped. A new one goes into the palette at index
            // colorHexList.size() before the list grows, so both lists gain it at the same
            // position.
            if (!colorHexList.contains(colorHex)) {
                attributeHolder = new ColorItem();
                attributeHolder.setRgb(colorHex);
                colorPalette.getColors().add(colorHexList.size(), attributeHolder);
                colorHexList.add(colorHex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows or shrinks the backdrop of the current text sticker by half the change in its path
     * offset. Example: the X offset goes from 100 to 140, so delta is 40 and a 200-wide sticker
     * gets a 220-wide bitmap.
     */
    public void resizeTextSticker(int newSize, boolean isWidth) {
        Sticker sticker = currentSticker;
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            if (textSticker.getText() != null && !textSticker.getText().isEmpty()) {
                if (isWidth) {
                    int oldWidth = textSticker.getPathOffsetX();
                    textSticker.setPathOffsetX(newSize);
                    int delta = newSize - oldWidth;
                    // Integer division truncates toward zero: a delta of 3 adds 1, and a delta of
                    // -3 removes 1.
                    int newRadius = textSticker.getWidth() + delta * 50 / 100;
                    overlayBitmap = Bitmap.createBitmap(newRadius, textSticker.getHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    int oldHeight = textSticker.getPathOffsetY();
                    textSticker.setPathOffsetY(newSize);
                    int delta = (newSize - oldHeight) * 50 / 100;
                    int newRadius = textSticker.getHeight() + delta;
                    overlayBitmap = Bitmap.createBitmap(textSticker.getWidth(), newRadius, Bitmap.Config.ARGB_8888);
                }

                // A stored image path means setBackgroundImage set this backdrop, so the image is
                // reloaded at the new size. Otherwise the color saved by applyBackgroundColor
                // refills it.
                if (textSticker.getLayoutSource() != null && !textSticker.getLayoutSource().equalsIgnoreCase("")) {
                    Uri resourceUri = Uri.fromFile(new File(textSticker.getLayoutSource()));
                    overlayBitmap = AppUtils2.loadScaledBitmap(this, resourceUri, overlayBitmap.getWidth(), overlayBitmap.getHeight());
                } else {
                    overlayBitmap.eraseColor(textSticker.getTextSourceMode());
                }

                bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
                // The saved alpha is applied again, because a new drawable starts fully opaque.
                bitmapBackground.setAlpha(textSticker.getTextAlpha());
                textSticker.layoutText();
                currentSticker = textSticker;
                textSticker.setDrawable(bitmapBackground);
                activeStickerView.i0(currentSticker);
            }
        }
    }

    // Draft
    public void saveDraft() {
        // Any exception is only printed and skips the remaining steps, including hiding
        // loadingOverlay.
        try {
            // currentPoster is built only once and reused on later saves, so the size is fixed at
            // the first save. A nonzero base size replaces the current canvas size.
            if (currentPoster == null) {
                currentPoster = new PosterData();
                currentPoster.setWidth(canvasWidth);
                currentPoster.setHeight(canvasHeight);
                if (baseCanvasWidth != 0.0f) {
                    currentPoster.setWidth(baseCanvasWidth);
                }
                if (baseCanvasHeight != 0.0f) {
                    currentPoster.setHeight(baseCanvasHeight);
                }
            }

            // The overlay flag is reset on each save and set to 1 only in brush-edit mode,
            // together with the seek bar opacity and the overlay name.
            currentPoster.setIsOverlay(0);
            if (brushEdit) {
                currentPoster.setOverlayOpcity(binding2.overlayControls.overlaySeekBar.getProgress());
                currentPoster.setOverlayname(overlayName);
                currentPoster.setIsOverlay(1);
            }
            backgroundInfo = new BackgroundInfo();
            backgroundInfo.setBlur(binding2.canvasImage.getBlur());
            // Background color and image are exclusive: the unused field is stored as an empty
            // string. getFile supplies whichever value the canvas holds.
            if (binding2.canvasImage.isColorBackground()) {
                backgroundInfo.setBackgroundImage("");
                backgroundInfo.setBackgroundColor(binding2.canvasImage.getFile());
            } else {
                backgroundInfo.setBackgroundColor("");
                backgroundInfo.setBackgroundImage(binding2.canvasImage.getFile());
            }

            currentPoster.setBackgroundInfo(backgroundInfo);
            currentPoster.setFrameJson(frameHolder);

            ArrayList<ImageStickerData> imageStickerDataArrayList = new ArrayList<>();
            ArrayList<StickerInfo> stickerInfoList = new ArrayList<>();
            ArrayList<FontInfo> fontInfoList = new ArrayList<>();

            // Ends up true when there are no sticker views or the last one holds stickers
            boolean shouldSaveDraft = true;
            // HashMap iteration order is unspecified, so which view counts as last depends on the
            // map. Each sticker is cast to ImageSticker before conversion.
            for (Integer bgId : stickerViewMap.keySet()) {
                List<Sticker> stickerList = stickerViewMap.get(bgId).getStickers();
                if (stickerList.size() > 0) {
                    for (int i = 0; i < stickerList.size(); i++) {
                        imageStickerDataArrayList.add(prefsManager.toImageStickerData((ImageSticker) stickerList.get(i)));
                    }
                    shouldSaveDraft = true;
                } else {
                    ImageStickerData stickerData = isDraft ? holderMap.get(bgId) : holderMap.get(bgId);
                    imageStickerDataArrayList.add(stickerData);
                    shouldSaveDraft = false;
                }
            }

            // Stickers on the main view are split by type: image stickers become StickerInfo, and
            // everything else is cast to TextSticker and becomes FontInfo.
            for (int j = 0; j < binding2.stickerView.getStickerCount(); j++) {
                Sticker sticker = (Sticker) binding2.stickerView.getStickers().get(j);
                if (sticker instanceof ImageSticker) {
                    stickerInfoList.add(AppUtils2.toStickerInfo((ImageSticker) sticker));
                } else {
                    fontInfoList.add(AppUtils2.toFontInfo((TextSticker) sticker));
                }
            }

            currentPoster.setStickerInfo(stickerInfoList);
            currentPoster.setTextInfo(fontInfoList);
            currentPoster.setImageStickerJson(imageStickerDataArrayList);
            currentPoster.setBg_option(backgroundOption);

            // The four preference keys are written together. A later load can pair the saved time,
            // background option and type with the JSON poster.
            if (shouldSaveDraft) {
                try {
                    AppUtils2.saveStringPref(this, "poster_draft_time", dateTitle);
                    AppUtils2.saveStringPref(this, "poster_draft_bg_option", backgroundOption);
                    AppUtils2.saveStringPref(this, "poster_draft", gson.toJson(currentPoster));
                    AppUtils2.saveStringPref(this, "poster_draft_type", "flyer");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            binding2.loadingOverlay.setVisibility(View.GONE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Sticker operation
    public void setBackgroundImage(String imagePath) {
        // Like applyBackgroundColor, this does nothing unless the current sticker is a text
        // sticker with text. The image is scaled to the sticker's size and shown fully opaque.
        Sticker sticker = currentSticker;
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            if (textSticker.getText() != null && !textSticker.getText().isEmpty()) {
                Uri fileUri = Uri.fromFile(new File(imagePath));
                overlayBitmap = AppUtils2.loadScaledBitmap(this, fileUri, currentSticker.getWidth(), currentSticker.getHeight());
                bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
                bitmapBackground.setAlpha(255);
                // The path is kept on the sticker so resizeTextSticker reloads this image rather
                // than filling with a color.
                textSticker.setLayoutSource(imagePath);
                textSticker.setTextAlpha(255);
                textSticker.setDrawable(bitmapBackground);
                textSticker.layoutText();
                activeStickerView.i0(textSticker);
                textSticker.bindStickerData(textSticker);
            }
        }
    }
}
