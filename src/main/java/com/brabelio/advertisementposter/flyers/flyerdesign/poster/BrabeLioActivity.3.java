/*
 * Runs the poster editing screen, where click handlers change the selected sticker, the
 * background, overlay effects and gradient lists through the shared ActivityPosterBinding views.
 * Most handlers read currentSticker and activeStickerView, change a TextSticker or ImageSticker,
 * relayout it and pass it back to a sticker view. loadBackground rebuilds the canvas from the
 * PosterData in canvasView: it sizes every layer to canvasWidth by canvasHeight, picks a color,
 * file or option-keyed background, and calls restoreDesign last. Gradient data is read from a
 * local cache when present, or else fetched, and the fetch callback saves it to that cache.
 * Overlay images are also read from a local directory, or downloaded first when missing.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.text.Layout;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.PosterData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ThumbItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.cutout.EraserActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.PanelBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.StickerActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.GradientAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.OverlayAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.json.Gson;
import com.brabelio.advertisementposter.flyers.flyerdesign.reflect.TypeToken;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps editor state in public fields that the click handlers and loaders below read and overwrite
 * in turn, and implements PosterOptionListener.
 */
public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {

    public static final int MAX_STICKER_COUNT = 10;

    /**
     * Target height in pixels for posterView, backgroundImage, frameImage and the transparency
     * pattern; it is cast to int when applied, so 1920.6 becomes 1920.
     */
    public float canvasHeight;
    /**
     * True only while loadBackground writes the saved overlay opacity into its seek bar; it is
     * cleared right after that block, even when the block throws.
     */
    public boolean isPickingColor;
    /**
     * Directory returned by getEffectsDir for "bgeffects"; loadEffectImage looks up and downloads
     * overlay files there.
     */
    public String effectFilePath;
    /**
     * Stays null until loadGradientList first builds it; onGradientClick uses that null to decide
     * whether gradient data still has to be loaded.
     */
    public GradientAdapter gradientAdapter;
    public OverlayAdapter overlayAdapter;
    /**
     * Base address given to ImageDownloader for overlay downloads and to GradientAdapter.
     */
    public String baseUrl;
    /**
     * shapeBackground, bitmapBackground and overlayBitmap are rebuilt on every spacing change of a
     * text sticker and hold only the latest result.
     */
    public ShapeDrawable shapeBackground;
    public BitmapDrawable bitmapBackground;
    public Bitmap overlayBitmap;
    public Bitmap effectBitmap;
    /**
     * Absolute path of the last overlay file that loadEffectImage found locally.
     */
    public String fileName;
    /**
     * Poster description whose overlay, color and background options loadBackground reads.
     */
    public PosterData canvasView;
    /**
     * Drawable put back on an image sticker, along with fill color 0, when palette entry 0 is
     * chosen.
     */
    public Drawable backgroundDrawable;
    public Bitmap backgroundBitmap;
    /**
     * Path of the frame layer image; when it is null or empty, loadBackground hides frameImage.
     */
    public String bgImagePath;
    public StickerView secondaryStickerView;
    /**
     * Page data looked up from stickerDataMap by the selected page view id; null when the map has
     * no entry for that id.
     */
    public ImageStickerData activeSticker;
    public StickerView activeStickerView;
    public Bitmap bgImageBitmap;
    public ActivityPosterBinding binding;
    public ColorPalette colorPalette;
    /**
     * Sticker that most handlers act on; the text-only handlers skip it unless it is a
     * TextSticker.
     */
    public b currentSticker;
    public String stickerFilePath;
    /**
     * Target width, applied to the same layers as canvasHeight.
     */
    public float canvasWidth;
    public final int galleryRequestCode;
    public final int cameraRequestCode;
    public float canvasRatio;
    /**
     * Background image file; loadBackground shows it instead of a color when it is set, and in the
     * color_option 0 branch only when the file exists.
     */
    public String bgFilePath;
    /**
     * Set true whenever loadEffectImage starts showing an overlay, and false when overlay entry 0
     * is chosen.
     */
    public boolean brushEdit;
    /**
     * Holds the "o"-prefixed form such as "o5" while paths are built, but loadBackground leaves it
     * as the bare number "5".
     */
    public String overlayName;
    public boolean colorPickPending;
    /**
     * Page data keyed by page view id; onPageSelected also uses that id as a child index.
     */
    public HashMap<Integer, ImageStickerData> stickerDataMap;
    public int currentPage;
    /**
     * Key looked up in the bg_option_color and bg_optionImage JSON; the value "bg_option_1"
     * selects the file-or-color path in loadBackground.
     */
    public String backgroundOption;
    /**
     * Set true when the opacity panel opens; nothing here clears it.
     */
    public boolean adjustingOpacity;

    private void onClosePanelsClick(View v) {
        closePanels();
    }

    /**
     * Dismisses the wait dialog before parsing, so it closes even when "gradient_data" is missing.
     * The data is saved before the list is built, so later clicks take the cached path in
     * onGradientClick. A missing key or bad JSON ends in the retry toast.
     */
    private void onGradientLoaded(JSONObject response, int requestId) {
        DialogUtils.dismissDialog();
        try {
            String gradientData = response.getString("gradient_data");

            AppUtils2.saveValue(this, "gradient_data", gradientData);

            loadGradientList(gradientData);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void onAlignStartClick(View v) {
        // Start alignment pairs align index 1 with ALIGN_NORMAL; the center and end handlers pair
        // 2 with ALIGN_CENTER and 3 with ALIGN_OPPOSITE. A sticker that is not a TextSticker makes
        // the click do nothing.
        b sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            // The sticker and its view go to posterView before the text changes, and the updated
            // sticker goes to activeStickerView after layoutText; the other text-style handlers
            // keep this same order.
            binding.posterView.l0(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setAlignIndex(1);
            textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onFlipHorizontalClick(View v) {
        // Passes the flags (true, false), the reverse of onFlipVerticalClick.
        flipSticker(currentSticker, true, false);
    }

    private void onGradientClick(View v) {
        // Gradients load only once per adapter; after that, clicks just reopen the panel with the
        // existing list.
        if (this.gradientAdapter == null) {
            String savedGradients = AppUtils2.loadValue(this, "gradient_data");
            // An empty saved value means nothing is cached yet, so the data is fetched with
            // request id 1 and the wait dialog stays up until onGradientLoaded runs.
            if (savedGradients.equalsIgnoreCase("")) {
                DialogUtils.showDialog(this, "Please Wait...", false);
                AppConfigLoader gradientFetcher = new AppConfigLoader(this,
                        (response, requestId) -> onGradientLoaded(response, requestId));

                // The request carries the parameter "colorgradient" set to "1".
                HashMap<String, String> params = new HashMap<>();
                params.put("colorgradient", "1");
                gradientFetcher.fetchWithParams("lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/", params, 1);
            } else {
                loadGradientList(savedGradients);
            }
        }

        // The panel is shown at once, even while a fetch is pending, so the list fills in only
        // when the callback builds the adapter.
        updateToolVisibility();
        selectShapeTab(binding.editPanel.gradientTab);
        binding.editPanel.gradientList.setVisibility(View.VISIBLE);
    }

    private void onAlignCenterClick(View v) {
        b sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.posterView.l0(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setAlignIndex(2);
            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onFlipVerticalClick(View v) {
        // Passes the flags (false, true), the reverse of the horizontal flip.
        flipSticker(currentSticker, false, true);
    }

    /**
     * Same flow as onGradientLoaded but for "pattern_data": it caches the data first, then calls
     * loadShapes, and shows the retry toast on any failure.
     */
    private void onPatternLoaded(JSONObject response, int requestId) {
        DialogUtils.dismissDialog();
        try {
            String patternData = response.getString("pattern_data");

            AppUtils2.saveValue(this, "pattern_data", patternData);

            loadShapes(patternData);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void onAlignEndClick(View v) {
        b sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.posterView.l0(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setAlignIndex(3);
            textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void showTextPanel(View v) {
        // Shows the main menu and hides the background panel; unlike showBackgroundPanel, it
        // leaves the sticker panel as it is.
        this.binding.mainMenu.menuLayout.setVisibility(View.VISIBLE);
        this.binding.backgroundPanel.panelLayout.setVisibility(View.GONE);
    }

    private void onCustomColorPicked(int color, String hex) {
        try {
            // Only the int color reaches applyColorLevel; any exception it throws is printed and
            // dropped.
            applyColorLevel(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onToggleUnderlineClick(View v) {
        b sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.posterView.l0(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            // Toggles underline from its current value, so two clicks restore it.
            textSticker.setUnderline(!textSticker.isUnderline());
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onBackgroundTabClick(View v) {
        PanelBinding panel = binding.editPanel;
        showTabLayout(panel.backgroundTab, panel.backgroundLayout);
    }

    private void onPaletteColorSelected(ColorPalette palette, View v, int index) {
        try {
            // Entry 0 clears the color by restoring backgroundDrawable and setting fill color 0 on
            // the current sticker. That sticker must be an ImageSticker, or the cast throws and
            // the exception is printed.
            if (index == 0) {
                binding.posterView.l0(this.currentSticker, activeStickerView);
                ImageSticker sticker = (ImageSticker) this.currentSticker;
                sticker.setDrawable(backgroundDrawable);
                sticker.setFillColor(0);
                activeStickerView.i0(sticker);
                refreshCanvas();
            } else {
                // Other entries parse the ColorItem rgb string with Color.parseColor, so "#FF0000"
                // gives opaque red; a malformed string throws IllegalArgumentException, which the
                // catch prints.
                applyColorLevel(Color.parseColor(((ColorItem) palette.getColors().get(index)).getRgb()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onToggleStrikeThroughClick(View v) {
        b sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.posterView.l0(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            // Same toggle pattern as underline, applied to the strike-through flag.
            textSticker.setStrikeThrough(!textSticker.isStrikeThrough());
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onShadowTabClick(View v) {
        PanelBinding panel = binding.editPanel;
        showTabLayout(panel.shadowTab, panel.shadowLayout);
    }

    private void onColorSelected(View v, int index) {
        try {
            // Reads from the shared colorPalette field, not from a passed palette; an index past
            // the end of the list throws, and the exception is printed.
            applyColorLevel(Color.parseColor(((ColorItem) colorPalette.getColors().get(index)).getRgb()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBackgroundPanel(View v) {
        this.binding.mainMenu.menuLayout.setVisibility(View.VISIBLE);
        this.binding.backgroundPanel.panelLayout.setVisibility(View.GONE);
        this.binding.stickerPanel.panelLayout.setVisibility(View.GONE);
    }

    private void onEraserClick(View v) {
        try {
            // The drawable reaches EraserActivity through the static AppUtils2.cachedDrawable, so
            // it is cached before the launch; a null currentSticker throws here and the activity
            // does not start.
            AppUtils2.cachedDrawable = AppUtils2.cacheDrawable(currentSticker.p());

            // Request code 1017 marks results that come back from the eraser.
            startActivityIfNeeded(new Intent(getApplicationContext(), EraserActivity.class), 1017);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Orders files by their names.
    public static int compareByName(File first, File second) {
        // Uses String.compareTo, so order follows UTF-16 code units and is case-sensitive: "B.png"
        // sorts before "a.png".
        return first.getName().compareTo(second.getName());
    }

    private void showOpacityPanel2(View v) {
        adjustingOpacity = true;
        updateToolVisibility();
        selectShapeTab(this.binding.editPanel.opacityTab);
        // The cast is unchecked, so a sticker that is not a TextSticker throws ClassCastException
        // here.
        TextSticker sticker = (TextSticker) currentSticker;

        this.binding.editPanel.opacitySeekBar.setProgress(sticker.getTextAlpha());
        // Text alpha runs from 0 to 255 and is shown as a percent using integer division: alpha
        // 128 gives 12800 / 255 = 50.
        int percent = (this.binding.editPanel.opacitySeekBar.getProgress() * 100) / 255;

        this.binding.editPanel.opacityValue.setText(percent + "");

        // The path offsets are shown as raw values, not as percentages.
        this.binding.editPanel.offsetXSeekBar.setProgress(sticker.getPathOffsetX());
        this.binding.editPanel.offsetXValue.setText(sticker.getPathOffsetX() + "");

        this.binding.editPanel.offsetYSeekBar.setProgress(sticker.getPathOffsetY());
        this.binding.editPanel.offsetYValue.setText(sticker.getPathOffsetY() + "");

        this.binding.editPanel.seekBarLayout.setVisibility(View.VISIBLE);
        this.binding.editPanel.colorList.E1(0);
        this.binding.editPanel.adjustLayout.setVisibility(View.VISIBLE);
        this.binding.editPanel.actionLayout.setVisibility(View.VISIBLE);
    }

    private void onAddStickerClick(View v) {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        // The shape button starts the same activity with the same request code 1011; only the
        // "data_type" extra ("sticker" here, "shape" there) tells the two requests apart.
        intent.putExtra("data_type", "sticker");
        startActivityIfNeeded(intent, 1011);
    }

    private void onPageSelected(ImageStickerData data, View v) {
        // The view id serves as both the page number and the child index in pageContainer, so page
        // views need ids equal to their positions. The clicked data's id is then overwritten with
        // that number before updatePageSelection runs.
        int id = currentPage = v.getId();
        activeSticker = stickerDataMap.get(id);
        secondaryStickerView = (StickerView) binding.pageContainer.getChildAt(currentPage);
        data.setId(currentPage);
        updatePageSelection();
    }

    private void onStickerOptionsClick(View v) {
        showStickerOptions();
    }

    private void onAddShapeClick(View v) {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        intent.putExtra("data_type", "shape");
        startActivityIfNeeded(intent, 1011);
    }

    private void onOverlaySelected(View v, int index) {
        // Entry 0 means no overlay: it hides effectImage and clears brushEdit but leaves
        // overlayName as it is. Any other index n becomes the name "o" + n, so 7 gives "o7" and
        // the file bgeffect/o7.jpg under the storage root.
        if (index == 0) {
            brushEdit = false;
            this.binding.effectImage.setVisibility(View.GONE);
        } else {
            overlayName = "o" + index;
            applyOverlayEffect();
        }
    }

    public void applyOverlayEffect() {
        // Builds the full path in the storage root's bgeffect folder from overlayName, which must
        // already carry its "o" prefix. loadEffectImage keeps only the file name for its local
        // lookup and sends the full path to the downloader.
        String localPath = AppUtils2.getStorageRoot(this) + "bgeffect/" + overlayName + ".jpg";
        // these overlays are stored as png
        loadEffectImage(overlayName.equalsIgnoreCase("o30") || overlayName.equalsIgnoreCase("o32")
                || overlayName.equalsIgnoreCase("o33") || overlayName.equalsIgnoreCase("o34")
                ? AppUtils2.getStorageRoot(this) + "bgeffect/" + overlayName + ".png" : localPath);
    }

    public void loadBackground() {
        try {
            // Restores a saved overlay only when a name is present and the overlay flag holds one
            // of the two accepted values.
            if (this.canvasView.getOverlayname() != null
                    && !this.canvasView.getOverlayname().isEmpty()
                    && (this.canvasView.getIsOverlay() == 1 || this.canvasView.getIsOverlay() == 100001)) {

                isPickingColor = true;
                // The saved opacity goes into the seek bar before the effect loads, because
                // loadEffectImage reads that progress to set the image alpha.
                this.binding.backgroundPanel.overlayOpacitySeekBar.setProgress(this.canvasView.getOverlayOpcity());

                overlayName = this.canvasView.getOverlayname();
                // A saved name of "0" skips the effect and the adapter selection.
                if (!overlayName.equalsIgnoreCase("0")) {
                    // A name saved without the prefix gets it back, so "5" becomes "o5" and
                    // applyOverlayEffect builds bgeffect/o5.jpg. The prefix is then removed again
                    // and 5 is selected in the adapter; a name that does not parse as a number
                    // throws, and the exception is printed.
                    if (!overlayName.contains("o"))
                        overlayName = "o" + overlayName;
                    applyOverlayEffect();
                    overlayName = overlayName.replace("o", "");
                    int selectedIndex = Integer.parseInt(overlayName);
                    overlayAdapter.setSelected(selectedIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is cleared whatever happened in the overlay block, and the pattern starts
        // hidden; only a fully transparent color shows it again below.
        this.isPickingColor = false;
        this.binding.transparentPattern.setVisibility(View.GONE);

        // Each layer gets the same canvas size, truncated to int; invalidate and requestLayout
        // make the new layout params take effect.
        this.binding.posterView.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.posterView.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.posterView.invalidate();
        this.binding.posterView.requestLayout();

        this.binding.backgroundImage.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.backgroundImage.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.backgroundImage.invalidate();
        this.binding.backgroundImage.requestLayout();

        this.binding.frameImage.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.frameImage.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.frameImage.invalidate();
        this.binding.frameImage.requestLayout();

        // Color option 0 uses bgFilePath when it is set and the file exists, else the saved color.
        // A frame option image uses the saved color only. Otherwise bg_optionImage, then
        // backgroundOption, decide between the file and a color.
        if (this.canvasView.getColor_option() == 0) {

            if (this.bgFilePath == null || this.bgFilePath.equalsIgnoreCase("")) {
                if (canvasView.getBackgroundInfo().getBackgroundColor() != null && !canvasView.getBackgroundInfo().getBackgroundColor().equalsIgnoreCase("")) {
                    try {
                        this.binding.backgroundImage.setBackgroundColor(Color.parseColor(canvasView.getBackgroundInfo().getBackgroundColor()));
                        this.binding.backgroundImage.setColor(canvasView.getBackgroundInfo().getBackgroundColor());
                        this.binding.mainMenu.noBackgroundHint.setVisibility(View.GONE);
                        // a fully transparent color shows the transparency pattern behind the poster
                        if (canvasView.getBackgroundInfo().getBackgroundColor().length() > 8 && canvasView.getBackgroundInfo().getBackgroundColor().contains("#00")) {
                            // "#00FFFFFF" has nine characters and contains "#00", so the pattern
                            // shows; "#000000" has only seven characters, so it does not.
                            this.binding.transparentPattern.setVisibility(View.VISIBLE);
                            this.binding.transparentPattern.getLayoutParams().width = (int) this.canvasWidth;
                            this.binding.transparentPattern.getLayoutParams().height = (int) this.canvasHeight;
                            binding.transparentPattern.invalidate();
                            binding.transparentPattern.requestLayout();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (new File(this.bgFilePath).exists()) {
                // The file is decoded only when it exists; a missing file leaves the background as
                // it was.
                this.backgroundBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(this.bgFilePath)));
                this.binding.backgroundImage.setImageBitmap(this.backgroundBitmap);
                this.binding.backgroundImage.setFile(bgFilePath);
            }

        } else if (canvasView.getFrame_option_img() != null) {
            if (canvasView.getBackgroundInfo().getBackgroundColor() != null && !canvasView.getBackgroundInfo().getBackgroundColor().equalsIgnoreCase("")) {
                try {
                    this.binding.backgroundImage.setBackgroundColor(Color.parseColor(canvasView.getBackgroundInfo().getBackgroundColor()));
                    this.binding.backgroundImage.setColor(canvasView.getBackgroundInfo().getBackgroundColor());
                    this.binding.mainMenu.noBackgroundHint.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            if (canvasView.getBg_optionImage() != null) {
                this.backgroundBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(this.bgFilePath)));
                this.binding.backgroundImage.setImageBitmap(this.backgroundBitmap);
                this.binding.backgroundImage.setFile(bgFilePath);

            } else {
                // Option "bg_option_1" repeats the color_option 0 logic, except that the file is
                // decoded without an existence check.
                if (backgroundOption.equalsIgnoreCase("bg_option_1")) {
                    if (this.bgFilePath == null || this.bgFilePath.equalsIgnoreCase("")) {
                        if (canvasView.getBackgroundInfo().getBackgroundColor() != null && !canvasView.getBackgroundInfo().getBackgroundColor().equalsIgnoreCase("")) {
                            try {
                                this.binding.backgroundImage.setBackgroundColor(Color.parseColor(canvasView.getBackgroundInfo().getBackgroundColor()));
                                this.binding.backgroundImage.setColor(canvasView.getBackgroundInfo().getBackgroundColor());
                                this.binding.mainMenu.noBackgroundHint.setVisibility(View.GONE);
                                // Same transparency test as in the color_option 0 branch.
                                if (canvasView.getBackgroundInfo().getBackgroundColor().length() > 8 && canvasView.getBackgroundInfo().getBackgroundColor().contains("#00")) {
                                    this.binding.transparentPattern.setVisibility(View.VISIBLE);
                                    this.binding.transparentPattern.getLayoutParams().width = (int) this.canvasWidth;
                                    this.binding.transparentPattern.getLayoutParams().height = (int) this.canvasHeight;
                                    binding.transparentPattern.invalidate();
                                    binding.transparentPattern.requestLayout();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        this.backgroundBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(this.bgFilePath)));
                        this.binding.backgroundImage.setImageBitmap(this.backgroundBitmap);
                        this.binding.backgroundImage.setFile(bgFilePath);
                    }

                } else {
                    if (canvasView.getBackgroundInfo().getBackgroundColor() != null && !canvasView.getBackgroundInfo().getBackgroundColor().equalsIgnoreCase("")) {
                        try {
                            // Other options take the shown color from bg_option_color under the
                            // backgroundOption key, while setColor still gets the backgroundInfo
                            // color. A missing key throws JSONException before any view changes.
                            JSONObject optionColors = new JSONObject(canvasView.getBg_option_color());
                            this.binding.backgroundImage.setBackgroundColor(Color.parseColor(optionColors.getString(backgroundOption)));
                            this.binding.backgroundImage.setColor(canvasView.getBackgroundInfo().getBackgroundColor());
                            this.binding.mainMenu.noBackgroundHint.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // A frame image path fills frameImage; when bg_optionImage is present, the backgroundImage
        // color is then replaced by that JSON's value for backgroundOption.
        if (this.bgImagePath != null && !this.bgImagePath.equalsIgnoreCase("")) {
            this.bgImageBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(this.bgImagePath)));
            this.binding.frameImage.setImageBitmap(this.bgImageBitmap);

            if (canvasView.getBg_optionImage() != null) {
                try {
                    String bcg = new JSONObject(canvasView.getBg_optionImage()).getString(backgroundOption);

                    this.binding.backgroundImage.setBackgroundColor(Color.parseColor(bcg));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // With no frame path, the frame layer is hidden.
            this.binding.frameImage.setVisibility(View.GONE);
        }
        // restoreDesign runs only after every layer is sized and the background has been chosen.
        restoreDesign();
    }

    public void setBackgroundBitmap(Bitmap bi) {
        // Sizes the same three layers as loadBackground and stores the bitmap in backgroundBitmap;
        // it does not put the bitmap into any view.
        this.binding.posterView.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.posterView.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.posterView.invalidate();
        this.binding.posterView.requestLayout();

        this.binding.frameImage.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.frameImage.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.frameImage.invalidate();
        this.binding.frameImage.requestLayout();

        this.binding.backgroundImage.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.backgroundImage.getLayoutParams().height = (int) this.canvasHeight;
        binding.backgroundImage.invalidate();
        this.binding.backgroundImage.requestLayout();
        this.backgroundBitmap = bi;
    }

    public void loadEffectImage(String imgPath) {
        // Local effect files sit in the "bgeffects" effects directory, named after the last path
        // segment, so ".../bgeffect/o5.jpg" gives o5.jpg.
        effectFilePath = AppUtils2.getEffectsDir(this, "bgeffects");

        if (!imgPath.contains("/files/storysrc/effects/bgeffect/.jpg") || !imgPath.contains("/files/storysrc/effects/bgeffect/.png")) {
            brushEdit = true;

            String fileNameOnly = imgPath.substring(imgPath.lastIndexOf('/') + 1);

            File localFile = new File(effectFilePath, fileNameOnly);

            if (localFile.exists()) {
                fileName = localFile.getAbsolutePath();
                effectBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(localFile));

                binding.effectImage.setVisibility(View.VISIBLE);
                binding.effectImage.setImageBitmap(effectBitmap);
                // Seek bar progress is a percent turned into view alpha, so 60 gives 0.6.
                binding.effectImage.setAlpha(binding.backgroundPanel.overlayOpacitySeekBar.getProgress() / 100f);
            } else {
                // The dialog stays up while the file downloads; loadPreviewOnUi gets the saved
                // path when the download ends.
                DialogUtils.showDialog(this, "Downloading Effect...", false);
                ImageDownloader.download(baseUrl, imgPath, effectFilePath, path -> loadPreviewOnUi(path));
            }
        }
    }

    public void loadGradientList(String gradientData) {
        // Clicked gradients are resolved against files in the ".Shapes" effects directory.
        String gradientPath = AppUtils2.getEffectsDir(this, ".Shapes");
        Gson gson = new Gson();
        List<ThumbItem> gradients = gson.fromJson(gradientData, new TypeToken<List<ThumbItem>>() {
        }.getType());
        // A null at index 0 shifts each parsed item up one place, so adapter position 0 maps to
        // that null entry and position n maps to parsed item n - 1.
        gradients.add(0, null);
        // The click lambda captures this list, so the index counts positions in it, including the
        // leading null.
        this.gradientAdapter = new GradientAdapter(baseUrl, gradients, index -> applyTemplateSticker(gradients, gradientPath, index));
        this.binding.editPanel.gradientList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.binding.editPanel.gradientList.setAdapter(this.gradientAdapter);
    }

    public void onBackgroundRadiusProgressChanged(float percent) {
        b current = this.currentSticker;
        if (current instanceof TextSticker) {
            TextSticker sticker = (TextSticker) current;
            // The text source mode is used as a color. Zero means no color fill, so a fully
            // transparent color, which is also 0, cannot be told apart from none.
            int color = sticker.getTextSourceMode();
            String bgFile = sticker.getLayoutSource();
            // The mode is zeroed and a transparent rectangle sized to the text is installed, so
            // the text is measured at the new spacing before any color or image background is
            // built.
            sticker.setTextSourceMode(0);
            sticker.setLetterSpacing(percent);
            sticker.layoutText();

            this.shapeBackground = new ShapeDrawable(new RectShape());
            shapeBackground.setIntrinsicWidth(Math.round(sticker.getWidth()));
            shapeBackground.setIntrinsicHeight(Math.round(sticker.getHeight2()));
            shapeBackground.getPaint().setColor(Color.TRANSPARENT);

            sticker.setDrawable(shapeBackground);
            sticker.layoutText();

            if (color != 0) {
                // The color bitmap adds half of each path offset: width 300 with offset x 40 gives
                // 320, and height 120 with offset y 20 gives 130. Bitmap.createBitmap throws
                // IllegalArgumentException when either side is zero or less.
                overlayBitmap = Bitmap.createBitmap(Math.round(sticker.getWidth()) + sticker.getPathOffsetX() * 50 / 100,
                        Math.round(sticker.getHeight2()) + sticker.getPathOffsetY() * 50 / 100, Bitmap.Config.ARGB_8888);

                overlayBitmap.eraseColor(color);

                bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
                bitmapBackground.setAlpha(sticker.getTextAlpha());
                // The mode is restored only in this branch, since it was cleared earlier.
                sticker.setTextSourceMode(color);

                sticker.setDrawable(bitmapBackground);
                sticker.layoutText();
            }

            // When both are set, an image file replaces the color bitmap and is decoded to the
            // same offset-padded size; the mode keeps the color value.
            if (bgFile != null && !bgFile.equalsIgnoreCase("")) {
                int w = Math.round(sticker.getWidth()) + sticker.getPathOffsetX() * 50 / 100;
                int h = Math.round(sticker.getHeight2()) + sticker.getPathOffsetY() * 50 / 100;

                overlayBitmap = AppUtils2.decodeScaledBitmap(this, Uri.fromFile(new File(bgFile)), w, h);
                bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
                bitmapBackground.setAlpha(sticker.getTextAlpha());

                sticker.setLayoutSource(bgFile);
                sticker.setDrawable(bitmapBackground);
                sticker.layoutText();
            }
            sticker.layoutText();
            // This handler passes the sticker to binding.posterView, whereas the text-style
            // handlers pass it to activeStickerView.
            this.binding.posterView.i0(sticker);
        }
    }

    public void applyTextBackgroundRadiusDirect(float percent) {
        // Same rebuild as onBackgroundRadiusProgressChanged, but it sets line spacing extra
        // instead of letter spacing, before the mode is read. The cast has no type check, so a
        // sticker that is not a TextSticker throws ClassCastException to the caller.
        TextSticker sticker = (TextSticker) currentSticker;
        sticker.setLineSpacingExtra(percent);
        int color = sticker.getTextSourceMode();
        String bgFile = sticker.getLayoutSource();
        sticker.setTextSourceMode(0);
        sticker.layoutText();

        shapeBackground = new ShapeDrawable(new RectShape());
        shapeBackground.setIntrinsicWidth(sticker.getWidth());
        shapeBackground.setIntrinsicHeight(sticker.getHeight2());
        shapeBackground.getPaint().setColor(Color.TRANSPARENT);

        sticker.setDrawable(shapeBackground);
        sticker.layoutText();

        if (color != 0) {
            // Same size rule as the letter spacing version: the text size plus half of each path
            // offset.
            overlayBitmap = Bitmap.createBitmap(sticker.getWidth() + sticker.getPathOffsetX() * 50 / 100, sticker.getHeight2() + sticker.getPathOffsetY() * 50 / 100, Bitmap.Config.ARGB_8888);
            overlayBitmap.eraseColor(color);

            bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
            bitmapBackground.setAlpha(sticker.getTextAlpha());

            sticker.setTextSourceMode(color);
            sticker.setDrawable(bitmapBackground);
            sticker.layoutText();
        }

        if (bgFile != null && !bgFile.equalsIgnoreCase("")) {
            int w = Math.round(sticker.getWidth()) + sticker.getPathOffsetX() * 50 / 100;
            int h = Math.round(sticker.getHeight2()) + sticker.getPathOffsetY() * 50 / 100;

            overlayBitmap = AppUtils2.decodeScaledBitmap(this, Uri.fromFile(new File(bgFile)), w, h);

            bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
            bitmapBackground.setAlpha(sticker.getTextAlpha());

            sticker.setLayoutSource(bgFile);
            sticker.setDrawable(bitmapBackground);
            sticker.layoutText();
        }

        sticker.layoutText();
        binding.posterView.i0(sticker);
    }

}
