// A stand-in for the ad service: a banner shows nothing and an interstitial hands on to its
// listener at once, so every flow behind an ad goes on.
package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdUnitIds {

    public static final String BANNER = "adu_banner";
    public static final String FULL = "adu_full";
    public static final String APP_OPEN = "adu_app_open";
    public static final String APP_OPEN_2 = "adu_app_open_2";
    public static final String REWARD = "adu_reward";
    public static final String NATIVE = "adu_native";
    public static final String FULL_REWARD = "adu_full_reward";
    public static final String BANNER_2 = "adu_banner_2";
    public static final String FULL_2 = "adu_full_2";

    public static void loadBanner(Activity activity, ViewGroup adContainer, View loadingView, View frame) {
        loadingView.setVisibility(View.GONE);
        frame.setVisibility(View.GONE);
    }

    public static void showInterstitialAd(Activity activity, PosterOptionListener listener) {
        listener.openBrabeLio();
    }

    public static void runAction(Activity activity, Runnable action) {
        action.run();
    }
}
