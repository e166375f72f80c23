package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.Activity;
import android.util.Base64;

/** Reads the payloads of the server's replies, which travel Base64-encoded. */
public class ConfigStore {

    public Activity activity;

    public ConfigStore(Activity activity) {
        this.activity = activity;
    }

    public byte[] decode(String payload) {
        return Base64.decode(payload, Base64.DEFAULT);
    }
}
