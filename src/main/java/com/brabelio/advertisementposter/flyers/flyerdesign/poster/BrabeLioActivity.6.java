/*
 * Drives a poster editing screen: it rebuilds a saved design's image, sticker and text items onto
 * sticker views, applies colour, flip, blur and image-replacement edits to the selected sticker,
 * and exports the result as an image or PDF plus a database row. Its public fields are shared
 * state between these methods: currentSticker and activeStickerView name the selection that
 * colour, flip and replace actions work on, and backgroundDrawable and canvasBitmap carry the last
 * picked or recoloured image from one call to the next. Most edits first call l0 on the main
 * sticker view and refreshCanvas, and finish with saveDraft. setupViews must run before
 * restoreDesign, because restoreDesign builds its adapters from colorPalette and imagePaths, which
 * setupViews and loadFontList fill.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.PosterData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterExporter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.AdHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.crash.ErrorReporter;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontFamily;
import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontVariant;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.util.AssetReader;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps all editor state in public fields so that listeners and helper methods can read and change
 * the same selection, images and font lists.
 */
public class BrabeLioActivity extends AppCompatActivity
        implements PosterOptionListener {

    /**
     * Poster height as shown; savePoster writes it truncated to int and copies it into
     * baseCanvasHeight when no saved size is set yet.
     */
    public float canvasHeight;
    public com.brabelio.advertisementposter.flyers.flyerdesign.qd.e adHelper;
    /**
     * When true, restoreDesign forces canvasScale and heightRatio to 1 before placing any items.
     */
    public boolean comeFromDb;
    /**
     * Font list adapter created in restoreDesign from imagePaths, with applyFont as its selection
     * callback.
     */
    public AdHelper binding;
    /**
     * Last decoded or recoloured bitmap: picking an image sets it, applyColorLevel replaces it
     * with the tinted copy, and savePoster exports and thumbnails whatever it holds at that
     * moment.
     */
    public Bitmap canvasBitmap;
    public AppUtils2 appPrefs;
    /**
     * Database used for the font families in loadFontList and for inserting the poster row in
     * savePoster.
     */
    public PosterDatabase adHelper2;
    /**
     * Row id returned by insertPoster, narrowed from long to int.
     */
    public int savedPosterId;
    /**
     * Written by saveBitmapToFile; savePoster reads its path right after that call.
     */
    public File outputFile;
    public PosterData canvasView;
    /**
     * Drawable of the last picked image; applyColorLevel always recolours from this source, so a
     * new colour replaces the earlier tint rather than stacking on it.
     */
    public Drawable backgroundDrawable;
    /**
     * Unblurred background bitmap; the blur slider restores it at 0 and blurs from it otherwise,
     * so every blur starts from the original.
     */
    public Bitmap backgroundBitmap;
    public String bgImagePath;
    public StickerView secondaryStickerView;
    public ImageStickerData activeSticker;
    /**
     * Sticker view holding the selected sticker; when it is not the main binding2.stickerView,
     * selectionFrame is shown around the selection.
     */
    public StickerView activeStickerView;
    public File cacheFile;
    public ActivityPosterBinding binding2;
    public ColorPalette colorPalette;
    /**
     * Selected sticker that colour, flip and replace actions act on.
     */
    public b currentSticker;
    public float canvasWidth;
    public BackgroundInfo backgroundInfo;
    public float heightRatio;
    public float canvasScale;
    /**
     * Recounted in addStickerFromUri as the number of ImageSticker items on the main view and used
     * as the new sticker's layer.
     */
    public int stickerCount;
    public boolean colorPickPending;
    public boolean editStarted;
    /**
     * Chooses the type code savePoster stores through setIsOverlay: 100001 when true, 100000 when
     * false.
     */
    public boolean brushEdit;
    public String overlayName;
    public String posterId;
    /**
     * Font file paths in display order, kept index-aligned with fontKeys; ends with the "Get More"
     * entry whenever any font was found.
     */
    public ArrayList<String> imagePaths;
    /**
     * A value equal to "pdf" in any letter case exports a PDF; any other value writes a bitmap
     * file. It must be non-null when isDraft is false.
     */
    public String outputFormat;
    public boolean hasBackground;
    public boolean hasOverlay;
    public boolean modified;
    /**
     * Saved width; savePoster fills both saved sizes from the canvas size when either one is still
     * 0.
     */
    public float baseCanvasWidth;
    public float baseCanvasHeight;
    public HashMap<Integer, ImageStickerData> holderMap;
    /**
     * Compared with "bg_option_" plus each item's number in restoreDesign; if it is null, each
     * loop throws on its first item and that pass adds nothing.
     */
    public String backgroundOption;
    /**
     * When true, savePoster skips the file export and stores the row with draft flag 1.
     */
    public boolean isDraft;
    /**
     * One "fonts/" plus lower-case file name per entry of imagePaths, at the same index.
     */
    public ArrayList<String> fontKeys;
    /**
     * When true, applyColorLevel only forwards the value to applyBackgroundColor with 255 and
     * leaves the selected sticker untouched.
     */
    public boolean adjustingOpacity;
    /**
     * Chooses what a colour changes on a text sticker: 1 the shadow, 2 the stroke, any other value
     * the fill.
     */
    public int editMode;

    /**
     * Applies a colour value from the picker to the selected sticker: image stickers get a
     * recoloured copy of backgroundDrawable, text stickers get their shadow, stroke or fill colour
     * set by editMode, and the draft is then saved.
     */
    public void applyColorLevel(int progress) {
        if (adjustingOpacity) {
            binding2.stickerView.l0(currentSticker, activeStickerView);
            applyBackgroundColor(progress, 255);
            refreshCanvas();
            return;
        }

        try {
            binding2.stickerView.l0(currentSticker, activeStickerView);

            // The frame is shown only when the selection lives on a secondary sticker view.
            if (activeStickerView != null && activeStickerView != binding2.stickerView) {
                binding2.selectionFrame.setVisibility(View.VISIBLE);
            }
            refreshCanvas();

            // An image sticker is left unchanged when no image has been picked yet, because the
            // recolour has no source bitmap.
            if (currentSticker instanceof ImageSticker && backgroundDrawable != null) {
                // With hasOverlay the value goes to Z and the image is recoloured through
                // colorOverlayBitmap; otherwise it goes to T and tintBitmap is used. Both start
                // from backgroundDrawable.
                if (hasOverlay) {
                    currentSticker.Z(progress);
                    // m0 is given 3 when J() returns 1 or 3 and 2 otherwise; the tint branch below
                    // always gives 1.
                    if (currentSticker.J() == 1 || currentSticker.J() == 3) {
                        currentSticker.m0(3);
                    } else currentSticker.m0(2);

                    canvasBitmap = AppUtils2.colorOverlayBitmap(AppUtils2.drawableToBitmap(backgroundDrawable), progress);

                } else {
                    currentSticker.m0(1);
                    currentSticker.T(progress);
                    canvasBitmap = AppUtils2.tintBitmap(AppUtils2.drawableToBitmap(backgroundDrawable), progress);
                }

                BitmapDrawable newDrawable = new BitmapDrawable(getResources(), canvasBitmap);
                currentSticker.U(newDrawable);
                currentSticker.S(((ImageSticker) currentSticker).getAlpha());
                activeStickerView.i0(currentSticker);
            } else if (currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;

                // Null or empty text skips the colour change, but saveDraft below still runs.
                if (textSticker.getText() != null && !textSticker.getText().isEmpty()) {
                    if (editMode == 1) {
                        textSticker.setShadowColorAndEnable(progress);
                    } else if (editMode == 2) {
                        textSticker.setStrokeColor(progress);
                    } else {
                        textSticker.setFillColor(progress);
                    }
                    textSticker.S(textSticker.getAlpha());
                    textSticker.layoutText();
                    textSticker.layoutText();
                    activeStickerView.i0(textSticker);
                }
            }

            // Runs after either branch, even when nothing on the sticker changed.
            saveDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each requested axis inverts the boolean from P or Q through n0 or o0, then tells the active
     * view through L with code 1 for horizontal or 2 for vertical; with both flags set, both axes
     * flip.
     */
    public void toggleStickerFlip(b sticker, boolean horizontal, boolean vertical) {
        binding2.stickerView.l0(currentSticker, activeStickerView);
        refreshCanvas();

        if (horizontal) {
            sticker.n0(!sticker.P());
            activeStickerView.L(sticker, 1);
        }
        if (vertical) {
            sticker.o0(!sticker.Q());
            activeStickerView.L(sticker, 2);
        }
    }

    /**
     * Makes a picked image the background: the blur slider is reset to 0, the full decode is kept
     * in backgroundBitmap as the source for later blurs, and the resolved file path is stored on
     * the background view.
     */
    public final void loadBackgroundImage(Uri imageUri) {
        try {
            // Called with the blur value from before the reset to 0 below.
            binding2.stickerView.k0(binding2.backgroundView, binding2.blurControls.seekBar.getProgress());
            refreshCanvas();
            binding2.toolbar.backgroundButton.setVisibility(View.VISIBLE);
            binding2.blurControls.seekBar.setProgress(0);

            backgroundBitmap = AppUtils2.decodeBitmap(this, imageUri);
            String path = UriPathResolver.getPath(this, imageUri);
            binding2.backgroundView.setFile(path);

            binding2.backgroundView.setImageBitmap(backgroundBitmap);
            saveDraft();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Please try again" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds a saved design in three passes (image items, sticker items, then text items), each
     * filtered by backgroundOption, and then installs the font and palette adapters and saves a
     * draft.
     */
    public final void restoreDesign() {
        // A design that already holds image items hides the background, image and text buttons.
        if (canvasView.getImageStickerJson() != null && canvasView.getImageStickerJson().size() > 0) {
            binding2.toolbar.backgroundButton.setVisibility(View.GONE);
            binding2.toolbar.imageButton.setVisibility(View.GONE);
            binding2.toolbar.textButton.setVisibility(View.GONE);
        }

        if (comeFromDb) {
            canvasScale = 1.0f;
            heightRatio = 1.0f;
        }

        // Items tied to another background option are skipped; 0 means shown for every option
        try {
            for (int i = 0; i < canvasView.getImageStickerJson().size(); i++) {
                // For image items the number comes from getDropShadowDistance: with
                // backgroundOption "bg_option_2", items with 2 or 0 are added and an item with 3
                // is skipped.
                if (backgroundOption.equalsIgnoreCase("bg_option_" + canvasView.getImageStickerJson().get(i).getDropShadowDistance())) {
                    // The item's index in the list is passed along with it.
                    addSticker(canvasView.getImageStickerJson().get(i), i);
                } else {
                    if (canvasView.getImageStickerJson().get(i).getDropShadowDistance() == 0) {
                        addSticker(canvasView.getImageStickerJson().get(i), i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (int i = 0; i < canvasView.getStickerInfo().size(); i++) {
                // For sticker items the filter number is getStrokeSize.
                if (backgroundOption.equalsIgnoreCase("bg_option_" + canvasView.getStickerInfo().get(i).getStrokeSize())) {
                    addStickerInfo(canvasView.getStickerInfo().get(i));
                } else {
                    if (canvasView.getStickerInfo().get(i).getStrokeSize() == 0) {
                        addStickerInfo(canvasView.getStickerInfo().get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (int i = 0; i < canvasView.getTextInfo().size(); i++) {
                // For text items the filter number is getArcRadius.
                if (backgroundOption.equalsIgnoreCase("bg_option_" + canvasView.getTextInfo().get(i).getArcRadius())) {
                    addFontWithColor(canvasView.getTextInfo().get(i));
                } else {
                    if (canvasView.getTextInfo().get(i).getArcRadius() == 0) {
                        addFontWithColor(canvasView.getTextInfo().get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            binding2.toolbar.editMenu.setVisibility(View.VISIBLE);
            binding2.progressView.setVisibility(View.GONE);
            // Built from imagePaths, so loadFontList must have filled it already.
            binding = new AdHelper(this.imagePaths, this::applyFont);
            binding2.textControls.fontList.setAdapter(binding);
            // Needs colorPalette, which setupViews sets.
            binding2.textControls.paletteList.setAdapter(new ColorAdapter(colorPalette.getColors()));
            binding2.stickerView.invalidate();
            saveDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a picked image as a new ImageSticker: the image is decoded, the source file may be
     * recompressed in place as WEBP at quality 80, and the sticker gets the next global id and a
     * layer equal to the number of image stickers already on the main view.
     */
    public final void addStickerFromUri(Uri imageUri) {
        try {
            String path = UriPathResolver.getPath(this, imageUri);
            canvasBitmap = AppUtils2.decodeBitmap(this, imageUri);

            try {
                File file = new File(path);
                // When shouldCompress accepts the file, the compressed bitmap overwrites the
                // picked file at its own path.
                if (AppUtils2.shouldCompress(file)) {
                    FileOutputStream out = new FileOutputStream(path);
                    canvasBitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
                }
            } catch (Exception e) {
                // A compression failure is reported, and the sticker is still added.
                ErrorReporter.getInstance().report();
            }

            // Overwriting backgroundDrawable makes later colour changes start from this image.
            backgroundDrawable = new BitmapDrawable(getResources(), canvasBitmap);
            ImageSticker sticker = new ImageSticker(backgroundDrawable);
            // nextStickerId is used and then advanced, so the next picked image gets a different
            // value.
            sticker.k0(AppUtils2.nextStickerId);
            AppUtils2.nextStickerId++;
            sticker.setFilePath(path);

            // With two image stickers and one text sticker on the main view, stickerCount becomes
            // 2 and 2 is passed as the layer to assignLayer and k.
            stickerCount = 0;
            for (int i = 0; i < binding2.stickerView.getStickerCount(); i++) {
                if (binding2.stickerView.getStickers().get(i) instanceof ImageSticker) {
                    stickerCount++;
                }
            }

            sticker.assignLayer(sticker, stickerCount);
            binding2.stickerView.k(sticker, stickerCount);
            refreshCanvas();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wires the blur slider, loads fonts, the tool fragment and the colour list, reads the palette
     * JSON twice to make two separate palettes, and attaches horizontal colour lists with click
     * handlers before the remaining listeners are bound.
     */
    public void setupViews() {
        binding2.blurControls.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label follows the slider; the blur itself is applied on
                // release.
                binding2.blurControls.valueText.setText("" + binding2.blurControls.seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // k0 receives the value from before the drag begins.
                binding2.stickerView.k0(binding2.backgroundView, binding2.blurControls.seekBar.getProgress());
                refreshCanvas();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, 0 restores the unblurred bitmap; any other value blurs with radius
                // progress / 4, so 20 gives a radius of 5.0.
                if (binding2.blurControls.seekBar.getProgress() == 0) {
                    binding2.blurControls.valueText.setText("0");
                    binding2.backgroundView.setImageBitmap(backgroundBitmap);
                    binding2.backgroundView.setBlur(0);
                } else {
                    binding2.blurControls.valueText.setText("" + binding2.blurControls.seekBar.getProgress());
                    float radius = (float) binding2.blurControls.seekBar.getProgress() / 4.0f;
                    binding2.backgroundView.setBlur(binding2.blurControls.seekBar.getProgress());
                    binding2.backgroundView.setImageBitmap(AppUtils2.blurBitmap(BrabeLioActivity.this, radius, backgroundBitmap));
                }
                binding2.backgroundView.invalidate();
                // Called once per release, not for every step of a drag.
                updateUndoRedo();
            }
        });

        loadFontList();
        initToolFragment();
        setupColorList();

        String jsonString = AssetReader.readText(this, "rgbcolors.json");
        colorPalette = new com.brabelio.advertisementposter.flyers.flyerdesign.qd.e().r(jsonString, ColorPalette.class);

        // Copy with an empty first slot for the colour picker entry
        ColorPalette extendedPalette = new com.brabelio.advertisementposter.flyers.flyerdesign.qd.e().r(jsonString, ColorPalette.class);
        extendedPalette.getColors().add(0, null);

        // Each list gets its own layout manager because a LinearLayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding2.textControls.colorList.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding2.textControls.paletteList.setLayoutManager(layoutManager2);

        ColorAdapter colorPaletteAdapter = new ColorAdapter(extendedPalette.getColors());
        binding2.textControls.colorList.setAdapter(colorPaletteAdapter);

        BrabeLioActivity activity = this;

        // The position indexes extendedPalette, so 0 is the empty picker slot and position n is
        // colour n-1 of colorPalette.
        binding2.textControls.colorList.s(new RecyclerItemClickListener(this, (view, position) -> {
            activity.onColorSelected(extendedPalette, view, position);
        }));

        // Palette list clicks pass only the position, which indexes the colours of colorPalette
        // that restoreDesign shows.
        binding2.textControls.paletteList.s(new RecyclerItemClickListener(this, (view, position) -> {
            activity.onPaletteColorSelected(view, position);
        }));

        bindTouchListeners();
        bindEditorClicks();
        bindToolbarClicks();
        setupSeekBars();
    }

    /**
     * Replaces the image of the selected ImageSticker with a picked image. When the "change_ratio"
     * preference is "true", a new sticker copies values from the old one and takes its place
     * through j0, and the preference is reset to "false" so only this replacement uses that path;
     * otherwise the drawable is swapped inside the same sticker.
     */
    public final void replaceBackgroundFromUri(Uri imageUri) {
        // Cleared at the start, whatever the outcome.
        hasBackground = false;

        try {
            String path = UriPathResolver.getPath(this, imageUri);
            canvasBitmap = AppUtils2.decodeBitmap(this, imageUri);

            try {
                File file = new File(path);
                if (AppUtils2.shouldCompress(file)) {
                    FileOutputStream in = new FileOutputStream(path);
                    canvasBitmap.compress(Bitmap.CompressFormat.WEBP, 80, in);
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report();
            }

            backgroundDrawable = new BitmapDrawable(getResources(), canvasBitmap);
            String changeRatio = AppUtils2.getPref(this, "change_ratio", "false");

            if (changeRatio.equalsIgnoreCase("true")) {
                try {
                    binding2.stickerView.l0(currentSticker, activeStickerView);
                    AppUtils2.setPref(this, "change_ratio", "false");

                    // The selection must be an ImageSticker; otherwise the cast throws, the error
                    // is printed and nothing is replaced.
                    ImageSticker selectedSticker = (ImageSticker) currentSticker;
                    ImageSticker newSticker = new ImageSticker(backgroundDrawable);
                    newSticker.S(selectedSticker.getAlpha());
                    newSticker.d0(selectedSticker.z());
                    newSticker.V(0.0f);
                    newSticker.W(0.0f);
                    newSticker.l0(selectedSticker.H());
                    newSticker.g0(selectedSticker.E());
                    newSticker.h0(1.0f);
                    newSticker.setFilePath(path);
                    newSticker.k0(currentSticker.G());

                    if (activeStickerView != binding2.stickerView) {
                        // selectionFrame's layout size becomes K()+4 by s()+4 and it moves at once
                        // to u()-2, v()-2: values 200, 100, 50 and 80 give a 204 by 104 frame at
                        // 48, 78.
                        binding2.selectionFrame.getLayoutParams().width = currentSticker.K() + 4;
                        binding2.selectionFrame.getLayoutParams().height = currentSticker.s() + 4;
                        // The rotation comes from activeSticker, not from currentSticker.
                        binding2.selectionFrame.animate().rotation(activeSticker.getAngle()).setDuration(0L);
                        binding2.selectionFrame.animate().x((int) currentSticker.u() - 2).y((int) currentSticker.v() - 2).setDuration(0L);
                        binding2.selectionFrame.setVisibility(View.VISIBLE);
                    }

                    activeStickerView.setReplace(true);
                    // Later edits act on the new sticker because it becomes the selection here.
                    currentSticker = newSticker;
                    activeStickerView.j0(newSticker, true);
                    refreshCanvas();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    binding2.stickerView.l0(currentSticker, activeStickerView);
                    currentSticker.U(backgroundDrawable);

                    ImageSticker selectedSticker = (ImageSticker) currentSticker;
                    selectedSticker.setFilePath(path);
                    selectedSticker.S(((ImageSticker) currentSticker).getAlpha());
                    selectedSticker.k0(currentSticker.G());
                    activeStickerView.i0(selectedSticker);
                    currentSticker = selectedSticker;
                    refreshCanvas();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
        }
        // Runs after every path, including caught failures, so the picking flag never stays set.
        AppUtils2.pickingImage = false;
    }

    /**
     * Builds a SamplePoster row from the canvas state, exports the bitmap as PDF or image unless
     * this is a draft, stores a thumbnail, inserts the row and then removes the previous row of
     * the opened design where the rule below allows it.
     */
    public void savePoster() {
        int type = brushEdit ? 100001 : 100000;
        // When either saved size is 0, both take the current canvas size truncated to int: 1080.6
        // by 1350.2 gives 1080 by 1350.
        if (baseCanvasWidth == 0.0f || baseCanvasHeight == 0.0f) {
            baseCanvasHeight = (int) canvasHeight;
            baseCanvasWidth = (int) canvasWidth;
        }
        saveDraft();
        SamplePoster poster = new SamplePoster();
        poster.setHeight((int) canvasHeight);
        poster.setWidth((int) canvasWidth);
        poster.setIsOverlay(type);
        poster.setOverlayNo(overlayName);
        poster.setSavewidth((int) baseCanvasWidth);
        poster.setSaveheight((int) baseCanvasHeight);
        poster.setOverlayopacity(binding2.overlayControls.opacitySeekBar.getProgress());
        poster.setPosterId(posterId);
        poster.setBgImage(adHelper.D(canvasView));
        // A global counter stored as text: the current value orders this poster and the value plus
        // one is stored for the next one; text that does not parse counts as 0, so "1" is stored.
        String orderStr = appPrefs.getString("order", "0");
        int order = 0;
        try {
            order = Integer.parseInt(orderStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.setPref(this, "order", (order + 1) + "");
        poster.setOrder(order);

        if (!isDraft) {
            // When saveBitmapAsPdf returns null, the poster falls back to a bitmap file and an
            // image media entry.
            if (outputFormat.equalsIgnoreCase("pdf")) {
                String pdfPath = PosterExporter.saveBitmapAsPdf(canvasBitmap);
                if (pdfPath != null) { // Export as PDF
                    cacheFile = new File(pdfPath);
                    poster.setImagepath(cacheFile.getAbsolutePath());
                    AppUtils2.addPdfToMedia(cacheFile, this);
                } else {
                    saveBitmapToFile(canvasBitmap);
                    poster.setImagepath(outputFile.getAbsolutePath());
                    AppUtils2.addImageToMedia(outputFile, this);
                }
            } else {
                saveBitmapToFile(canvasBitmap);
                poster.setImagepath(outputFile.getAbsolutePath());
                AppUtils2.addImageToMedia(outputFile, this);
            }
        }

        try {
            // A thumbnail is saved for drafts as well as for finished posters.
            poster.setSampleiImage(AppUtils2.saveSampleImage(this, canvasBitmap));
            poster.setDraft(0);
            if (isDraft) poster.setDraft(1);
            long insertId = adHelper2.insertPoster(poster);
            savedPosterId = (int) insertId;
            // The previous entry of a reopened poster or draft is replaced by the new one
            if (canvasView == null || canvasView.getDbId() == -1 || isDraft) {
                if (canvasView.getDraft() != 1) return;
                AppUtils2.refreshPosters = true;
                PosterExporter.deletePosterInBackground(this, canvasView.getDbId());
                return;
            }
            AppUtils2.refreshPosters = true;
            PosterExporter.deletePosterInBackground(this, canvasView.getDbId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds imagePaths and fontKeys in parallel: first the database font families and their
     * variants found in the storage directory, then the other files of its "fonts" folder in
     * sorted order, then a closing "Get More" entry.
     */
    public void loadFontList() {
        ArrayList<FontFamily> fontFamilies = adHelper2.getFonts();
        imagePaths.clear();
        String fontDir = AppUtils2.getStorageDir(this, "");
        fontKeys.clear();

        for (FontFamily family : fontFamilies) {
            // Each family file is tried under its stored name and again in lower case, and the
            // second check is skipped when both resolve to the same path: "Roboto.ttf" checks both
            // names, while "roboto.ttf" is checked once.
            File file = new File(fontDir, family.getFileName());
            // The check on fontKeys keeps a family file listed more than once from being added
            // twice.
            if (file.exists() && !fontKeys.contains("fonts/" + file.getName().toLowerCase())) {
                imagePaths.add(file.getAbsolutePath());
                fontKeys.add("fonts/" + file.getName().toLowerCase());
            }

            File file2 = new File(fontDir, family.getFileName().toLowerCase());
            boolean isLowerFile = file2.getAbsolutePath().equals(file.getAbsolutePath());
            if (!isLowerFile && file2.exists() && !fontKeys.contains("fonts/" + file2.getName())) {
                imagePaths.add(file2.getAbsolutePath());
                fontKeys.add("fonts/" + file2.getName().toLowerCase());
            }

            if (family.getVariants() != null) {
                // Variant files are added without the fontKeys check used for family files.
                for (FontVariant variant : family.getVariants()) {
                    if (variant.getFileName() != null) {
                        File variantFile = new File(fontDir, variant.getFileName());
                        if (variantFile.exists()) {
                            imagePaths.add(variantFile.getAbsolutePath());
                            fontKeys.add("fonts/" + variantFile.getName().toLowerCase());
                        }

                        File variantFile2 = new File(fontDir, variant.getFileName().toLowerCase());
                        boolean isLowerVariant = variantFile2.getAbsolutePath().equals(variantFile.getAbsolutePath());
                        if (!isLowerVariant && variantFile2.exists()) {
                            imagePaths.add(variantFile2.getAbsolutePath());
                            fontKeys.add("fonts/" + variantFile2.getName().toLowerCase());
                        }
                    }
                }
            }
        }

        // listFiles returns null when the folder is missing, and a folder holding a single file is
        // skipped because the length must exceed 1.
        File[] assetFontFiles = new File(fontDir, "fonts").listFiles();
        if (assetFontFiles != null && assetFontFiles.length > 1) {
            Arrays.sort(assetFontFiles, (f1, f2) -> compareFilesByName(f1, f2));

            for (File fontFile : assetFontFiles) {
                // Skips paths that are already listed, and one named file matched
                // case-insensitively anywhere in the path.
                if (!imagePaths.contains(fontFile.getAbsolutePath()) &&
                        !fontFile.getAbsolutePath().toUpperCase().contains("HelloValentina-Regular.ttf".toUpperCase())) {
                    imagePaths.add(fontFile.getAbsolutePath());
                    fontKeys.add("fonts/" + fontFile.getName().toLowerCase());
                }
            }
        }

        // The closing entry is added only when at least one font was found, with "fonts/" as its
        // key to keep both lists the same length: three fonts give four entries in each.
        if (imagePaths.size() > 0) {
            imagePaths.add("Get More");
            fontKeys.add("fonts/");
        }
    }

    /**
     * Callback from PosterOptionListener; it only hands over to openSavedPoster.
     */
    @Override
    public void onOpenSavedPoster() {
        openSavedPoster();
    }
}
