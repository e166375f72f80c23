package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * The frame of a photo slot under one background option, in poster units.
 */
public class BackgroundSize {
    private float xPos;
    private float yPos;
    private float width;
    private float height;

    public float getxPos() {
        return xPos;
    }

    public float getyPos() {
        return yPos;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
