/*
 * Holds one image layer placed on a poster: the poster it belongs to, its bitmap and file path,
 * its size, opacity, position, a matrix kept as text and a rotation angle. Each field is a plain
 * value behind a getter and setter with no checks, so a new instance holds zeros and nulls until
 * each is set.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import android.graphics.Bitmap;

public class PosterSection {
    private int id;
    private int posterId;
    /**
     * The decoded image is kept beside filepath, and neither setter touches the other, so callers
     * must keep the two in step themselves.
     */
    private Bitmap sticker;
    private String filepath;
    private int width;
    private int height;
    private int alpha;
    private int imageX;
    private int imageY;
    /**
     * mainwidth and mainheight are stored apart from width and height; nothing here relates the
     * two pairs or derives one from the other.
     */
    private int mainwidth;
    private int mainheight;
    /**
     * The matrix is held as a String and never parsed here, so the code that writes it and the
     * code that reads it must agree on its text form.
     */
    private String matrix;
    private float angle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosterId() {
        return posterId;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public Bitmap getSticker() {
        return sticker;
    }

    public void setSticker(Bitmap sticker) {
        this.sticker = sticker;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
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

    public int getImageX() {
        return imageX;
    }

    public void setImageX(int imageX) {
        this.imageX = imageX;
    }

    public int getImageY() {
        return imageY;
    }

    public void setImageY(int imageY) {
        this.imageY = imageY;
    }

    public int getMainwidth() {
        return mainwidth;
    }

    public void setMainwidth(int mainwidth) {
        this.mainwidth = mainwidth;
    }

    public int getMainheight() {
        return mainheight;
    }

    public void setMainheight(int mainheight) {
        this.mainheight = mainheight;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
