/*
 * Base listener whose single method receives the Throwable when an operation fails.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.callback;

public interface ErrorCallback {
    void onError(Throwable e);
}
