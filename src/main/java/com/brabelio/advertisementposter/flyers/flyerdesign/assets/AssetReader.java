package com.brabelio.advertisementposter.flyers.flyerdesign.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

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

    /** The texts of the JSON files at the top of the assets, by name, for the resource loader. */
    public static Map<String, String> readAssets(AssetManager assets) {
        Map<String, String> texts = new HashMap<>();
        try {
            for (String name : assets.list("")) {
                if (name.endsWith(".json")) {
                    try (InputStream in = assets.open(name)) {
                        texts.put(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return texts;
    }
}
