package com.brabelio.advertisementposter.flyers.flyerdesign.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's assets, and carries the photo editor's hand-off: fileName (the photo sent to
 * it) and imagePath (the edited photo it sends back).
 */
public class AssetReader {

    public static String fileName;
    public static String imagePath;

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String readText(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The names of the files at the top of the assets, for the resource loader. */
    public static String[] readAssets(AssetManager assets) {
        try {
            return assets.list("");
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }
}
