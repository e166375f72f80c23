package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

/** Callback for an integer status. */
public interface IntCallback {
    /**
     * Reports one integer status value to the listener.
     */
    void onStatus(int status);
}
