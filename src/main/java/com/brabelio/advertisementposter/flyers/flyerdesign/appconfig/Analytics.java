// A stand-in for the analytics service: screen names are only logged on this device.
package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.content.Context;
import android.util.Log;

public class Analytics {

    public static void logScreen(Context context, String screen) {
        Log.i("Analytics", "screen " + screen);
    }
}
