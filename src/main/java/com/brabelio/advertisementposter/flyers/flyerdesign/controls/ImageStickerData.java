package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * A photo slot (layer) of a template: its frame in poster units, its photo file, and per
 * background option frames (bgOption: {"bg_option_N": "<BackgroundSize JSON>"}). dropShadowDistance is
 * the number N of the background option the slot belongs to (0: every option).
 */
public class ImageStickerData {
    private int id;
    private float width;
    private float height;
    private float xPos;
    private float yPos;
    private float angle;
    private String imageStickerImage;
    private int color_option;
    private String bgOption;
    private int dropShadowDistance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public String getImageStickerImage() {
        return imageStickerImage;
    }

    public void setImageStickerImage(String imageStickerImage) {
        this.imageStickerImage = imageStickerImage;
    }

    public int getColor_option() {
        return color_option;
    }

    public String getBgOption() {
        return bgOption;
    }

    public int getDropShadowDistance() {
        return dropShadowDistance;
    }
}
