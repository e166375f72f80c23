package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * An image sticker of a design: its file, its place and turn in poster units, and its
 * opacity. strokeSize is the number N of the background option it belongs to (0: every option).
 */
public class StickerInfo {
    private String stickerPath;
    private float xPos;
    private float yPos;
    private float width;
    private float height;
    private float angle;
    private int opacity = 255;
    private int strokeSize;

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public float getXPos() {
        return xPos;
    }

    public void setXPos(float xPos) {
        this.xPos = xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public void setYPos(float yPos) {
        this.yPos = yPos;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getStrokeSize() {
        return strokeSize;
    }
}
