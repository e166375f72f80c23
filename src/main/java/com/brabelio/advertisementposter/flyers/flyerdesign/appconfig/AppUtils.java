package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Helpers and shared flags of the create and edit screens. */
public class AppUtils {

    /** Set by savePoster2: a normal save or a draft save is under way. */
    public static boolean isSaving, isDraftSave;
    /** Set when the fonts folder changed, so the editor rebuilds its font list. */
    public static boolean needsPickerReset;
    /** The colour picked by PickColorActivity or BackgroundActivity. */
    public static int pickedColor;
    /** Inputs of CropActivity: default settings or not, aspect kept, started from the poster, sticker size. */
    public static boolean useCropDefaults, keepAspect, cropFromPoster;
    public static float lastStickerX, lastStickerY;
    /** Set by Create Own: the gradient, pattern and colour screens open the editor at 900 x 1163. */
    public static boolean useFixedSize;

    /** Runs each time the Home tab shows. */
    public static void onHomeShown(Activity activity) {
        Analytics.logScreen(activity, "Home");
    }

    /** Runs the next step behind the ad gate (AdUnitIds.runAction); the callback gets 0. */
    public static void showAdThen(Activity activity, boolean showAd, IntCallback callback) {
        AdUnitIds.runAction(activity, () -> callback.onStatus(0));
    }

    /** The view drawn scaled by mult into a width x height bitmap. */
    public static Bitmap captureBitmap(View view, float mult, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(mult, mult);
        view.draw(canvas);
        return bitmap;
    }

    /** A copy of the bitmap at percent (0..100) of its opacity. */
    public static Bitmap adjustAlpha(Bitmap bitmap, int percent) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(percent * 255 / 100);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** base with top drawn over it, at base's size. */
    public static Bitmap overlayBitmaps(Bitmap base, Bitmap top) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(top, 0, 0, null);
        return out;
    }
}
