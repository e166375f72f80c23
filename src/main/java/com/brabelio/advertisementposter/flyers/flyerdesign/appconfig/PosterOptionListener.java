package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

/** Opens the editor once whatever stood before it (an ad, a download) is done. */
public interface PosterOptionListener {
    void openBrabeLio();
}
