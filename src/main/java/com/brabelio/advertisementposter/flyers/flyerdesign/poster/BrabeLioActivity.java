/*
 * Routes the poster editor's button clicks and touches to the sticker being edited and to the
 * screens it launches. Per-page state lives in holderMap and stickerViewMap keyed by currentPage,
 * while currentSticker and activeStickerView name the selection; most handlers bind that pair to
 * the sticker editor and refresh the canvas before changing anything. Hold-to-repeat buttons share
 * one Handler and one longPressTask, and isDirty2 makes sure one press posts only one task.
 * editMode records whether shadow (1) or outline (2) controls are open, and the close and apply
 * handlers branch on it. Saving ends in savePoster2, with isDraft set just before: true from
 * showRemoveMode, false from checkFrameAndPick.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.EffectAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.FontAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PatternAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ShapeAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.AdHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DialogBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontsActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.loader.ResourceLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.BackgroundInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.FrameInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterData;
import com.brabelio.advertisementposter.flyers.flyerdesign.photoeditor.PhotoEditorActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.setting.HelpCenterActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.StickerActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.tools.ToolFragment;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

// Poster editor screen: tool panels, touch gestures on the selected sticker,
// and the pickers and save actions they start.
public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {

    public static final float DEFAULT_SCALE = 2.0F;
    public static final int MAX_STICKER_COUNT = 10;

    public float canvasHeight;
    public FrameInfo frameHolder;
    public PosterDatabase adHelper2;
    public boolean isLoading;
    public boolean comeFromDb;
    public boolean hasBackground;
    public FontAdapter bottomAdapter;
    public String baseUrl;
    public String currentTemplate;
    public DialogBinding dialogBinding;
    public ToolFragment exportHelper;
    public Bitmap bgImageBitmap;
    public EffectAdapter gradientAdapter;
    public ShapeAdapter shapeAdapter;
    public PatternAdapter patternAdapter;
    public AppUtils2 appPrefs;
    public String bgImagePath;
    public int defaultBackgroundColor;

    // Background modes
    public ShapeDrawable shapeBackground;
    public BitmapDrawable bitmapBackground;
    public Bitmap canvasBitmap;

    public Bitmap overlayBitmap;
    public String backgroundPath;
    public File outputFile;
    public AdHelper adHelper;
    public int savedPosterId;
    public ColorAdapter colorAdapter;
    public File exportFile;
    public int curveAngle;
    public String dateTitle;
    public boolean isFrameMode;
    public PosterData canvasView;
    public Runnable longPressTask;
    public Drawable backgroundDrawable;
    public Bitmap effectBitmap;
    public String templateName;
    /**
     * Filled from stickerViewMap for currentPage just before the photo editor or the secondary
     * picker opens. It is kept apart from activeStickerView, which the touch and effect handlers
     * act on.
     */
    public StickerView secondaryStickerView;
    public ImageStickerData activeSticker;
    public StickerView activeStickerView; // The currently selected/active sticker
    public Bitmap previewBitmap;
    public File cacheFile;
    public ActivityPosterBinding binding2;
    public ColorPalette colorPalette;
    public ColorItem attributeHolder;
    public Sticker currentSticker;
    public String fileName;
    public float scaleX;
    public float scaleY;
    public float canvasWidth;
    public BackgroundInfo backgroundInfo;
    /**
     * Created without a looper argument, so it is bound to the constructing thread's looper, which
     * is the main thread for an activity. Every long-press task is posted to it and removed from
     * it.
     */
    public final Handler handler = new Handler();

    // Request codes
    public final int REQUEST_BG_PICK;
    public final int REQUEST_BG_CAMERA;
    public final int REQUEST_BACKGROUND;
    public final int REQUEST_TEXT_ART;
    public final int REQUEST_COLOR;
    public int cropPosterCode;

    public float alphaLevel;
    public float heightRatio;
    public float skewLevel;
    public float canvasScale;
    public boolean isDirty;
    public String overlayName;
    public int stickerCount;
    public boolean editStarted;
    // true while a long-press repeat task is running
    public boolean isDirty2;
    public boolean hasOverlay;
    public String bgFilePath;
    public String stickerPath;
    public ArrayList<String> imagePaths;
    public float lastOpacity;
    public String outputFormat;
    public String exportQuality;
    public boolean brushEdit;
    public int colorIndex;
    public boolean colorPickPending;
    public boolean isPickingColor;
    public float baseCanvasWidth;
    public float baseCanvasHeight;
    /**
     * Both maps are keyed by page index, and currentPage chooses the entry. Looking up a page that
     * has no entry returns null, and callers that dereference the result will then throw.
     */
    public HashMap<Integer, ImageStickerData> holderMap;
    public HashMap<Integer, StickerView> stickerViewMap;
    public int currentPage;
    public String backgroundOption;
    public ArrayList<String> fontKeys;
    public boolean isDraft;
    public int activeRequestCode;
    public ArrayList<String> colorHexList;
    public boolean adjustingOpacity;
    /**
     * Holds 0 when no text effect panel is open, 1 while the blur/shadow controls are open and 2
     * while the size/outline controls are open. showBlurPanel, showTypePanel and closeTextPanel
     * set it.
     */
    public int editMode;

    /**
     * Seeds the values the handlers depend on: request codes for returning pickers, neutral 1.0
     * factors for alpha, height, skew and scale, jpg at "small" quality for export, and empty maps
     * and lists. Because the collections start empty rather than null, the first lookups and loops
     * over them do not need null checks.
     */
    public BrabeLioActivity() {
        REQUEST_BG_PICK = 1016;
        REQUEST_BG_CAMERA = 1017;
        REQUEST_BACKGROUND = 1010;
        REQUEST_TEXT_ART = 1011;
        REQUEST_COLOR = 1012;
        cropPosterCode = 1308;
        alphaLevel = 1.0F;
        heightRatio = 1.0F;
        skewLevel = 1.0F;
        canvasScale = 1.0F;
        isDirty = false;
        overlayName = "";
        stickerCount = 0;
        editStarted = false;
        isDirty2 = false;
        hasOverlay = false;
        bgFilePath = "";
        stickerPath = "";
        imagePaths = new ArrayList<>();
        lastOpacity = 50.0F;
        outputFormat = "jpg";
        exportQuality = "small";
        brushEdit = false;
        // Not a palette index here: requestStoragePermission passes it to the image picker as the
        // request code, so with this default that result returns under 1020.
        colorIndex = 1020;
        colorPickPending = false;
        isPickingColor = false;
        baseCanvasWidth = 0.0F;
        baseCanvasHeight = 0.0F;
        holderMap = new HashMap<>();
        stickerViewMap = new HashMap<>();
        currentPage = 0;
        backgroundOption = "bg_option_1";
        fontKeys = new ArrayList<>();
        isDraft = false;
        activeRequestCode = 0;
        colorHexList = new ArrayList<>();
        adjustingOpacity = false;
        editMode = 0;
    }

    /**
     * Uses the same sequence as the alpha and brightness panels. updateToolVisibility runs first,
     * then only this panel is shown and its tab is marked as selected.
     */
    private void showOpacityPanel(View view) {
        updateToolVisibility();
        binding2.panel.opacityPanel.setVisibility(View.VISIBLE);
        selectShapeTab(binding2.panel.opacityTab);
    }

    /**
     * Opens StickerActivity in text-art mode, and its result returns under REQUEST_TEXT_ART
     * (1011).
     */
    private void openTextArtPicker(View view) {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        intent.putExtra("data_type", "textart");
        startActivityIfNeeded(intent, REQUEST_TEXT_ART);
    }

    private void showTextColorPanel(View view) {
        selectTextTab(binding2.panel.tabTextColor, binding2.panel.textColorPanel);
    }

    private void showAlphaPanel(View view) {
        updateToolVisibility();
        binding2.panel.alphaPanel.setVisibility(View.VISIBLE);
        selectShapeTab(binding2.panel.alphaTab);
    }

    private void onAddBackgroundClicked(View view) {
        addBackgroundSticker();
    }

    /**
     * The applyStickerAction handlers differ only in the number they pass to A0. Each one binds
     * the current sticker and view to the editor and refreshes the canvas first, so A0 acts on the
     * current selection.
     */
    private void applyStickerAction11(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(11);
    }

    private void showBrightnessPanel(View view) {
        updateToolVisibility();
        // This cast assumes the current sticker is a TextSticker, and any other sticker type
        // throws ClassCastException here.
        TextSticker textSticker = (TextSticker) currentSticker;

        binding2.panel.brightnessSeekBar.setProgress(textSticker.getOpacity());
        // Turns the 0–255 opacity into a whole percent using integer division. For example, 128
        // becomes 12800 / 255 = 50 (the fraction is dropped), and 255 becomes 100.
        int v = binding2.panel.brightnessSeekBar.getProgress() * 100 / 255;
        binding2.panel.brightnessValue.setText("" + v);
        binding2.panel.brightnessPanel.setVisibility(View.VISIBLE);
        selectShapeTab(binding2.panel.brightnessTab);
    }

    /**
     * Tells the background picker what size to produce. It prefers the live canvasView dimensions
     * and falls back to the stored canvasHeight and canvasWidth when there is no view. The int
     * casts drop fractions, so 1080.7 is sent as 1080.
     */
    private void openBackgroundPicker(View rootView) {
        Intent intent = new Intent(getApplicationContext(), BackgroundActivity.class);
        if (canvasView != null) {
            intent.putExtra("height", (int) canvasView.getHeight());
            intent.putExtra("width", (int) canvasView.getWidth());
        } else {
            intent.putExtra("height", (int) canvasHeight);
            intent.putExtra("width", (int) canvasWidth);
        }

        startActivityIfNeeded(intent, REQUEST_BACKGROUND);
    }

    private void applyStickerAction9(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(9);
    }

    /**
     * The order of steps matters here. h0 runs before createPosterBitmap renders the poster, and
     * the current sticker is handed back to the view only after the bitmap has been taken.
     */
    private void openColorPicker(View view) {
        isPickingColor = true;
        activeStickerView.h0();
        binding2.stickerPanel.setVisibility(View.GONE);
        // The rendered poster goes to PickColorActivity through this static field rather than
        // through the intent. It stays referenced there until something replaces it.
        AppUtils2.posterBitmap = createPosterBitmap();
        activeStickerView.setCurrentSticker(currentSticker);
        startActivityIfNeeded(new Intent(getApplicationContext(), PickColorActivity.class), REQUEST_COLOR);
    }

    private void shareImage(View view) {
        appPrefs.shareFile(this);
    }

    private void applyStickerAction12(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(12);
    }

    /**
     * Opens the shared size panel in blur/shadow mode by relabelling its two tabs. If the
     * sticker's shadow is already on, clicking the effect tab jumps straight to those controls;
     * otherwise the position controls are shown.
     */
    private void showBlurPanel(View view) {
        binding2.panel.sizePanel.setVisibility(View.VISIBLE);
        editMode = 1;
        adjustingOpacity = false;
        hideToolPanels();
        binding2.panel.leftTab.setText("Blur");
        binding2.panel.rightTab.setText("Position");
        if (((TextSticker) currentSticker).isShadowEnabled()) {
            binding2.panel.tabEffect.performClick();
        } else {
            selectStickerTab(binding2.panel.tabPosition);
            binding2.panel.positionPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the top-level toolbar by hiding the tool, text and sticker option containers.
     */
    private void showMainOptions(View view) {
        binding2.panel.toolPanelContainer.setVisibility(View.GONE);
        binding2.textOptions.container.setVisibility(View.GONE);
        binding2.stickerOptions.container.setVisibility(View.GONE);
        binding2.mainOptions.container.setVisibility(View.VISIBLE);
    }

    private void applyStickerAction13(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(13);
    }

    /**
     * Mirror of showBlurPanel for size/outline mode (editMode 2). Whether the sticker is already
     * outlined decides whether the effect tab opens first.
     */
    private void showTypePanel(View view) {
        adjustingOpacity = false;
        editMode = 2;
        hideToolPanels();
        binding2.panel.sizePanel.setVisibility(View.VISIBLE);
        binding2.panel.leftTab.setText("Size");
        binding2.panel.rightTab.setText("Type");
        if (((TextSticker) currentSticker).isOutlined()) {
            binding2.panel.tabEffect.performClick();
        } else {
            selectStickerTab(binding2.panel.tabPosition);
            binding2.panel.positionPanel.setVisibility(View.VISIBLE);
        }
    }

    private void openHelpCenter(View view) {
        startActivity(new Intent(getApplicationContext(), HelpCenterActivity.class));
    }

    private void applyStickerAction8(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(8);
    }

    /**
     * Turns off whichever effect the open panel controls, lays the text out again, then passes the
     * sticker to i0 and closes the panel.
     */
    private void closeTextPanel(View v) {
        TextSticker textSticker = (TextSticker) currentSticker;
        // Any editMode other than 1, including 0, turns off the outline.
        if (editMode == 1) {
            textSticker.setShadowEnabled(false);
        } else {
            textSticker.setOutlined(false);
        }
        textSticker.layoutText();
        activeStickerView.i0(textSticker);
        binding2.panel.sizePanel.setVisibility(View.GONE);
        editMode = 0;
    }

    /**
     * Marks the coming save as a draft before calling savePoster2. checkFrameAndPick clears this
     * flag again for a normal save.
     */
    private void showRemoveMode(View view) {
        isDraft = true;
        binding2.removePanel.setVisibility(View.GONE);
        savePoster2();
    }

    private void applyStickerAction10(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(10);
    }

    /**
     * Parses the palette entry's rgb string into a color int. An unparseable string
     * (IllegalArgumentException) or a position outside the list is caught and printed, so tapping
     * a bad entry changes nothing.
     */
    private void applyColorAt(View v, int position) {
        try {
            applyColorLevel(Color.parseColor(((ColorItem) colorPalette.getColors().get(position)).getRgb()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShadowPanel(View view) {
        selectTextTab(binding2.panel.tabShadow, binding2.panel.shadowPanel);
    }

    private void applyStickerAction18(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(18);
    }

    /**
     * Shows the color grid in place of the position controls and selects the effect tab.
     */
    private void showColorPanel(View view) {
        adjustingOpacity = false;
        hideToolPanels();
        binding2.panel.positionPanel.setVisibility(View.GONE);
        binding2.panel.colorPanel.setVisibility(View.VISIBLE);
        // The adapter and its click listener are created only on the first opening, so later
        // openings reuse them instead of adding another listener.
        if (colorAdapter == null) {
            colorAdapter = new ColorAdapter(colorPalette.getColors());
            binding2.panel.colorList.setAdapter(colorAdapter);
            binding2.panel.colorList.s
                    (new RecyclerItemClickListener(this, this::applyColorAt));
        }
        selectStickerTab(binding2.panel.tabEffect);
    }

    /**
     * Erases the saved draft by writing an empty string to each of its four keys, then closes the
     * editor without saving.
     */
    private void discardDraft(View v) {
        AppUtils2.putDraftValue(this, "poster_draft_time", "");
        AppUtils2.putDraftValue(this, "poster_draft_bg_option", "");
        AppUtils2.putDraftValue(this, "poster_draft", "");
        AppUtils2.putDraftValue(this, "poster_draft_type", "");

        finish();
    }

    private void applyStickerAction19(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(19);
    }

    /**
     * Applies a starting effect based on editMode. Mode 2 sets stroke width 2 and recomputes the
     * text size. Mode 1 offsets the shadow by (-2, 2) in opaque red. Mode 0 changes nothing but
     * still switches tabs.
     */
    private void applyTextSpacing(View v) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        if (editMode == 2) {
            ((TextSticker) currentSticker).setStrokeWidth(2);
            ((TextSticker) currentSticker).refreshTextSize();
            activeStickerView.invalidate();
        } else if (editMode == 1) {
            ((TextSticker) currentSticker).offsetShadow(-2, 2);
            ((TextSticker) currentSticker).setShadowColorAndEnable(0xffff0000);
            activeStickerView.invalidate();
        }
        // Clicking the effect tab switches the panel to the effect controls for the mode that was
        // just applied.
        binding2.panel.tabEffect.performClick();
    }

    /**
     * Reloads the page's data, view and current sticker from the per-page maps before opening the
     * secondary picker. This requires that a sticker view is registered for currentPage.
     */
    private void restoreCurrentSticker(View view) {
        activeSticker = holderMap.get(currentPage);
        secondaryStickerView = stickerViewMap.get(currentPage);
        currentSticker = secondaryStickerView.getCurrentSticker();

        openSecondaryPicker();
    }

    private void applyStickerAction14(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(14);
    }

    private void onColorPickerClicked(View view) {
        showColorPicker();
    }

    /**
     * Runs as the callback after resources finish loading, and repeats the direct branch of
     * openEditorWithCheck. It also dismisses the "Please Wait" dialog that the loading branch
     * showed.
     */
    private void openPhotoEditor() {
        AssetReader.fileName = fileName;
        secondaryStickerView = stickerViewMap.get(currentPage);
        activeSticker = holderMap.get(currentPage);
        // editSource is written only when J() returns 2. The same test sets the "isHue" extra, so
        // the photo editor learns from both.
        if (secondaryStickerView.getCurrentSticker().J() == 2) {
            AppUtils2.editSource = secondaryStickerView.getCurrentSticker().t();
        }
        DialogUtils.dismissDialog();
        Intent i = new Intent(this, PhotoEditorActivity.class);
        i.putExtra("isHue", secondaryStickerView.getCurrentSticker().J() == 2);
        // The result returns under request code 77.
        startActivityIfNeeded(i, 77);
    }

    private void applyStickerAction16(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(16);
    }

    /**
     * Press-and-hold handler for one step of movement. Any event other than ACTION_UP (down, move
     * and others) reaches the else branch, but isDirty2 lets only the first one start a
     * MoveDownTask, so the repeated move events of one press do not stack tasks. ACTION_UP clears
     * the flag and removes the pending task. Returning true keeps this view receiving the rest of
     * the gesture.
     */
    private boolean onMoveDownTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            // The first step is applied right here, and the posted task runs only after this
            // handler returns. As a result, a quick tap still moves the shadow by exactly (0, 1).
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new MoveDownTask(this);
            handler.post(longPressTask);
            ((TextSticker) currentSticker).offsetShadow(0, 1);
            activeStickerView.invalidate();
        }
        return true;
    }

    /**
     * Switches to the main thread because the loader may call back on another thread. Dismissing
     * the dialog and starting an activity both need the main thread.
     */
    private void openPhotoEditorAsync() {
        runOnUiThread(this::openPhotoEditor);
    }

    private void applyStickerAction17(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(17);
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using MoveUpTask and a first shadow offset
     * of (0, -1).
     */
    private boolean onMoveUpTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new MoveUpTask(this);
            handler.post(longPressTask);
            ((TextSticker) currentSticker).offsetShadow(0, -1);
            activeStickerView.invalidate();
        }
        return true;
    }

    /**
     * Opens the photo editor. It loads the shared resources first when ResourceLoader reports
     * state 0, and otherwise opens the editor directly.
     */
    private void openEditorWithCheck(View view) {
        try {
            // In state 0 a blocking "Please Wait" dialog is shown while the assets are loaded. The
            // editor is opened from the load callback through openPhotoEditorAsync.
            if (ResourceLoader.getInstance().getState() == 0) {
                DialogUtils.showDialog(this, "Please Wait", false);
                ResourceLoader.getInstance().load(AssetReader.readAssets(getAssets()), BrabeLioActivity.this::openPhotoEditorAsync);
            } else {
                AssetReader.fileName = fileName;
                secondaryStickerView = stickerViewMap.get(currentPage);
                activeSticker = holderMap.get(currentPage);
                if (secondaryStickerView.getCurrentSticker().J() == 2) {
                    AppUtils2.editSource = secondaryStickerView.getCurrentSticker().t();
                }
                Intent i = new Intent(this, PhotoEditorActivity.class);
                i.putExtra("isHue", secondaryStickerView.getCurrentSticker().J() == 2);
                startActivityIfNeeded(i, 77);
            }

        } catch (Exception e) {
            // Any failure here is printed and the editor is not opened, for example when no
            // sticker view is mapped for currentPage or the view has no current sticker.
            e.printStackTrace();
        }
    }

    private void applyStickerAction15(View view) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(15);
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using MoveLeftTask and a first shadow offset
     * of (-1, 0).
     */
    private boolean onMoveLeftTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new MoveLeftTask(this);
            handler.post(longPressTask);
            ((TextSticker) currentSticker).offsetShadow(-1, 0);
            activeStickerView.invalidate();
        }
        return true;
    }

    private void openFontsPicker(View view) {
        Intent i = new Intent(this, FontsActivity.class);
        // The font choice returns under request code 1000000.
        startActivityIfNeeded(i, 1000000);
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using ScaleUpTask. The first step calls D0
     * with 2.0f and 1.
     */
    private boolean onScaleUpTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new ScaleUpTask(this);
            handler.post(longPressTask);
            activeStickerView.D0(2.0f, 1);
        }
        return true;
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using MoveRightTask and a first shadow
     * offset of (1, 0).
     */
    private boolean onMoveRightTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new MoveRightTask(this);
            handler.post(longPressTask);
            ((TextSticker) currentSticker).offsetShadow(1, 0);
            activeStickerView.invalidate();
        }
        return true;
    }

    /**
     * Works on the view's current sticker as an ImageSticker: passes it to f0, binds it to the
     * editor, shows the view's first child and hides the sticker panel. If there is no sticker, or
     * it is not an ImageSticker, the exception is printed and nothing changes.
     */
    private void bringStickerToFront(View view) {
        try {
            activeSticker = holderMap.get(currentPage);

            ImageSticker s2 = (ImageSticker) activeStickerView.getCurrentSticker();
            activeStickerView.f0(s2);
            binding2.stickerEditor.bindSticker(s2, activeStickerView);

            activeStickerView.getChildAt(0).setVisibility(View.VISIBLE);
            binding2.stickerPanel.setVisibility(View.GONE);
            refreshCanvas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using ScaleDownTask. The first step calls D0
     * with 2.0f and 0.
     */
    private boolean onScaleDownTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new ScaleDownTask(this);
            handler.post(longPressTask);
            activeStickerView.D0(2.0f, 0);
        }
        return true;
    }

    private void showLayerPanel(View view) {
        adjustingOpacity = false;
        hideToolPanels();
        selectStickerTab(binding2.panel.tabLayer);
    }

    private void onPickColorClicked(View view) {
        showColorPicker();
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using RotateTask. The first step calls D0
     * with 2.0f and 2.
     */
    private boolean onRotateTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new RotateTask(this);
            handler.post(longPressTask);
            activeStickerView.D0(2.0f, 2);
        }
        return true;
    }

    /**
     * The right tab shows different controls by mode: the type panel in outline mode (editMode 2)
     * and the align panel otherwise.
     */
    private void showAlignPanel(View view) {
        adjustingOpacity = false;
        hideToolPanels();
        if (editMode == 2) {
            binding2.panel.typePanel.setVisibility(View.VISIBLE);
        } else {
            binding2.panel.alignPanel.setVisibility(View.VISIBLE);
        }
        selectStickerTab(binding2.panel.rightTab);
    }

    private void onToggleRightPanelClicked(View view) {
        toggleRightPanel();
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using SkewTask. The first step calls D0 with
     * 2.0f and 3.
     */
    private boolean onSkewTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
            refreshCanvas();
            longPressTask = new SkewTask(this);
            handler.post(longPressTask);
            activeStickerView.D0(2.0f, 3);
        }
        return true;
    }

    /**
     * Static entry point that hands a picked image to the given activity. The image is added as a
     * sticker through addStickerFromUri.
     */
    public static void handleImageUri(BrabeLioActivity activity, Uri imageUri) {
        activity.addStickerFromUri(imageUri);
    }

    /**
     * Removes the text sticker's path effect, which undoes applyDashedBorder or applyShadowOffset.
     */
    private void clearStickerFilter(View v) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        ((TextSticker) currentSticker).clearPathEffect();
        activeStickerView.invalidate();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Launches the image picker with colorIndex (1020 by default) as the request code.
     */
    private void requestStoragePermission(int requestCode) {
        ImagePickerUtils.launchPicker(this, colorIndex);
    }

    /**
     * Static accessor for the handler that long-press tasks are posted to and removed from.
     */
    public static Handler handlerOf(BrabeLioActivity activity) {
        return activity.handler;
    }

    /**
     * Passes dash intervals of 5 and 2 with phase 0 to the text sticker, then redraws the view.
     */
    private void applyDashedBorder(View v) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        float[] intervals = new float[]{5f, 2f};
        ((TextSticker) currentSticker).setDashEffect(intervals, 0);
        activeStickerView.invalidate();
    }

    /**
     * Callback from the frame picker. Option 2 switches export to "hd", while any other option
     * keeps the current quality. Once "hd" is set it stays for later saves in this instance,
     * because nothing shown sets it back to "small".
     */
    private void onFormatSelected(String format, int option) {
        outputFormat = format;
        if (option == 2) {
            exportQuality = "hd";
        }
        savePoster2();
    }

    /**
     * Records cropPosterCode (1308 by default) in activeRequestCode before launching the picker,
     * so the result can be matched to this request.
     */
    private void requestCameraPermission(int requestCode) {
        activeRequestCode = cropPosterCode;
        ImagePickerUtils.launchPicker(this, activeRequestCode);
    }

    /**
     * Calls setUniformDashEffect with 2f and 0f on the text sticker, then redraws.
     */
    private void applyShadowOffset(View v) {
        binding2.stickerEditor.bindSticker(currentSticker, activeStickerView);
        refreshCanvas();
        ((TextSticker) currentSticker).setUniformDashEffect(2f, 0f);
        activeStickerView.invalidate();
    }

    private void checkFrameAndPick(int requestCode) {
        // A normal save, so any draft flag left by showRemoveMode is cleared.
        isDraft = false;

        // Saving is only offered when no page has an empty sticker view
        boolean allFramesFilled = true;
        // Null views are skipped rather than counted as empty. With an empty map the loop never
        // runs, so the frame picker is shown.
        for (Integer key : stickerViewMap.keySet()) {
            StickerView view = stickerViewMap.get(key);
            if (view != null && view.getStickers().size() == 0) {
                allFramesFilled = false;
                break;
            }
        }

        if (allFramesFilled) {
            // The picker reports the chosen format and option back to onFormatSelected, which then
            // saves.
            appPrefs.showFramePicker(this, this::onFormatSelected, isFrameMode);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.alert_frame_image), Toast.LENGTH_LONG).show();
        }
    }
}
