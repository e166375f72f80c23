package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

import java.util.List;

/** The reply of getAdsApps/<package>: the apps to offer. */
public class AdAppsResponse {
    private List<AdApp> ads_data;

    public List<AdApp> getAdsData() {
        return ads_data;
    }
}
