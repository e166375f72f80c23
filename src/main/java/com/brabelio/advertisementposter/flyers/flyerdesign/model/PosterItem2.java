/*
 * A plain holder, with a getter and a setter per field, for an item linked to a poster through
 * posterId. It holds a Bitmap and its file path, integer width, height and alpha, a lock flag and
 * a matrix kept as text. Setters store their argument as given, with no checks.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import android.graphics.Bitmap;

public class PosterItem2 {
    private int id;
    private int posterId;
    /**
     * Holds the Bitmap it is given, not a copy made here.
     */
    private Bitmap sticker;
    private String filepath;
    private int width;
    private int height;
    private int alpha;
    private int isLock;
    /**
     * Stored as a String; this class neither parses nor checks its format.
     */
    private String matrix;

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

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }
}
