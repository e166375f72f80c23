/*
 * Listener that receives a Uri on success, or a Throwable through onError.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.callback;

import android.net.Uri;

public interface UriCallback extends ErrorCallback {
    void onUri(Uri uri);
}
