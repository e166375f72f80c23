/*
 * Gathers a text sticker's look for serialisation: text, label, colour and alpha, spacing, outline
 * and shadow settings. It has only setters, so values are read back through Gson, which reads the
 * private fields by reflection.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.model;

/**
 * A snapshot of a text sticker's look (AppUtils2.toStickerData), kept on the sticker and
 * serialised with Gson.
 */
public class StickerData {
    private String text;
    private String label;
    private int color;
    private int alpha;
    private float letterSpacing;
    private float lineSpacingExtra;
    /**
     * outlined is stored apart from strokeWidth and strokeColor, so the stroke values are kept
     * even when the flag is false.
     */
    private boolean outlined;
    private int strokeWidth;
    private int strokeColor;
    /**
     * shadowEnabled and shadowColor are likewise independent; a colour is recorded whether or not
     * the shadow is on.
     */
    private boolean shadowEnabled;
    private int shadowColor;

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
