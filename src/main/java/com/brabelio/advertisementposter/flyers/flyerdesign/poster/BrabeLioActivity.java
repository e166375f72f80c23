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

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.EffectAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.FontAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.GradientAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.OverlayAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PatternAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ShapeAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.addlogo.AddLogoActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterExporter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DialogBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.PanelBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundSize;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FontInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FrameInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.PosterData;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.StickerInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.TextStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.crash.ErrorReporter;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.cutout.EraserActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.dialogs.DialogHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.font.PosterFont;
import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontVariant;
import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontsActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.loader.ResourceLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.permission.PermissionRequest;
import com.brabelio.advertisementposter.flyers.flyerdesign.photoeditor.PhotoEditorActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.setting.HelpCenterActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.shapecrop.ShapeCropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ShapeSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.StickerActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.tools.ToolFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

// Poster editor screen: tool panels, touch gestures on the selected sticker,
// and the pickers and save actions they start.
/**
 * Keeps editor state in public fields that the click handlers and loaders below read and overwrite
 * in turn, and implements PosterOptionListener.
 *
 * State lives in public fields that the listeners registered in bindClickListeners and the helpers
 * they call read and write directly. Android delivers these view callbacks on the UI thread, and
 * no field is guarded for any other thread.
 *
 * Keeps all editor state in public fields so that listeners and helper methods can read and change
 * the same selection, images and font lists.
 *
 * Most state is kept in public fields that the handlers in this class read and write, so the order
 * in which handlers run matters.
 */
