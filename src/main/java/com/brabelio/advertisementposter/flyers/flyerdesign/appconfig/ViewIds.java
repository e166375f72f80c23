package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.view.View;

/** Simple id generator for programmatic views. */
public class ViewIds {
    /**
     * Generated ids do not clash with ids from the app's resources.
     */
    public static int generateId() {
        return View.generateViewId();
    }
}
