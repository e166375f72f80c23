package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import java.util.ArrayList;

/**
 * The palette of assets/rgbcolors.json: {"colors": [{"rgb": "#RRGGBB"}, ...]}.
 */
public class ColorPalette {
    private ArrayList<ColorItem> colors;

    public ArrayList<ColorItem> getColors() {
        return colors;
    }
}
