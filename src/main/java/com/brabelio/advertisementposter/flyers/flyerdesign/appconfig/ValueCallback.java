package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

/** Callback for a string key and an int value. */
public interface ValueCallback {
    void onValue(String key, int value);
}
