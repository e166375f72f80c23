package com.brabelio.advertisementposter.flyers.flyerdesign.loader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the photo editor's shared resources once, off the UI thread: its effects, each a name and
 * a 4 x 5 colour matrix, from the asset photo_effects.json. The callback runs on the loading thread.
 */
public class ResourceLoader {

    /** One effect of the photo editor. */
    public static class Effect {
        public final String name;
        public final float[] matrix;

        Effect(String name, float[] matrix) {
            this.name = name;
            this.matrix = matrix;
        }
    }

    private static final ResourceLoader INSTANCE = new ResourceLoader();
    private volatile int state;
    private final List<Effect> effects = new ArrayList<>();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    /** 0 while nothing is loaded, 1 once the effects are in. */
    public int getState() {
        return state;
    }

    public List<Effect> getEffects() {
        return effects;
    }

    /** assets: the JSON assets by name (AssetReader.readAssets). */
    public void load(Map<String, String> assets, Runnable onLoaded) {
        new Thread(() -> {
            try {
                JSONArray list = new JSONArray(assets.get("photo_effects.json"));
                List<Effect> loaded = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    JSONArray values = item.getJSONArray("matrix");
                    float[] matrix = new float[20];
                    for (int j = 0; j < 20; j++) {
                        matrix[j] = (float) values.getDouble(j);
                    }
                    loaded.add(new Effect(item.getString("name"), matrix));
                }
                synchronized (effects) {
                    effects.clear();
                    effects.addAll(loaded);
                }
                state = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            onLoaded.run();
        }).start();
    }
}
