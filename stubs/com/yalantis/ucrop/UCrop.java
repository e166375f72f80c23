// A stand-in for uCrop's UCrop, written from its caller (poster/BrabeLioActivity): of(source, destination),
// withAspectRatio(x, y), start(activity), REQUEST_CROP and getOutput(result). start() opens UCropActivity, which
// crops the source at its centre to the ratio, writes the destination and returns it for REQUEST_CROP.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.Output";
    static final String EXTRA_RATIO_X = "com.yalantis.ucrop.RatioX";
    static final String EXTRA_RATIO_Y = "com.yalantis.ucrop.RatioY";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.setData(source);
        intent.putExtra(EXTRA_OUTPUT, destination.toString());
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_RATIO_X, x);
        intent.putExtra(EXTRA_RATIO_Y, y);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getData();
    }
}
