// A stand-in for the app's ad helper, written from its caller (poster/ImageSaveActivity): the ad
// service is a stand-in (AdUnitIds) that keeps no loaded ad, so there is nothing to reset.
package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

public class AdHelper {

    /** Forgets the ad loaded for the screen that closes. */
    public static void reset() {
    }
}
