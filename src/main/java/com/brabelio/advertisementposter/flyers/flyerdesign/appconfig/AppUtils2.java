package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's shared helpers: its one preference store, the server's address, and small file and
 * screen utilities.
 */
public class AppUtils2 {

    public static final String PREFS = "poster_prefs";
    /** Ids of the templates in the collection (tbl_like), kept in step by PosterDatabase. */
    public static Set<String> likedIds = new HashSet<>();

    public Context context;

    public AppUtils2(Context context) {
        this.context = context;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The next value of a stored counter, so that each call orders after the previous one. */
    public static int getNextOrder(Context context) {
        int order = prefs(context).getInt("key_order", 0) + 1;
        prefs(context).edit().putInt("key_order", order).apply();
        return order;
    }

    /** Writes the bitmap as a PNG file of its own in the app's files and returns its path. */
    public static String saveImage(Context context, Bitmap bitmap) {
        File dir = new File(context.getFilesDir(), "saved");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
