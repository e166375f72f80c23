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
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.util.ColorResolver;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {
    /**
     * Generated view binding; every method reaches its views through it, so it must be set before
     * any of them runs.
     */
    public ActivityPosterBinding binding2;
    /**
     * Size of the on-screen box the canvas must fit in. fitCanvasToBitmap reads it as the
     * available space and overwrites it with the fitted, truncated size, so a later call starts
     * from that box.
     */
    public float canvasWidth;
    public float canvasHeight;
    /**
     * Cleared on every selection change in onStickerChanged.
     */
    public boolean isDirty2;
    /**
     * The sticker view whose selection drives the edit panel; it is replaced on each
     * onStickerChanged, after the previous one is given S().
     */
    public StickerView activeStickerView;
    /**
     * Set from activeStickerView when an editable sticker is selected; set to null after an N()
     * sticker is handled.
     */
    public Sticker currentSticker;
    /**
     * Last sticker view other than binding2.mainStickerView that took a selection; it is not
     * cleared when the main view becomes active again.
     */
    public StickerView secondaryStickerView;
    /**
     * On-screen canvas width divided by baseCanvasWidth, e.g. 0.54 for a 1080-pixel canvas showing
     * a 2000-unit poster.
     */
    public float canvasScale;
    /**
     * Same ratio for the height; it equals canvasScale apart from the truncation of the fitted
     * size.
     */
    public float heightRatio;
    /**
     * Poster size in its own units. It is filled from a bitmap only while zero, so later bitmaps
     * keep the first poster's proportions unless the default-size flag overrides them.
     */
    public float baseCanvasWidth;
    public float baseCanvasHeight;
    public boolean hasOverlay;
    /**
     * Reset to 0 whenever the selection changes.
     */
    public int editMode;
    /**
     * When true, updateToolVisibility shows the shape tabs and the shape options layout again.
     */
    public boolean adjustingOpacity;

    /**
     * Resets all seventeen edit tabs to the normal color and unselected background, then
     * highlights selectedTV. The reset must come first, or it would undo the highlight on
     * selectedTV. When selectedLL is null, only the highlight changes and whichever option layout
     * is open stays open.
     */
    public void selectTextTab(TextView selectedTV, LinearLayout selectedLL) {
        binding2.editPanel.layerTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.rotateTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.moveTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.opacityTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.flipTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.cropTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.imageColorTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.filterTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.adjustTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.arrangeTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.fontTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.textColorTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.textStyleTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.spacingTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.alignTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shadowTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.borderTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));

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

        selectedTV.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_selected));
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
        // The previous view gets S() before it is replaced; on the first selection there is no
        // previous view, so the call is skipped.
        if (activeStickerView != null) activeStickerView.S();
        activeStickerView = stickerView;
        // Selections in the main view leave secondaryStickerView unchanged.
        if (stickerView != binding2.mainStickerView) secondaryStickerView = stickerView;
        // When d() holds for the view, only the arrange tab is offered and the sticker itself is
        // ignored.
        if (stickerView.d()) {
            binding2.editPanel.arrangeTab.setVisibility(View.VISIBLE);
            return;
        }
        // Editable path: a non-null sticker for which N() is false. A null sticker returns here
        // with the selection-dependent tabs hidden, and an N() sticker skips this block and
        // reaches the lock/h0 block at the end.
        if (newSticker == null || !newSticker.N()) {
            if (newSticker == null) return;
            // The action button and the layer, color, crop, adjust, filter, shadow and arrange
            // tabs are all shown only for selections in the main view, and the bottom toolbar is
            // hidden. In other views, only the type branches below can show some of them.
            if (activeStickerView == binding2.mainStickerView) {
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
                    // Text stickers: the text tools go on, and the image color, adjust, filter,
                    // crop and border tabs go off with the border switch unchecked. The action
                    // button gets the edit icon, but it is visible only if the main-view block
                    // above showed it.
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
                imageSticker.bindStickerData(imageSticker, stickerView2.T(sticker));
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
        // N() stickers are not opened for editing: h0() runs on the view between setLocked(true)
        // and setLocked(false), and currentSticker is cleared.
        activeStickerView.setLocked(true);
        activeStickerView.h0();
        activeStickerView.setLocked(false);
        currentSticker = null;
    }

    /**
     * Ends editing. It gives the active view q0() and toggles its lock, closes the edit, options
     * and text input panels and any open popup, brings back the top bar, and saves a draft as the
     * final step.
     */
    public void clearStickerSelection() {
        if (activeStickerView != null) {
            activeStickerView.q0();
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
        binding2.editPanel.shapeFillTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeStrokeTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeColorTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.shapeOpacityTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeShadowTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.shapeSizeTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.shapeFillTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeStrokeTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeColorTab.setBackgroundResource(R.drawable.bg_text_unselect);

        binding2.editPanel.shapeOpacityTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeShadowTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.shapeSizeTab.setBackgroundResource(R.drawable.bg_text_unselect);

        selectedTV.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_selected));
        selectedTV.setBackgroundResource(R.drawable.bg_text_select);

    }
    /**
     * Highlights one of the six sticker tabs the same way; panels are left as they are.
     */
    public void selectStickerTab(TextView selectedTV) {
        binding2.editPanel.stickerColorTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerOpacityTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerFlipTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.stickerRotateTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerSizeTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));
        binding2.editPanel.stickerShadowTab.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_normal));

        binding2.editPanel.stickerColorTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerOpacityTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerFlipTab.setBackgroundResource(R.drawable.bg_text_unselect);

        binding2.editPanel.stickerRotateTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerSizeTab.setBackgroundResource(R.drawable.bg_text_unselect);
        binding2.editPanel.stickerShadowTab.setBackgroundResource(R.drawable.bg_text_unselect);

        selectedTV.setTextColor(ColorResolver.getColor(this, R.color.tabtextcolor_selected));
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
