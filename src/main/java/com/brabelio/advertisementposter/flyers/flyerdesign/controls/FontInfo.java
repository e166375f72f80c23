/*
 * Carries one text layer between the editor and its stored JSON form: plain private fields with
 * getters and setters, which Gson fills by field name when a design is read and reads back when it
 * is saved. Fields with initializers hold the style defaults. Gson creates the object through the
 * implicit no-argument constructor, so those initializers run first and stay in place for every
 * key the JSON lacks. Fields without one default to 0, false or null.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

import android.graphics.Color;
import android.text.Layout;

/**
 * A text of a design: its text, font file, colour (#RRGGBB), size, and place and turn in
 * poster units. arcRadius is the number N of the background option it belongs to (0: every option).
 * The rest is the TextSticker's style state under its own names (boxWidth and boxHeight: the size
 * of its backdrop box); the initial values are the TextSticker's, so a text stored without them (a
 * template) keeps its defaults.
 */
public class FontInfo {
    private String text;
    private String fontPath;
    /**
     * Kept as a colour string, unlike shadowColor and strokeColor below, which are packed ARGB
     * ints, so turning it into a usable colour value is left to whoever reads it.
     */
    private String textColor;
    private float textSize;
    private float xPos;
    private float yPos;
    private float width;
    private float angle;
    /**
     * Has a getter but no setter, so after deserialisation it keeps the JSON's value. When the key
     * is absent it stays 0, which the class comment ties to every background option.
     */
    private int arcRadius;
    private boolean underlined;
    private boolean strikeThrough;
    private boolean shadowEnabled;
    /**
     * Color.RED is the ARGB int 0xFFFF0000, which is also the starting value of strokeColor.
     */
    private int shadowColor = Color.RED;
    private int shadowRadius = 1;
    /**
     * shadowAlpha, textAlpha and alpha all start at 255, the top of the 0..255 alpha range, so a
     * layer read without these keys counts as fully opaque.
     */
    private int shadowAlpha = 255;
    private int shadowDx;
    private int shadowDy;
    private boolean outlined;
    private int strokeWidth = 1;
    private int strokeColor = Color.RED;
    private int pathEffectType = 1;
    private float letterSpacing;
    /**
     * Starts at 1 instead of 0, so a text decoded without this key keeps one unit of extra line
     * spacing.
     */
    private float lineSpacingExtra = 1;
    /**
     * Gson writes an enum by its constant name, so this default is stored as "ALIGN_CENTER". A
     * stored name that matches no Layout.Alignment constant decodes to null instead of failing.
     */
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int arcMode;
    private float curveRadius;
    private int textSourceMode;
    private String layoutSource;
    private int textAlpha = 255;
    private int pathOffsetX;
    private int pathOffsetY;
    /**
     * boxWidth and boxHeight are ints, unlike the float position and size fields above, so a
     * caller holding a float size has to convert it before it can be stored.
     */
    private int boxWidth;
    private int boxHeight;
    private String imagePath;
    private int alpha = 255;
    private boolean flipHorizontal;
    private boolean flipVertical;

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

    /**
     * Gson ignores these methods and maps the JSON key "xPos" straight to the field, so the
     * capital X in the accessor names does not affect the stored form.
     */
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

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowAlpha(int shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getPathEffectType() {
        return pathEffectType;
    }

    public void setPathEffectType(int pathEffectType) {
        this.pathEffectType = pathEffectType;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public void setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public int getArcMode() {
        return arcMode;
    }

    public void setArcMode(int arcMode) {
        this.arcMode = arcMode;
    }

    public float getCurveRadius() {
        return curveRadius;
    }

    public void setCurveRadius(float curveRadius) {
        this.curveRadius = curveRadius;
    }

    public int getTextSourceMode() {
        return textSourceMode;
    }

    public void setTextSourceMode(int textSourceMode) {
        this.textSourceMode = textSourceMode;
    }

    public String getLayoutSource() {
        return layoutSource;
    }

    public void setLayoutSource(String layoutSource) {
        this.layoutSource = layoutSource;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getPathOffsetX() {
        return pathOffsetX;
    }

    public void setPathOffsetX(int pathOffsetX) {
        this.pathOffsetX = pathOffsetX;
    }

    public int getPathOffsetY() {
        return pathOffsetY;
    }

    public void setPathOffsetY(int pathOffsetY) {
        this.pathOffsetY = pathOffsetY;
    }

    public int getBoxWidth() {
        return boxWidth;
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }

    public int getBoxHeight() {
        return boxHeight;
    }

    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Like every setter in this class, setAlpha stores its argument as given: 300 or -5 is kept
     * unchanged because nothing clamps to 0..255, so range checks belong to the callers.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }
}
