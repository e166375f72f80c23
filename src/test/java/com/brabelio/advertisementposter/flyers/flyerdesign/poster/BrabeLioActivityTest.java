package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BrabeLioActivityTest {

    @Test
    public void opensTemplateAndPickedImageOnADrawnCanvas() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils2.putString(ctx, "base_url", StandInServer.start());

        // A template card: its layers come from the server (a text, and a photo slot in a portrait template).
        PosterItem item = new PosterItem();
        item.setId("t01");
        item.setWidth(900);
        item.setHeight(1163);
        Intent template = new Intent(ctx, BrabeLioActivity.class).putExtra("isposter", true)
                .putExtra("poster_json", new Gson().toJson(item));
        BrabeLioActivity editor = Robolectric.buildActivity(BrabeLioActivity.class, template).setup().get();
        waitFor(() -> editor.binding.stickerView.getStickerCount() > 0);
        assertEquals(1, editor.binding.stickerView.getStickerCount());
        assertEquals(1, editor.stickerViewMap.size());
        assertEquals(900f / 1163f, editor.canvasWidth / editor.canvasHeight, 0.01f);
        assertTrue(drawn(editor));

        // A picked image: the canvas takes the image's ratio.
        File file = new File(ctx.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picked).drawRect(0, 0, 150, 200, blue);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent image = new Intent(ctx, BrabeLioActivity.class).putExtra("isposter", false).setData(Uri.fromFile(file));
        BrabeLioActivity editor2 = Robolectric.buildActivity(BrabeLioActivity.class, image).setup().get();
        waitFor(() -> editor2.baseCanvasWidth == 300);
        assertEquals(1.5f, editor2.canvasWidth / editor2.canvasHeight, 0.01f);
        assertTrue(drawn(editor2));
    }

    /** Replies and image loads come back through other threads; the clock moves so that frames (Glide's view size) run. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The canvas has a size and draws something that is not all one colour. */
    private static boolean drawn(BrabeLioActivity editor) {
        Bitmap bitmap = editor.createPosterBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel != pixels[0]) {
                return true;
            }
        }
        return false;
    }
}
