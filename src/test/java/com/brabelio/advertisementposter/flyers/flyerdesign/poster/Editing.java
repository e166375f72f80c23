package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;
import com.google.gson.Gson;
import com.xiaopo.flying.sticker.Sticker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Shared steps of the editor's image tests. The editor starts its screens with startActivityIfNeeded,
 * which Robolectric does not record: a test opens the screen with the intent the editor builds and
 * hands its result to the editor's onActivityResult, as the system would.
 */
public final class Editing {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in's address, and the permissions the image flows ask for, granted. */
    public static void setUp() {
        Browse.useStandIn();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // FileProvider keeps the roots it read, and each test has a data folder of its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A PNG of w x h: its left half left, its right half right. */
    public static File image(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, w / 2f, h, paint);
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The editor opened on a picked image, as the create screen opens it. */
    public static BrabeLioActivity openOn(File image) throws Exception {
        Intent intent = new Intent(app(), BrabeLioActivity.class).putExtra("isposter", false).setData(Uri.fromFile(image));
        BrabeLioActivity editor = Robolectric.buildActivity(BrabeLioActivity.class, intent).setup().get();
        Browse.waitFor(() -> editor.baseCanvasWidth > 0);
        return editor;
    }

    /** The editor opened on a template card of the stand-in, as a card opens it. */
    public static BrabeLioActivity openTemplate(String id, int width, int height) throws Exception {
        PosterItem item = new PosterItem();
        item.setId(id);
        item.setWidth(width);
        item.setHeight(height);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils2.openEditor(host, new Gson().toJson(item));
        BrabeLioActivity editor = open(BrabeLioActivity.class, shadowOf(host).getNextStartedActivity());
        Browse.waitFor(() -> editor.binding.stickerView.getStickerCount() > 0);
        return editor;
    }

    /** A text added with the add-text dialog; it is the view's last sticker. */
    public static TextSticker addText(BrabeLioActivity editor, String text) {
        editor.binding.mainMenu.clearButton.performClick();
        editor.dialogBinding.textInput.setText(text);
        editor.dialogBinding.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Sticker> stickers = editor.binding.stickerView.getStickers();
        return (TextSticker) stickers.get(stickers.size() - 1);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The system picker answers the activity's last request with the file. */
    public static void pick(Activity activity, File file) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The screen's RESULT_OK data, once it has finished. */
    public static Intent resultOf(Activity screen) throws Exception {
        Browse.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** The poster as the screen shows it, once pending frames have run. */
    public static Bitmap render(BrabeLioActivity editor) {
        shadowOf(Looper.getMainLooper()).idle();
        return editor.createPosterBitmap();
    }

    public static Bitmap bitmapOf(Sticker sticker) {
        return ((BitmapDrawable) sticker.p()).getBitmap();
    }

    public static int alphaAt(Bitmap bitmap, float fx, float fy) {
        return Color.alpha(bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1))));
    }

    /** A finger tap at the view's point (x, y). */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
