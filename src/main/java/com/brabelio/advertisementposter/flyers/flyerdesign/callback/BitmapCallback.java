/*
 * Listener that receives a Bitmap on success, or a Throwable through onError.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.callback;

import android.graphics.Bitmap;

public interface BitmapCallback extends ErrorCallback {
    void onBitmap(Bitmap bitmap);
}
