package com.brabelio.advertisementposter.flyers.flyerdesign.model;

/**
 * One colour of the palette (assets/rgbcolors.json): rgb is "#RRGGBB".
 */
public class ColorItem {
    private String rgb;

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }
}
