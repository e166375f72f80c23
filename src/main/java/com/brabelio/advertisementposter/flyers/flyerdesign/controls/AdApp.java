package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/** Another app offered on the More apps screen. */
public class AdApp {
    private String name;
    private String icon;
    private String redirect_url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRedirectUrl() {
        return redirect_url;
    }
}
