/*
 * A plain holder, with a getter and a setter per field, for one record linked to a poster through
 * KEY_POSTER_ID. It holds text and its size, alignment, font, colour and spacing, style flags, a
 * background box, a shadow, and a matrix kept as text. No setter checks or converts its argument.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.model;

public class PosterRecord {
    private int id;
    /**
     * The id of the poster this record belongs to; nothing here checks that it refers to one.
     */
    private int KEY_POSTER_ID;
    private int width;
    private int height;
    private int alpha;
    private String text;
    /**
     * An int, so a fractional size must be rounded by the caller before it is set.
     */
    private int textsize;
    /**
     * The name is aligment in the field and in both accessors; code using it must match that
     * spelling.
     */
    private int aligment;
    private String font;
    /**
     * Colours are plain ints, stored as given with no conversion.
     */
    private int color;
    /**
     * Letter and line spacing are floats, unlike the int sizes.
     */
    private float letterspacing;
    private float linespacing;
    /**
     * Kept as a String; this class does not parse its format.
     */
    private String matrix;
    /**
     * underline, bold, italic and isLock are ints, not booleans; no range is enforced here.
     */
    private int underline;
    private int bold;
    private int italic;
    private int isLock;
    /**
     * Background opacity, colour and size are ints; nothing ties bgWidth or bgHeight to width or
     * height.
     */
    private int bgOpacity;
    private int bgColor;
    private int bgWidth;
    private int bgHeight;
    /**
     * The shadow amount is a float and its colour an int.
     */
    private float shadow;
    private int shadowColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKEY_POSTER_ID() {
        return KEY_POSTER_ID;
    }

    public void setKEY_POSTER_ID(int KEY_POSTER_ID) {
        this.KEY_POSTER_ID = KEY_POSTER_ID;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public int getAligment() {
        return aligment;
    }

    public void setAligment(int aligment) {
        this.aligment = aligment;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLetterspacing() {
        return letterspacing;
    }

    public void setLetterspacing(float letterspacing) {
        this.letterspacing = letterspacing;
    }

    public float getLinespacing() {
        return linespacing;
    }

    public void setLinespacing(float linespacing) {
        this.linespacing = linespacing;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getBgOpacity() {
        return bgOpacity;
    }

    public void setBgOpacity(int bgOpacity) {
        this.bgOpacity = bgOpacity;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public void setBgWidth(int bgWidth) {
        this.bgWidth = bgWidth;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
    }

    public float getShadow() {
        return shadow;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
