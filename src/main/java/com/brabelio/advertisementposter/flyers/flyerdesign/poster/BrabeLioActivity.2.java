/*
 * Runs the poster editor screen. `currentSticker` holds the selected sticker and
 * `activeStickerView` holds the view that edits it. Each small handler opens one edit-panel tab,
 * seeds its seek bar from the sticker's current value, or steps that seek bar by one. Before a
 * change, handlers call `l0` on `binding2.stickerView` and then `refreshCanvas`; the `editStarted`
 * and `brushEdit` flags limit this to once per panel visit. Image downloads and bitmap saving run
 * off the UI thread and return through the `...OnUi` wrappers, which post to `runOnUiThread`.
 * Other screens are started with request codes 1011, 1012, 1016 and 6900, and some data reaches
 * them through static fields on `AppUtils2`.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.addlogo.AddLogoActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.FontAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PatternAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DialogBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ThumbItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.permission.PermissionRequest;
import com.brabelio.advertisementposter.flyers.flyerdesign.shapecrop.ShapeCropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ShapeSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {
    /**
     * Adapter for `fontRecycler`; `scrollToColor` sets its selected position and skips that step
     * while it is null.
     */
    public FontAdapter binding;
    public String backgroundPath;
    public DialogBinding dialogBinding;
    public Bitmap effectBitmap;
    /**
     * Pattern adapter; while it is null, `showPatternPanel` loads pattern data from the cache or
     * the network.
     */
    public PatternAdapter imageSticker;
    public AppUtils2 appPrefs;
    public String baseUrl;
    public Bitmap canvasBitmap;
    /**
     * `clearDraftAndExit` only clears the draft preferences when this is greater than 0.
     */
    public int savedPosterId;
    public Drawable backgroundDrawable;
    public Bitmap backgroundBitmap;
    public String bgImagePath;
    public StickerView secondaryStickerView;
    public StickerView activeStickerView;
    public ActivityPosterBinding binding2;
    public b currentSticker;
    public String fileName;
    public final int REQUEST_BG_PICK;
    /**
     * Set by the first step of a rotation, spacing or outline stepper; the `show...Menu` handlers
     * reset it so the next session calls `l0` again.
     */
    public boolean editStarted;
    /**
     * Guards the one-time `l0` call in `applyBlur` and `applyShadowBlur`; `resetOpacity` clears
     * it.
     */
    public boolean brushEdit;
    public boolean brushActive;
    /**
     * Labels that `scrollToColor` searches for the text sticker's label; the index found is used
     * directly as the adapter position.
     */
    public ArrayList<String> imagePaths;
    public boolean hasBackground;
    public boolean isDirty2;
    public boolean colorPickPending;
    public int currentPage;
    public String backgroundOption;
    public ArrayList<String> colorHexList;
    public boolean isDraft;
    /**
     * When true, a downloaded or reset texture goes to the background (`setBackgroundImage` or
     * `resetSelectedSticker`) instead of the text sticker.
     */
    public boolean adjustingOpacity;
    /**
     * 1 makes the size and alpha panels show shadow values; any other value shows stroke values.
     * `hideCropPanel` sets it back to 0.
     */
    public int editMode;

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
            AppUtils2.setPreference(this, "poster_draft_time", "");
            AppUtils2.setPreference(this, "poster_draft", "");
            AppUtils2.setPreference(this, "poster_draft_bg_option", "");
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
     * Image stickers open the style layout with `isDirty2` false, whereas `showStyleMenu` opens
     * the same layout with it true. Text stickers open the text-options panel with its controls
     * and hint shown. Any other sticker type does nothing.
     */
    private void showLayerMenu(View view) {
        if (currentSticker instanceof ImageSticker) {
            isDirty2 = false;
            binding2.editPanel.styleLayout.setVisibility(View.GONE);
            binding2.editPanel.styleRecycler.E1(0);
            selectTextTab(binding2.editPanel.imageStyleTab, binding2.editPanel.styleLayout);
        } else if (currentSticker instanceof TextSticker) {
            adjustingOpacity = false;
            updateToolVisibility();
            selectShapeTab(binding2.editPanel.textOptionsTab);

            binding2.editPanel.textOptionsLayout.setVisibility(View.VISIBLE);
            binding2.editPanel.textOptionsRecycler.E1(0);
            binding2.editPanel.textOptionsControls.setVisibility(View.VISIBLE);
            binding2.editPanel.textOptionsHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the file into `canvasBitmap` and shows it over the poster. Its alpha is the overlay
     * opacity progress divided by 100, e.g. progress 40 gives 0.4f. Any failure is only printed,
     * which leaves the overlay as it was.
     */
    private void loadPreviewImage(String imagePath) {
        try {
            if (DialogUtils.isDialogShowing()) {
                DialogUtils.dismissDialog();
            }

            canvasBitmap = AppUtils2.decodeBitmap(this, Uri.fromFile(new File(imagePath)));
            binding2.overlayImage.setVisibility(View.VISIBLE);
            binding2.overlayImage.setImageBitmap(canvasBitmap);
            float progress = binding2.overlayControls.opacitySeekBar.getProgress() / 100.0f;
            binding2.overlayImage.setAlpha(progress);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideCropPanel(View view) {
        binding2.editPanel.cropLayout.setVisibility(View.GONE);
        editMode = 0;
    }

    /**
     * Marks `isDirty2` true, unlike the image-sticker path in `showLayerMenu`, and opens the style
     * layout.
     */
    private void showStyleMenu(View view) {
        isDirty2 = true;
        binding2.editPanel.styleRecycler.E1(0);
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
     * Download callback target. It dismisses the "Applying..." dialog, then calls `l0` and
     * `refreshCanvas` before the sticker changes. With `adjustingOpacity` set, the file becomes
     * the background image instead of the sticker's image.
     */
    private void applyImageToSticker(TextSticker textSticker, String imagePath) {
        DialogUtils.dismissDialog();
        StickerView stickerView = binding2.stickerView;
        stickerView.l0(textSticker, stickerView);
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
     * The int value of `currentSticker.m()` is shifted by 180 before it becomes seek bar progress,
     * e.g. -90 gives 90 and 0 gives 180. `editStarted` is reset so the next stepper call runs `l0`
     * again.
     */
    private void showRotateMenu(View view) {
        editStarted = false;
        int rotation = (int) currentSticker.m();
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
                stickerView.l0(currentTextSticker, stickerView);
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
        stickerView.l0(textSticker, stickerView);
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
     * Only the first step of a rotation session calls `l0` and `refreshCanvas`. Every step calls
     * `y0`, moves the seek bar up by one and clears sticker focus.
     */
    private void increaseRotation(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.l0(currentSticker, activeStickerView);
            refreshCanvas();
        }
        activeStickerView.y0();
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
            binding2.stickerView.l0(currentSticker, activeStickerView);
            refreshCanvas();
        }
        activeStickerView.y0();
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
                stickerView.l0(currentTextSticker, stickerView);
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
     * calls `l0` first.
     */
    private void decreaseOpacity(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
        activeStickerView.q0();
        activeStickerView.setLocked(true);
        binding2.editPanel.stickerOptionsLayout.setVisibility(View.GONE);
        binding2.mainToolbar.toolbarLayout.setVisibility(View.VISIBLE);
        activeStickerView.setLocked(false);
    }

    /**
     * Unlike the guarded steppers, this calls `l0` and `refreshCanvas` on every step. The scale
     * seek bar stays within 0..100.
     */
    private void decreaseSize(View view) {
        binding2.stickerView.l0(currentSticker, activeStickerView);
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
     * manager's `G2` and `C2` values. Scroll failures are only printed, and the font tab opens
     * whether or not a match was found.
     */
    private void scrollToColor(View view) {
        String textLabel = ((TextSticker) currentSticker).getLabel();

        if (imagePaths.contains(textLabel) && binding != null) {
            int colorIndex = imagePaths.indexOf(textLabel);
            binding.setSelectedPosition(colorIndex);

            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding2.editPanel.fontRecycler.getLayoutManager();
                int offset = (layoutManager.G2() - layoutManager.C2()) / 2;
                layoutManager.l3(colorIndex, 0);
                binding2.editPanel.fontRecycler.setScrollY(offset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        selectTextTab(binding2.editPanel.fontTab, binding2.editPanel.fontLayout);
    }

    private void increaseSize(View view) {
        binding2.stickerView.l0(currentSticker, activeStickerView);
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
        closeStickerEditor();
        return false;
    }

    private void showShadowColor(View view) {
        selectTextTab(binding2.editPanel.colorTab, binding2.editPanel.colorLayout);
    }

    /**
     * Steps the opacity seek bar down by one after the one-time `l0` call for the session.
     */
    private void decreaseOutline(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.l0(currentSticker, activeStickerView);
            refreshCanvas();
        }

        int progress = binding2.editPanel.opacitySeekBar.getProgress();
        binding2.editPanel.opacitySeekBar.setProgress(progress - 1);
    }

    private boolean onTouchPreview(View v, MotionEvent event) {
        closeStickerEditor();
        return false;
    }

    private void showBorderMenu(View view) {
        selectTextTab(binding2.editPanel.borderTab, binding2.editPanel.borderLayout);
    }

    /**
     * Steps the opacity seek bar up by one after the one-time `l0` call for the session.
     */
    private void increaseOutline(View view) {
        if (!editStarted) {
            editStarted = true;
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
        activeStickerView.b0();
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
     * Clears both session flags so that the next `applyBlur` or `applyShadowBlur` calls `l0`
     * again, and puts the blur seek bar at 50.
     */
    private void resetOpacity(View view) {
        editStarted = false;
        brushEdit = false;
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
     * `l0` runs only on the first call after `resetOpacity`, but `prepareStickerEdit` runs on
     * every call. `F0` is then called with 10.0f and mode 5.
     */
    private void applyBlur(View view) {
        editStarted = false;
        if (!brushEdit) {
            brushEdit = true;
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
        AppUtils2.stickerFlipHorizontal = currentSticker.s();
        AppUtils2.stickerFlipVertical = currentSticker.K();
        AppUtils2.cropFromSticker = true;
        hasBackground = true;

        effectBitmap = AppUtils2.drawableToBitmap(currentSticker.p());
        String filePath = AppUtils2.saveBitmapToCache(this, effectBitmap);

        runOnUiThread(() -> openCropActivity(filePath));
    }

    /**
     * Differs from `applyBlur` in two ways: `prepareStickerEdit` runs only once per session, and
     * `F0` gets mode 4.
     */
    private void applyShadowBlur(View view) {
        editStarted = false;
        if (!brushEdit) {
            brushEdit = true;
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
     * `HandlerThread` so they do not block the UI thread. `openCropActivity` later dismisses the
     * dialog.
     */
    private void createCropThread(View view) {
        DialogUtils.showDialog(this, "Please wait...", false);

        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(this::prepareShapeCrop);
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
            AppUtils2.stickerFlipHorizontal = currentSticker.s();
            AppUtils2.stickerFlipVertical = currentSticker.K();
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
        String cachedPatterns = AppUtils2.getPreference(this, "pattern_data");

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
     * For text stickers only, the current state is recorded with `l0` and redrawn before
     * `appPrefs` reorders the sticker within `activeStickerView`.
     */
    private void bringToFront(View view) {
        if (currentSticker instanceof TextSticker) {
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
            binding2.stickerView.l0(currentSticker, activeStickerView);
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
        activeStickerView.h0();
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
     * Same pattern as `bringToFront`: text stickers only, with `l0` and a redraw before `appPrefs`
     * moves the sticker down.
     */
    private void moveStickerDown(View view) {
        if (currentSticker instanceof TextSticker) {
            binding2.stickerView.l0(currentSticker, activeStickerView);
            refreshCanvas();

            TextSticker textSticker = (TextSticker) currentSticker;
            appPrefs.moveDown(textSticker, activeStickerView);
        }
    }
}
