/*
 * Shows a bitmap scaled to fit the view and lets the user mark a rectangle of it, then cuts that
 * rectangle out at the bitmap's own resolution. setImage and onSizeChanged both lay out imageRect
 * and a centred frame through fitImage. onTouchEvent then moves or resizes frame inside imageRect,
 * and onDraw dims what lies outside it. getCroppedBitmap maps frame back from view pixels to
 * bitmap pixels, so it relies on imageRect still matching the bitmap that was set.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The image fitted in the view with the crop frame over it. A drag moves the frame; a drag that
 * starts at the frame's lower right corner resizes it, at its ratio when the ratio is kept.
 */
public class CropView extends View {

    public Bitmap bitmap;
    /** Width / height of the frame; 0 starts the frame as the whole image. */
    public float ratio;
    /**
     * setImage turns this off unless ratio is positive, since the kept-ratio resize divides by
     * ratio.
     */
    public boolean keepRatio;
    /** Where the image is drawn and where the frame is, in view pixels. */
    public final RectF imageRect = new RectF();
    public final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private float lastX, lastY;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean resizing;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.YELLOW);
        shadePaint.setColor(0x88000000);
    }

    public void setImage(Bitmap bitmap, float ratio, boolean keepRatio) {
        this.bitmap = bitmap;
        this.ratio = ratio;
        this.keepRatio = keepRatio && ratio > 0;
        // Before layout the view's size is 0 and fitImage returns early; onSizeChanged lays the
        // image out once the size is known.
        fitImage(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fitImage(w, h);
    }

    /** The image centred at the largest size that fits; the frame the largest of its ratio in it. */
    private void fitImage(int w, int h) {
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // One scale for both axes keeps the aspect: a 1000×500 bitmap in a 400×400 view gives
        // min(0.4, 0.8) = 0.4, so it is drawn 400×200 from y = 100 to y = 300.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
        imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        float fw = iw, fh = ih;
        if (ratio > 0) {
            // With a 400×200 image and ratio 1, fw = min(400, 200) = 200 and fh = 200; with ratio
            // 4, fw = 400 and fh = 100.
            fw = Math.min(iw, ih * ratio);
            fh = fw / ratio;
        }
        frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Top and bottom bands span the image's width, left and right bands only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float reach = 32 * getResources().getDisplayMetrics().density;
            resizing = Math.abs(x - frame.right) < reach && Math.abs(y - frame.bottom) < reach;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX, dy = y - lastY;
            if (resizing) {
                float min = 24 * getResources().getDisplayMetrics().density;
                // Width follows dx but stays between 24 dp and the image's right edge; height is
                // held the same way against the bottom edge.
                float w = Math.max(min, Math.min(frame.width() + dx, imageRect.right - frame.left));
                float h = Math.max(min, Math.min(frame.height() + dy, imageRect.bottom - frame.top));
                if (keepRatio) {
                    // With the ratio kept, width is also capped so that w / ratio still fits below
                    // frame.top; height then follows width, and dy is ignored.
                    w = Math.min(w, (imageRect.bottom - frame.top) * ratio);
                    h = w / ratio;
                }
                frame.right = frame.left + w;
                frame.bottom = frame.top + h;
            } else {
                // The move is clamped so the frame stays in the image: dx may reach left only to
                // imageRect.left - frame.left and right only to imageRect.right - frame.right.
                dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
                dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
                frame.offset(dx, dy);
            }
            invalidate();
        }
        // Stored on every action, so the first move is measured from the press point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** The part of the image under the frame, in the image's own pixels. */
    public Bitmap getCroppedBitmap() {
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
        // Rounding could reach past the bitmap's edge, so width is cut to what remains after left,
        // and kept at least 1 because createBitmap needs a positive size.
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale)));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