public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {

    public static final float DEFAULT_SCALE = 2.0F;
    public static final int MAX_STICKER_COUNT = 10;

    /**
     * Target height in pixels for stickerView, backgroundImage, frameImage and the transparency
     * pattern; it is cast to int when applied, so 1920.6 becomes 1920.
     *
     * Poster height as shown; savePoster writes it truncated to int and copies it into
     * baseCanvasHeight when no saved size is set yet.
     *
     * Holds the available height before resizeCanvas runs. resizeCanvas shrinks it to the template
     * ratio, and its layout callback then overwrites it with the measured height.
     */
    public float canvasHeight;
    public FrameInfo frameHolder;
    public boolean isLoading;
    /**
     * When true, restoreDesign forces canvasScale and heightRatio to 1 before placing any items.
     */
    public boolean comeFromDb;
    /**
     * Decides whether a picked image replaces the background or becomes a new sticker.
     */
    public boolean hasBackground;
    /**
     * Base address given to ImageDownloader for overlay downloads and to GradientAdapter.
     */
    public String baseUrl;
    public String currentTemplate;
    public DialogBinding dialogBinding;
    public ToolFragment toolFragment;
    public Bitmap bgImageBitmap;
    /**
     * Stays null until loadGradientList first builds it; onGradientClick uses that null to decide
     * whether gradient data still has to be loaded.
     */
    public GradientAdapter gradientAdapter;
    public ShapeAdapter shapeAdapter;
    public PatternAdapter patternAdapter;
    public AppUtils2 appPrefs;
    /**
     * Path of the frame layer image; when it is null or empty, loadBackground hides frameImage.
     */
    public String bgImagePath;
    public int defaultBackgroundColor;

    // Background modes
    /**
     * shapeBackground, bitmapBackground and overlayBitmap are rebuilt on every spacing change of a
     * text sticker and hold only the latest result.
     */
    public ShapeDrawable shapeBackground;
    public BitmapDrawable bitmapBackground;
    /**
     * Last decoded or recoloured bitmap: picking an image sets it, applyColorLevel replaces it
     * with the tinted copy, and savePoster exports and thumbnails whatever it holds at that
     * moment.
     *
     * Holds the rendered poster after a save, but case 1017 of onActivityResult also overwrites it
     * with a freshly loaded picture.
     */
    public Bitmap canvasBitmap;

    public Bitmap overlayBitmap;
    public String backgroundPath;
    /**
     * Written by saveBitmapToFile; savePoster reads its path right after that call.
     */
    public File outputFile;
    /**
     * `clearDraftAndExit` only clears the draft preferences when this is greater than 0.
     *
     * Row id returned by insertPoster, narrowed from long to int.
     */
    public int savedPosterId;
    public ColorAdapter colorAdapter;
    public File exportFile;
    public int curveAngle;
    public String dateTitle;
    public boolean isFrameMode;
    /**
     * Poster description whose overlay, color and background options loadBackground reads.
     */
    public PosterData canvasView;
    public Runnable longPressTask;
    /**
     * Drawable put back on an image sticker, along with fill color 0, when palette entry 0 is
     * chosen.
     *
     * Drawable of the last picked image; applyColorLevel always recolours from this source, so a
     * new colour replaces the earlier tint rather than stacking on it.
     */
    public Drawable backgroundDrawable;
    public Bitmap effectBitmap;
    public String templateName;
    /**
     * Filled from stickerViewMap for currentPage just before the photo editor or the secondary
     * picker opens. It is kept apart from activeStickerView, which the touch and effect handlers
     * act on.
     *
     * Last sticker view other than binding2.stickerView that took a selection; it is not
     * cleared when the main view becomes active again.
     */
    public StickerView secondaryStickerView;
    /**
     * Page data looked up from stickerDataMap by the selected page view id; null when the map has
     * no entry for that id.
     *
     * Sticker whose image is replaced by crop results (UCrop.REQUEST_CROP and code 77) and whose
     * size sets the crop aspect ratio.
     */
    public ImageStickerData activeSticker;
    /**
     * Sticker view the editing controls act on: rotation, invalidate and i0 calls go here. pushUndo is
     * called on binding2.stickerView with this view as its second argument.
     *
     * Sticker view holding the selected sticker; when it is not the main binding2.stickerView,
     * selectionBorder is shown around the selection.
     *
     * The sticker view whose selection drives the edit panel; it is replaced on each
     * onStickerChanged, after the previous one is given hideDecorations().
     */
    public StickerView activeStickerView; // The currently selected/active sticker
    public Bitmap previewBitmap;
    public File cacheFile;
    /**
     * Generated view binding; every method reaches its views through it, so it must be set before
     * any of them runs.
     */
    public ActivityPosterBinding binding2;
    public ColorPalette colorPalette;
    public ColorItem attributeHolder;
    /**
     * Sticker that most handlers act on; the text-only handlers skip it unless it is a
     * TextSticker.
     *
     * Sticker being edited. The scale, text alpha and effect seek bars cast it to TextSticker, so
     * it must be a TextSticker whenever those bars move, or a ClassCastException is thrown.
     *
     * Selected sticker that colour, flip and replace actions act on.
     *
     * Cast to TextSticker by the curve bar and to ImageSticker by result 1017, so each path needs
     * the matching subtype to be selected.
     *
     * Set from activeStickerView when an editable sticker is selected; set to null after an N()
     * sticker is handled.
     */
    public Sticker currentSticker;
    /**
     * Absolute path of the last overlay file that loadEffectImage found locally.
     */
    public String fileName;
    public float scaleX;
    public float scaleY;
    /**
     * Target width, applied to the same layers as canvasHeight.
     *
     * Current canvas size, used by saveDraft only when the matching base value below is zero.
     *
     * Size of the on-screen box the canvas must fit in. fitCanvasToBitmap reads it as the
     * available space and overwrites it with the fitted, truncated size, so a later call starts
     * from that box.
     */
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
    /**
     * cropPosterCode and colorIndex are compared with activeRequestCode to route the picker
     * callback.
     */
    public int cropPosterCode;

    /**
     * In the shown code it is always assigned the same value as canvasScale.
     */
    public float alphaLevel;
    /**
     * Equals canvasHeight / baseCanvasHeight. addSticker uses it as the vertical scale for layers
     * that have an image.
     *
     * heightRatio and canvasScale convert a BackgroundSize height and width into crop aspect
     * values.
     *
     * Same ratio for the height; it equals canvasScale apart from the truncation of the fitted
     * size.
     */
    public float heightRatio;
    /**
     * In the shown code it is always assigned the same value as heightRatio. addSticker uses it
     * for layers without an image.
     */
    public float skewLevel;
    /**
     * Equals canvasWidth / baseCanvasWidth. It is the horizontal scale from template units to
     * canvas pixels for layers that have an image.
     *
     * On-screen canvas width divided by baseCanvasWidth, e.g. 0.54 for a 1080-pixel canvas showing
     * a 2000-unit poster.
     */
    public float canvasScale;
    public boolean isDirty;
    /**
     * Holds the "o"-prefixed form such as "o5" while paths are built, but loadBackground leaves it
     * as the bare number "5".
     */
    public String overlayName;
    /**
     * Count of ImageSticker entries in binding2.stickerView. addBackgroundSticker recounts it from
     * scratch and then advances it by one after adding its sticker.
     *
     * Recounted in addStickerFromUri as the number of ImageSticker items on the main view and used
     * as the new sticker's layer.
     *
     * Decremented when an ImageSticker is removed through onStickerDeleted.
     */
    public int stickerCount;
    /**
     * Set by the first step of a rotation, spacing or outline stepper; the `show...Menu` handlers
     * reset it so the next session calls `pushUndo` again.
     *
     * Set on the first touch of a seek-bar drag and cleared on release. It limits the pushUndo call and
     * canvas refresh to once per drag, even if a start callback fires again before release.
     */
    public boolean editStarted;
    // true while a long-press repeat task is running
    /**
     * Cleared on every selection change in onStickerChanged.
     */
    public boolean isDirty2;
    public boolean hasOverlay;
    /**
     * Background image file; loadBackground shows it instead of a color when it is set, and in the
     * color_option 0 branch only when the file exists.
     */
    public String bgFilePath;
    public String stickerPath;
    /**
     * Labels that `scrollToColor` searches for the text sticker's label; the index found is used
     * directly as the adapter position.
     *
     * Font file paths in display order, kept index-aligned with fontKeys; ends with the "Get More"
     * entry whenever any font was found.
     */
    public ArrayList<String> imagePaths;
    /**
     * The rotation seek bar keeps its current angle here, from -180 to 180, and sets it to 0 at
     * both the start and the end of each drag.
     *
     * Previous opacity-bar progress, compared with the new progress to tell whether the bar moved
     * down or up.
     */
    public float lastOpacity;
    /**
     * outputFormat picks PNG when it equals "png" in any case; any other value gives JPEG.
     *
     * A value equal to "pdf" in any letter case exports a PDF; any other value writes a bitmap
     * file. It must be non-null when isDraft is false.
     */
    public String outputFormat;
    public String exportQuality;
    /**
     * Set true whenever loadEffectImage starts showing an overlay, and false when overlay entry 0
     * is chosen.
     *
     * Chooses the type code savePoster stores through setIsOverlay: 100001 when true, 100000 when
     * false.
     */
    public boolean brushEdit;
    public int colorIndex;
    /**
     * When true, the next d or i callback skips onStickerChanged and then resets the flag, so only
     * one callback is suppressed.
     */
    public boolean colorPickPending;
    /**
     * True only while loadBackground writes the saved overlay opacity into its seek bar; it is
     * cleared right after that block, even when the block throws.
     *
     * When true, setupSticker skips saveDraft. addSticker sets it while restoring from the
     * database, and setupSticker always clears it again.
     */
    public boolean isPickingColor;
    /**
     * Saved width; savePoster fills both saved sizes from the canvas size when either one is still
     * 0.
     *
     * Template size in its own units. Both values are divisors in the scale calculations, so they
     * must be nonzero.
     *
     * Output size in pixels; savePoster2 doubles it for HD and halves it afterwards.
     *
     * Poster size in its own units. It is filled from a bitmap only while zero, so later bitmaps
     * keep the first poster's proportions unless the default-size flag overrides them.
     */
    public float baseCanvasWidth;
    public float baseCanvasHeight;
    /**
     * Both maps are keyed by page index, and currentPage chooses the entry. Looking up a page that
     * has no entry returns null, and callers that dereference the result will then throw.
     *
     * Layer data keyed by stickerIndex. A duplicate index replaces the earlier entry.
     */
    public HashMap<Integer, ImageStickerData> holderMap;
    /**
     * Sticker views keyed by background id; holderMap uses the same keys to hold stored data for
     * views that are empty.
     *
     * StickerView for each stickerIndex. A duplicate index replaces the map entry, but the earlier
     * view stays in stickerContainer.
     *
     * Sticker views keyed by page index; every one is drawn into the saved poster.
     */
    public HashMap<Integer, StickerView> stickerViewMap;
    public int currentPage;
    /**
     * Key looked up in the bg_option_color and bg_optionImage JSON; the value "bg_option_1"
     * selects the file-or-color path in loadBackground.
     *
     * Compared with "bg_option_" plus each item's number in restoreDesign; if it is null, each
     * loop throws on its first item and that pass adds nothing.
     *
     * Key looked up in each layer's bgOption JSON. With "bg_option_1", layers keep their default
     * frame.
     */
    public String backgroundOption;
    /**
     * fontKeys and imagePaths are parallel lists: the file for the lower-cased font path at
     * fontKeys index i is imagePaths index i.
     *
     * One "fonts/" plus lower-case file name per entry of imagePaths, at the same index.
     */
    public ArrayList<String> fontKeys;
    /**
     * When true, savePoster skips the file export and stores the row with draft flag 1.
     */
    public boolean isDraft;
    public int activeRequestCode;
    public ArrayList<String> colorHexList;
    /**
     * When true, a downloaded or reset texture goes to the background (`setBackgroundImage` or
     * `resetSelectedSticker`) instead of the text sticker.
     *
     * Set true when the opacity panel opens; nothing here clears it.
     *
     * When true, applyColorLevel only forwards the value to applyBackgroundColor with 255 and
     * leaves the selected sticker untouched.
     *
     * When true, updateToolVisibility shows the shape tabs and the shape options layout again.
     */
    public boolean adjustingOpacity;
    /**
     * Holds 0 when no text effect panel is open, 1 while the blur/shadow controls are open and 2
     * while the size/outline controls are open. showBlurPanel, showTypePanel and closeTextPanel
     * set it.
     *
     * 1 makes the size and alpha panels show shadow values; any other value shows stroke values.
     * `hideCropPanel` sets it back to 0.
     *
     * Chooses what the shared effect alpha and width bars change. The value 1 sends their values
     * to the shadow; any other value sends them to the stroke.
     *
     * Chooses what a colour changes on a text sticker: 1 the shadow, 2 the stroke, any other value
     * the fill.
     *
     * Reset to 0 whenever the selection changes.
     */
    public int editMode;

    public ActivityPosterBinding binding;
    /**
     * Pattern adapter; while it is null, `showPatternPanel` loads pattern data from the cache or
     * the network.
     */
    public PatternAdapter imageSticker;
    /**
     * Unblurred background bitmap; the blur slider restores it at 0 and blurs from it otherwise,
     * so every blur starts from the original.
     */
    public Bitmap backgroundBitmap;
    /**
     * Guards the one-time `pushUndo` call in `applyBlur` and `applyShadowBlur`; `resetOpacity` clears
     * it.
     */
    public boolean brushActive;
    /**
     * Directory returned by AppUtils2.getStorageDir for "bgeffects"; loadEffectImage looks up and downloads
     * overlay files there.
     */
    public String effectFilePath;
    public OverlayAdapter overlayAdapter;
    public String stickerFilePath;
    public int galleryRequestCode;
    public int cameraRequestCode;
    public float canvasRatio;
    /**
     * Page data keyed by page view id; onPageSelected also uses that id as a child index.
     */
    public HashMap<Integer, ImageStickerData> stickerDataMap;
    public PosterData currentPoster;
    public AppUtils2 prefsManager;
    public Gson gson;
    public String posterId;
    public float availableHeight;
    /**
     * Database used for the font families in loadFontList and for inserting the poster row in
     * savePoster.
     */
    public PosterDatabase posterDatabase;
    public EffectAdapter effectAdapter;
    /**
     * Adapter for `fontList`; `scrollToColor` sets its selected position and skips that step
     * while it is null.
     *
     * Font list adapter created in restoreDesign from imagePaths, with applyFont as its selection
     * callback.
     */
    public FontAdapter fontAdapter;
    public DialogHelper dialogHelper;
    public TextStickerData textStickerData;
    public FrameInfo frameInfo;
    public ColorItem colorItem;
    public int backgroundRequestCode;
    public boolean modified;
    public int requestCode;
    public int REQUEST_NEW_IMAGE;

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
        binding2.editPanel.opacityPanel.setVisibility(View.VISIBLE);
        selectShapeTab(binding2.editPanel.opacityTab);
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
        selectTextTab(binding2.editPanel.tabTextColor, binding2.editPanel.textColorPanel);
    }

    private void showAlphaPanel(View view) {
        updateToolVisibility();
        binding2.editPanel.alphaPanel.setVisibility(View.VISIBLE);
        selectShapeTab(binding2.editPanel.alphaTab);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(11);
    }

    private void showBrightnessPanel(View view) {
        updateToolVisibility();
        // This cast assumes the current sticker is a TextSticker, and any other sticker type
        // throws ClassCastException here.
        TextSticker textSticker = (TextSticker) currentSticker;

        binding2.editPanel.brightnessSeekBar.setProgress(textSticker.getAlpha());
        // Turns the 0–255 opacity into a whole percent using integer division. For example, 128
        // becomes 12800 / 255 = 50 (the fraction is dropped), and 255 becomes 100.
        int percent = binding2.editPanel.brightnessSeekBar.getProgress() * 100 / 255;
        binding2.editPanel.brightnessValue.setText("" + percent);
        binding2.editPanel.brightnessPanel.setVisibility(View.VISIBLE);
        selectShapeTab(binding2.editPanel.brightnessTab);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(9);
    }

    /**
     * Order matters here: clearSelection runs before createPosterBitmap renders the poster, and
     * the current sticker is handed back to the view only after the bitmap has been taken.
     */
    private void openColorPicker(View view) {
        colorPickPending = true;
        activeStickerView.clearSelection();
        binding2.stickerPanel.setVisibility(View.GONE);
        // The rendered poster goes to PickColorActivity through this static field rather than
        // through the intent. It stays referenced there until something replaces it.
        AppUtils2.sharedBitmap = createPosterBitmap();
        activeStickerView.setCurrentSticker(currentSticker);
        startActivityIfNeeded(new Intent(getApplicationContext(), PickColorActivity.class), REQUEST_COLOR);
    }

    private void shareImage(View view) {
        appPrefs.shareAppLink(this);
    }

    private void applyStickerAction12(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(12);
    }

    /**
     * Opens the shared size panel in blur/shadow mode by relabelling its two tabs. If the
     * sticker's shadow is already on, clicking the effect tab jumps straight to those controls;
     * otherwise the position controls are shown.
     */
    private void showBlurPanel(View view) {
        binding2.editPanel.sizePanel.setVisibility(View.VISIBLE);
        editMode = 1;
        adjustingOpacity = false;
        hideToolPanels();
        binding2.editPanel.leftTab.setText("Blur");
        binding2.editPanel.rightTab.setText("Position");
        if (((TextSticker) currentSticker).isShadowEnabled()) {
            binding2.editPanel.tabEffect.performClick();
        } else {
            selectStickerTab(binding2.editPanel.tabPosition);
            binding2.editPanel.positionPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the top-level toolbar by hiding the tool, text and sticker option containers.
     */
    private void showMainOptions(View view) {
        binding2.editPanel.toolPanelContainer.setVisibility(View.GONE);
        binding2.textOptions.container.setVisibility(View.GONE);
        binding2.stickerOptions.container.setVisibility(View.GONE);
        binding2.mainOptions.container.setVisibility(View.VISIBLE);
    }

    private void applyStickerAction13(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.editPanel.sizePanel.setVisibility(View.VISIBLE);
        binding2.editPanel.leftTab.setText("Size");
        binding2.editPanel.rightTab.setText("Type");
        if (((TextSticker) currentSticker).isOutlined()) {
            binding2.editPanel.tabEffect.performClick();
        } else {
            selectStickerTab(binding2.editPanel.tabPosition);
            binding2.editPanel.positionPanel.setVisibility(View.VISIBLE);
        }
    }

    private void openHelpCenter(View view) {
        startActivity(new Intent(getApplicationContext(), HelpCenterActivity.class));
    }

    private void applyStickerAction8(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.editPanel.sizePanel.setVisibility(View.GONE);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        selectTextTab(binding2.editPanel.tabShadow, binding2.editPanel.shadowPanel);
    }

    private void applyStickerAction18(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(18);
    }

    /**
     * Shows the color grid in place of the position controls and selects the effect tab.
     */
    private void showColorPanel(View view) {
        adjustingOpacity = false;
        hideToolPanels();
        binding2.editPanel.positionPanel.setVisibility(View.GONE);
        binding2.editPanel.colorPanel.setVisibility(View.VISIBLE);
        // The adapter and its click listener are created only on the first opening, so later
        // openings reuse them instead of adding another listener.
        if (colorAdapter == null) {
            colorAdapter = new ColorAdapter(colorPalette.getColors());
            binding2.editPanel.colorList.setAdapter(colorAdapter);
            binding2.editPanel.colorList.addOnItemTouchListener
                    (new RecyclerItemClickListener(this, this::applyColorAt));
        }
        selectStickerTab(binding2.editPanel.tabEffect);
    }

    /**
     * Erases the saved draft by writing an empty string to each of its four keys, then closes the
     * editor without saving.
     */
    private void discardDraft(View v) {
        AppUtils2.putString(this, "poster_draft_time", "");
        AppUtils2.putString(this, "poster_draft_bg_option", "");
        AppUtils2.putString(this, "poster_draft", "");
        AppUtils2.putString(this, "poster_draft_type", "");

        finish();
    }

    private void applyStickerAction19(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(19);
    }

    /**
     * Applies a starting effect based on editMode. Mode 2 sets stroke width 2 and recomputes the
     * text size. Mode 1 offsets the shadow by (-2, 2) in opaque red. Mode 0 changes nothing but
     * still switches tabs.
     */
    private void applyTextSpacing(View v) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.editPanel.tabEffect.performClick();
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(16);
    }

    /**
     * Press-and-hold handler for one step of movement. Any event other than ACTION_UP or
     * ACTION_CANCEL (down, move and others) reaches the else branch, but isDirty2 lets only the
     * first one start a MoveDownTask, so the repeated move events of one press do not stack tasks.
     * ACTION_UP, or ACTION_CANCEL when the system takes the gesture away, clears the flag and
     * removes the pending task. Returning true keeps this view receiving the rest of the gesture.
     */
    private boolean onMoveDownTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            // The first step is applied right here, and the posted task runs only after this
            // handler returns. As a result, a quick tap still moves the shadow by exactly (0, 1).
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(17);
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using MoveUpTask and a first shadow offset
     * of (0, -1).
     */
    private boolean onMoveUpTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        activeStickerView.A0(15);
    }

    /**
     * Same press-and-hold pattern as onMoveDownTouch, using MoveLeftTask and a first shadow offset
     * of (-1, 0).
     */
    private boolean onMoveLeftTouch(View v, MotionEvent motionEvent) {
        int i = motionEvent.getAction();
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
            binding2.stickerView.pushUndo(s2, activeStickerView);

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
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        selectStickerTab(binding2.editPanel.tabLayer);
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
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
            binding2.editPanel.typePanel.setVisibility(View.VISIBLE);
        } else {
            binding2.editPanel.alignPanel.setVisibility(View.VISIBLE);
        }
        selectStickerTab(binding2.editPanel.rightTab);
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
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            isDirty2 = false;
            handler.removeCallbacks(longPressTask);
            clearStickerFocus();

        } else if (!isDirty2) {
            isDirty2 = true;
            deselectSticker();
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        float[] intervals = new float[]{5f, 2f};
        ((TextSticker) currentSticker).setDashEffect(intervals, 0);
        activeStickerView.invalidate();
    }

    /**
     * Callback from the frame picker. Option 2 switches export to "hd", and any other option to
     * "small", so each save has the quality chosen for it.
     */
    private void onFormatSelected(String format, int option) {
        outputFormat = format;
        exportQuality = "small";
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
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
            appPrefs.showFormatPicker(this, this::onFormatSelected, isFrameMode);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.alert_frame_image), Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Runs the poster editor screen. `currentSticker` holds the selected sticker and
     * `activeStickerView` holds the view that edits it. Each small handler opens one edit-panel tab,
     * seeds its seek bar from the sticker's current value, or steps that seek bar by one. Before a
     * change, handlers call `binding2.stickerView.pushUndo` and then `refreshCanvas`; the `editStarted`
     * and `brushActive` flags limit this to once per panel visit. Image downloads and bitmap saving run
     * off the UI thread and return through the `...OnUi` wrappers, which post to `runOnUiThread`.
     * Other screens are started with request codes 1011, 1012, 1016 and 6900, and some data reaches
     * them through static fields on `AppUtils2`.
     */

    /**
     * Called on the UI thread after `savePoster`. The progress dialog is dismissed inside
     * try/catch so that a failure there cannot stop the draft cleanup below.
     */
    private void clearDraftAndExit() {
        try {
            if (DialogUtils.isDialogShowing()) {
                DialogUtils.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A positive id means the save produced a poster. All three draft keys are blanked so the
        // draft is not offered again. A draft session finishes at once; otherwise the interstitial
        // ad is shown with this activity as its listener. An id of 0 or less clears nothing and
        // only shows a toast.
        if (savedPosterId > 0) {
            AppUtils2.putString(this, "poster_draft_time", "");
            AppUtils2.putString(this, "poster_draft", "");
            AppUtils2.putString(this, "poster_draft_bg_option", "");
            if (isDraft) {
                finish();
            } else {
                AdUnitIds.showInterstitialAd(this, this);
            }
        } else {
            Toast.makeText(getBaseContext(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires `currentSticker` to be a `TextSticker`; the cast throws for any other sticker or
     * for null. The text label and the seek bar both get the same integer, e.g. stroke width 4
     * gives "4" and progress 4.
     */
    private void showSizeProgress(View view) {
        adjustingOpacity = false;
        hideToolPanels();
        binding2.editPanel.sizeLayout.setVisibility(View.VISIBLE);

        TextSticker textSticker = (TextSticker) currentSticker;

        if (editMode == 1) {
            binding2.editPanel.sizeValueText.setText(textSticker.getShadowRadius() + "");
            binding2.editPanel.sizeSeekBar.setProgress(textSticker.getShadowRadius());
        } else {
            binding2.editPanel.sizeValueText.setText(textSticker.getStrokeWidth() + "");
            binding2.editPanel.sizeSeekBar.setProgress(textSticker.getStrokeWidth());
        }

        selectStickerTab(binding2.editPanel.sizeTab);
    }

    private void pickFromGallery(View v) {
        AppUtils2.showGalleryOptions(this, pos -> onGalleryOptionSelected(pos));
    }

    /**
     * `savePoster` runs on the calling thread. The follow-up touches dialogs, toasts and `finish`,
     * so it is posted to the UI thread.
     */
    private void clearDraftOnUi() {
        savePoster();
        runOnUiThread(this::clearDraftAndExit);
    }

    /**
     * Same text-sticker precondition as `showSizeProgress`. `editMode` 1 reads the shadow alpha;
     * any other value reads the stroke alpha.
     */
    private void showAlphaProgress(View view) {
        adjustingOpacity = false;
        hideToolPanels();
        binding2.editPanel.alphaLayout.setVisibility(View.VISIBLE);

        int alpha;
        TextSticker textSticker = (TextSticker) currentSticker;

        if (editMode == 1) {
            alpha = textSticker.getShadowAlpha();
            binding2.editPanel.alphaValueText.setText(alpha + "");
            binding2.editPanel.alphaSeekBar.setProgress(alpha);
        } else {
            alpha = textSticker.getStrokeAlpha();
            binding2.editPanel.alphaValueText.setText(alpha + "");
            binding2.editPanel.alphaSeekBar.setProgress(alpha);
        }

        selectStickerTab(binding2.editPanel.alphaTab);
    }

    /**
     * Image stickers open the style layout with `isDirty2` false. Text stickers open the
     * text-options panel with its controls and hint shown. Any other sticker type does nothing.
     */
    private void showLayerMenu(View view) {
        if (currentSticker instanceof ImageSticker) {
            isDirty2 = false;
            binding2.editPanel.styleLayout.setVisibility(View.GONE);
            binding2.editPanel.styleRecycler.scrollToPosition(0);
            selectTextTab(binding2.editPanel.imageStyleTab, binding2.editPanel.styleLayout);
        } else if (currentSticker instanceof TextSticker) {
            adjustingOpacity = false;
            updateToolVisibility();
            selectShapeTab(binding2.editPanel.textOptionsTab);

            binding2.editPanel.textOptionsLayout.setVisibility(View.VISIBLE);
            binding2.editPanel.textOptionsRecycler.scrollToPosition(0);
            binding2.editPanel.textOptionsControls.setVisibility(View.VISIBLE);
            binding2.editPanel.textOptionsHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the downloaded effect into `effectBitmap` and shows it over the poster in
     * `effectImage`, where a stored effect shows too. Its alpha is the overlay opacity progress
     * divided by 100, e.g. progress 40 gives 0.4f. Any failure is only printed, which leaves the
     * overlay as it was.
     */
    private void loadPreviewImage(String imagePath) {
        try {
            if (DialogUtils.isDialogShowing()) {
                DialogUtils.dismissDialog();
            }

            effectBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(imagePath)));
            binding2.effectImage.setVisibility(View.VISIBLE);
            binding2.effectImage.setImageBitmap(effectBitmap);
            float alpha = binding2.overlayPanel.overlayOpacitySeekBar.getProgress() / 100.0f;
            binding2.effectImage.setAlpha(alpha);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideCropPanel(View view) {
        binding2.editPanel.cropLayout.setVisibility(View.GONE);
        editMode = 0;
    }

    private void showStyleMenu(View view) {
        binding2.editPanel.styleRecycler.scrollToPosition(0);
        selectTextTab(binding2.editPanel.styleTab, binding2.editPanel.styleLayout);
    }

    private void loadPreviewOnUi(String imagePath) {
        runOnUiThread(() -> loadPreviewImage(imagePath));
    }

    public static void ignoreClick(View view) {
        // intentionally empty
    }

    private void showAlignMenu(View view) {
        selectTextTab(binding2.editPanel.alignTab, binding2.editPanel.alignLayout);
    }

    /**
     * Download callback target. It dismisses the "Applying..." dialog, then calls `pushUndo` and
     * `refreshCanvas` before the sticker changes. With `adjustingOpacity` set, the file becomes
     * the background image instead of the sticker's image.
     */
    private void applyImageToSticker(TextSticker textSticker, String imagePath) {
        DialogUtils.dismissDialog();
        StickerView stickerView = binding2.stickerView;
        stickerView.pushUndo(textSticker, stickerView);
        refreshCanvas();

        if (adjustingOpacity) {
            setBackgroundImage(imagePath);
        } else {
            textSticker.setImagePath(imagePath);
            binding2.stickerView.i0(textSticker);
        }
    }

    public static void ignoreTouch(View view) {
        // intentionally empty
    }

    /**
     * Starts at 255 so that no selection, or an unhandled sticker type, shows full opacity.
     * Otherwise the seek bar is seeded with the sticker's own alpha.
     */
    private void showOpacityMenu(View view) {
        editStarted = false;
        selectTextTab(binding2.editPanel.opacityTab, binding2.editPanel.opacityLayout);

        int alpha = 255;
        if (currentSticker instanceof TextSticker) {
            alpha = ((TextSticker) currentSticker).getAlpha();
        } else if (currentSticker instanceof ImageSticker) {
            alpha = ((ImageSticker) currentSticker).getAlpha();
        } else if (currentSticker instanceof ShapeSticker) {
            alpha = ((ShapeSticker) currentSticker).getAlpha();
        }

        binding2.editPanel.opacityValueText.setText(alpha + "");
        binding2.editPanel.opacitySeekBar.setProgress(alpha);
    }

    /**
     * Posts to the UI thread so that view changes run there, whichever thread delivers the
     * download callback.
     */
    private void applyImageToStickerOnUi(TextSticker textSticker, String imagePath) {
        runOnUiThread(() -> applyImageToSticker(textSticker, imagePath));
    }

    /**
     * For an image sticker, `hasBackground` is set before the replacement flow in `appPrefs`
     * starts. Text stickers open the text dialog on that sticker.
     */
    private void editSticker(View view) {
        if (currentSticker instanceof ImageSticker) {
            hasBackground = true;
            appPrefs.replaceImageSticker(this, currentSticker);
        } else if (currentSticker instanceof TextSticker) {
            showTextEditDialog((TextSticker) currentSticker);
        }
    }

    /**
     * The int value of `currentSticker.getCurrentAngle()` is shifted by 180 to become seek bar progress,
     * e.g. -90 gives 90 and 0 gives 180. `editStarted` is reset so the next stepper call runs `pushUndo`
     * again.
     */
    private void showRotateMenu(View view) {
        editStarted = false;
        int rotation = (int) currentSticker.getCurrentAngle();
        binding2.editPanel.rotationSeekBar.setProgress(rotation + 180);
        selectTextTab(binding2.editPanel.rotationTab, binding2.editPanel.rotationLayout);
    }

    /**
     * Only acts on text stickers. Position 0 is the reset entry: it clears either the background
     * (`adjustingOpacity`) or the sticker's shader. Any other position downloads `baseUrl` plus
     * that item's `image_url` into `folderName`, and the result is applied on the UI thread.
     */
    private void applyTemplateSticker(List shapeList, String folderName, int position) {
        if (currentSticker instanceof TextSticker) {
            TextSticker currentTextSticker = (TextSticker) currentSticker;

            if (position == 0) {
                StickerView stickerView = binding2.stickerView;
                stickerView.pushUndo(currentTextSticker, stickerView);
                refreshCanvas();

                if (adjustingOpacity) {
                    resetSelectedSticker();
                } else {
                    currentTextSticker.clearShader();
                    binding2.stickerView.i0(currentTextSticker);
                }
            } else {
                DialogUtils.showDialog(this, "Applying...", false);
                ImageDownloader.download(baseUrl, baseUrl + ((ThumbItem) shapeList.get(position)).getImage_url(), folderName, filePath ->
                        applyImageToStickerOnUi(currentTextSticker, filePath));
            }
        }
    }

    private void bringStickerForward(View view) {
        activeStickerView.H(currentSticker);
        refreshCanvas();
    }

    private void showShadowMenu(View view) {
        editStarted = false;
        selectTextTab(binding2.editPanel.shadowTab, binding2.editPanel.shadowLayout);
    }

    /**
     * Same flow as `applyImageToSticker`, but `layoutText` runs after the new image path is set
     * and before `i0`; the pattern path uses this one.
     */
    private void applyImageAndLayout(TextSticker textSticker, String imagePath) {
        DialogUtils.dismissDialog();
        StickerView stickerView = binding2.stickerView;
        stickerView.pushUndo(textSticker, stickerView);
        refreshCanvas();

        if (adjustingOpacity) {
            setBackgroundImage(imagePath);
        } else {
            textSticker.setImagePath(imagePath);
            textSticker.layoutText();
            binding2.stickerView.i0(textSticker);
        }
    }

    /**
     * Passes null, so `onTextDialogConfirm` sends the entered text to `updateStickerText` instead
     * of editing an existing sticker.
     */
    private void clearSelection(View view) {
        showTextEditDialog(null);
    }

    /**
     * Only the first step of a rotation session calls `pushUndo` and `refreshCanvas`. Every step calls
     * `showDecorations`, moves the seek bar up by one and clears sticker focus.
     */
    private void increaseRotation(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }
        activeStickerView.showDecorations();
        binding2.editPanel.rotationSeekBar.setProgress(binding2.editPanel.rotationSeekBar.getProgress() + 1);
        clearStickerFocus();
    }

    private void applyImageAndLayoutOnUi(TextSticker textSticker, String imagePath) {
        runOnUiThread(() -> applyImageAndLayout(textSticker, imagePath));
    }

    private void onPhotoPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            startActivityIfNeeded(new Intent(BrabeLioActivity.this, AddLogoActivity.class), 1011);
        } else {
            AppUtils2.showPermissionDialog(this);
        }
    }

    /**
     * From API 33, reading shared images needs `READ_MEDIA_IMAGES` rather than the storage
     * permission. The camera permission is requested in both cases, and `AddLogoActivity` opens
     * only if the grant succeeds.
     */
    private void requestPhotoPermission(View view) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.WRITE_EXTERNAL_STORAGE";

        new PermissionRequest(this).request(permission, "android.permission.CAMERA")
                .subscribe(this::onPhotoPermissionResult);
    }

    /**
     * Mirrors `increaseRotation` with the seek bar stepping down by one.
     */
    private void decreaseRotation(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }
        activeStickerView.showDecorations();
        binding2.editPanel.rotationSeekBar.setProgress(binding2.editPanel.rotationSeekBar.getProgress() - 1);
        clearStickerFocus();
    }

    /**
     * The `fileName` parameter hides the field of the same name and is passed as the download
     * target. Position 0 resets the texture the same way `applyTemplateSticker` does.
     */
    private void applyPatternSticker(List imageThumbs, List imageNames, String fileName, int position) {
        if (currentSticker instanceof TextSticker) {
            TextSticker currentTextSticker = (TextSticker) currentSticker;

            if (position == 0) {
                StickerView stickerView = binding2.stickerView;
                stickerView.pushUndo(currentTextSticker, stickerView);
                refreshCanvas();

                if (adjustingOpacity) {
                    resetSelectedSticker();
                } else {
                    currentTextSticker.clearShader();
                    binding2.stickerView.i0(currentTextSticker);
                }
            } else {
                DialogUtils.showDialog(this, "Applying...", false);

                // The saved name is the `imageThumbs` entry, an underscore, and the last path
                // segment of `image_url`. For example, "wood" with "a/b/p12.png" gives
                // "wood_p12.png". A URL with no '/' keeps the whole string.
                String downloadFileName = (String) imageThumbs.get(position) + "_" +
                        ((ThumbItem) imageNames.get(position))
                                .getImage_url()
                                .substring(((ThumbItem) imageNames.get(position)).getImage_url().lastIndexOf('/') + 1);

                ImageDownloader.downloadAs(
                        baseUrl,
                        baseUrl + ((ThumbItem) imageNames.get(position)).getImage_url(),
                        downloadFileName,
                        fileName,
                        filePath -> applyImageAndLayoutOnUi(currentTextSticker, filePath)
                );
            }
        }
    }

    /**
     * Steps the spacing seek bar down by one and never goes below 0. The first step of a session
     * calls `pushUndo` first.
     */
    private void decreaseOpacity(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }

        int progress = binding2.editPanel.spacingSeekBar.getProgress();
        if (progress > 0) {
            binding2.editPanel.spacingSeekBar.setProgress(progress - 1);
        }
    }

    public static void ignoreAction(View view) {
        // intentionally empty
    }

    private void showStickerOnlyView(View view) {
        binding2.editPanel.stickerOptionsLayout.setVisibility(View.GONE);
        binding2.overlayControls.controlsLayout.setVisibility(View.VISIBLE);
        binding2.mainToolbar.toolbarLayout.setVisibility(View.GONE);
        binding2.secondaryToolbar.toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * Steps the spacing seek bar up by one and never goes above 100.
     */
    private void increaseOpacity(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }

        int progress = binding2.editPanel.spacingSeekBar.getProgress();
        if (progress < 100) {
            binding2.editPanel.spacingSeekBar.setProgress(progress + 1);
        }
    }

    private void hideWatermark() {
        binding2.watermarkView.setVisibility(View.GONE);
    }

    /**
     * After this, `currentSticker` is null, so the handlers that cast or dereference it need a new
     * selection first. The view is locked around the hiding of the panel and toolbar and unlocked
     * again at the end.
     */
    private void deselectSticker(View view) {
        binding2.stickerToolbar.setVisibility(View.GONE);
        currentSticker = null;
        activeStickerView.clearSelection();
        activeStickerView.setLocked(true);
        binding2.editPanel.stickerOptionsLayout.setVisibility(View.GONE);
        binding2.mainToolbar.toolbarLayout.setVisibility(View.VISIBLE);
        activeStickerView.setLocked(false);
    }

    /**
     * Unlike the guarded steppers, this calls `pushUndo` and `refreshCanvas` on every step. The scale
     * seek bar stays within 0..100.
     */
    private void decreaseSize(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        int progress = binding2.editPanel.scaleSeekBar.getProgress();
        if (progress > 0) {
            binding2.editPanel.scaleSeekBar.setProgress(progress - 1);
        }
    }

    private void hideStickerPanel() {
        binding2.stickerPanel.setVisibility(View.GONE);
    }

    /**
     * Requires a text sticker. If its label is in `imagePaths` and the adapter exists, that index
     * is selected and scrolled to, with a vertical offset of half the difference of the layout
     * manager's last and first visible positions. Scroll failures are only printed, and the font tab opens
     * whether or not a match was found.
     */
    private void scrollToColor(View view) {
        String textLabel = ((TextSticker) currentSticker).getLabel();

        if (imagePaths.contains(textLabel) && fontAdapter != null) {
            int colorIndex = imagePaths.indexOf(textLabel);
            fontAdapter.selectItem(colorIndex);

            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding2.editPanel.fontList.getLayoutManager();
                int offset = (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2;
                layoutManager.scrollToPositionWithOffset(colorIndex, 0);
                binding2.editPanel.fontList.setScrollY(offset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        selectTextTab(binding2.editPanel.fontTab, binding2.editPanel.fontLayout);
    }

    private void increaseSize(View view) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
        refreshCanvas();
        int progress = binding2.editPanel.scaleSeekBar.getProgress();
        if (progress < 100) {
            binding2.editPanel.scaleSeekBar.setProgress(progress + 1);
        }
    }

    /**
     * Returns false so the touch is not consumed and still reaches the touched view's normal
     * handling after the editor closes.
     */
    private boolean onTouchStickerArea(View v, MotionEvent event) {
        clearStickerSelection();
        return false;
    }

    private void showShadowColor(View view) {
        selectTextTab(binding2.editPanel.colorTab, binding2.editPanel.colorLayout);
    }

    /**
     * Steps the opacity seek bar down by one after the one-time `pushUndo` call for the session.
     */
    private void decreaseOutline(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }

        int progress = binding2.editPanel.opacitySeekBar.getProgress();
        binding2.editPanel.opacitySeekBar.setProgress(progress - 1);
    }

    private boolean onTouchPreview(View v, MotionEvent event) {
        clearStickerSelection();
        return false;
    }

    private void showBorderMenu(View view) {
        selectTextTab(binding2.editPanel.borderTab, binding2.editPanel.borderLayout);
    }

    /**
     * Steps the opacity seek bar up by one after the one-time `pushUndo` call for the session.
     */
    private void increaseOutline(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }

        int progress = binding2.editPanel.opacitySeekBar.getProgress();
        binding2.editPanel.opacitySeekBar.setProgress(progress + 1);
    }

    /**
     * Hides every text-only tab and shows the image tab row. `performClick` then runs the color
     * tab's own listener, so that panel opens as if tapped.
     */
    private void showStickerEditMenu(View view) {
        activeStickerView.showDecorations();
        binding2.editPanel.borderTab.setVisibility(View.GONE);
        binding2.editPanel.fontTab.setVisibility(View.GONE);
        binding2.editPanel.editTab.setVisibility(View.GONE);
        binding2.editPanel.imageStyleTab.setVisibility(View.GONE);
        binding2.editPanel.layerTab.setVisibility(View.GONE);
        binding2.editPanel.textStyleTab.setVisibility(View.GONE);
        binding2.editPanel.alignTab.setVisibility(View.GONE);
        binding2.editPanel.duplicateTab.setVisibility(View.GONE);
        binding2.editPanel.duplicateTab.setVisibility(View.GONE);
        binding2.editPanel.styleTab.setVisibility(View.GONE);
        binding2.editPanel.spacingTab.setVisibility(View.GONE);
        binding2.editPanel.scaleTab.setVisibility(View.GONE);
        binding2.editPanel.flipTab.setVisibility(View.GONE);
        binding2.editPanel.lockTab.setVisibility(View.GONE);
        binding2.editPanel.shadowTab.setVisibility(View.GONE);
        binding2.editPanel.imageTabsLayout.setVisibility(View.VISIBLE);
        binding2.editPanel.colorTab.performClick();
    }

    /**
     * Clears both session flags so that the next `applyBlur` or `applyShadowBlur` calls `pushUndo`
     * again, and puts the blur seek bar at 50.
     */
    private void resetOpacity(View view) {
        editStarted = false;
        brushActive = false;
        binding2.editPanel.blurSeekBar.setProgress(50);
        selectTextTab(binding2.editPanel.blurTab, binding2.editPanel.blurLayout);
    }

    /**
     * Dismisses the wait dialog shown by `createCropThread`, then passes the saved file as a file
     * URI to `CropActivity` with request code 6900.
     */
    private void openCropActivity(String filePath) {
        if (DialogUtils.isDialogShowing()) {
            DialogUtils.dismissDialog();
        }

        Intent intent = new Intent(getBaseContext(), CropActivity.class);
        intent.setData(Uri.fromFile(new File(filePath)));
        startActivityIfNeeded(intent, 6900);
    }

    /**
     * `pushUndo` runs only on the first call after `resetOpacity`, but `prepareStickerEdit` runs on
     * every call. `F0` is then called with 10.0f and mode 5.
     */
    private void applyBlur(View view) {
        editStarted = false;
        if (!brushActive) {
            brushActive = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
        }

        prepareStickerEdit();
        activeStickerView.F0(10.0f, 5);
        editStarted = true;
    }

    /**
     * Runs on the background looper from `createCropThread`. It copies the sticker's `s()` and
     * `K()` values into static `AppUtils2` fields so the crop screen can read them, then renders
     * `p()` to a bitmap and saves it to cache. Only the activity start is posted back to the UI
     * thread.
     */
    private void prepareShapeCrop() {
        AppUtils2.cropStickerHeight = currentSticker.s();
        AppUtils2.cropStickerWidth = currentSticker.K();
        AppUtils2.cropFromSticker = true;
        hasBackground = true;

        effectBitmap = AppUtils2.drawableToBitmap(currentSticker.p());
        String filePath = AppUtils2.saveImage(this, effectBitmap);

        runOnUiThread(() -> openCropActivity(filePath));
    }

    /**
     * Differs from `applyBlur` in two ways: `prepareStickerEdit` runs only once per session, and
     * `F0` gets mode 4.
     */
    private void applyShadowBlur(View view) {
        editStarted = false;
        if (!brushActive) {
            brushActive = true;
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
            prepareStickerEdit();
        }

        activeStickerView.F0(10.0f, 4);
        editStarted = true;
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows a non-cancelable wait dialog, then moves the bitmap encoding and file save onto a new
     * `HandlerThread` so they do not block the UI thread; the thread quits once that work has run.
     * `openCropActivity` later dismisses the dialog.
     */
    private void createCropThread(View view) {
        DialogUtils.showDialog(this, "Please wait...", false);

        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(this::prepareShapeCrop);
        handlerThread.quitSafely();
    }

    private void showFontMenu(View view) {
        selectTextTab(binding2.editPanel.textStyleTab, binding2.editPanel.textStyleLayout);
    }

    /**
     * Input is trimmed first, so text made only of spaces counts as empty: a toast appears and the
     * dialog stays open. With an existing sticker, `K0` applies the text, the sticker is
     * reselected and redrawn, and the draft is saved. With null, the text goes to
     * `updateStickerText`.
     */
    private void onTextDialogConfirm(TextSticker textSticker, Dialog dialog, View view) {
        if (dialogBinding.textInput.getText().toString().trim().length() > 0) {
            String inputText = dialogBinding.textInput.getText().toString().trim();

            if (textSticker != null) {
                binding2.stickerView.K0(inputText, textSticker);
                currentSticker = textSticker;
                refreshCanvas();
                saveDraft();
            } else {
                updateStickerText(inputText);
            }

            dialog.dismiss();
        } else {
            Toast.makeText(this, "Please enter text.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Synchronous form of the crop hand-off: the bitmap goes through `AppUtils2.sharedBitmap`
     * rather than a cached file, with request code 1016. Any exception is printed and no screen
     * opens.
     */
    private void openShapeCrop(View view) {
        try {
            AppUtils2.cropStickerHeight = currentSticker.s();
            AppUtils2.cropStickerWidth = currentSticker.K();
            hasBackground = true;

            AppUtils2.sharedBitmap = AppUtils2.drawableToBitmap(currentSticker.p());
            startActivityIfNeeded(new Intent(getApplicationContext(), ShapeCropActivity.class), 1016);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored letter spacing is scaled by 100, truncated to int, then halved with integer
     * division. For example, 0.15 gives 15, then 7, and that value is shown on both the seek bar
     * and the label.
     */
    private void showFillMenu(View view) {
        editStarted = false;

        if (currentSticker instanceof TextSticker) {
            float letterSpacing = ((TextSticker) currentSticker).getLetterSpacing();
            int startValue = (int) (letterSpacing * 100.0f) / 2;
            binding2.editPanel.spacingSeekBar.setProgress(startValue);
            binding2.editPanel.spacingValueText.setText(startValue + "");
        }

        selectTextTab(binding2.editPanel.spacingTab, binding2.editPanel.spacingLayout);
    }

    /**
     * Loads patterns only while the adapter is null. A blank "pattern_data" preference starts a
     * network fetch with patterns=1 that completes in `onPatternLoaded`; otherwise the cached data
     * goes to `loadShapes`. The panel opens right away in every case.
     */
    private void showPatternPanel(View view) {
        String cachedPatterns = AppUtils2.getStoredString(this, "pattern_data");

        if (imageSticker == null) {
            if (cachedPatterns.equalsIgnoreCase("")) {
                DialogUtils.showDialog(this, "Please Wait...", false);
                AppConfigLoader loader = new AppConfigLoader(this, this::onPatternLoaded);
                HashMap<String, String> params = new HashMap<>();
                params.put("patterns", "1");
                loader.fetchWithParams("lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/", params, 1);
            } else {
                loadShapes(cachedPatterns);
            }
        }

        selectShapeTab(binding2.editPanel.patternTab);
        updateToolVisibility();
        binding2.editPanel.patternLayout.setVisibility(View.VISIBLE);
    }

    private void saveStickerLayer(View view) {
        refreshPreview();
    }

    /**
     * The text scale is truncated to int before it seeds the scale label and seek bar, e.g. 42.8
     * shows as 42.
     */
    private void showMaskMenu(View view) {
        editStarted = false;

        if (currentSticker instanceof TextSticker) {
            int scale = (int) ((TextSticker) currentSticker).getTextScale();
            binding2.editPanel.scaleValueText.setText(scale + "");
            binding2.editPanel.scaleSeekBar.setProgress(scale);
        }

        selectTextTab(binding2.editPanel.scaleTab, binding2.editPanel.scaleLayout);
    }

    /**
     * For text stickers only, the current state is recorded with `pushUndo` and redrawn before
     * `appPrefs` reorders the sticker within `activeStickerView`.
     */
    private void bringToFront(View view) {
        if (currentSticker instanceof TextSticker) {
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();

            TextSticker textSticker = (TextSticker) currentSticker;
            appPrefs.bringToFront(textSticker, activeStickerView);
        }
    }

    private void saveStickerOnly(View view) {
        restoreCanvas();
    }

    private void hideLogoLayer(View view) {
        binding2.editPanel.textOptionsHint.setVisibility(View.GONE);
    }

    private void sendToBack(View view) {
        if (currentSticker instanceof TextSticker) {
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();

            TextSticker textSticker = (TextSticker) currentSticker;
            appPrefs.sendToBack(textSticker, activeStickerView);
        }
    }

    /**
     * `colorPickPending` marks that a pick is under way. The toolbar is hidden before
     * `createPosterBitmap`, and the render is shared through `AppUtils2.sharedBitmap` for
     * `PickColorActivity` (request 1012). The selection is set back on the view afterwards.
     */
    private void pickStickerColor(View view) {
        colorPickPending = true;
        activeStickerView.clearSelection();
        binding2.stickerToolbar.setVisibility(View.GONE);
        AppUtils2.sharedBitmap = createPosterBitmap();
        activeStickerView.setCurrentSticker(currentSticker);
        startActivityIfNeeded(new Intent(getApplicationContext(), PickColorActivity.class), 1012);
    }

    private void showTextMenu(View v) {
        updateToolVisibility();
        selectShapeTab(binding2.editPanel.textOptionsTab);
        binding2.editPanel.textOptionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as `bringToFront`: text stickers only, with `pushUndo` and a redraw before `appPrefs`
     * moves the sticker down.
     */
    private void moveStickerDown(View view) {
        if (currentSticker instanceof TextSticker) {
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();

            TextSticker textSticker = (TextSticker) currentSticker;
            appPrefs.moveDown(textSticker, activeStickerView);
        }
    }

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

            AppUtils2.putString(this, "gradient_data", gradientData);

            loadGradientList(gradientData);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void onAlignStartClick(View v) {
        // Start alignment pairs align index 1 with ALIGN_NORMAL; the center and end handlers pair
        // 2 with ALIGN_CENTER and 3 with ALIGN_OPPOSITE. A sticker that is not a TextSticker makes
        // the click do nothing.
        Sticker sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            // The sticker and its view go to stickerView before the text changes, and the updated
            // sticker goes to activeStickerView after layoutText; the other text-style handlers
            // keep this same order.
            binding.stickerView.pushUndo(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setGravity(1);
            textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onFlipHorizontalClick(View v) {
        // Passes the flags (true, false), the reverse of onFlipVerticalClick.
        toggleStickerFlip(currentSticker, true, false);
    }

    private void onGradientClick(View v) {
        // Gradients load only once per adapter; after that, clicks just reopen the panel with the
        // existing list.
        if (this.gradientAdapter == null) {
            String savedGradients = AppUtils2.getStoredString(this, "gradient_data");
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
        Sticker sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.stickerView.pushUndo(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setGravity(2);
            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onFlipVerticalClick(View v) {
        // Passes the flags (false, true), the reverse of the horizontal flip.
        toggleStickerFlip(currentSticker, false, true);
    }

    /**
     * Same flow as onGradientLoaded but for "pattern_data": it caches the data first, then calls
     * loadShapes, and shows the retry toast on any failure.
     */
    private void onPatternLoaded(JSONObject response, int requestId) {
        DialogUtils.dismissDialog();
        try {
            String patternData = response.getString("pattern_data");

            AppUtils2.putString(this, "pattern_data", patternData);

            loadShapes(patternData);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void onAlignEndClick(View v) {
        Sticker sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.stickerView.pushUndo(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setGravity(3);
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
        Sticker sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.stickerView.pushUndo(sticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) this.currentSticker;
            // Toggles underline from its current value, so two clicks restore it.
            textSticker.setUnderlined(!textSticker.isUnderlined());
            textSticker.layoutText();
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    private void onBackgroundTabClick(View v) {
        PanelBinding panel = binding.editPanel;
        selectTextTab(panel.backgroundTab, panel.backgroundLayout);
    }

    private void onPaletteColorSelected(ColorPalette palette, View v, int index) {
        try {
            // Entry 0 clears the color by restoring backgroundDrawable and setting fill color 0 on
            // the current sticker. That sticker must be an ImageSticker, or the cast throws and
            // the exception is printed.
            if (index == 0) {
                binding.stickerView.pushUndo(this.currentSticker, activeStickerView);
                ImageSticker sticker = (ImageSticker) this.currentSticker;
                sticker.setDrawable(backgroundDrawable);
                sticker.T(0);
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

    private void onToggleShadowClick(View v) {
        Sticker sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.stickerView.pushUndo(sticker, activeStickerView);
            TextSticker textSticker = (TextSticker) this.currentSticker;
            textSticker.setShadowEnabled(!textSticker.isShadowEnabled());
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
            refreshCanvas();
        }
    }

    private void onToggleStrikeThroughClick(View v) {
        Sticker sticker = this.currentSticker;
        if (sticker instanceof TextSticker) {
            binding.stickerView.pushUndo(sticker, activeStickerView);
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
        selectTextTab(panel.shadowTab, panel.shadowLayout);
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
        this.binding.stickerPanel.setVisibility(View.GONE);
    }

    private void onEraserClick(View v) {
        try {
            // The drawable reaches EraserActivity through the static AppUtils2.eraserBitmap, so
            // it is cached before the launch; a null currentSticker throws here and the activity
            // does not start.
            AppUtils2.eraserBitmap = AppUtils2.drawableToBitmap(currentSticker.p());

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
        this.binding.editPanel.colorList.scrollToPosition(0);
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
        // The view id serves as both the page number and the child index in stickerContainer, so page
        // views need ids equal to their positions. The clicked data's id is then overwritten with
        // that number before updatePageSelection runs.
        int id = currentPage = v.getId();
        activeSticker = stickerDataMap.get(id);
        secondaryStickerView = (StickerView) binding.stickerContainer.getChildAt(currentPage);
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
                this.binding.overlayPanel.overlayOpacitySeekBar.setProgress(this.canvasView.getOverlayOpcity());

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
        this.binding.stickerView.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.stickerView.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.stickerView.invalidate();
        this.binding.stickerView.requestLayout();

        this.binding.backgroundImage.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.backgroundImage.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.backgroundImage.invalidate();
        this.binding.backgroundImage.requestLayout();

        this.binding.frameImage.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.frameImage.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.frameImage.invalidate();
        this.binding.frameImage.requestLayout();

        // Color option 0 uses bgFilePath when it is set and the file exists, else the saved color.
        // A frame option image uses the saved color only. Otherwise bg_optionImage with a set
        // bgFilePath takes the file, else backgroundOption decides between the file and a color.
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

            if (canvasView.getBg_optionImage() != null && this.bgFilePath != null && !this.bgFilePath.equalsIgnoreCase("")) {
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
        this.binding.stickerView.getLayoutParams().width = (int) this.canvasWidth;
        this.binding.stickerView.getLayoutParams().height = (int) this.canvasHeight;
        this.binding.stickerView.invalidate();
        this.binding.stickerView.requestLayout();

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
        effectFilePath = AppUtils2.getStorageDir(this, "bgeffects");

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
                binding.effectImage.setAlpha(binding.overlayPanel.overlayOpacitySeekBar.getProgress() / 100f);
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
        String gradientPath = AppUtils2.getStorageDir(this, ".Shapes");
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
        Sticker current = this.currentSticker;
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
            shapeBackground.setIntrinsicHeight(Math.round(sticker.getHeight()));
            shapeBackground.getPaint().setColor(Color.TRANSPARENT);

            sticker.setDrawable(shapeBackground);
            sticker.layoutText();

            if (color != 0) {
                // The color bitmap adds half of each path offset: width 300 with offset x 40 gives
                // 320, and height 120 with offset y 20 gives 130. Bitmap.createBitmap throws
                // IllegalArgumentException when either side is zero or less.
                overlayBitmap = Bitmap.createBitmap(Math.round(sticker.getWidth()) + sticker.getPathOffsetX() * 50 / 100,
                        Math.round(sticker.getHeight()) + sticker.getPathOffsetY() * 50 / 100, Bitmap.Config.ARGB_8888);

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
                int h = Math.round(sticker.getHeight()) + sticker.getPathOffsetY() * 50 / 100;

                overlayBitmap = AppUtils2.decodeScaledBitmap(this, Uri.fromFile(new File(bgFile)), w, h);
                bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
                bitmapBackground.setAlpha(sticker.getTextAlpha());

                sticker.setLayoutSource(bgFile);
                sticker.setDrawable(bitmapBackground);
                sticker.layoutText();
            }
            sticker.layoutText();
            // This handler passes the sticker to binding.stickerView, whereas the text-style
            // handlers pass it to activeStickerView.
            this.binding.stickerView.i0(sticker);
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
        shapeBackground.setIntrinsicHeight(sticker.getHeight());
        shapeBackground.getPaint().setColor(Color.TRANSPARENT);

        sticker.setDrawable(shapeBackground);
        sticker.layoutText();

        if (color != 0) {
            // Same size rule as the letter spacing version: the text size plus half of each path
            // offset.
            overlayBitmap = Bitmap.createBitmap(sticker.getWidth() + sticker.getPathOffsetX() * 50 / 100, sticker.getHeight() + sticker.getPathOffsetY() * 50 / 100, Bitmap.Config.ARGB_8888);
            overlayBitmap.eraseColor(color);

            bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
            bitmapBackground.setAlpha(sticker.getTextAlpha());

            sticker.setTextSourceMode(color);
            sticker.setDrawable(bitmapBackground);
            sticker.layoutText();
        }

        if (bgFile != null && !bgFile.equalsIgnoreCase("")) {
            int w = Math.round(sticker.getWidth()) + sticker.getPathOffsetX() * 50 / 100;
            int h = Math.round(sticker.getHeight()) + sticker.getPathOffsetY() * 50 / 100;

            overlayBitmap = AppUtils2.decodeScaledBitmap(this, Uri.fromFile(new File(bgFile)), w, h);

            bitmapBackground = new BitmapDrawable(getResources(), overlayBitmap);
            bitmapBackground.setAlpha(sticker.getTextAlpha());

            sticker.setLayoutSource(bgFile);
            sticker.setDrawable(bitmapBackground);
            sticker.layoutText();
        }

        sticker.layoutText();
        binding.stickerView.i0(sticker);
    }

    /*
     * Builds and edits a poster on a sticker canvas, then saves it as an image or as a draft. The
     * text-sticker methods share the currentSticker and activeStickerView fields. applyBackgroundColor
     * and setBackgroundImage record the chosen fill on the sticker, and resizeTextSticker later reads
     * that fill back to rebuild the backdrop at its new size. saveDraft gathers the canvas size,
     * overlay, background, frame and every sticker into currentPoster and stores it as JSON in string
     * preferences. Only the main sticker view is reached through binding2, while the entries of
     * stickerViewMap are read only when a draft is saved.
     */

    // Image Saver
    public final boolean saveBitmapToFile(Bitmap bitmap) {
        // A new file is made on each call, so outputFile always names the most recent export.
        outputFile = PosterExporter.createImageFile(outputFormat);

        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it. A failed
            // write or an exception returns false, so the caller does not record the file.
            boolean written = bitmap.compress(outputFormat.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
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
        binding2.stickerView.undo(binding2.backgroundImage, binding2.bottomBarBinding.backgroundLayout, binding2.bottomBarBinding.stickerLayout);
        // Leaving this labelled block early skips hiding the loading view, so the spinner stays up
        // while the background bitmap is captured; otherwise, or on any error, it is hidden.
        were:
        {
            try {
                if (binding2.backgroundImage.getDrawable() != null && binding2.loadingView.getVisibility() == View.VISIBLE) {
                    backgroundBitmap = AppUtils2.drawableToBitmap(binding2.backgroundImage.getDrawable());
                    break were;
                }
                binding2.loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                binding2.loadingView.setVisibility(View.GONE);
            }
        }
        updateUndoRedo();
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
        dialogBinding.positiveButton.setOnClickListener(v -> onTextDialogConfirm(textSticker, dialog, v));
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
            // Lookups are lower-cased on both sides; a path not in fontKeys gives no font file
            // unless comeFromDb.
            exportFile = null;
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
            String colorHex = String.format("#%06X", textSticker.l() & 0x00ffffff);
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
                    overlayBitmap = AppUtils2.decodeScaledBitmap(this, resourceUri, overlayBitmap.getWidth(), overlayBitmap.getHeight());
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
        // loadingView.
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
                currentPoster.setOverlayOpcity(binding2.overlayPanel.overlayOpacitySeekBar.getProgress());
                currentPoster.setOverlayname(overlayName);
                currentPoster.setIsOverlay(1);
            }
            backgroundInfo = new BackgroundInfo();
            backgroundInfo.setBlur(binding2.backgroundImage.getBlur());
            // Background color and image are exclusive: the unused field is stored as an empty
            // string. getFile supplies whichever value the canvas holds.
            if (binding2.backgroundImage.hasColorBackground()) {
                backgroundInfo.setBackgroundImage("");
                backgroundInfo.setBackgroundColor(binding2.backgroundImage.getFile());
            } else {
                backgroundInfo.setBackgroundColor("");
                backgroundInfo.setBackgroundImage(binding2.backgroundImage.getFile());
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
                    AppUtils2.putString(this, "poster_draft_time", dateTitle);
                    AppUtils2.putString(this, "poster_draft_bg_option", backgroundOption);
                    AppUtils2.putString(this, "poster_draft", gson.toJson(currentPoster));
                    AppUtils2.putString(this, "poster_draft_type", "flyer");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            binding2.loadingView.setVisibility(View.GONE);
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
                overlayBitmap = AppUtils2.decodeScaledBitmap(this, fileUri, currentSticker.getWidth(), currentSticker.getHeight());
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

    /*
     * Runs a poster editor screen built on a StickerView. bindClickListeners wires every button, tab,
     * arrow and seek bar in binding2 to handlers on this activity. addBackgroundSticker places a plain
     * white image sticker on the canvas, and showColorPicker opens a color dialog whose result goes to
     * onCustomColorPicked. Most seek bars follow one drag protocol: the first touch sets editStarted,
     * passes currentSticker and activeStickerView to pushUndo on binding2.stickerView and refreshes the
     * canvas; release clears editStarted and calls clearStickerFocus. Edits act on currentSticker,
     * which the text controls cast to TextSticker, and redraw through activeStickerView.
     */

    /**
     * Must run after binding2 is assigned, because every statement dereferences it. Each Android
     * setter keeps one listener per view, so calling this again replaces the listeners instead of
     * stacking them.
     */
    public void bindClickListeners() {
        // Both flags start false each time the listeners are bound, whatever an earlier session
        // left in them.
        isDirty2 = false;
        hasBackground = false;
        // Method references are used, so each click handler is an instance method of this activity
        // that takes the clicked View.
        binding2.editPanel.editButton.setOnClickListener(this::editSticker);

        binding2.editPanel.forwardButton.setOnClickListener(this::bringStickerForward);

        binding2.mainMenu.clearButton.setOnClickListener(this::clearSelection);
        binding2.mainMenu.photoButton.setOnClickListener(this::requestPhotoPermission);
        binding2.mainMenu.stickerOnlyButton.setOnClickListener(this::showStickerOnlyView);

        binding2.editPanel.deselectButton.setOnClickListener(this::deselectSticker);
        binding2.editPanel.colorTab.setOnClickListener(this::scrollToColor);

        binding2.editPanel.shadowColorTab.setOnClickListener(this::showShadowColor);

        binding2.editPanel.borderTab.setOnClickListener(this::showBorderMenu);

        binding2.editPanel.stickerEditTab.setOnClickListener(this::showStickerEditMenu);

        binding2.editPanel.editorButton.setOnClickListener(this::openEditorWithCheck);
        binding2.editPanel.cropButton.setOnClickListener(this::openShapeCrop);

        binding2.undoButton.setOnClickListener(this::saveStickerLayer);
        binding2.redoButton.setOnClickListener(this::saveStickerOnly);
        binding2.editPanel.stickerColorButton.setOnClickListener(this::pickStickerColor);
        binding2.editPanel.saveButton.setOnClickListener(this::onDoneClicked);
        binding2.editPanel.flipHorizontalButton.setOnClickListener(this::onFlipHorizontalClick);
        binding2.editPanel.flipVerticalButton.setOnClickListener(this::onFlipVerticalClick);
        binding2.textPanelBar.textButton.setOnClickListener(this::showTextPanel);
        binding2.editPanel.borderControlsTab.setOnClickListener(this::showBorderMenu);
        binding2.editPanel.shadowControlsTab.setOnClickListener(this::onShadowTabClick);
        binding2.editPanel.eraserButton.setOnClickListener(this::onEraserClick);
        binding2.editPanel.cropTab.setOnClickListener(this::createCropThread);
        binding2.mainMenu.addStickerButton.setOnClickListener(this::onAddStickerClick);
        binding2.mainMenu.addShapeButton.setOnClickListener(this::onAddShapeClick);
        binding2.mainMenu.textArtButton.setOnClickListener(this::openTextArtPicker);
        binding2.mainMenu.applyButton.setOnClickListener(this::onAddBackgroundClicked);
        binding2.mainMenu.backgroundButton.setOnClickListener(this::openBackgroundPicker);
        binding2.shareButton.setOnClickListener(this::shareImage);
        binding2.mainMenu.mainMenuButton.setOnClickListener(this::showMainOptions);
        binding2.helpButton.setOnClickListener(this::openHelpCenter);
        binding2.removeButton.setOnClickListener(this::showRemoveMode);
        binding2.editPanel.shadowTab.setOnClickListener(this::showShadowPanel);
        binding2.discardButton.setOnClickListener(this::discardDraft);
        binding2.restoreButton.setOnClickListener(this::restoreCurrentSticker);
        binding2.editorShortcutButton.setOnClickListener(this::openEditorWithCheck);
        binding2.editPanel.fontsButton.setOnClickListener(this::openFontsPicker);
        binding2.frontButton.setOnClickListener(this::bringStickerToFront);
        binding2.editPanel.resetButton.setOnClickListener(this::applyStickerAction12);
        binding2.doneButton.setOnClickListener(this::onDoneClicked);
        binding2.backButton.setOnClickListener(this::onBackClicked);
        binding2.galleryButton.setOnClickListener(this::pickFromGallery);
        binding2.editPanel.layerTab.setOnClickListener(this::showLayerMenu);
        binding2.editPanel.styleTab.setOnClickListener(this::showStyleMenu);
        binding2.editPanel.alignTab.setOnClickListener(this::showAlignMenu);
        binding2.editPanel.opacityTab.setOnClickListener(this::showOpacityMenu);
        binding2.editPanel.rotateTab.setOnClickListener(this::showRotateMenu);
        binding2.editPanel.shadowMenuTab.setOnClickListener(this::showShadowMenu);
        binding2.editPanel.rotateRightButton.setOnClickListener(this::increaseRotation);
        binding2.editPanel.rotateLeftButton.setOnClickListener(this::decreaseRotation);
        binding2.editPanel.opacityDownButton.setOnClickListener(this::decreaseOpacity);
        binding2.editPanel.opacityUpButton.setOnClickListener(this::increaseOpacity);

        // Rotation bar. Progress is offset by 180, so progress 180 means no rotation, and the
        // angle is applied to the whole activeStickerView on every change.
        binding2.editPanel.rotationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activeStickerView.showDecorations();
                // For example, progress 0 gives -180, progress 180 gives 0 and progress 270 gives
                // 90. showDecorations is called on the same view first; the value is stored in lastOpacity
                // before it goes to setRotation.
                int rawAngle = progress - 180; // range -180 → +180
                lastOpacity = rawAngle;
                activeStickerView.setRotation(lastOpacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shared drag start. The editStarted guard lets pushUndo and refreshCanvas run only on
                // the first start of a drag.
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
                // The stored angle is set to 0 at drag start and again at release, so it holds a
                // real angle only while the thumb moves.
                lastOpacity = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release ends the drag, so the next touch repeats the pushUndo call. clearStickerFocus
                // runs before the angle is reset.
                editStarted = false;
                clearStickerFocus();
                lastOpacity = 0;
            }
        });
        // Background radius bar. The label shows the raw progress, while the value passed on is
        // progress times 2 divided by 100.
        binding2.editPanel.backgroundRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding2.editPanel.backgroundRadiusValue.setText("" + progress);
                // The integer multiply comes first, then the float divide: progress 25 gives 50
                // and then 0.5, and progress 0 gives 0.0.
                int spacingLevel = (progress * 2);

                float spacingValue = spacingLevel / 100f;
                onBackgroundRadiusProgressChanged(spacingValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editStarted = false;
                clearStickerFocus();
            }
        });
        binding2.editPanel.sizeDownButton.setOnClickListener(this::decreaseSize);
        binding2.editPanel.sizeUpButton.setOnClickListener(this::increaseSize);
        // Text scale bar. Each change applies a derived value through
        // applyTextBackgroundRadiusDirect, updates the label, and then passes the raw progress to
        // setTextScale.
        binding2.editPanel.textScaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 20 before scaling by 5/100. Progress 0 gives 20 * 5 / 100
                // = 1.0, and progress 80 gives 100 * 5 / 100 = 5.0.
                int r = progress + 20;
                float dynamicSpacing = (r * 5) / 100f;

                // For any progress of 0 or more the value is at least 1.0, so this guard passes
                // for every such progress.
                if (dynamicSpacing > 0) {
                    applyTextBackgroundRadiusDirect(dynamicSpacing);
                }
                binding2.editPanel.textScaleValue.setText("" + progress);

                // The cast throws if currentSticker is not a TextSticker. By then the derived
                // value and the label have already been updated.
                TextSticker activeSticker = (TextSticker) currentSticker;
                activeSticker.setTextScale(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editStarted = false;
                clearStickerFocus();
            }
        });
        // Opacity bar. Every progress value goes straight to setStickerOpacity; unlike the
        // rotation bar, it keeps no value of its own in a field.
        binding2.editPanel.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setStickerOpacity(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editStarted = false;
                clearStickerFocus();
            }
        });
        binding2.editPanel.outlineDownButton.setOnClickListener(this::decreaseOutline);
        binding2.editPanel.outlineUpButton.setOnClickListener(this::increaseOutline);
        binding2.editPanel.resetOpacityButton.setOnClickListener(this::resetOpacity);

        binding2.editPanel.blurButton.setOnClickListener(this::applyBlur);
        binding2.editPanel.shadowBlurButton.setOnClickListener(this::applyShadowBlur);

        binding2.editPanel.fontTab.setOnClickListener(this::showFontMenu);
        binding2.editPanel.fillTab.setOnClickListener(this::showFillMenu);
        binding2.editPanel.maskTab.setOnClickListener(this::showMaskMenu);
        binding2.editPanel.hideLogoButton.setOnClickListener(this::hideLogoLayer);
        binding2.editPanel.textTab.setOnClickListener(this::showTextMenu);

        binding2.editPanel.gradientTab.setOnClickListener(this::onGradientClick);
        binding2.editPanel.patternTab.setOnClickListener(this::showPatternPanel);
        binding2.editPanel.bringToFrontButton.setOnClickListener(this::bringToFront);
        binding2.editPanel.sendToBackButton.setOnClickListener(this::sendToBack);
        binding2.editPanel.moveDownButton.setOnClickListener(this::moveStickerDown);
        binding2.editPanel.alignStartButton.setOnClickListener(this::onAlignStartClick);
        binding2.editPanel.alignCenterButton.setOnClickListener(this::onAlignCenterClick);
        binding2.editPanel.alignEndButton.setOnClickListener(this::onAlignEndClick);
        binding2.editPanel.shadowToggleButton.setOnClickListener(this::onToggleShadowClick);
        binding2.editPanel.strikeThroughButton.setOnClickListener(this::onToggleStrikeThroughClick);
        binding2.editPanel.underlineToggleButton.setOnClickListener(this::onToggleUnderlineClick);
        binding2.backgroundBar.backgroundPanelButton.setOnClickListener(this::showBackgroundPanel);
        binding2.editPanel.secondOpacityTab.setOnClickListener(this::showOpacityPanel2);
        binding2.editPanel.refreshButton.setOnClickListener(v -> refreshCanvas());
        binding2.editPanel.opacityPanelTab.setOnClickListener(this::showOpacityPanel);
        binding2.editPanel.alphaTab.setOnClickListener(this::showAlphaPanel);
        binding2.editPanel.brightnessTab.setOnClickListener(this::showBrightnessPanel);
        binding2.editPanel.colorPickerButton.setOnClickListener(this::openColorPicker);
        binding2.editPanel.colorDialogButton.setOnClickListener(this::onColorPickerClicked);

        binding2.editPanel.blurTab.setOnClickListener(this::showBlurPanel);

        binding2.editPanel.typeTab.setOnClickListener(this::showTypePanel);
        binding2.editPanel.closeTextButton.setOnClickListener(this::closeTextPanel);

        binding2.editPanel.colorPanelTab.setOnClickListener(this::showColorPanel);

        binding2.editPanel.spacingTab.setOnClickListener(this::applyTextSpacing);

        binding2.editPanel.undoButton.setOnClickListener(this::saveStickerLayer);

        // Touch Listeners for Arrows
        binding2.editPanel.downArrow.setOnTouchListener(this::onMoveDownTouch);
        // Touch listeners receive each MotionEvent of a press, not only a completed click. These
        // arrow handlers therefore see press and release as separate events.
        binding2.editPanel.upArrow.setOnTouchListener(this::onMoveUpTouch);
        binding2.editPanel.leftArrow.setOnTouchListener(this::onMoveLeftTouch);
        binding2.editPanel.rightArrow.setOnTouchListener(this::onMoveRightTouch);

        binding2.editPanel.layerPanelTab.setOnClickListener(this::showLayerPanel);
        binding2.editPanel.alignPanelTab.setOnClickListener(this::showAlignPanel);
        binding2.editPanel.clearFilterButton.setOnClickListener(this::clearStickerFilter);
        binding2.editPanel.dashedBorderButton.setOnClickListener(this::applyDashedBorder);
        binding2.editPanel.shadowOffsetButton.setOnClickListener(this::applyShadowOffset);
        binding2.editPanel.sizeTab.setOnClickListener(this::showSizeProgress);
        binding2.editPanel.alphaProgressTab.setOnClickListener(this::showAlphaProgress);
        binding2.editPanel.closeCropButton.setOnClickListener(this::hideCropPanel);
        // Effect alpha bar, shared by shadow and stroke editing. editMode picks the target each
        // time the value changes, not when the drag starts.
        binding2.editPanel.effectAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, so neither the sticker nor the label ever receives 0 from
                // this bar.
                if (progress > 0) {
                    TextSticker activeSticker = (TextSticker) currentSticker;
                    if (editMode == 1) {
                        activeSticker.applyShadowAlpha(progress);

                    } else {
                        activeSticker.setStrokeAlphaValue(progress);
                    }
                    activeStickerView.invalidate();
                    binding2.editPanel.effectAlphaValue.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editStarted = false;
                clearStickerFocus();
            }
        });
        // Effect width bar. Like the alpha bar, it skips progress 0 and uses editMode to choose
        // between shadow radius and stroke width.
        binding2.editPanel.effectWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 0) {
                    TextSticker activeSticker = (TextSticker) currentSticker;
                    if (editMode == 1) {
                        activeSticker.applyShadowRadius(progress);

                    } else {
                        // Stroke width is offset by 2: progress 1 sets width 3 and progress 10
                        // sets 12. The shadow radius gets the raw progress.
                        activeSticker.setStrokeWidth(progress + 2);
                    }
                    activeStickerView.invalidate();
                    binding2.editPanel.effectWidthValue.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            // On release the text size is recomputed through refreshTextSize and the view is
            // redrawn before the drag flags are cleared. This makes the sticker reflect the final
            // width.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TextSticker activeSticker = (TextSticker) currentSticker;
                activeSticker.refreshTextSize();
                activeStickerView.invalidate();
                editStarted = false;
                clearStickerFocus();
            }
        });
        // Horizontal size bar. Nothing happens while dragging; the size is applied once on release
        // through resizeTextSticker, with true as the second argument.
        binding2.editPanel.horizontalSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // editStarted is set before pushUndo and refreshCanvas run, so it stays true even when
                // one of them throws. The exception is printed and swallowed, and the drag
                // continues.
                try {
                    if (!editStarted) {
                        editStarted = true;
                        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                        refreshCanvas();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Release updates the label and resizes here, without clearing editStarted or calling
            // clearStickerFocus.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding2.editPanel.horizontalSizeValue.setText("" + seekBar.getProgress());
                resizeTextSticker(seekBar.getProgress(), true);
            }
        });

        // Vertical counterpart of the bar above. It has the same start step, and resizeTextSticker
        // receives false on release.
        binding2.editPanel.verticalSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    if (!editStarted) {
                        editStarted = true;
                        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                        refreshCanvas();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding2.editPanel.verticalSizeValue.setText("" + seekBar.getProgress());
                resizeTextSticker(seekBar.getProgress(), false);
            }
        });

        // Text alpha bar. Progress is used as an alpha from 0 to 255 and shown in the label as a
        // percentage.
        binding2.editPanel.textAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextSticker activeSticker = (TextSticker) currentSticker;

                // Integer math truncates: progress 128 gives 12800 / 255 = 50, and progress 255
                // gives 100.
                int percentage = (progress * 100) / 255;
                binding2.editPanel.textAlphaValue.setText("" + percentage);
                // The alpha goes to both the text and the sticker's drawable. The drawable is set
                // back on the sticker and layoutText runs before i0 is called on the view with the
                // sticker.
                Drawable drawable = activeSticker.getDrawable();
                activeSticker.setTextAlpha(progress);
                drawable.setAlpha(progress);
                activeSticker.setDrawable(drawable);
                activeSticker.layoutText();
                activeStickerView.i0(activeSticker);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // ignoreClick and ignoreTouch are static methods, so these overlay listeners cannot read
        // or change the activity's fields.
        binding2.editPanel.editorOverlay.setOnClickListener(BrabeLioActivity::ignoreClick);
        binding2.editPanel.panelOverlay.setOnClickListener(BrabeLioActivity::ignoreTouch);

    }

    /**
     * Adds a plain white background as an image sticker. Its position comes from the number of
     * image stickers already present.
     */
    public void addBackgroundSticker() {
        // Builds a white, square-cornered rectangle with an intrinsic size of 1000 by 500 and also
        // keeps it in backgroundDrawable.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(0f);
        bg.setSize(1000, 500);
        backgroundDrawable = bg;

        ImageSticker bgSticker = new ImageSticker(bg);
        // The hex string recorded on the sticker matches the white fill set on the drawable.
        bgSticker.setColorHex("#ffffff");
        bgSticker.l0(1);

        // Counts only ImageSticker entries, so text stickers do not shift the index. With two
        // image stickers and one text sticker, the count is 2.
        stickerCount = 0;
        for (int i = 0; i < binding2.stickerView.getStickerCount(); i++) {
            if (binding2.stickerView.getStickers().get(i) instanceof ImageSticker) {
                stickerCount++;
            }
        }

        // The count becomes the new sticker's index and is passed to k as its second argument, so
        // both receive the same position. The canvas is refreshed right after.
        bgSticker.setStickerIndex(bgSticker, stickerCount);
        binding2.stickerView.k(bgSticker, stickerCount);
        refreshCanvas();
        // Incremented after adding, so the field now includes the new sticker: in the example
        // above, 2 becomes 3.
        stickerCount++;
    }

    /**
     * Opens the library color picker, passes black to H, and forwards each chosen color to
     * onCustomColorPicked.
     */
    public void showColorPicker() {
        ColorPickerDialog colorDialog = ColorPickerDialog.createColorPickerDialog(this);
        colorDialog.hideOpacityBar();
        colorDialog.setInitialColor(Color.BLACK);

        // The callback receives both the int color and its hex string and hands both on unchanged,
        // without changing any field itself.
        colorDialog.setOnColorPickedListener((color, hexValue) -> {
            onCustomColorPicked(color, hexValue);
        });

        colorDialog.show();
    }

    /*
     * Drives a poster editing screen: it rebuilds a saved design's image, sticker and text items onto
     * sticker views, applies colour, flip, blur and image-replacement edits to the selected sticker,
     * and exports the result as an image or PDF plus a database row. Its public fields are shared
     * state between these methods: currentSticker and activeStickerView name the selection that
     * colour, flip and replace actions work on, and backgroundDrawable and canvasBitmap carry the last
     * picked or recoloured image from one call to the next. Most edits first call pushUndo on the main
     * sticker view and refreshCanvas, and finish with saveDraft. setupViews must run before
     * restoreDesign, because restoreDesign builds its adapters from colorPalette and imagePaths, which
     * setupViews and loadFontList fill.
     */

    /**
     * Applies a colour value from the picker to the selected sticker: image stickers get a
     * recoloured copy of backgroundDrawable, text stickers get their shadow, stroke or fill colour
     * set by editMode, and the draft is then saved.
     */
    public void applyColorLevel(int progress) {
        if (adjustingOpacity) {
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            applyBackgroundColor(progress, 255);
            refreshCanvas();
            return;
        }

        try {
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);

            // The frame is shown only when the selection lives on a secondary sticker view.
            if (activeStickerView != null && activeStickerView != binding2.stickerView) {
                binding2.selectionBorder.setVisibility(View.VISIBLE);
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
    public void toggleStickerFlip(Sticker sticker, boolean horizontal, boolean vertical) {
        binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
            binding2.stickerView.pushBackgroundUndo(binding2.backgroundImage, binding2.blurControls.seekBar.getProgress());
            refreshCanvas();
            binding2.toolbar.backgroundButton.setVisibility(View.VISIBLE);
            binding2.blurControls.seekBar.setProgress(0);

            backgroundBitmap = AppUtils2.decodeBitmap(this, imageUri);
            String path = UriPathResolver.getPath(this, imageUri);
            binding2.backgroundImage.setFile(path);

            binding2.backgroundImage.setImageBitmap(backgroundBitmap);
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
            binding2.loadingView.setVisibility(View.GONE);
            // Built from imagePaths, so loadFontList must have filled it already.
            fontAdapter = new FontAdapter(this.imagePaths, this::applyFont);
            binding2.editPanel.fontList.setAdapter(fontAdapter);
            // Needs colorPalette, which setupViews sets.
            binding2.textControls.paletteList.setAdapter(new ColorAdapter(colorPalette.getColors()));
            binding2.stickerView.invalidate();
            saveDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a picked image as a new ImageSticker: the image is decoded, a large source file is
     * recompressed into a copy as WEBP at quality 80, and the sticker gets the next global id and a
     * layer equal to the number of image stickers already on the main view.
     */
    public final void addStickerFromUri(Uri imageUri) {
        try {
            String path = UriPathResolver.getPath(this, imageUri);
            canvasBitmap = AppUtils2.decodeBitmap(this, imageUri);

            try {
                File file = new File(path);
                // When shouldCompress accepts the file, the compressed bitmap is written to a new
                // file of the app, which the sticker then uses; the picked file stays as it was.
                if (AppUtils2.shouldCompress(file)) {
                    path = AppUtils2.getStorageDir(this, ".Create") + "/pick_" + System.currentTimeMillis() + ".webp";
                    FileOutputStream out = new FileOutputStream(path);
                    canvasBitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
                    out.close();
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
            // 2 and 2 is passed as the layer to setStickerIndex and k.
            stickerCount = 0;
            for (int i = 0; i < binding2.stickerView.getStickerCount(); i++) {
                if (binding2.stickerView.getStickers().get(i) instanceof ImageSticker) {
                    stickerCount++;
                }
            }

            sticker.setStickerIndex(sticker, stickerCount);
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
                // pushBackgroundUndo receives the value from before the drag begins.
                binding2.stickerView.pushBackgroundUndo(binding2.backgroundImage, binding2.blurControls.seekBar.getProgress());
                refreshCanvas();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, 0 restores the unblurred bitmap; any other value blurs with radius
                // progress / 4, so 20 gives a radius of 5.0.
                if (binding2.blurControls.seekBar.getProgress() == 0) {
                    binding2.blurControls.valueText.setText("0");
                    binding2.backgroundImage.setImageBitmap(backgroundBitmap);
                    binding2.backgroundImage.setBlur(0);
                } else {
                    binding2.blurControls.valueText.setText("" + binding2.blurControls.seekBar.getProgress());
                    float radius = (float) binding2.blurControls.seekBar.getProgress() / 4.0f;
                    binding2.backgroundImage.setBlur(binding2.blurControls.seekBar.getProgress());
                    binding2.backgroundImage.setImageBitmap(AppUtils2.blurBitmap(BrabeLioActivity.this, radius, backgroundBitmap));
                }
                binding2.backgroundImage.invalidate();
                // Called once per release, not for every step of a drag.
                updateUndoRedo();
            }
        });

        loadFontList();
        initToolFragment();
        setupColorList();

        String jsonString = AssetReader.readText(this, "rgbcolors.json");
        colorPalette = new Gson().fromJson(jsonString, ColorPalette.class);

        // Copy with an empty first slot for the colour picker entry
        ColorPalette extendedPalette = new Gson().fromJson(jsonString, ColorPalette.class);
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
        binding2.textControls.colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            activity.onPaletteColorSelected(extendedPalette, view, position);
        }));

        // Palette list clicks pass only the position, which indexes the colours of colorPalette
        // that restoreDesign shows.
        binding2.textControls.paletteList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            activity.onColorSelected(view, position);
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
                    path = AppUtils2.getStorageDir(this, ".Create") + "/pick_" + System.currentTimeMillis() + ".webp";
                    FileOutputStream in = new FileOutputStream(path);
                    canvasBitmap.compress(Bitmap.CompressFormat.WEBP, 80, in);
                    in.close();
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report();
            }

            backgroundDrawable = new BitmapDrawable(getResources(), canvasBitmap);
            String changeRatio = AppUtils2.getStringValue(this, "change_ratio", "false");

            if (changeRatio.equalsIgnoreCase("true")) {
                try {
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
                    AppUtils2.putString(this, "change_ratio", "false");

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
                        // selectionBorder's layout size becomes K()+4 by s()+4 and it moves at once
                        // to getPosterX()-2, getPosterY()-2: 200, 100, 50 and 80 give a 204 by 104 frame at
                        // 48, 78.
                        binding2.selectionBorder.getLayoutParams().width = currentSticker.K() + 4;
                        binding2.selectionBorder.getLayoutParams().height = currentSticker.s() + 4;
                        // The rotation comes from activeSticker, not from currentSticker.
                        binding2.selectionBorder.animate().rotation(activeSticker.getAngle()).setDuration(0L);
                        binding2.selectionBorder.animate().x((int) currentSticker.getPosterX() - 2).y((int) currentSticker.getPosterY() - 2).setDuration(0L);
                        binding2.selectionBorder.setVisibility(View.VISIBLE);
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
                    binding2.stickerView.pushUndo(currentSticker, activeStickerView);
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
     * the opened design where the rule below allows it. An image that could not be written ends
     * the save without a row.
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
        poster.setOverlayopacity(binding2.overlayPanel.overlayOpacitySeekBar.getProgress());
        poster.setPosterId(posterId);
        // The design as edited (built by saveDraft above), so that reopening it brings the edits back.
        poster.setBgImage(gson.toJson(currentPoster));
        // A global counter stored as text: the current value orders this poster and the value plus
        // one is stored for the next one; text that does not parse counts as 0, so "1" is stored.
        String orderStr = appPrefs.getString("order", "0");
        int order = 0;
        try {
            order = Integer.parseInt(orderStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.putString(this, "order", (order + 1) + "");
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
                    if (!saveBitmapToFile(canvasBitmap)) return;
                    poster.setImagepath(outputFile.getAbsolutePath());
                    AppUtils2.addImageToMedia(outputFile, this);
                }
            } else {
                if (!saveBitmapToFile(canvasBitmap)) return;
                poster.setImagepath(outputFile.getAbsolutePath());
                AppUtils2.addImageToMedia(outputFile, this);
            }
        }

        try {
            // A thumbnail is saved for drafts as well as for finished posters.
            poster.setSampleiImage(AppUtils2.saveImage(this, canvasBitmap));
            poster.setDraft(0);
            if (isDraft) poster.setDraft(1);
            long insertId = posterDatabase.insertPoster(poster);
            savedPosterId = (int) insertId;
            // The previous entry of a reopened poster or draft is replaced by the new one
            if (canvasView == null || canvasView.getDbId() == -1 || isDraft) {
                if (canvasView == null || canvasView.getDraft() != 1) return;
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
        ArrayList<PosterFont> fontFamilies = posterDatabase.getFonts();
        imagePaths.clear();
        String fontDir = AppUtils2.getStorageDir(this, "");
        fontKeys.clear();

        for (PosterFont family : fontFamilies) {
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
            Arrays.sort(assetFontFiles, (f1, f2) -> compareByName(f1, f2));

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
    public void openBrabeLio() {
        openSavedPoster();
    }

    /*
     * Drives a poster editing screen. It fits a canvas layout to the template's aspect ratio, places
     * one StickerView per stored layer inside a sticker container, and wires tool panel buttons, lists
     * and seek bars to the editor. resizeCanvas or loadBackgroundImage2 must run before layers are
     * added, because they set canvasScale and heightRatio (copied into alphaLevel and skewLevel),
     * which addSticker uses to turn stored layer coordinates into canvas pixels. The sticker callbacks
     * share currentSticker, secondaryStickerView and the selection border, then call refreshCanvas and
     * onStickerChanged. updateUndoRedo and setupSticker save a draft after edits.
     */

    /**
     * Stores the layer under stickerIndex and builds a StickerView with the same id. It adds a
     * gray placeholder image, then positions, rotates and adds the view to stickerContainer at the
     * computed frame size. backgroundOption must be non-null when a layer has color option 1.
     */
    public void addSticker(ImageStickerData data2, int stickerIndex) {
        data2.setId(stickerIndex);
        holderMap.put(stickerIndex, data2);
        StickerView stickerView = new StickerView(this);
        stickerView.setId(stickerIndex);
        stickerView.setOnStickerOperationListener(stickerListener(stickerView, data2));
        // Frame in canvas pixels; image stickers scale with the canvas scale instead of the layout scale
        int width = Math.round(data2.getWidth() * alphaLevel) + 2;
        // Both sides get 2 extra pixels, but positions get none. For example, a layer 300 units
        // wide at alphaLevel 0.5 becomes round(150) + 2 = 152 pixels wide.
        int height = Math.round(data2.getHeight() * skewLevel) + 2;
        int x = Math.round(data2.getXPos() * alphaLevel);
        int y = Math.round(data2.getYPos() * skewLevel);

        // Layers with a non-empty image name use canvasScale and heightRatio instead. The shown
        // code always sets these equal to alphaLevel and skewLevel, so both paths give the same
        // numbers.
        if (data2.getImageStickerImage() != null && !data2.getImageStickerImage().equalsIgnoreCase("")) {
            width = Math.round(data2.getWidth() * canvasScale) + 2;
            height = Math.round(data2.getHeight() * heightRatio) + 2;
            x = Math.round(data2.getXPos() * canvasScale);
            y = Math.round(data2.getYPos() * heightRatio);
        }
        // Layers may carry a separate frame for each background option
        if (data2.getColor_option() == 1 && !backgroundOption.equalsIgnoreCase("bg_option_1")) {
            // Invalid JSON, or a missing key, is caught and printed, and the default frame
            // computed above is kept.
            try {
                if (data2.getBgOption() != null) {
                    JSONObject jsonObject = new JSONObject(data2.getBgOption());

                    // getString throws when the layer has no entry for backgroundOption, which
                    // also keeps the default frame.
                    String jsonBackground = jsonObject.getString(backgroundOption);

                    // The entry is itself a JSON string that fromJson maps into a BackgroundSize.
                    BackgroundSize regionData = new Gson()
                            .fromJson(jsonBackground, BackgroundSize.class);

                    if (regionData != null) {
                        x = Math.round(regionData.getxPos() * alphaLevel);
                        y = Math.round(regionData.getyPos() * skewLevel);

                        width = Math.round(regionData.getWidth() * alphaLevel) + 2;
                        height = Math.round(regionData.getHeight() * skewLevel) + 2;

                        // Image layers replace the region frame with their own stored frame, so
                        // the per-option region only affects layers without an image.
                        if (data2.getImageStickerImage() != null && !data2.getImageStickerImage().equalsIgnoreCase("")) {
                            width = Math.round(data2.getWidth() * canvasScale) + 2;
                            height = Math.round(data2.getHeight() * heightRatio) + 2;
                            x = Math.round(data2.getXPos() * canvasScale);
                            y = Math.round(data2.getYPos() * heightRatio);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppCompatImageView imageView = new AppCompatImageView(BrabeLioActivity.this);
        imageView.setId(stickerIndex);
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(height);
        // Padding centers the add icon in about a 60x60 area. For example, a 152x102 frame gets 46
        // pixels of padding left and right and 21 top and bottom.
        int padding = (width / 2) - 30;
        int padding2 = (height / 2) - 30;
        imageView.setPadding(padding, padding2, padding, padding2);
        imageView.postInvalidate();
        imageView.requestLayout();

        imageView.setBackgroundColor(Color.GRAY);
        imageView.setImageResource(R.drawable.ic_baseline_add_24);
        imageView.setVisibility(View.VISIBLE);

        stickerView.addView(imageView);

        // Tapping the placeholder passes this layer's data and the tapped view to onPageSelected.
        imageView.setOnClickListener(v -> onPageSelected(data2, v));

        // Moves the view 2 pixels up and left of its scaled position, matching the 2 extra pixels
        // added to the frame.
        stickerView.animate().
                x(((int) x) - 2)
                .y(((int) y) - 2).setDuration(0);
        stickerViewMap.put(stickerIndex, stickerView);
        stickerView.animate().rotation(data2.getAngle()).setDuration(0);
        // The computed width and height become the view's layout size inside stickerContainer.
        binding2.stickerContainer.addView(stickerView, width, height);

        // When restoring from the database, isPickingColor is set first so setupSticker skips
        // saveDraft during the load. Only image layers are set up here.
        if (comeFromDb) {
            isPickingColor = true;

            if (data2.getImageStickerImage() != null && !data2.getImageStickerImage().equalsIgnoreCase("")) {
                setupSticker(data2, stickerIndex, stickerView);
            }
        }
    }

    /**
     * Passes the layer, all four scale factors, backgroundOption and both flags to M, then
     * redraws. isPickingColor is reset after the try block, so it is cleared even when M throws.
     */
    public void setupSticker(ImageStickerData data, int id, StickerView stickerView) {
        try {
            stickerView.M(data, id, alphaLevel, skewLevel, canvasScale, heightRatio, backgroundOption, isPickingColor, comeFromDb);
            if (!isPickingColor)
                saveDraft();

            stickerView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPickingColor = false;
    }

    /**
     * canvasWidth and canvasHeight must already hold the available area. One side is shrunk to
     * match the template ratio. For example, a 1080x1920 template (ratio 0.5625) in a 1000x1200
     * area gives a width of (int)(1200 * 0.5625) = 675, and both scales become 0.625.
     */
    public void resizeCanvas() {
        float imageRatio = ((float) baseCanvasWidth / (float) baseCanvasHeight);
        float canvasRatio = ((float) canvasWidth / (float) canvasHeight);

        if (imageRatio >= canvasRatio) {
            canvasHeight = (int) ((float) canvasWidth / imageRatio);
        } else {
            canvasWidth = (int) ((float) canvasHeight * imageRatio);
        }
        canvasScale = canvasWidth / baseCanvasWidth;

        heightRatio = canvasHeight / baseCanvasHeight;
        skewLevel = heightRatio;
        alphaLevel = canvasScale;
        binding2.canvasLayout
                .getLayoutParams().width = (int) canvasWidth;
        binding2.canvasLayout
                .getLayoutParams().height = (int) canvasHeight;

        binding2.canvasLayout.invalidate();

        binding2.canvasLayout.requestLayout();

        // After the next layout pass, the listener removes itself so it runs once, reads the
        // measured size, and calls loadBackground. The scales computed above are not recomputed
        // from the measured size.
        ViewTreeObserver viewTreeObserver = binding2.canvasLayout.getViewTreeObserver();

        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding2.canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    canvasWidth = binding2.canvasLayout.getWidth();
                    canvasHeight = binding2.canvasLayout.getHeight();

                    loadBackground();
                }
            });
        }
    }

    /**
     * With a uri, it records the file path and loads the bitmap into backgroundImage. With null,
     * it uses defaultBackgroundColor and fits the canvas to the template ratio. In both cases it
     * then hides the progress layout and installs the font and color adapters.
     */
    public void loadBackgroundImage2(Uri imageUri) {

        try {
            if (imageUri != null) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

                String path = UriPathResolver.getPath(BrabeLioActivity.this, imageUri);
                binding2.backgroundImage.setFile(path);

                // Both callbacks return false, so the load result is still delivered to
                // backgroundImage. The callback that receives the Bitmap resizes the canvas on the
                // UI thread through fitCanvasToBitmap.
                Glide.with(BrabeLioActivity.this).asBitmap().load(imageUri).apply(options)
                        .listener(new RequestListener<Bitmap>() {

                    private void applyBitmap(Bitmap resource) {
                        fitCanvasToBitmap(resource);

                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                            DataSource dataSource, boolean isFirstResource) {
                        runOnUiThread(() -> {
                            applyBitmap(resource);
                        });
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(binding2.backgroundImage);
            } else {
                // Formats the color as 8 hex digits in alpha-red-green-blue order. For example,
                // 0x00FFFFFF becomes "#00FFFFFF".
                String sColor = String.format("#%08X", (defaultBackgroundColor & 0xFFFFFFFF));

                binding2.backgroundImage.setColor(sColor);
                binding2.backgroundImage.setBackgroundColor(defaultBackgroundColor);

                float imageRatio = ((float) baseCanvasWidth / (float) baseCanvasHeight);
                float canvasRatio = ((float) canvasWidth / (float) canvasHeight);

                if (imageRatio >= canvasRatio) {
                    canvasHeight = (int) ((float) canvasWidth / imageRatio);
                } else {
                    canvasWidth = (int) ((float) canvasHeight * imageRatio);
                }

                // A zero alpha byte means a transparent background, shown over a pattern view
                if (sColor.length() > 8) {
                    // Because "#" always comes first, "#00" can only match the alpha pair.
                    if (sColor.contains("#00")) {
                        binding2.transparentPattern.setVisibility(View.VISIBLE);
                        binding2.transparentPattern
                                .getLayoutParams().width = (int) canvasWidth;
                        binding2.transparentPattern
                                .getLayoutParams().height = (int) canvasHeight;
                        binding2.transparentPattern.invalidate();
                        binding2.transparentPattern.requestLayout();
                    }
                }
                // Scales are recomputed here only in the color branch. In the image branch they
                // are set later by fitCanvasToBitmap.
                canvasScale = canvasWidth / baseCanvasWidth;
                heightRatio = canvasHeight / baseCanvasHeight;

                alphaLevel = canvasScale;
                skewLevel = heightRatio;
                binding2.canvasLayout
                        .getLayoutParams().width = (int) canvasWidth;
                binding2.canvasLayout
                        .getLayoutParams().height = (int) canvasHeight;

                binding2.canvasLayout.invalidate();

                binding2.canvasLayout.requestLayout();

            }
            // An exception anywhere above skips this step, leaving the progress layout visible and
            // the lists without adapters.
            binding2.loadingView.setVisibility(View.GONE);
            // The fontAdapter field holds the font list adapter, built from imagePaths with applyFont
            // as its callback.
            fontAdapter = new FontAdapter(imagePaths, this::applyFont);
            binding2.editPanel.fontList.setAdapter(fontAdapter);

            // colorPalette must be set before this runs.
            binding2.editPanel.colorList.setAdapter(new ColorAdapter(colorPalette.getColors()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindToolbarClicks() {
        binding2.editPanel.textColorButton.setOnClickListener(view -> showTextColorPanel(view));
        binding2.editPanel.effect11Button.setOnClickListener(view -> applyStickerAction11(view));
        binding2.editPanel.effect9Button.setOnClickListener(view -> applyStickerAction9(view));
        binding2.editPanel.effect12Button.setOnClickListener(view -> applyStickerAction12(view));
        binding2.editPanel.effect13Button.setOnClickListener(view -> applyStickerAction13(view));
        binding2.editPanel.effect8Button.setOnClickListener(view -> applyStickerAction8(view));
        binding2.editPanel.effect10Button.setOnClickListener(view -> applyStickerAction10(view));
    }

    /**
     * Does nothing with no active sticker view. Else, unless isDecorationHidden(), it calls hideDecorations and
     * redraws.
     */
    public void clearStickerFocus() {
        if (activeStickerView != null) {
            if (!activeStickerView.isDecorationHidden()) {
                activeStickerView.hideDecorations();
                activeStickerView.invalidate();

            }
        }
    }

    public void bindEditorClicks() {
        binding2.editPanel.effect17Button.setOnClickListener(view -> applyStickerAction17(view));
        binding2.editPanel.effect15Button.setOnClickListener(view -> applyStickerAction15(view));
        binding2.editPanel.effect18Button.setOnClickListener(view -> applyStickerAction18(view));
        binding2.editPanel.effect19Button.setOnClickListener(view -> applyStickerAction19(view));
        binding2.editPanel.effect14Button.setOnClickListener(view -> applyStickerAction14(view));
        binding2.editPanel.effect16Button.setOnClickListener(view -> applyStickerAction16(view));
    }

    /**
     * Undo and redo icons follow canUndo() and canRedo() on stickerView. A failing saveDraft is logged and
     * does not undo the icon update.
     */
    public void updateUndoRedo() {

        if (binding2.stickerView.canUndo())
            binding2.undoButton.setImageResource(R.drawable.ic_editor_undo_arrow);
        else
            binding2.undoButton.setImageResource(R.drawable.ic_editor_undo_arrow_disable);

        if (binding2.stickerView.canRedo())
            binding2.redoButton.setImageResource(R.drawable.ic_editor_redo_arrow);
        else
            binding2.redoButton.setImageResource(R.drawable.ic_editor_redo_arrow_disable);

        try {
            saveDraft();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Each listener returns its handler's result, so the handler decides whether the touch is
     * consumed.
     */
    public void bindTouchListeners() {
        binding2.editPanel.scaleUpButton.setOnTouchListener((view, motionEvent) -> onScaleUpTouch(view,motionEvent));
        binding2.editPanel.scaleDownButton.setOnTouchListener((view, motionEvent) -> onScaleDownTouch(view,motionEvent));
        binding2.editPanel.rotateButton.setOnTouchListener((view, motionEvent) -> onRotateTouch(view,motionEvent));
        binding2.editPanel.skewButton.setOnTouchListener((view, motionEvent) -> onSkewTouch(view,motionEvent));
    }

    /**
     * Sets up the overlay list as a horizontal row using an OverlayAdapter. Item taps go to
     * onOverlaySelected.
     */
    public final void setupColorList(){
        overlayAdapter = new OverlayAdapter();

        binding2.overlayPanel.overlayList.setLayoutManager(new LinearLayoutManager(this,0, false));
        binding2.overlayPanel.overlayList.setHasFixedSize(true);
        binding2.overlayPanel.overlayList.setAdapter(overlayAdapter);

        binding2.overlayPanel.overlayList.addOnItemTouchListener(new RecyclerItemClickListener(this,this::onOverlaySelected));
    }

    /**
     * Records colorIndex as activeRequestCode and sets hasBackground before asking for permission,
     * so later handling can read both. Errors from the permission check are logged.
     */
    public void startImagePicker() {

        activeRequestCode = colorIndex;
        hasBackground = true;

        try {
            AppUtils2.checkPermissions(this, this::requestStoragePermission);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openSecondaryPicker() {
        AppUtils2.checkPermissions(this,this::requestCameraPermission);
    }

    public void setupSeekBars() {

        binding2.overlayPanel.overlayOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to overlay opacity. For example, a progress of 40 gives an alpha
                // of 0.4.
                binding2.effectImage.setAlpha(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding2.blurPanel.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding2.blurPanel.blurValueText.setText("" + binding2.blurPanel.blurSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Runs when the drag starts, so pushBackgroundUndo gets the progress from before the drag.
                binding2.stickerView.pushBackgroundUndo(binding2.backgroundImage, binding2.blurPanel.blurSeekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                refreshCanvas();
                // A progress of 0 restores the unblurred backgroundBitmap. Otherwise the blur
                // radius is progress / 4, while the raw progress is stored as the blur level. For
                // example, 20 gives a radius of 5.0 and a stored level of 20.
                if (binding2.blurPanel.blurSeekBar.getProgress() == 0) {

                    binding2.blurPanel.blurValueText.setText("0");
                    binding2.backgroundImage.setImageBitmap(backgroundBitmap);
                    binding2.backgroundImage.setBlur(0);
                } else {
                    binding2.blurPanel.blurValueText.setText("" + binding2.blurPanel.blurSeekBar.getProgress());
                    float progress = (float) binding2.blurPanel.blurSeekBar.getProgress() / 4;
                    binding2.backgroundImage.setBlur(binding2.blurPanel.blurSeekBar.getProgress());
                    binding2.backgroundImage.setImageBitmap(AppUtils2.blurBitmap(BrabeLioActivity.this, progress, backgroundBitmap));
                }
                binding2.backgroundImage.invalidate();
                // Refreshes the undo and redo icons and saves a draft after every blur change.
                updateUndoRedo();
            }
        });

    }

    /*
     * Runs a poster editor with a background view that holds an image or a colour, a main sticker
     * view, and per-page sticker views kept in stickerViewMap. Tool-panel seek bars change the curve
     * and opacity of the selected sticker. Results from pickers, crop screens and colour pickers
     * return through onActivityResult, which routes on request codes to change the background, replace
     * a sticker's image or add a sticker. Saving renders everything into canvasBitmap at
     * baseCanvasWidth / canvasWidth scale and captures the render target view if rendering fails.
     * Handlers share public fields, so activeSticker, currentSticker, activeRequestCode and
     * hasBackground must be set before the matching result arrives.
     */

    /**
     * Passes the poster image and both bottom seek bars to the main sticker view, then caches the
     * background. The cache is only refreshed when the poster has a drawable and the left panel is
     * visible. Otherwise, or if conversion throws, the left panel is hidden instead. Undo/redo
     * state is updated last in every case.
     */
    public void restoreCanvas() {
        clearStickerSelection();

        binding.stickerView.redo(binding.backgroundImage,
                binding.bottomBar.effectSeekBar,
                binding.bottomBar.shadowSeekBar);

        try {
            if (binding.backgroundImage.getDrawable() != null && 
                binding.leftPanel.leftPanelContent.getVisibility() == View.VISIBLE) {
                backgroundBitmap = AppUtils2.drawableToBitmap(binding.backgroundImage.getDrawable());
            } else {
                binding.leftPanel.leftPanelContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.leftPanel.leftPanelContent.setVisibility(View.GONE);
        }
        updateUndoRedo();
    }

    public void setupSeekBarListeners() {
        binding.editPanel.curveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is offset by 360, so progress 0 gives -360 and 720 gives 360. Values
                // from -8 to 0 inclusive are forced to -8: progress 355 gives -5, which becomes
                // -8, and 360 gives 0, which also becomes -8, while 361 stays 1.
                curveAngle = (seekBar.getProgress() - 360);
                if (curveAngle <= 0 && curveAngle >= -8) {
                    curveAngle = -8;
                }
                // Throws ClassCastException unless the selected sticker is a TextSticker.
                TextSticker sticker = (TextSticker) currentSticker;
                sticker.setCurve(curveAngle);
                binding.stickerView.i0(sticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.editPanel.stepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                activeStickerView.showDecorations();
                // Progress exactly 50 skips the call, but lastOpacity is still updated. Otherwise
                // the direction picks the mode: last 60 and now 58 calls F0(30f, 5), and last 58
                // and now 60 calls F0(30f, 4).
                if (progress != 50) {
                    if (lastOpacity > progress) {
                        activeStickerView.F0(30f, 5);
                    } else {
                        activeStickerView.F0(30f, 4);
                    }
                }
                lastOpacity = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                deselectSticker();
                // Runs only on the first drag, because editStarted stays true afterwards and later
                // drags skip the pushUndo call and the refresh.
                if (!editStarted) {
                    editStarted = true;
                    binding.stickerView.pushUndo(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clearStickerFocus();
            }
        });

    }

    /**
     * Only refreshes undo/redo state and does not redraw anything itself.
     */
    public void refreshCanvas() {
        updateUndoRedo();
    }

    /**
     * A normal save sets isSaving true and isDraftSave false, while a draft save swaps both flags.
     * A non-cancelable dialog is shown either way.
     */
    public final void savePoster2() {
        AppUtils.isSaving = true;
        AppUtils.isDraftSave = false;
        if (isDraft) {
            AppUtils.isSaving = false;
            AppUtils.isDraftSave = true;
            DialogUtils.showDialog(this, "Saving draft...", false);
        } else {
            DialogUtils.showDialog(this, "Saving poster...", false);
        }

        binding.hintView.setVisibility(View.GONE);
        // clearSelection is called on the main view and on every page view before rendering starts.
        binding.stickerView.clearSelection();

        for (Integer pageIndex : stickerViewMap.keySet()) {
            StickerView v = stickerViewMap.get(pageIndex);
            v.clearSelection();

        }

        // HD doubles the output size before the scale is derived. For example, base width 1080
        // becomes 2160, and with canvasWidth 540 the multiplier is 4.
        if (exportQuality.equalsIgnoreCase("hd")) {
            baseCanvasWidth = baseCanvasWidth * 2;
            baseCanvasHeight = baseCanvasHeight * 2;
        }
        float mult = baseCanvasWidth / canvasWidth;

        try {
            // A false return or an exception both lead to a plain capture of canvasLayout at the
            // same multiplier and size.
            boolean isRenderOK = renderPosterBitmap(mult);
            if (!isRenderOK) {
                // Fallback to view capture if new rendering fails
                canvasBitmap = AppUtils.captureBitmap(binding.canvasLayout, mult,
                        (int) baseCanvasWidth, (int) baseCanvasHeight);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Fallback to view capture if new rendering fails
            canvasBitmap = AppUtils.captureBitmap(binding.canvasLayout, mult,
                    (int) baseCanvasWidth, (int) baseCanvasHeight);
        }

        // Halves both dimensions after rendering, so an HD save returns 2160 to 1080.
        if (exportQuality.equalsIgnoreCase("hd")) {
            baseCanvasWidth = baseCanvasWidth / 2;

            baseCanvasHeight = baseCanvasHeight / 2;
        }

        // clearDraftOnUi is posted to a newly started HandlerThread, so it runs on that thread's
        // looper rather than the main thread; the thread quits once it has run.
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        handler.post(() -> {
            clearDraftOnUi();
        });
        handlerThread.quitSafely();

    }

    // Renders the background, effect layer and stickers into canvasBitmap
    public boolean renderPosterBitmap(float mult) {
        // Layers are drawn in a fixed order: the background, the scale effect, the brush effect,
        // each page's stickers, the bgImagePath image, and the main sticker view last, which puts
        // it on top.
        try {

            Bitmap bitmap2;
            // A colour background is filled white in frame mode unless the output is png;
            // otherwise it uses the stored colour string. For example, frame mode with "jpg" gives
            // white, and with "png" gives the stored colour. A colour string Color.parseColor
            // cannot read throws, which makes the method return false.
            if (binding.backgroundImage.hasColorBackground()) {
                bitmap2 = Bitmap.createBitmap((int) baseCanvasWidth, (int) baseCanvasHeight, Bitmap.Config.ARGB_8888);
                String path1 = binding.backgroundImage.getFile();
                bitmap2.eraseColor(isFrameMode && !outputFormat.equalsIgnoreCase("png") ? Color.WHITE : Color.parseColor(path1));
            } else {
                String path = binding.backgroundImage.getFile();
                bitmap2 = AppUtils2.decodeScaledBitmap(this, Uri.fromFile(new File(path)),
                        (int) baseCanvasWidth, (int) baseCanvasHeight);

            }

            // Canvas needs a mutable bitmap, so an ARGB_8888 copy is taken before any drawing.
            canvasBitmap = bitmap2.copy(Bitmap.Config.ARGB_8888, true);

            // The effect runs only for non-zero progress, at a quarter of it: progress 20 gives
            // 5.0f.
            if (binding.bottomBar.effectSeekBar.getProgress() != 0) {
                canvasBitmap = AppUtils2.blurBitmap(
                        this,
                        binding.bottomBar.effectSeekBar.getProgress() / 4.0f,
                        canvasBitmap
                );
            }

            // Puts the alpha-adjusted effect into effectImage only long enough to capture it at
            // output scale, then restores the unadjusted effectBitmap so the on-screen view is
            // unchanged.
            if (brushEdit) {
                Bitmap bitmap = AppUtils.adjustAlpha(effectBitmap, binding.overlayPanel.overlayOpacitySeekBar.getProgress());
                binding.effectImage.setImageBitmap(bitmap);

                Bitmap bitmap1 = AppUtils.captureBitmap(binding.effectImage, mult,
                        (int) baseCanvasWidth, (int) baseCanvasHeight);
                canvasBitmap = AppUtils.overlayBitmaps(canvasBitmap, bitmap1);

                binding.effectImage.setImageBitmap(effectBitmap);
            }

            // Create a new canvas and draw everything
            Canvas canvas2 = new Canvas(canvasBitmap);

            // Draw the stickers of every page's sticker view
            for (Integer pageIndex : stickerViewMap.keySet()) {
                StickerView v = stickerViewMap.get(pageIndex);
                v.clearSelection();

                // Each sticker is drawn at its getPosterX()/getPosterY() position times mult, so a sticker
                // at 100 with mult 4 lands at 400.
                for (int i = 0; i < stickerViewMap.get(pageIndex).getStickers().size(); i++) {
                    Sticker sticker = stickerViewMap.get(pageIndex).getStickers().get(i);

                    if (sticker != null) {
                        stickerViewMap.get(pageIndex).y(canvas2, sticker, mult,
                                sticker.getPosterX() * mult, sticker.getPosterY() * mult);
                    }
                }

            }

            // An empty or null path skips this layer. Otherwise the image is scaled to the output
            // size and drawn at the origin over the page stickers.
            if (bgImagePath != null && !bgImagePath.equalsIgnoreCase("")) {

                File file = new File(bgImagePath);
                Uri uri = Uri.fromFile(file);
                Bitmap bitmap1 = AppUtils2.decodeScaledBitmap(this, uri, (int) baseCanvasWidth, (int) baseCanvasHeight);

                canvas2.drawBitmap(bitmap1, 0, 0, null);
            }

            binding.stickerView.m0(canvas2, mult);

            return true;
        } catch (Exception e) {
            // Any failure returns false. canvasBitmap may already hold a partial render, and the
            // caller then replaces it with a view capture.
            return false;
        }
    }

    /**
     * Shows the loading view and stores the current time, formatted in the US locale, as the title
     * before initPoster builds the editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        baseUrl = AppUtils2.getBaseUrl(this);
        binding.loadingView.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm aaa", Locale.US);
        dateTitle = sdf.format(new Date());

        initPoster();
    }

    /**
     * Sets what the handlers read and no other method assigns, wires the views and the main sticker
     * view, then loads once the canvas area has its size: a template (isposter, "poster_json" = the
     * template's PosterItem JSON) gets its layers from the server as a PosterData and goes through
     * resizeCanvas, loadBackground and restoreDesign; a saved design or draft ("myposterId", a
     * tbl_poster row whose bg_image is the design's PosterData) takes the same path from the
     * database (comeFromDb); a picked image (data Uri, optional width and height) goes through
     * loadBackgroundImage2.
     */
    public void initPoster() {
        binding2 = binding;
        appPrefs = new AppUtils2(this);
        prefsManager = appPrefs;
        gson = new Gson();
        posterDatabase = new PosterDatabase(this);
        stickerDataMap = holderMap;
        defaultBackgroundColor = Color.WHITE;
        backgroundOption = AppUtils2.getStringValue(this, "bg_option", "bg_option_1");

        Intent intent = getIntent();
        boolean isPoster = intent.getBooleanExtra("isposter", false);
        Uri imageUri = intent.getData();
        baseCanvasWidth = intent.getIntExtra("width", 0);
        baseCanvasHeight = intent.getIntExtra("height", 0);
        PosterItem template = isPoster ? new Gson().fromJson(intent.getStringExtra("poster_json"), PosterItem.class) : null;
        SamplePoster saved = intent.hasExtra("myposterId") ? posterDatabase.getPoster(intent.getIntExtra("myposterId", 0)) : null;
        PosterData draft = intent.getBooleanExtra("draft", false) ? gson.fromJson(AppUtils2.getStoredString(this, "poster_draft"), PosterData.class) : null;
        if (template != null) {
            posterId = template.getId();
            currentTemplate = template.getId();
            baseCanvasWidth = template.getWidth();
            baseCanvasHeight = template.getHeight();
        } else if (saved != null) {
            comeFromDb = true;
            canvasView = gson.fromJson(saved.getBgImage(), PosterData.class);
            canvasView.setDbId(saved.getId());
            canvasView.setDraft(saved.getDraft());
            posterId = saved.getPosterId();
            baseCanvasWidth = saved.getSavewidth();
            baseCanvasHeight = saved.getSaveheight();
            backgroundOption = canvasView.getBg_option();
            bgFilePath = canvasView.getBackgroundInfo().getBackgroundImage();
        } else if (draft != null) {
            // The autosaved draft: its layers as the editor last saved them.
            comeFromDb = true;
            canvasView = draft;
            baseCanvasWidth = draft.getWidth();
            baseCanvasHeight = draft.getHeight();
            backgroundOption = AppUtils2.getStringValue(this, "poster_draft_bg_option", backgroundOption);
            bgFilePath = draft.getBackgroundInfo().getBackgroundImage();
        } else if (imageUri == null && baseCanvasWidth == 0) {
            baseCanvasWidth = 900;
            baseCanvasHeight = 1163;
        }

        setupViews();
        bindClickListeners();
        setupSeekBarListeners();
        binding2.stickerView.setOnStickerOperationListener(stickerListener(binding2.stickerView, null));

        View area = (View) binding2.canvasLayout.getParent();
        area.post(() -> {
            canvasWidth = area.getWidth();
            canvasHeight = area.getHeight();
            if (template != null) {
                loadTemplate(template.getId());
            } else if (saved != null || draft != null) {
                resizeCanvas();
            } else {
                loadBackgroundImage2(imageUri);
            }
        });
    }

    /**
     * Fetches the template's layers (GET editor/<id>.json of the content server) off the UI thread
     * and opens them on it.
     */
    public void loadTemplate(String id) {
        String url = AppUtils2.getBaseUrl(this) + "editor/" + id + ".json";
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                runOnUiThread(() -> {
                    canvasView = new Gson().fromJson(json, PosterData.class);
                    resizeCanvas();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
                    finish();
                });
            }
        }).start();
    }

    /**
     * Listener of a sticker view: the main view, or a layer's view with its layer data2. Only a
     * layer's view becomes secondaryStickerView, gets the selection border around its sticker and
     * records its state after a change with pushUndo; the main view records its state before each change.
     */
    public StickerView.OnStickerOperationListener stickerListener(StickerView stickerView, ImageStickerData data2) {
        return new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

                if (data2 != null) {
                    binding2.stickerView.pushUndo(currentSticker,stickerView);
                    secondaryStickerView = stickerView;
                }
                refreshCanvas();
                onStickerChanged(sticker, stickerView);
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker bVar) {
                if (data2 != null) binding2.stickerView.pushUndo(currentSticker,stickerView);
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }

            @Override
            public void onStickerClicked(@NonNull Sticker bVar) {
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }

            @Override
            public void onStickerTouched(@NonNull Sticker bVar) {
                // Makes bVar the current sticker and, on a layer's view, draws the selection border
                // around it. A touch on the selected sticker does the same (onStickerTouchedAgain).
                currentSticker = bVar;
                if (data2 != null) secondaryStickerView = stickerView;
                if (!colorPickPending) {
                    onStickerChanged(currentSticker, stickerView);

                }

                // For image stickers, keeps the sticker's drawable and file name for later use and
                // syncs the sticker with stickerView.T(currentSticker).
                if (bVar instanceof ImageSticker) {
                    backgroundDrawable = bVar.p();
                    ((ImageSticker) bVar).syncWithView((ImageSticker) bVar, stickerView.T(currentSticker));

                    fileName = ((ImageSticker) bVar).getFileName();

                }

                colorPickPending = false;
                if (data2 == null) return;
                currentPage = bVar.D();
                // The border is 4 pixels larger than the K by s size and is placed 2 pixels up and
                // left. For example, a 100x50 sticker at (10, 20) gets a 104x54 border at (8, 18).
                binding2.selectionBorder.getLayoutParams().width = bVar.K() + 4;
                binding2.selectionBorder.getLayoutParams().height = bVar.s() + 4;
                // Rotation comes from the layer's stored angle, not from the sticker's current
                // state. A zero duration applies the change at once.
                binding2.selectionBorder.animate().rotation(data2.getAngle()).setDuration(0);

                binding2.selectionBorder.animate().
                        x(((int) bVar.getPosterX()) - 2)
                        .y(((int) bVar.getPosterY()) - 2).setDuration(0);
                binding2.selectionBorder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker bVar) {
                // Only image stickers lower stickerCount. For every removal the callback clears
                // currentSticker, hides the edit panel and shows the main menu.
                if (bVar instanceof ImageSticker) {
                    stickerCount--;
                }
                if (data2 != null) binding2.stickerView.pushUndo(currentSticker,stickerView);
                refreshCanvas();
                currentSticker = null;
                binding2.editPanel.editPanelLayout.setVisibility(View.GONE);
                binding2.bottomMenu.mainMenuLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onEmptyTouch(boolean isEmpty) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker bVar) {

                // Records the view and sticker, then triggers editButton's own click listener,
                // which handles the rest of editing.
                activeStickerView = stickerView;
                currentSticker = bVar;
                binding2.editPanel.editButton.performClick();

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker bVar) {
                if (data2 != null) binding2.stickerView.pushUndo(currentSticker,stickerView);
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }

            @Override
            public void onStickerTouchedAgain(@NonNull Sticker bVar) {
                onStickerTouched(bVar);
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker bVar) {
                // Refreshes the canvas and reports the change without calling pushUndo.
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }
        };
    }

    /**
     * Applies a font file to the selected text; the "Get More" entry opens the fonts screen.
     */
    public void applyFont(String path) {
        if (path.equalsIgnoreCase("Get More")) {
            openFontsPicker(null);
            return;
        }
        if (currentSticker instanceof TextSticker) {
            binding2.stickerView.pushUndo(currentSticker, activeStickerView);
            refreshCanvas();
            TextSticker textSticker = (TextSticker) currentSticker;
            textSticker.setTypeface(Typeface.createFromFile(path));
            textSticker.setLabel(path);
            textSticker.layoutText();
            activeStickerView.i0(textSticker);
        }
    }

    /** The poster as shown, without the selection handles. */
    public Bitmap createPosterBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, binding2.canvasLayout.getWidth()),
                Math.max(1, binding2.canvasLayout.getHeight()), Bitmap.Config.ARGB_8888);
        binding2.canvasLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Hides the selection handles for a held step; the selection itself stays. */
    private void deselectSticker() {
        activeStickerView.hideDecorations();
    }

    /** Hides the option panels of the edit panel before one of them is shown. */
    private void hideToolPanels() {
        binding2.editPanel.positionPanel.setVisibility(View.GONE);
        binding2.editPanel.colorPanel.setVisibility(View.GONE);
        binding2.editPanel.typePanel.setVisibility(View.GONE);
        binding2.editPanel.alignPanel.setVisibility(View.GONE);
        binding2.editPanel.sizeLayout.setVisibility(View.GONE);
        binding2.editPanel.alphaLayout.setVisibility(View.GONE);
    }

    private void toggleRightPanel() {
        View panel = binding2.editPanel.toolPanelContainer;
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Back with nothing else open: an open left panel closes, otherwise the leave dialog shows
     * (overlay with removePanel: save the draft and exit, or discard); back again hides it.
     */
    private void toggleLeftPanel() {
        if (binding2.leftPanel.leftPanelContent.getVisibility() == View.VISIBLE) {
            binding2.leftPanel.leftPanelContent.setVisibility(View.GONE);
        } else {
            binding2.removePanel.setVisibility(View.VISIBLE);
            binding2.overlay.setVisibility(View.VISIBLE);
        }
    }

    /** Gallery or camera chosen: the picked image is added as a sticker. */
    private void onGalleryOptionSelected(int position) {
        activeRequestCode = colorIndex;
        AppUtils2.checkPermissions(this, this::requestStoragePermission);
    }

    /** Removes the image backdrop of the selected text, leaving a transparent one. */
    private void resetSelectedSticker() {
        TextSticker textSticker = (TextSticker) currentSticker;
        textSticker.setLayoutSource("");
        textSticker.setTextSourceMode(0);
        onBackgroundRadiusProgressChanged(textSticker.getLetterSpacing());
    }

    /** Makes the selected sticker the one the active view's steps act on. */
    private void prepareStickerEdit() {
        activeStickerView.setCurrentSticker(currentSticker);
    }

    /**
     * Builds the pattern list from pattern_data ([{"name", "shape_list": [ThumbItem]}]); entry 0
     * is "None". A click goes to applyPatternSticker with the group names and the items.
     */
    public void loadShapes(String patternData) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<ThumbItem> items = new ArrayList<>();
        names.add(null);
        items.add(null);
        try {
            JSONArray groups = new JSONArray(patternData);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                List<ThumbItem> list = new Gson().fromJson(group.getJSONArray("shape_list").toString(), new TypeToken<List<ThumbItem>>() {
                }.getType());
                for (ThumbItem item : list) {
                    names.add(group.getString("name"));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String folder = AppUtils2.getStorageDir(this, ".Shapes");
        imageSticker = new PatternAdapter(baseUrl, items, index -> applyPatternSticker(names, items, folder, index));
        binding2.editPanel.patternList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding2.editPanel.patternList.setAdapter(imageSticker);
    }

    private void closePanels() {
        binding2.editPanel.editPanelLayout.setVisibility(View.GONE);
        binding2.backgroundPanel.panelLayout.setVisibility(View.GONE);
        binding2.stickerPanel.setVisibility(View.GONE);
    }

    /** Marks the selected photo slot and shows the slot tools. */
    public void updatePageSelection() {
        for (Integer key : stickerViewMap.keySet()) {
            stickerViewMap.get(key).setSelected(key == currentPage);
        }
        binding2.stickerPanel.setVisibility(View.VISIBLE);
    }

    private void showStickerOptions() {
        binding2.stickerOptions.container.setVisibility(View.VISIBLE);
    }

    /** Opacity bar: the selected sticker's alpha, 0..255. */
    public void setStickerOpacity(int alpha) {
        currentSticker.S(alpha);
        activeStickerView.invalidate();
    }

    /** Adds a stored image sticker to the main view at its place, size and turn (poster units times the scales). */
    public void addStickerInfo(StickerInfo info) {
        Bitmap bitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(info.getStickerPath())));
        ImageSticker sticker = new ImageSticker(new BitmapDrawable(getResources(), bitmap));
        sticker.setFilePath(info.getStickerPath());
        sticker.S(info.getOpacity());
        binding2.stickerView.k(sticker, binding2.stickerView.getStickerCount());
        Matrix matrix = new Matrix();
        matrix.postScale(info.getWidth() * canvasScale / sticker.K(), info.getHeight() * heightRatio / sticker.s());
        matrix.postRotate(info.getAngle());
        matrix.postTranslate(info.getXPos() * canvasScale, info.getYPos() * heightRatio);
        sticker.d0(matrix);
    }

    public void initToolFragment() {
        toolFragment = new ToolFragment();
    }

    /** After a save: the saved poster's screen. */
    public void openSavedPoster() {
        Intent intent = new Intent(this, ImageSaveActivity.class);
        intent.putExtra("myposterId", savedPosterId);
        startActivity(intent);
        finish();
    }

    /** The save button: once storage may be written, checkFrameAndPick. */
    private void onDoneClicked(View view) {
        AppUtils2.checkPermissions(this, this::checkFrameAndPick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled replace, crop or shape crop must not turn the next added sticker into a replacement.
        if (resultCode == RESULT_CANCELED) {
            hasBackground = false;
        }
        try {

            // Branches are tested in order: code 1000000 with a data URI, code 1000000 without
            // one, any other non-cancelled result with data, and finally a cancelled 1010 result.
            // The last branch can only be reached with RESULT_CANCELED, because a non-cancelled
            // result with data always takes the earlier branch.
            if (resultCode != RESULT_CANCELED && requestCode == 1000000
                    && data != null && data.getData() != null) {

                String filePath = UriPathResolver.getPath(this, data.getData());

                // Rebuilds the list and adapter before searching, so the lookup below uses fresh
                // paths.
                if (AppUtils.needsPickerReset) {
                    loadFontList();
                    fontAdapter = new FontAdapter(imagePaths, this::applyFont);
                    binding.editPanel.fontList.setAdapter(fontAdapter);
                    AppUtils.needsPickerReset = false;
                }

                if (fontAdapter != null) {
                    if (imagePaths.contains(filePath)) {

                        int currentPos = imagePaths.indexOf(filePath);

                        fontAdapter.selectItem(currentPos);

                        try {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.editPanel.fontList.getLayoutManager();
                            // Scroll offset is half the difference of the two positions; for
                            // example, 12 and 4 give 8, so midY is 4. Scroll failures are caught,
                            // so the font is still applied.
                            int startY = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                            int midY = startY / 2;

                            layoutManager.scrollToPositionWithOffset(currentPos, 0);
                            binding.editPanel.fontList.setScrollY(midY);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Applied whether or not the path was found in imagePaths.
                applyFont(filePath);

            } else if (resultCode != RESULT_CANCELED && requestCode == 1000000) {

                loadFontList();
                fontAdapter = new FontAdapter(imagePaths, this::applyFont);
                binding.editPanel.fontList.setAdapter(fontAdapter);
            } else if (resultCode != RESULT_CANCELED && data != null) {
                switch (requestCode) {

                    case UCrop.REQUEST_CROP:
                        activeSticker.setImageStickerImage(
                                UriPathResolver.getPath(this, UCrop.getOutput(data))
                        );
                        // Rebuilds the cropped sticker on secondaryStickerView under its existing
                        // id.
                        setupSticker(activeSticker, activeSticker.getId(), secondaryStickerView);
                        break;

                    // A new image was picked: replace the background or add it as a sticker
                    case 6900:
                    case 1016:
                    case 1011:
                        // Codes 6900, 1016 and 1011 share one path. The result of CropActivity,
                        // started below with 6900, comes back here.
                        if (hasBackground) {
                            replaceBackgroundFromUri(data.getData());
                        } else {
                            addStickerFromUri(data.getData());
                        }
                        break;

                    case 77:
                        // Takes the image path from the static AssetReader.imagePath rather than
                        // from the intent.
                        activeSticker.setImageStickerImage(AssetReader.imagePath);
                        setupSticker(activeSticker, activeSticker.getId(), secondaryStickerView);
                        break;

                    case 1017:
                        // pushUndo is called before the sticker's drawable is replaced.
                        binding.stickerView.pushUndo(currentSticker, activeStickerView);
                        canvasBitmap = AppUtils2.decodeBitmap(this, data.getData());

                        String path = UriPathResolver.getPath(this, data.getData());
                        backgroundDrawable = new BitmapDrawable(getResources(), canvasBitmap);
                        currentSticker.U(backgroundDrawable);
                        ImageSticker sticker1 = (ImageSticker) currentSticker;

                        // fileName is recorded only when the edited sticker is not on the main
                        // sticker view.
                        if (binding.stickerView != activeStickerView) {
                            fileName = path;
                        }
                        sticker1.setFilePath(path);
                        sticker1.syncWithView(sticker1, activeStickerView.T(currentSticker));

                        activeStickerView.i0(sticker1);
                        refreshCanvas();
                        break;

                    case 1010:
                        if (data.getData() != null) {
                            loadBackgroundImage(data.getData());
                        } else {
                            binding.backgroundImage.setImageBitmap(null);
                            binding.backgroundImage.setBackgroundColor(AppUtils.pickedColor);
                            binding.backgroundImage.setColor(String.format("#%06X", (AppUtils.pickedColor & 0xFFFFFF)));
                        }
                        break;

                    case 1012:
                        // The flag is true only while applyColorLevel runs, because it is reset at
                        // the end of this method even after a caught exception.
                        colorPickPending = true;
                        try {
                            applyColorLevel(AppUtils.pickedColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }

                // Runs after the switch for every non-cancelled result with data, whatever the
                // code. activeRequestCode decides what the callback does.
                ImagePickerUtils.handlePickerResult(requestCode, resultCode, data, this, new ImagePickerCallback() {
                    @Override
                    public void onFilesPicked(List<File> files, ImagePickerUtils.PickerSource source, int requestCode) {
                        Uri imageUri = null;
                        try {
                            // Only the first file is used. An empty list throws, which is caught,
                            // and in that case activeRequestCode is not reset.
                            imageUri = Uri.fromFile(files.get(0));

                            if (activeRequestCode == cropPosterCode) {

                                // Crop output is written as a timestamped png inside the ".Create"
                                // folder.
                                String outputName = "scv_" + System.currentTimeMillis() + ".png";
                                String outputPath = AppUtils2.getStorageDir(BrabeLioActivity.this, ".Create");
                                File file = new File(outputPath, outputName);

                                // The aspect ratio defaults to the sticker's own size. When
                                // color_option is 1 and a non-default background option is active,
                                // a size read from the sticker's bgOption JSON replaces it; for
                                // example, width 300 with canvasScale 1.5 gives 450. A missing key
                                // throws JSONException, which is caught and keeps the defaults.
                                float minWidth1 = activeSticker.getWidth();
                                float minHeight1 = activeSticker.getHeight();

                                if (activeSticker.getColor_option() == 1 && !backgroundOption.equalsIgnoreCase("bg_option_1")) {
                                    try {
                                        if (activeSticker.getBgOption() != null) {
                                            JSONObject jsonObject = new JSONObject(activeSticker.getBgOption());
                                            String result = jsonObject.getString(backgroundOption);
                                            BackgroundSize size = new Gson().fromJson(result, BackgroundSize.class);
                                            if (size != null) {
                                                minWidth1 = Math.round(size.getWidth() * canvasScale);
                                                minHeight1 = Math.round(size.getHeight() * heightRatio);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                UCrop.of(imageUri, Uri.fromFile(file))
                                        .withAspectRatio(minWidth1, minHeight1)
                                        .start(BrabeLioActivity.this);

                            } else if (activeRequestCode == colorIndex) {
                                if (hasBackground) {
                                    // Static crop settings are set before CropActivity starts, and
                                    // its result returns as 6900.
                                    AppUtils.useCropDefaults = false;
                                    AppUtils.lastStickerX = currentSticker.getScaledWidth();
                                    AppUtils.lastStickerY = currentSticker.getScaledHeight();
                                    AppUtils.keepAspect = false;
                                    AppUtils.cropFromPoster = true;
                                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                                    intent.setData(imageUri);
                                    startActivityIfNeeded(intent, 6900);
                                } else {
                                    BrabeLioActivity.handleImageUri(BrabeLioActivity.this, imageUri);
                                }
                            }
                            // Reset after either branch, so a later picker result is not routed
                            // with a stale code.
                            activeRequestCode = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, ImagePickerUtils.PickerSource source, int requestCode) {

                    }
                });
            } else if (requestCode == 1010 && data != null) {
                // Reached only for a cancelled colour result that still carries data.
                binding.stickerView.pushBackgroundUndo(binding.backgroundImage,
                        binding.bottomBar.effectSeekBar.getProgress());

                // A missing extra gives 0, which is stored as "#000000".
                int selectedColor = data.getIntExtra("color", 0);

                binding.backgroundImage.setBackgroundColor(selectedColor);
                binding.backgroundImage.setColor(String.format("#%06X", (0xFFFFFF & selectedColor)));

                saveDraft();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on every exit that returns normally, including after caught exceptions.
        colorPickPending = false;
    }

    @Override
    public void onBackPressed() {
        try {
            binding.hintView.setVisibility(View.GONE);
            // Back first closes any open panel group, then a visible overlay, and otherwise
            // toggles the left panel. super.onBackPressed runs only when one of these steps
            // throws.
            if (binding.editPanel.optionsLayer.getVisibility() == View.VISIBLE || binding.bottomBar.subPanel.getVisibility() == View.VISIBLE ||
                    binding.secondaryPanel.panelContent.getVisibility() == View.VISIBLE) {
                // The active view is locked around clearSelection and the panel hiding, then unlocked again.
                if (activeStickerView != null) {
                    activeStickerView.clearSelection();
                    activeStickerView.setLocked(true);
                }
                binding.editPanel.optionsLayer.setVisibility(View.GONE);
                binding.bottomBar.subPanel.setVisibility(View.GONE);
                binding.secondaryPanel.panelContent.setVisibility(View.GONE);
                binding.leftPanel.panelToggle.setVisibility(View.VISIBLE);
                if (activeStickerView != null) {
                    activeStickerView.setLocked(false);
                }

            } else if (binding.overlay.getVisibility() == View.VISIBLE) {
                binding.overlay.setVisibility(View.GONE);
            } else {
                toggleLeftPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /*
     * Drives the poster editor's selection-dependent UI. When a sticker on one of the sticker views is
     * selected, onStickerChanged picks the edit tabs for image or text content and opens the edit
     * panel on the move tab. clearStickerSelection undoes that and saves a draft. The select*Tab
     * helpers share one pattern: they reset every tab in a group to the normal look and then highlight
     * one, and selectTextTab can also swap the visible option layout. fitCanvasToBitmap sizes the
     * canvas container to the poster's aspect ratio and records the scale between screen pixels and
     * the poster's base size. The sticker-view fields and currentSticker are state that these methods
     * update in turn.
     */

    /**
     * Resets all seventeen edit tabs to the normal color and unselected background, then
     * highlights selectedTV. The reset must come first, or it would undo the highlight on
     * selectedTV. When selectedLL is null, only the highlight changes and whichever option layout
     * is open stays open.
     */
    public void selectTextTab(TextView selectedTV, LinearLayout selectedLL) {
        binding2.editPanel.layerTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.rotateTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.moveTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.opacityTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.flipTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.cropTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.imageColorTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.filterTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.adjustTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.arrangeTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.fontTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.textColorTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.textStyleTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.spacingTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.alignTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shadowTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.borderTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.layerTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.rotateTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.moveTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.opacityTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.flipTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.cropTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.imageColorTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.filterTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.adjustTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.arrangeTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.fontTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.textColorTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.textStyleTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.spacingTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.alignTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shadowTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.borderTab.setBackgroundResource(R.drawable.bg_text_unselect);

        selectedTV.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_selected));
        selectedTV.setBackgroundResource(R.drawable.bg_text_select);

        // Hides every option layout, including curveLayout, which has no tab here, so that among
        // them only selectedLL is shown afterwards.
        if (selectedLL != null) {
            binding2.editPanel.layerLayout.setVisibility(View.GONE);
            binding2.editPanel.rotateLayout.setVisibility(View.GONE);
            binding2.editPanel.opacityLayout.setVisibility(View.GONE);
            binding2.editPanel.flipLayout.setVisibility(View.GONE);
            binding2.editPanel.moveLayout.setVisibility(View.GONE);
            binding2.editPanel.cropLayout.setVisibility(View.GONE);
            binding2.editPanel.imageColorLayout.setVisibility(View.GONE);
            binding2.editPanel.filterLayout.setVisibility(View.GONE);
            binding2.editPanel.adjustLayout.setVisibility(View.GONE);
            binding2.editPanel.arrangeLayout.setVisibility(View.GONE);
            binding2.editPanel.fontLayout.setVisibility(View.GONE);
            binding2.editPanel.textColorLayout.setVisibility(View.GONE);
            binding2.editPanel.textStyleLayout.setVisibility(View.GONE);
            binding2.editPanel.spacingLayout.setVisibility(View.GONE);
            binding2.editPanel.alignLayout.setVisibility(View.GONE);
            binding2.editPanel.shadowLayout.setVisibility(View.GONE);
            binding2.editPanel.borderLayout.setVisibility(View.GONE);
            binding2.editPanel.curveLayout.setVisibility(View.GONE);

            selectedLL.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles a new selection on stickerView. It first resets the panel to a neutral state, then
     * takes one of four paths: show only the arrange tab, return for a null sticker, clear an N()
     * sticker, or configure tabs for an image or text sticker and open the edit panel on the move
     * tab.
     */
    public void onStickerChanged(Sticker newSticker, StickerView stickerView) {
        isDirty2 = false;
        editMode = 0;

        // Hides the tabs whose visibility depends on the kind of selection, so that nothing from
        // the previous sticker stays visible after an early return.
        binding2.editPanel.editActionButton   .setVisibility(View.GONE);
        binding2.editPanel.layerTab           .setVisibility(View.GONE);
        binding2.editPanel.imageColorTab      .setVisibility(View.GONE);
        binding2.editPanel.editActionLayout.setVisibility(View.GONE);

        binding2.popupLayout                  .setVisibility(View.GONE);
        binding2.editPanel.colorPickerLayout  .setVisibility(View.GONE);

        binding2.editPanel.shadowTab          .setVisibility(View.GONE);
        binding2.editPanel.arrangeTab         .setVisibility(View.GONE);
        // The previous view gets hideDecorations() before it is replaced; at the first selection there is no
        // previous view, and a view selected again keeps its frame, so the call is skipped.
        if (activeStickerView != null && activeStickerView != stickerView) activeStickerView.hideDecorations();
        activeStickerView = stickerView;
        // Selections in the main view leave secondaryStickerView unchanged.
        if (stickerView != binding2.stickerView) secondaryStickerView = stickerView;
        // When isLocked() holds for the view, only the arrange tab is offered and the sticker itself is
        // ignored.
        if (stickerView.isLocked()) {
            binding2.editPanel.arrangeTab.setVisibility(View.VISIBLE);
            return;
        }
        // Editable path: a non-null sticker for which N() is false. A null sticker returns here
        // with the selection-dependent tabs hidden, and an N() sticker skips this block and
        // reaches the lock/clearSelection block at the end.
        if (newSticker == null || !newSticker.N()) {
            if (newSticker == null) return;
            // The action button and the layer, color, crop, adjust, filter, shadow and arrange
            // tabs are all shown only for selections in the main view, and the bottom toolbar is
            // hidden. In other views, only the type branches below can show some of them.
            if (activeStickerView == binding2.stickerView) {
                binding2.editPanel.editActionButton.setVisibility(View.VISIBLE);
                binding2.editPanel.layerTab.setVisibility(View.VISIBLE);
                binding2.editPanel.imageColorTab.setVisibility(View.VISIBLE);
                binding2.editPanel.editActionLayout.setVisibility(View.VISIBLE);
                binding2.editPanel.cropTab.setVisibility(View.VISIBLE);
                binding2.editPanel.adjustTab.setVisibility(View.VISIBLE);
                binding2.editPanel.filterTab.setVisibility(View.VISIBLE);
                binding2.editPanel.shadowTab.setVisibility(View.VISIBLE);
                binding2.bottomToolbar   .setVisibility(View.GONE);
                binding2.editPanel.arrangeTab.setVisibility(View.VISIBLE);
            }
            // Reads the sticker back from the view rather than using newSticker; the image branch
            // below tests H() on this value.
            currentSticker = activeStickerView.getCurrentSticker();
            binding2.textInputPanel.container.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the top bar's space in the layout.
            binding2.topBar.container.setVisibility(View.INVISIBLE);
            binding2.editPanel.extraOptionsLayout.setVisibility(View.GONE);
            binding2.editPanel.colorPickerLayout.setVisibility(View.GONE);

            // A sticker that is neither an ImageSticker nor a TextSticker skips both branches and
            // gets only the shared setup.
            if (!(newSticker instanceof ImageSticker)) {
                if (newSticker instanceof TextSticker) {
                    // Text stickers: the text tools and the align tab go on, and the image color,
                    // adjust, filter, crop and border tabs go off with the border switch unchecked.
                    // The action button gets the edit icon, but it is visible only if the main-view
                    // block above showed it.
                    final TextSticker textSticker = (TextSticker) newSticker;
                    textSticker.bindStickerData(textSticker);
                    binding2.editPanel.fontTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.spacingTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.textStyleTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.textColorTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.textSizeView.setVisibility(View.VISIBLE);
                    binding2.editPanel.textCurveView.setVisibility(View.VISIBLE);
                    binding2.editPanel.textGradientView.setVisibility(View.VISIBLE);
                    binding2.editPanel.shadowTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.alignTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.borderTab.setVisibility(View.GONE);
                    binding2.editPanel.borderSwitch.setChecked(false);
                    binding2.editPanel.imageColorTab.setVisibility(View.GONE);
                    binding2.editPanel.adjustTab.setVisibility(View.GONE);
                    binding2.editPanel.filterTab.setVisibility(View.GONE);
                    binding2.editPanel.cropTab.setVisibility(View.GONE);
                    binding2.editPanel.editActionButton     .setImageResource(R.drawable.ic_mode_edit);
                    textSticker.bindStickerData(textSticker);
                }
            } else {
                // Image stickers: the text tools and align tab go off, image color goes on, and
                // border goes off with its switch unchecked.
                ImageSticker imageSticker = (ImageSticker) newSticker;
                binding2.editPanel.fontTab.setVisibility(View.GONE);
                binding2.editPanel.spacingTab.setVisibility(View.GONE);
                binding2.editPanel.textStyleTab.setVisibility(View.GONE);
                binding2.editPanel.textColorTab.setVisibility(View.GONE);
                binding2.editPanel.textSizeView.setVisibility(View.GONE);
                binding2.editPanel.textCurveView.setVisibility(View.GONE);
                binding2.editPanel.textGradientView.setVisibility(View.GONE);
                binding2.editPanel.alignTab.setVisibility(View.GONE);
                binding2.editPanel.imageColorTab.setVisibility(View.VISIBLE);
                binding2.editPanel.borderTab.setVisibility(View.GONE);
                binding2.editPanel.borderSwitch.setChecked(false);
                // When currentSticker.H() is 1, the action button is hidden but keeps its space,
                // and crop, adjust and filter are withheld. Otherwise the button shows the replace
                // icon and those tabs are offered.
                if (currentSticker.H() == 1) {
                    binding2.editPanel.editActionButton.setVisibility(View.INVISIBLE);
                    binding2.editPanel.cropTab.setVisibility(View.GONE);
                    binding2.editPanel.adjustTab.setVisibility(View.GONE);
                    binding2.editPanel.filterTab.setVisibility(View.GONE);
                } else {
                    binding2.editPanel.editActionButton.setImageResource(R.drawable.ic_replace);
                    binding2.editPanel.adjustTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.filterTab.setVisibility(View.VISIBLE);
                    binding2.editPanel.cropTab.setVisibility(View.VISIBLE);
                }
                StickerView stickerView2 = activeStickerView;
                Sticker sticker = currentSticker;
                // Binds the sticker together with the value that T() returns for it on the active
                // view.
                imageSticker.syncWithView(imageSticker, stickerView2.T(sticker));
            }
            // Scrolls the tab strip back to its start, then makes the move tab and its layout the
            // default selection.
            binding2.editPanel.tabScrollView.smoothScrollTo(0, 0);
            selectTextTab(binding2.editPanel.moveTab, binding2.editPanel.moveLayout);
            // Opens the edit panel only if it is not already shown. Both paths return, so the lock
            // block below runs only for N() stickers.
            if (binding2.editPanel.editPanelLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            binding2.editPanel.editPanelLayout.setVisibility(View.VISIBLE);
            return;
        }
        // N() stickers are not opened for editing: clearSelection() runs on the view inside setLocked(true)
        // and setLocked(false), and currentSticker is cleared.
        activeStickerView.setLocked(true);
        activeStickerView.clearSelection();
        activeStickerView.setLocked(false);
        currentSticker = null;
    }

    /**
     * Ends editing: the active view gets clearSelection() and toggles its lock; it closes the edit, options
     * and text input panels and any open popup, brings back the top bar, and saves a draft as the
     * final step.
     */
    public void clearStickerSelection() {
        if (activeStickerView != null) {
            activeStickerView.clearSelection();
            // The view ends up unlocked after this pair of calls.
            activeStickerView.setLocked(true);
            activeStickerView.setLocked(false);
        }
        binding2.editPanel.editPanelLayout.setVisibility(View.GONE);
        binding2.optionsPanel.container.setVisibility(View.GONE);
        binding2.textInputPanel.container.setVisibility(View.GONE);
        binding2.topBar.container.setVisibility(View.VISIBLE);
        if (binding2.popupLayout.getVisibility() == View.VISIBLE) {
            binding2.popupLayout.setVisibility(View.GONE);
        }
        saveDraft();
    }
    /**
     * Hides every fill option layout, the rotate layout and the shape tabs. Only when
     * adjustingOpacity is set are the shape tabs and shape options layout shown again; the other
     * layouts stay hidden regardless of the flag.
     */
    public void updateToolVisibility() {
        binding2.editPanel.gradientOptionsLayout.setVisibility(View.GONE);
        binding2.editPanel.patternOptionsLayout.setVisibility(View.GONE);
        binding2.editPanel.solidOptionsLayout.setVisibility(View.GONE);
        binding2.editPanel.textureOptionsLayout.setVisibility(View.GONE);
        binding2.editPanel.imageOptionsLayout.setVisibility(View.GONE);
        binding2.editPanel.rotateLayout.setVisibility(View.GONE);
        binding2.editPanel.shapeOpacityTab.setVisibility(View.GONE);
        binding2.editPanel.shapeShadowTab.setVisibility(View.GONE);
        binding2.editPanel.shapeSizeTab.setVisibility(View.GONE);
        binding2.editPanel.shapeOptionsLayout.setVisibility(View.GONE);
        if (adjustingOpacity) {
            binding2.editPanel.shapeOpacityTab.setVisibility(View.VISIBLE);
            binding2.editPanel.shapeShadowTab.setVisibility(View.VISIBLE);
            binding2.editPanel.shapeSizeTab.setVisibility(View.VISIBLE);
            binding2.editPanel.shapeOptionsLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same reset-then-highlight pattern as selectTextTab, applied to the six shape tabs; it never
     * changes which layout is visible.
     */
    public void selectShapeTab(TextView selectedTV) {
        binding2.editPanel.shapeFillTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeStrokeTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeColorTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.shapeOpacityTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeShadowTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeSizeTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.shapeFillTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeStrokeTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeColorTab.setBackgroundResource(R.drawable.bg_text_unselect);

        binding2.editPanel.shapeOpacityTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeShadowTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeSizeTab.setBackgroundResource(R.drawable.bg_text_unselect);

        selectedTV.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_selected));
        selectedTV.setBackgroundResource(R.drawable.bg_text_select);

    }
    /**
     * Highlights one of the six sticker tabs the same way; panels are left as they are.
     */
    public void selectStickerTab(TextView selectedTV) {
        binding2.editPanel.stickerColorTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerOpacityTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerFlipTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.stickerRotateTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerSizeTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerShadowTab.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.stickerColorTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerOpacityTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerFlipTab.setBackgroundResource(R.drawable.bg_text_unselect);

        binding2.editPanel.stickerRotateTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerSizeTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerShadowTab.setBackgroundResource(R.drawable.bg_text_unselect);

        selectedTV.setTextColor(ContextCompat.getColor(this, R.color.tabtextcolor_selected));
        selectedTV.setBackgroundResource(R.drawable.bg_text_select);
    }

    /**
     * Fits the canvas container to the poster. It first shrinks the current box to the bitmap's
     * aspect ratio, then to the base poster ratio, and stores the pixel-per-unit scales before
     * passing the bitmap to setBackgroundBitmap.
     */
    public void fitCanvasToBitmap(Bitmap bitmap) {
        // An image wider than the box keeps the box width and gives up height; a taller one keeps
        // the height. For example, a 2000x1000 bitmap in a 1080x1500 box has ratio 2 >= 0.72, so
        // the height becomes (int)(1080/2) = 540.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (ratio >= canvasWidth / canvasHeight) {
            canvasHeight = (int) (canvasWidth / ratio);
        } else {
            canvasWidth = (int) (canvasHeight * ratio);
        }

        // The base size is taken from a bitmap only while still zero, so the first call fixes it;
        // in the example it becomes 2000x1000.
        if (baseCanvasWidth == 0) baseCanvasWidth = bitmap.getWidth();
        if (baseCanvasHeight == 0) baseCanvasHeight = bitmap.getHeight();

        // A pending request for the default poster size overrides the bitmap's own size once
        if (AppUtils2.useDefaultPosterSize) {
            // Clearing the shared flag means only this one fit uses the 900x1163 default.
            AppUtils2.useDefaultPosterSize = false;
            baseCanvasWidth = 900f;
            baseCanvasHeight = 1163f;
        }

        // Refits the box to the base ratio. With the 2000x1000 base, ratio 2 equals 1080/540, so
        // the height stays 540. With the 900x1163 default, the ratio is about 0.774 < 2, so the
        // width becomes (int)(540*0.774) = 417 instead.
        ratio = baseCanvasWidth / baseCanvasHeight;
        if (ratio >= canvasWidth / canvasHeight) {
            canvasHeight = (int) (canvasWidth / ratio);
        } else {
            canvasWidth = (int) (canvasHeight * ratio);
        }

        // Screen-to-poster factors: 1080/2000 = 0.54 and 540/1000 = 0.54 in the first case, or
        // 417/900 ≈ 0.463 and 540/1163 ≈ 0.464 with the default size.
        canvasScale = canvasWidth / baseCanvasWidth;
        heightRatio = canvasHeight / baseCanvasHeight;

        // Writes the fitted size into the existing layout params; requestLayout is needed because
        // changing the params object alone does not trigger a new measure pass.
        binding2.canvasLayout.getLayoutParams().width = (int) canvasWidth;
        binding2.canvasLayout.getLayoutParams().height = (int) canvasHeight;
        binding2.canvasLayout.invalidate();
        binding2.canvasLayout.requestLayout();

        setBackgroundBitmap(bitmap);
    }
}
