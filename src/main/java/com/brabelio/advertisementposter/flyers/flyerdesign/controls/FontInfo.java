package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * A text of a design: its text, font file, colour (#RRGGBB), size, and place and turn in
 * poster units. arcRadius is the number N of the background option it belongs to (0: every option).
 */
public class FontInfo {
    private String text;
    private String fontPath;
    private String textColor;
    private float textSize;
    private float xPos;
    private float yPos;
    private float width;
    private float angle;
    private int arcRadius;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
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

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getArcRadius() {
        return arcRadius;
    }
}
