package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.Activity;

/** Helpers and shared flags of the create and edit screens. */
public class AppUtils {

    /** Runs each time the Home tab shows. */
    public static void onHomeShown(Activity activity) {
        Analytics.logScreen(activity, "Home");
    }
}
