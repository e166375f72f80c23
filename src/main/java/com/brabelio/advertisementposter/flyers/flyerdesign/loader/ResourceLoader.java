package com.brabelio.advertisementposter.flyers.flyerdesign.loader;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Loads the photo editor's shared resources once. Phase 1 placeholder: the loading itself is
 * written with the photo editor in issue 9; here load only marks the resources loaded and calls
 * back.
 */
public class ResourceLoader {

    private static final ResourceLoader INSTANCE = new ResourceLoader();
    private int state;

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    /** 0 while nothing is loaded. */
    public int getState() {
        return state;
    }

    public void load(String[] assets, Runnable onLoaded) {
        state = 1;
        onLoaded.run();
    }
}
