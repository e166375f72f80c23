/*
 * Runs a poster editor screen built on a StickerView. bindClickListeners wires every button, tab,
 * arrow and seek bar in binding2 to handlers on this activity. addBackgroundSticker places a plain
 * white image sticker on the canvas, and showColorPicker opens a color dialog whose result goes to
 * applyColorSafely. Most seek bars follow one drag protocol: the first touch sets editStarted,
 * passes currentSticker and activeStickerView to l0 on binding2.stickerView and refreshes the
 * canvas; release clears editStarted and calls clearStickerFocus. Edits act on currentSticker,
 * which the text controls cast to TextSticker, and redraw through activeStickerView.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.FrameInfo;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.TextStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DialogBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.EffectAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PatternAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.FontAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.dialogs.DialogHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * State lives in public fields that the listeners registered in bindClickListeners and the helpers
 * they call read and write directly. Android delivers these view callbacks on the UI thread, and
 * no field is guarded for any other thread.
 */
public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {
    public static final int MAX_STICKER_COUNT = 10;
    public float availableHeight;
    public BackgroundInfo backgroundInfo;
    public PosterDatabase posterDatabase;
    public boolean isDraft;
    public boolean comeFromDb;
    public PatternAdapter patternAdapter;
    public String currentTemplate;
    public String fileName;
    public DialogBinding dialogBinding;
    public Bitmap canvasBitmap;
    public EffectAdapter effectAdapter;
    public FontAdapter fontAdapter;
    public String bgImagePath;
    public int currentPage;
    public ShapeDrawable shapeBackground;
    public BitmapDrawable bitmapBackground;
    public Bitmap backgroundBitmap;
    public String outputFormat;
    public File cacheFile;
    public DialogHelper dialogHelper;
    public File outputFile;
    public Drawable backgroundDrawable;
    public Bitmap overlayBitmap;
    public String exportQuality;
    public StickerView secondaryStickerView;
    public TextStickerData textStickerData;
    /**
     * Sticker view the editing controls act on: rotation, invalidate and i0 calls go here. l0 is
     * called on binding2.stickerView with this view as its second argument.
     */
    public StickerView activeStickerView;
    public File exportFile;
    public ActivityPosterBinding binding2;
    public FrameInfo frameInfo;
    /**
     * Sticker being edited. The scale, text alpha and effect seek bars cast it to TextSticker, so
     * it must be a TextSticker whenever those bars move, or a ClassCastException is thrown.
     */
    public b currentSticker;
    public String backgroundPath;
    public float scaleX;
    public float scaleY;
    public ColorItem colorItem;
    public final int backgroundRequestCode;
    /**
     * Count of ImageSticker entries in binding2.stickerView. addBackgroundSticker recounts it from
     * scratch and then advances it by one after adding its sticker.
     */
    public int stickerCount;
    /**
     * Set on the first touch of a seek-bar drag and cleared on release. It limits the l0 call and
     * canvas refresh to once per drag, even if a start callback fires again before release.
     */
    public boolean editStarted;
    public boolean isDirty2;
    public String backgroundOption;
    public ArrayList<String> imagePaths;
    /**
     * The rotation seek bar keeps its current angle here, from -180 to 180, and sets it to 0 at
     * both the start and the end of each drag.
     */
    public float lastOpacity;
    public String baseUrl;
    public String dateTitle;
    public boolean hasBackground;
    public int colorIndex;
    public boolean isPickingColor;
    public boolean colorPickPending;
    public float baseCanvasWidth;
    public float baseCanvasHeight;
    public HashMap<Integer, TextStickerData> holderMap;
    public HashMap<Integer, StickerView> stickerViewMap;
    public int activeRequestCode;
    public String overlayName;
    public ArrayList<String> colorHexList;
    public boolean hasOverlay;
    public int defaultBackgroundColor;
    public ArrayList<String> fontKeys;
    /**
     * Chooses what the shared effect alpha and width bars change. The value 1 sends their values
     * to the shadow; any other value sends them to the stroke.
     */
    public int editMode;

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
        binding2.editorLayout.editButton.setOnClickListener(this::editSticker);

        binding2.editorLayout.forwardButton.setOnClickListener(this::bringStickerForward);

        binding2.mainMenu.clearButton.setOnClickListener(this::clearSelection);
        binding2.mainMenu.photoButton.setOnClickListener(this::requestPhotoPermission);
        binding2.mainMenu.stickerOnlyButton.setOnClickListener(this::showStickerOnlyView);


        binding2.editorLayout.deselectButton.setOnClickListener(this::deselectSticker);
        binding2.editorLayout.colorTab.setOnClickListener(this::scrollToColor);

        binding2.editorLayout.shadowColorTab.setOnClickListener(this::showShadowColor);

        binding2.editorLayout.borderTab.setOnClickListener(this::showBorderMenu);

        binding2.editorLayout.stickerEditTab.setOnClickListener(this::showStickerEditMenu);

        binding2.editorLayout.editorButton.setOnClickListener(this::openEditorWithCheck);
        binding2.editorLayout.cropButton.setOnClickListener(this::openShapeCrop);


        binding2.saveLayerButton.setOnClickListener(this::saveStickerLayer);
        binding2.saveStickerButton.setOnClickListener(this::saveStickerOnly);
        binding2.editorLayout.stickerColorButton.setOnClickListener(this::pickStickerColor);
        binding2.editorLayout.saveButton.setOnClickListener(this::onSaveClick);
        binding2.editorLayout.flipHorizontalButton.setOnClickListener(this::onFlipHorizontalClick);
        binding2.editorLayout.flipVerticalButton.setOnClickListener(this::onFlipVerticalClick);
        binding2.textPanelBar.textButton.setOnClickListener(this::showTextPanel);
        binding2.editorLayout.borderControlsTab.setOnClickListener(this::onShowBorderControls);
        binding2.editorLayout.shadowControlsTab.setOnClickListener(this::onShowShadowControls);
        binding2.editorLayout.eraserButton.setOnClickListener(this::onEraserClick);
        binding2.mainMenu.addStickerButton.setOnClickListener(this::onAddStickerClick);
        binding2.mainMenu.addShapeButton.setOnClickListener(this::onAddShapeClick);
        binding2.mainMenu.textArtButton.setOnClickListener(this::openTextArtPicker);
        binding2.mainMenu.applyButton.setOnClickListener(this::onApplyClicked);
        binding2.mainMenu.backgroundButton.setOnClickListener(this::openBackgroundPicker);
        binding2.shareButton.setOnClickListener(this::shareImage);
        binding2.mainMenu.mainMenuButton.setOnClickListener(this::showMainMenu);
        binding2.helpButton.setOnClickListener(this::openHelpCenter);
        binding2.removeButton.setOnClickListener(this::showRemoveMode);
        binding2.editorLayout.shadowTab.setOnClickListener(this::showShadowPanel);
        binding2.discardButton.setOnClickListener(this::discardDraft);
        binding2.restoreButton.setOnClickListener(this::restoreCurrentSticker);
        binding2.editorShortcutButton.setOnClickListener(this::openEditor);
        binding2.editorLayout.fontsButton.setOnClickListener(this::openFontsPicker);
        binding2.frontButton.setOnClickListener(this::bringStickerToFront);
        binding2.editorLayout.resetButton.setOnClickListener(this::onResetClicked);
        binding2.doneButton.setOnClickListener(this::onDoneClicked);
        binding2.backButton.setOnClickListener(this::onBackClicked);
        binding2.galleryButton.setOnClickListener(this::pickFromGallery);
        binding2.editorLayout.layerTab.setOnClickListener(this::showLayerMenu);
        binding2.editorLayout.styleTab.setOnClickListener(this::showStyleMenu);
        binding2.editorLayout.alignTab.setOnClickListener(this::showAlignMenu);
        binding2.editorLayout.opacityTab.setOnClickListener(this::showOpacityMenu);
        binding2.editorLayout.rotateTab.setOnClickListener(this::showRotateMenu);
        binding2.editorLayout.shadowMenuTab.setOnClickListener(this::showShadowMenu);
        binding2.editorLayout.rotateRightButton.setOnClickListener(this::increaseRotation);
        binding2.editorLayout.rotateLeftButton.setOnClickListener(this::decreaseRotation);
        binding2.editorLayout.opacityDownButton.setOnClickListener(this::decreaseOpacity);
        binding2.editorLayout.opacityUpButton.setOnClickListener(this::increaseOpacity);

        // Rotation bar. Progress is offset by 180, so progress 180 means no rotation, and the
        // angle is applied to the whole activeStickerView on every change.
        binding2.editorLayout.rotationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activeStickerView.y0();
                // For example, progress 0 gives -180, progress 180 gives 0 and progress 270 gives
                // 90. y0 is called on the same view first, and the value is stored in lastOpacity
                // before it goes to setRotation.
                int rawAngle = progress - 180; // range -180 → +180
                lastOpacity = rawAngle;
                activeStickerView.setRotation(lastOpacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shared drag start. The editStarted guard lets l0 and refreshCanvas run only on
                // the first start of a drag.
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.l0(currentSticker, activeStickerView);
                    refreshCanvas();
                }
                // The stored angle is set to 0 at drag start and again at release, so it holds a
                // real angle only while the thumb moves.
                lastOpacity = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release ends the drag, so the next touch repeats the l0 call. clearStickerFocus
                // runs before the angle is reset.
                editStarted = false;
                clearStickerFocus();
                lastOpacity = 0;
            }
        });
        // Background radius bar. The label shows the raw progress, while the value passed on is
        // progress times 2 divided by 100.
        binding2.editorLayout.backgroundRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding2.editorLayout.backgroundRadiusValue.setText("" + progress);
                // The integer multiply comes first, then the float divide: progress 25 gives 50
                // and then 0.5, and progress 0 gives 0.0.
                int spacingLevel = (progress * 2);

                float spacingValue = spacingLevel / 100f;
                applyTextBackgroundRadius(spacingValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.l0(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editStarted = false;
                clearStickerFocus();
            }
        });
        binding2.editorLayout.sizeDownButton.setOnClickListener(this::decreaseSize);
        binding2.editorLayout.sizeUpButton.setOnClickListener(this::increaseSize);
        // Text scale bar. Each change applies a derived value through
        // applyTextBackgroundRadiusDirect, updates the label, and then passes the raw progress to
        // setTextScale.
        binding2.editorLayout.textScaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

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
                binding2.editorLayout.textScaleValue.setText("" + progress);


                // The cast throws if currentSticker is not a TextSticker. By then the derived
                // value and the label have already been updated.
                TextSticker activeSticker = (TextSticker) currentSticker;
                activeSticker.setTextScale(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.l0(currentSticker, activeStickerView);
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
        binding2.editorLayout.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setStickerOpacity(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.l0(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editStarted = false;
                clearStickerFocus();
            }
        });
        binding2.editorLayout.outlineDownButton.setOnClickListener(this::decreaseOutline);
        binding2.editorLayout.outlineUpButton.setOnClickListener(this::increaseOutline);
        binding2.editorLayout.resetOpacityButton.setOnClickListener(this::resetOpacity);

        binding2.editorLayout.blurButton.setOnClickListener(this::applyBlur);
        binding2.editorLayout.shadowBlurButton.setOnClickListener(this::applyShadowBlur);

        binding2.editorLayout.fontTab.setOnClickListener(this::showFontMenu);
        binding2.editorLayout.fillTab.setOnClickListener(this::showFillMenu);
        binding2.editorLayout.maskTab.setOnClickListener(this::showMaskMenu);
        binding2.editorLayout.hideLogoButton.setOnClickListener(this::hideLogoLayer);
        binding2.editorLayout.textTab.setOnClickListener(this::showTextMenu);

        binding2.editorLayout.gradientTab.setOnClickListener(this::onGradientClick);
        binding2.editorLayout.patternTab.setOnClickListener(this::showPatternPanel);
        binding2.editorLayout.bringToFrontButton.setOnClickListener(this::bringToFront);
        binding2.editorLayout.sendToBackButton.setOnClickListener(this::sendToBack);
        binding2.editorLayout.moveDownButton.setOnClickListener(this::moveStickerDown);
        binding2.editorLayout.alignStartButton.setOnClickListener(this::onAlignStartClick);
        binding2.editorLayout.alignCenterButton.setOnClickListener(this::onAlignCenterClick);
        binding2.editorLayout.alignEndButton.setOnClickListener(this::onAlignEndClick);
        binding2.editorLayout.shadowToggleButton.setOnClickListener(this::onToggleShadowClick);
        binding2.editorLayout.underlineToggleButton.setOnClickListener(this::onToggleUnderlineClick);
        binding2.backgroundBar.backgroundPanelButton.setOnClickListener(this::showBackgroundPanel);
        binding2.editorLayout.secondOpacityTab.setOnClickListener(this::showOpacityPanel2);
        binding2.editorLayout.refreshButton.setOnClickListener(this::onRefreshClick);
        binding2.editorLayout.opacityPanelTab.setOnClickListener(this::showOpacityPanel);
        binding2.editorLayout.alphaTab.setOnClickListener(this::showAlphaPanel);
        binding2.editorLayout.brightnessTab.setOnClickListener(this::showBrightnessPanel);
        binding2.editorLayout.colorPickerButton.setOnClickListener(this::openColorPicker);

        binding2.editorLayout.blurTab.setOnClickListener(this::showBlurPanel);

        binding2.editorLayout.typeTab.setOnClickListener(this::showTypePanel);
        binding2.editorLayout.closeTextButton.setOnClickListener(this::closeTextPanel);

        binding2.editorLayout.colorPanelTab.setOnClickListener(this::showColorPanel);


        binding2.editorLayout.spacingTab.setOnClickListener(this::applyTextSpacing);

        binding2.editorLayout.undoButton.setOnClickListener(this::onUndoClicked);

        // Touch Listeners for Arrows
        binding2.editorLayout.downArrow.setOnTouchListener(this::onMoveDownTouch);
        // Touch listeners receive each MotionEvent of a press, not only a completed click. These
        // arrow handlers therefore see press and release as separate events.
        binding2.editorLayout.upArrow.setOnTouchListener(this::onMoveUpTouch);
        binding2.editorLayout.leftArrow.setOnTouchListener(this::onMoveLeftTouch);
        binding2.editorLayout.rightArrow.setOnTouchListener(this::onMoveRightTouch);

        binding2.editorLayout.layerPanelTab.setOnClickListener(this::showLayerPanel);
        binding2.editorLayout.alignPanelTab.setOnClickListener(this::showAlignPanel);
        binding2.editorLayout.clearFilterButton.setOnClickListener(this::clearStickerFilter);
        binding2.editorLayout.dashedBorderButton.setOnClickListener(this::applyDashedBorder);
        binding2.editorLayout.shadowOffsetButton.setOnClickListener(this::applyShadowOffset);
        binding2.editorLayout.sizeTab.setOnClickListener(this::showSizeProgress);
        binding2.editorLayout.alphaProgressTab.setOnClickListener(this::showAlphaProgress);
        binding2.editorLayout.closeCropButton.setOnClickListener(this::hideCropPanel);
        // Effect alpha bar, shared by shadow and stroke editing. editMode picks the target each
        // time the value changes, not when the drag starts.
        binding2.editorLayout.effectAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    binding2.editorLayout.effectAlphaValue.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.l0(currentSticker, activeStickerView);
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
        binding2.editorLayout.effectWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    binding2.editorLayout.effectWidthValue.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!editStarted) {
                    editStarted = true;
                    binding2.stickerView.l0(currentSticker, activeStickerView);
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
        binding2.editorLayout.horizontalSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // editStarted is set before l0 and refreshCanvas run, so it stays true even when
                // one of them throws. The exception is printed and swallowed, and the drag
                // continues.
                try {
                    if (!editStarted) {
                        editStarted = true;
                        binding2.stickerView.l0(currentSticker, activeStickerView);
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
                binding2.editorLayout.horizontalSizeValue.setText("" + seekBar.getProgress());
                resizeTextSticker(seekBar.getProgress(), true);
            }
        });

        // Vertical counterpart of the bar above. It has the same start step, and resizeTextSticker
        // receives false on release.
        binding2.editorLayout.verticalSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    if (!editStarted) {
                        editStarted = true;
                        binding2.stickerView.l0(currentSticker, activeStickerView);
                        refreshCanvas();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding2.editorLayout.verticalSizeValue.setText("" + seekBar.getProgress());
                resizeTextSticker(seekBar.getProgress(), false);
            }
        });

        // Text alpha bar. Progress is used as an alpha from 0 to 255 and shown in the label as a
        // percentage.
        binding2.editorLayout.textAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextSticker activeSticker = (TextSticker) currentSticker;

                // Integer math truncates: progress 128 gives 12800 / 255 = 50, and progress 255
                // gives 100.
                int percentage = (progress * 100) / 255;
                binding2.editorLayout.textAlphaValue.setText("" + percentage);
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
                    binding2.stickerView.l0(currentSticker, activeStickerView);
                    refreshCanvas();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // ignoreClick and ignoreTouch are static methods, so these overlay listeners cannot read
        // or change the activity's fields.
        binding2.editorLayout.editorOverlay.setOnClickListener(BrabeLioActivity::ignoreClick);
        binding2.editorLayout.panelOverlay.setOnClickListener(BrabeLioActivity::ignoreTouch);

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
        bgSticker.setStickerType(1);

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
     * applyColorSafely.
     */
    public void showColorPicker() {
        ColorPickerDialog colorDialog = ColorPickerDialog.j(this);
        colorDialog.q();
        colorDialog.H(Color.BLACK);

        // The callback receives both the int color and its hex string and hands both on unchanged,
        // without changing any field itself.
        colorDialog.P((color, hexValue) -> {
            applyColorSafely(color, hexValue);
        });

        colorDialog.show();
    }

}
