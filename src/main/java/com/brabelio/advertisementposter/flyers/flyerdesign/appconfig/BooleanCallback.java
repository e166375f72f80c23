package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

/** Callback for a boolean result. */
public interface BooleanCallback {
    /**
     * Delivers one true or false result to the listener.
     */
    void onResult(boolean result);
}
