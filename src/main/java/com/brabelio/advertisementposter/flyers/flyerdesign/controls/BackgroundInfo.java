package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * The background of a design: a colour (#AARRGGBB) or an image file, and its blur (0..100).
 */
public class BackgroundInfo {
    private String backgroundColor;
    private String backgroundImage;
    private int blur;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }
}
