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
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.AdHelper;
import com.brabelio.advertisementposter.flyers.flyerdesign.annotation.MayBeNull;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ActivityPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BackgroundSize;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.ImageStickerData;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.json.JsonConverter;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.ImageSticker;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BrabeLioActivity extends AppCompatActivity implements PosterOptionListener {
    public ActivityPosterBinding binding;
    public AdHelper fontAdapter;
    public ArrayList<String> imagePaths;
    /**
     * Holds the rendered poster after a save, but case 1017 of onActivityResult also overwrites it
     * with a freshly loaded picture.
     */
    public Bitmap canvasBitmap;
    public Bitmap effectBitmap;
    public Drawable backgroundDrawable;
    public StickerView secondaryStickerView;
    /**
     * Sticker whose image is replaced by crop results (UCrop.REQUEST_CROP and code 77) and whose
     * size sets the crop aspect ratio.
     */
    public ImageStickerData activeSticker;
    public StickerView activeStickerView;

    /**
     * Cast to TextSticker by the curve bar and to ImageSticker by result 1017, so each path needs
     * the matching subtype to be selected.
     */
    public b currentSticker;
    /**
     * Previous opacity-bar progress, compared with the new progress to tell whether the bar moved
     * down or up.
     */
    public float lastOpacity;
    public float canvasHeight;
    public int colorIndex;

    public static final int MAX_STICKER_COUNT = 10;

    /**
     * Passes the poster image and both bottom seek bars to the main sticker view, then caches the
     * background. The cache is only refreshed when the poster has a drawable and the left panel is
     * visible. Otherwise, or if conversion throws, the left panel is hidden instead. Undo/redo
     * state is updated last in every case.
     */
    public void restoreCanvas() {
        clearStickerSelection();

        binding.stickerView.e0(binding.posterImage,
                binding.bottomBar.effectSeekBar,
                binding.bottomBar.shadowSeekBar);

        try {
            if (binding.posterImage.getDrawable() != null && 
                binding.leftPanel.leftPanelContent.getVisibility() == View.VISIBLE) {
                backgroundBitmap = AppUtils.drawableToBitmap(binding.posterImage.getDrawable());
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
        binding.toolPanel.curveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        binding.toolPanel.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                activeStickerView.z0();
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
                // drags skip the l0 call and the refresh.
                if (!editStarted) {
                    editStarted = true;
                    binding.stickerView.l0(currentSticker, activeStickerView);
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

    public boolean editStarted;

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
        // h0 is called on the main view and on every page view before rendering starts.
        binding.stickerView.h0();

        for (Integer pageIndex : stickerViewMap.keySet()) {
            StickerView v = stickerViewMap.get(pageIndex);
            v.h0();

        }

        // HD doubles the output size before the scale is derived. For example, base width 1080
        // becomes 2160, and with canvasWidth 540 the multiplier is 4.
        if (exportQuality.equalsIgnoreCase("hd")) {
            baseCanvasWidth = baseCanvasWidth * 2;
            baseCanvasHeight = baseCanvasHeight * 2;
        }
        float mult = baseCanvasWidth / canvasWidth;


        try {
            // A false return or an exception both lead to a plain capture of renderTarget at the
            // same multiplier and size.
            boolean isRenderOK = renderPosterBitmap(mult);
            if (!isRenderOK) {
                // Fallback to view capture if new rendering fails
                canvasBitmap = AppUtils.captureBitmap(binding.renderTarget, mult,
                        (int) baseCanvasWidth, (int) baseCanvasHeight);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Fallback to view capture if new rendering fails
            canvasBitmap = AppUtils.captureBitmap(binding.renderTarget, mult,
                    (int) baseCanvasWidth, (int) baseCanvasHeight);
        }

        // Halves both dimensions after rendering, so an HD save returns 2160 to 1080.
        baseCanvasWidth = baseCanvasWidth / 2;

        baseCanvasHeight = baseCanvasHeight / 2;

        // clearDraftOnUi is posted to a newly started HandlerThread, so it runs on that thread's
        // looper rather than the main thread.
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        handler.post(() -> {
            clearDraftOnUi();
        });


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
            if (binding.posterImage.hasColorBackground()) {
                bitmap2 = Bitmap.createBitmap((int) baseCanvasWidth, (int) baseCanvasHeight, Bitmap.Config.ARGB_8888);
                String path1 = binding.posterImage.getFile();
                bitmap2.eraseColor(isFrameMode && !outputFormat.equalsIgnoreCase("png") ? Color.WHITE : Color.parseColor(path1));
            } else {
                String path = binding.posterImage.getFile();
                bitmap2 = AppUtils.decodeScaledBitmap(this, Uri.fromFile(new File(path)),
                        (int) baseCanvasWidth, (int) baseCanvasHeight);

            }

            // Canvas needs a mutable bitmap, so an ARGB_8888 copy is taken before any drawing.
            canvasBitmap = bitmap2.copy(Bitmap.Config.ARGB_8888, true);

            // The effect runs only for non-zero progress, at a quarter of it: progress 20 gives
            // 5.0f.
            if (binding.bottomBar.effectSeekBar.getProgress() != 0) {
                canvasBitmap = AppUtils.applyScaleEffect(
                        this,
                        binding.bottomBar.effectSeekBar.getProgress() / 4.0f,
                        canvasBitmap
                );
            }

            // Puts the alpha-adjusted effect into effectImage only long enough to capture it at
            // output scale, then restores the unadjusted effectBitmap so the on-screen view is
            // unchanged.
            if (brushEdit) {
                Bitmap bitmap = AppUtils.adjustAlpha(effectBitmap, binding.secondaryPanel.alphaSeekBar.getProgress());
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
                v.h0();

                // Each sticker is drawn at its u()/v() position multiplied by mult, so a sticker
                // at 100 with mult 4 lands at 400.
                for (int i = 0; i < stickerViewMap.get(pageIndex).getStickers().size(); i++) {
                    b sticker = (b) stickerViewMap.get(pageIndex).getStickers().get(i);

                    if (sticker != null) {
                        stickerViewMap.get(pageIndex).y(canvas2, sticker, mult,
                                sticker.u() * mult, sticker.v() * mult);
                    }
                }

            }

            // An empty or null path skips this layer. Otherwise the image is scaled to the output
            // size and drawn at the origin over the page stickers.
            if (bgImagePath != null && !bgImagePath.equalsIgnoreCase("")) {

                File file = new File(bgImagePath);
                Uri uri = Uri.fromFile(file);
                Bitmap bitmap1 = AppUtils.decodeScaledBitmap(this, uri, (int) baseCanvasWidth, (int) baseCanvasHeight);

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
     * heightRatio and canvasScale convert a BackgroundSize height and width into crop aspect
     * values.
     */
    public float heightRatio;
    public float canvasWidth;
    public float canvasScale;

    /**
     * Output size in pixels; savePoster2 doubles it for HD and halves it afterwards.
     */
    public float baseCanvasWidth;
    public float baseCanvasHeight;
    public int curveAngle;
    public String baseUrl;

    /**
     * Sticker views keyed by page index; every one is drawn into the saved poster.
     */
    public HashMap<Integer, StickerView> stickerViewMap;
    /**
     * Decides whether a picked image replaces the background or becomes a new sticker.
     */
    public boolean hasBackground;
    public String currentTemplate;
    public String dateTitle;
    public String backgroundOption;
    public String exportQuality;
    public String outputFormat;
    public int savedPosterId;
    public boolean isFrameMode;
    public String posterId;
    public boolean isDraft;
    public Bitmap backgroundBitmap;

    public String bgImagePath;

    public boolean brushEdit;

    /**
     * Shows the loading view and stores the current time, formatted in the US locale, as the title
     * before initPoster builds the editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        baseUrl = AppUtils.getBaseUrl(this);
        binding.loadingView.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm aaa", Locale.US);
        dateTitle = sdf.format(new Date());

        initPoster();
    }

    /**
     * cropPosterCode and colorIndex are compared with activeRequestCode to route the picker
     * callback.
     */
    public int cropPosterCode;
    public String fileName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @MayBeNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Branches are tested in order: code 1000000 with a data URI, code 1000000 without
            // one, any other non-cancelled result with data, and finally a cancelled 1010 result.
            // The last branch can only be reached with RESULT_CANCELED, because a non-cancelled
            // result with data always takes the earlier branch.
            if (resultCode != RESULT_CANCELED && requestCode == 1000000
                    && data != null && data.getData() != null) {

                String filePath = UriPathResolver.getPathFromUri(this, data.getData());

                // Rebuilds the list and adapter before searching, so the lookup below uses fresh
                // paths.
                if (AppUtils.needsPickerReset) {
                    loadFontList();
                    fontAdapter = new AdHelper(imagePaths, this::applyFont);
                    binding.toolPanel.frameList.setAdapter(fontAdapter);
                    AppUtils.needsPickerReset = false;
                }

                if (fontAdapter != null) {
                    if (imagePaths.contains(filePath)) {

                        int currentPos = imagePaths.indexOf(filePath);

                        fontAdapter.selectItem(currentPos);

                        try {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.toolPanel.frameList.getLayoutManager();
                            // Scroll offset is half the difference of the two positions; for
                            // example, 12 and 4 give 8, so midY is 4. Scroll failures are caught,
                            // so the font is still applied.
                            int startY = layoutManager.G2() - layoutManager.C2();
                            int midY = startY / 2;

                            layoutManager.l3(currentPos, 0);
                            binding.toolPanel.frameList.setScrollY(midY);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Applied whether or not the path was found in imagePaths.
                applyFont(filePath);

            } else if (resultCode != RESULT_CANCELED && requestCode == 1000000) {

                loadFontList();
                fontAdapter = new AdHelper(imagePaths, this::applyFont);
                binding.toolPanel.frameList.setAdapter(fontAdapter);
            } else if (resultCode != RESULT_CANCELED && data != null) {
                switch (requestCode) {

                    case UCrop.REQUEST_CROP:
                        activeSticker.setImageStickerImage(
                                UriPathResolver.getPathFromUri(this, UCrop.getOutput(data))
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
                        // l0 is called before the sticker's drawable is replaced.
                        binding.stickerView.l0(currentSticker, activeStickerView);
                        canvasBitmap = AppUtils.loadBitmapFromUri(this, data.getData());

                        String path = UriPathResolver.getPathFromUri(this, data.getData());
                        backgroundDrawable = new BitmapDrawable(getResources(), canvasBitmap);
                        currentSticker.U(backgroundDrawable);
                        ImageSticker sticker1 = (ImageSticker) currentSticker;

                        // fileName is recorded only when the edited sticker is not on the main
                        // sticker view.
                        if (binding.stickerView != activeStickerView) {
                            fileName = path;
                        }
                        sticker1.setImagePath(path);
                        sticker1.attachToView(sticker1, activeStickerView.T(currentSticker));

                        activeStickerView.i0(sticker1);
                        refreshCanvas();
                        break;

                    case 1010:
                        if (data.getData() != null) {
                            loadBackgroundImage(data.getData());
                        } else {
                            binding.posterImage.setImageBitmap(null);
                            binding.posterImage.setBackgroundColor(AppUtils.charCurveCointment);
                            binding.posterImage.setColor(String.format("#%06X", (AppUtils.charCurveCointment & 0xFFFFFF)));
                        }
                        break;

                    case 1012:
                        // The flag is true only while applyColorLevel runs, because it is reset at
                        // the end of this method even after a caught exception.
                        colorPickPending = true;
                        try {
                            applyColorLevel(AppUtils.charCurveCointment);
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
                                String outputPath = AppUtils.getCreatedFolderPath(BrabeLioActivity.this, ".Create");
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
                                            BackgroundSize size = new JsonConverter().fromJson(result, BackgroundSize.class);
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
                                    AppUtils.lastStickerX = currentSticker.o();
                                    AppUtils.lastStickerY = currentSticker.n();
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
                binding.stickerView.k0(binding.posterImage,
                        binding.bottomBar.effectSeekBar.getProgress());

                // A missing extra gives 0, which is stored as "#000000".
                int selectedColor = data.getIntExtra("color", 0);

                binding.posterImage.setBackgroundColor(selectedColor);
                binding.posterImage.setColor(String.format("#%06X", (0xFFFFFF & selectedColor)));

                saveDraft();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on every exit that returns normally, including after caught exceptions.
        colorPickPending = false;
    }

    public int activeRequestCode;

    @Override
    public void onBackPressed() {
        try {
            binding.hintView.setVisibility(View.GONE);
            // Back first closes any open panel group, then a visible overlay, and otherwise
            // toggles the left panel. super.onBackPressed runs only when one of these steps
            // throws.
            if (binding.toolPanel.optionsLayer.getVisibility() == View.VISIBLE || binding.bottomBar.subPanel.getVisibility() == View.VISIBLE ||
                    binding.secondaryPanel.panelContent.getVisibility() == View.VISIBLE) {
                // The active view is locked around q0 and the panel hiding, then unlocked again.
                if (activeStickerView != null) {
                    activeStickerView.q0();
                    activeStickerView.setLocked(true);
                }
                binding.toolPanel.optionsLayer.setVisibility(View.GONE);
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

    public final int REQUEST_NEW_IMAGE;


    public boolean colorPickPending;
}
