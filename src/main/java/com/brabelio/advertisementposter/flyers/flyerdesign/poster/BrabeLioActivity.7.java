/*
 * Drives a poster editing screen. It fits a canvas layout to the template's aspect ratio, places
 * one StickerView per stored layer inside a sticker container, and wires tool panel buttons, lists
 * and seek bars to the editor. resizeCanvas or loadBackgroundImage2 must run before layers are
 * added, because they set canvasScale and heightRatio (copied into alphaLevel and skewLevel),
 * which addSticker uses to turn stored layer coordinates into canvas pixels. The sticker callbacks
 * share currentSticker, secondaryStickerView and the selection border, then call refreshCanvas and
 * onStickerChanged. updateUndoRedo and setupSticker save a draft after edits.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.l.o0;
import com.brabelio.advertisementposter.flyers.flyerdesign.l.q0;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.AdHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.FontAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundSize;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.z7.p;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Most state is kept in public fields that the handlers in this class read and write, so the order
 * in which handlers run matters.
 */
public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {

    /**
     * Equals canvasHeight / baseCanvasHeight. addSticker uses it as the vertical scale for layers
     * that have an image.
     */
    public float heightRatio;
    public AdHelper binding;
    public int colorIndex;
    public FontAdapter bottomAdapter;

    public boolean hasBackground;

    public boolean isLoading;
    /**
     * Holds the available height before resizeCanvas runs. resizeCanvas shrinks it to the template
     * ratio, and its layout callback then overwrites it with the measured height.
     */
    public float canvasHeight;
    public float availableHeight;

    /**
     * When true, setupSticker skips saveDraft. addSticker sets it while restoring from the
     * database, and setupSticker always clears it again.
     */
    public boolean isPickingColor;
    /**
     * Equals canvasWidth / baseCanvasWidth. It is the horizontal scale from template units to
     * canvas pixels for layers that have an image.
     */
    public float canvasScale;
    public int activeRequestCode;

    public float canvasWidth;
    public boolean hasOverlay;

    public int currentPage;
    public ArrayList<String> colorHexList;
    public ActivityPosterBinding binding2;
    /**
     * Key looked up in each layer's bgOption JSON. With "bg_option_1", layers keep their default
     * frame.
     */
    public String backgroundOption;
    public ColorPalette colorPalette;

    public String bgImagePath;


    public boolean isDirty2;
    public Drawable backgroundDrawable;
    public int defaultBackgroundColor;
    public StickerView secondaryStickerView;
    /**
     * In the shown code it is always assigned the same value as heightRatio. addSticker uses it
     * for layers without an image.
     */
    public float skewLevel;
    /**
     * In the shown code it is always assigned the same value as canvasScale.
     */
    public float alphaLevel;
    public String fileName;
    /**
     * Template size in its own units. Both values are divisors in the scale calculations, so they
     * must be nonzero.
     */
    public float baseCanvasWidth, baseCanvasHeight;
    public  StickerView activeStickerView;
   /**
    * Decremented when an ImageSticker is removed through callback e.
    */
   public int stickerCount;
    public  boolean editStarted;
    /**
     * When true, the next d or i callback skips onStickerChanged and then resets the flag, so only
     * one callback is suppressed.
     */
    public boolean colorPickPending;
    public b currentSticker;
    public boolean comeFromDb;
    public Bitmap backgroundBitmap;
    public String currentTemplate;
    public final int requestCode;
    public int cropPosterCode;
    /**
     * Layer data keyed by stickerIndex. A duplicate index replaces the earlier entry.
     */
    public HashMap<Integer, ImageStickerData> holderMap;
    /**
     * StickerView for each stickerIndex. A duplicate index replaces the map entry, but the earlier
     * view stays in stickerContainer.
     */
    public HashMap<Integer, StickerView> stickerViewMap;
    public String exportQuality;
    public ArrayList<String> imagePaths;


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
        stickerView.setOnStickerOperationListener(new StickerView.c() {
            @Override
            public void a(@o0 b stickerData) {

                binding2.mainStickerView.l0(currentSticker,stickerView);
                secondaryStickerView = stickerView;
                refreshCanvas();
                onStickerChanged(stickerData, stickerView);
            }

            @Override
            public void b(@o0 b bVar) {
                binding2.mainStickerView.l0(currentSticker,stickerView);
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }

            @Override
            public void c(@o0 b bVar) {
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }

            @Override
            public void d(@o0 b bVar) {
                // Makes bVar the current sticker and draws the selection border around it. The
                // same body is repeated in i.
                currentSticker = bVar;
                secondaryStickerView = stickerView;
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
                currentPage = bVar.D();
                // The border is 4 pixels larger than the K by s size and is placed 2 pixels up and
                // left. For example, a 100x50 sticker at (10, 20) gets a 104x54 border at (8, 18).
                binding2.selectionBorder.getLayoutParams().width = bVar.K() + 4;
                binding2.selectionBorder.getLayoutParams().height = bVar.s() + 4;
                // Rotation comes from the layer's stored angle, not from the sticker's current
                // state. A zero duration applies the change at once.
                binding2.selectionBorder.animate().rotation(data2.getAngle()).setDuration(0);

                binding2.selectionBorder.animate().
                        x(((int) bVar.u()) - 2)
                        .y(((int) bVar.v()) - 2).setDuration(0);
                binding2.selectionBorder.setVisibility(View.VISIBLE);
            }

            @Override
            public void e(@o0 b bVar) {
                // Only image stickers lower stickerCount. For every removal the callback clears
                // currentSticker, hides the edit panel and shows the main menu.
                if (bVar instanceof ImageSticker) {
                    stickerCount--;
                }
                binding2.mainStickerView.l0(currentSticker,stickerView);
                refreshCanvas();
                currentSticker = null;
                binding2.toolPanel.editPanelLayout.setVisibility(View.GONE);
                binding2.bottomMenu.mainMenuLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void f(boolean isEmpty) {
            }

            @Override
            public void g(@o0 b bVar) {

                // Records the view and sticker, then triggers editButton's own click listener,
                // which handles the rest of editing.
                activeStickerView = stickerView;
                currentSticker = bVar;
                binding2.toolPanel.editButton.performClick();

            }

            @Override
            public void h(@o0 b bVar) {
                binding2.mainStickerView.l0(currentSticker,stickerView);
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }

            @Override
            public void i(@o0 b bVar) {
                currentSticker = bVar;
                secondaryStickerView = stickerView;
                if (!colorPickPending) {
                    onStickerChanged(currentSticker, stickerView);
                }

                if (bVar instanceof ImageSticker) {
                    backgroundDrawable = bVar.p();
                    ((ImageSticker) bVar).syncWithView((ImageSticker) bVar, stickerView.T(currentSticker));
                    fileName = ((ImageSticker) bVar).getFileName();
                }

                colorPickPending = false;
                currentPage = bVar.D();
                binding2.selectionBorder.getLayoutParams().width = bVar.K() + 4;
                binding2.selectionBorder.getLayoutParams().height = bVar.s() + 4;
                binding2.selectionBorder.animate().rotation(data2.getAngle()).setDuration(0);

                binding2.selectionBorder.animate().
                        x(((int) bVar.u()) - 2)
                        .y(((int) bVar.v()) - 2).setDuration(0);
                binding2.selectionBorder.setVisibility(View.VISIBLE);
            }

            @Override
            public void j(@o0 b bVar) {
                // Refreshes the canvas and reports the change without calling l0.
                refreshCanvas();
                onStickerChanged(bVar, stickerView);
            }
        });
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

                    // The entry is itself a JSON string that r maps into a BackgroundSize.
                    BackgroundSize regionData = new com.brabelio.advertisementposter.flyers.flyerdesign.qd.e()
                            .r(jsonBackground, BackgroundSize.class);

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

        // Tapping the placeholder passes this layer's data and the tapped view to selectLayer.
        imageView.setOnClickListener(v -> selectLayer(data2, v));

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
                com.brabelio.advertisementposter.flyers.flyerdesign.y7.i options = new com.brabelio.advertisementposter.flyers.flyerdesign.y7.i()
                        .u(com.brabelio.advertisementposter.flyers.flyerdesign.h7.j.b).N0(true);


                String path = UriPathResolver.getPath(BrabeLioActivity.this, imageUri);
                binding2.backgroundImage.setFile(path);

                // Both callbacks return false, so the load result is still delivered to
                // backgroundImage. The callback that receives the Bitmap resizes the canvas on the
                // UI thread through fitCanvasToBitmap.
                com.bumptech.glide.a.H(BrabeLioActivity.this).u().d(imageUri).a(options)
                        .Z0(new com.brabelio.advertisementposter.flyers.flyerdesign.y7.h<Bitmap>() {

                    private void applyBitmap(Bitmap resource) {
                        fitCanvasToBitmap(resource);

                    }

                    @Override
                    public boolean d(Bitmap resource, Object model, p<Bitmap> target,
                            com.brabelio.advertisementposter.flyers.flyerdesign.e7.a dataSource, boolean isFirstResource) {
                        runOnUiThread(() -> {
                            applyBitmap(resource);
                        });
                        return false;
                    }

                    @Override
                    public boolean c(@q0 com.brabelio.advertisementposter.flyers.flyerdesign.h7.q e, Object model,
                            p<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).u1(binding2.backgroundImage);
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
                        binding2.transparentBackground.setVisibility(View.VISIBLE);
                        binding2.transparentBackground
                                .getLayoutParams().width = (int) canvasWidth;
                        binding2.transparentBackground
                                .getLayoutParams().height = (int) canvasHeight;
                        binding2.transparentBackground.invalidate();
                        binding2.transparentBackground.requestLayout();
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
            binding2.progressLayout.setVisibility(View.GONE);
            // The binding field holds the font list adapter, built from imagePaths with applyFont
            // as its callback.
            binding = new AdHelper(imagePaths, this::applyFont);
            binding2.toolPanel.fontList.setAdapter(binding);

            // colorPalette must be set before this runs.
            binding2.toolPanel.colorList.setAdapter(new ColorAdapter(colorPalette.getColors()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindToolbarClicks() {
        binding2.toolPanel.textColorButton.setOnClickListener(view -> showTextColorPanel(view));
        binding2.toolPanel.effect11Button.setOnClickListener(view -> applyEffect11(view));
        binding2.toolPanel.effect9Button.setOnClickListener(view -> applyEffect9(view));
        binding2.toolPanel.effect12Button.setOnClickListener(view -> applyEffect12(view));
        binding2.toolPanel.effect13Button.setOnClickListener(view -> applyEffect13(view));
        binding2.toolPanel.effect8Button.setOnClickListener(view -> applyEffect8(view));
        binding2.toolPanel.effect10Button.setOnClickListener(view -> applyEffect10(view));
    }

    /**
     * Does nothing when no sticker view is active. Otherwise, when V() is false, it calls S and
     * redraws.
     */
    public void clearStickerFocus() {
        if (activeStickerView != null) {
            if (!activeStickerView.V()) {
                activeStickerView.S();
                activeStickerView.invalidate();

            }
        }
    }

    public void bindEditorClicks() {
        binding2.toolPanel.effect17Button.setOnClickListener(view -> applyEffect17(view));
        binding2.toolPanel.effect15Button.setOnClickListener(view -> applyEffect15(view));
        binding2.toolPanel.effect18Button.setOnClickListener(view -> applyEffect18(view));
        binding2.toolPanel.effect19Button.setOnClickListener(view -> applyEffect19(view));
        binding2.toolPanel.effect14Button.setOnClickListener(view -> applyEffect14(view));
        binding2.toolPanel.effect16Button.setOnClickListener(view -> applyEffect16(view));
    }



    /**
     * Undo and redo icons follow W() and e() on mainStickerView. A failing saveDraft is logged and
     * does not undo the icon update.
     */
    public void updateUndoRedo() {

        if (binding2.mainStickerView.W())
            binding2.undoButton.setImageResource(R.drawable.ic_editor_undo_arrow);
        else
            binding2.undoButton.setImageResource(R.drawable.ic_editor_undo_arrow_disable);

        if (binding2.mainStickerView.e())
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
        binding2.toolPanel.scaleUpButton.setOnTouchListener((view, motionEvent) -> onScaleUpTouch(view,motionEvent));
        binding2.toolPanel.scaleDownButton.setOnTouchListener((view, motionEvent) -> onScaleDownTouch(view,motionEvent));
        binding2.toolPanel.rotateButton.setOnTouchListener((view, motionEvent) -> onRotateTouch(view,motionEvent));
        binding2.toolPanel.skewButton.setOnTouchListener((view, motionEvent) -> onSkewTouch(view,motionEvent));
    }

    /**
     * Sets up the overlay list as a horizontal row using a FontAdapter. Item taps go to
     * onOverlaySelected.
     */
    public final void setupColorList(){
        bottomAdapter = new FontAdapter();

        binding2.overlayPanel.overlayList.setLayoutManager(new LinearLayoutManager(this,0, false));
        binding2.overlayPanel.overlayList.setHasFixedSize(true);
        binding2.overlayPanel.overlayList.setAdapter(bottomAdapter);

        binding2.overlayPanel.overlayList.s(new RecyclerItemClickListener(this,this::onOverlaySelected));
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
                binding2.overlayImage.setAlpha((float) progress / (float) 100);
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
                // Runs when the drag starts, so k0 receives the progress from before the drag.
                binding2.mainStickerView.k0(binding2.backgroundImage, binding2.blurPanel.blurSeekBar.getProgress());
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

}
