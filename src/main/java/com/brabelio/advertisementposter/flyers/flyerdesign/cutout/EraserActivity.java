/*
 * Erases parts of a mutable copy of AppUtils2.eraserBitmap and writes the result to a PNG file.
 * onCreate gives EraseView the copy and ties the seek bar to its brushSize. Each touch event
 * clears a circle of the copy through a Canvas bound to it, and onDone saves that same bitmap.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.cutout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Erases parts of the selected sticker's image (static AppUtils2.eraserBitmap, a Bitmap; request
 * 1017): a finger on the image makes what it passes over transparent, in a round brush of the
 * bar's size (screen pixels). Done returns RESULT_OK with the result image's Uri as data.
 */
public class EraserActivity extends AppCompatActivity {

    public EraseView eraseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        eraseView = findViewById(R.id.erase_view);
        // copy(..., true) gives a mutable ARGB_8888 bitmap: a Canvas needs it mutable, and the
        // alpha channel lets erased pixels become transparent.
        eraseView.setImage(AppUtils2.eraserBitmap.copy(Bitmap.Config.ARGB_8888, true));
        SeekBar brush = findViewById(R.id.brush_seek_bar);
        eraseView.brushSize = brush.getProgress();
        brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 becomes 1, so the brush never has zero size.
                eraseView.brushSize = Math.max(1, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.done_button).setOnClickListener(v -> onDone());
    }

    public void onDone() {
        // The timestamp gives each Done its own file.
        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "erase_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            eraseView.image.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /** Shows the image fitted and centred, and clears it where it is touched. */
    public static class EraseView extends View {
        public Bitmap image;
        public float brushSize = 30;
        /**
         * fit maps image to view; toImage, its inverse, maps touches back to image pixels.
         */
        private final Matrix fit = new Matrix();
        private final Matrix toImage = new Matrix();
        /**
         * CLEAR mode makes drawn pixels fully transparent instead of painting a colour.
         */
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Canvas imageCanvas;

        public EraseView(Context context, AttributeSet attrs) {
            super(context, attrs);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        public void setImage(Bitmap image) {
            this.image = image;
            imageCanvas = new Canvas(image);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // An 800×600 image in a 400×400 view gives k = 0.5, so it is drawn 400×300 and moved
            // down 50 px.
            float k = Math.min(w / (float) image.getWidth(), h / (float) image.getHeight());
            fit.setScale(k, k);
            fit.postTranslate((w - image.getWidth() * k) / 2, (h - image.getHeight() * k) / 2);
            fit.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(image, fit, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            // brushSize is a diameter in view pixels; mapRadius turns half of it into image
            // pixels, so 30 gives 15 view px, which is 30 image px at k = 0.5.
            imageCanvas.drawCircle(point[0], point[1], toImage.mapRadius(brushSize / 2), clear);
            invalidate();
            // Every action erases, the press included, so a tap leaves one dot.
            return true;
        }
    }
}
