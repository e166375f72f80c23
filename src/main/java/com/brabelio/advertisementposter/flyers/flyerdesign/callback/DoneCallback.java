/*
 * Listener told only that the work finished, or given the Throwable through onError.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.callback;

public interface DoneCallback extends ErrorCallback {
    void onDone();
}
