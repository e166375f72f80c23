/*
 * Records one poster template or saved design: its ids, sample and image paths, its size, overlay
 * settings, background and frame images, a draft flag, an order and a separate save size. It is a
 * plain holder whose getters and setters store values as given, with no checks or conversions, so
 * defaults are zero for ints and null for Strings.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.model;

public class SamplePoster {
    private int id;
    /**
     * posterId is a String here while id is an int, so it is compared and stored as text, not as a
     * number.
     */
    private String posterId;
    private String sampleiImage;
    private String imagepath;
    private int width;
    private int height;
    /**
     * overlayNo is text, not a number, even though overlayopacity and isOverlay beside it are
     * ints.
     */
    private String overlayNo;
    private int overlayopacity;
    /**
     * isOverlay and draft are ints used as flags; this class puts no limit on their values, so any
     * check against 0 or 1 is left to the callers.
     */
    private int isOverlay;
    private String bgImage;
    private String frameImage;
    private int draft;
    /**
     * order is stored as given, and nothing here keeps it unique across posters.
     */
    private int order;
    /**
     * savewidth and saveheight are kept apart from width and height, so a design can carry one
     * size for display and another for saving.
     */
    private int savewidth;
    private int saveheight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getSampleiImage() {
        return sampleiImage;
    }

    public void setSampleiImage(String sampleiImage) {
        this.sampleiImage = sampleiImage;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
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

    public String getOverlayNo() {
        return overlayNo;
    }

    public void setOverlayNo(String overlayNo) {
        this.overlayNo = overlayNo;
    }

    public int getOverlayopacity() {
        return overlayopacity;
    }

    public void setOverlayopacity(int overlayopacity) {
        this.overlayopacity = overlayopacity;
    }

    public int getIsOverlay() {
        return isOverlay;
    }

    public void setIsOverlay(int isOverlay) {
        this.isOverlay = isOverlay;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    public int getDraft() {
        return draft;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSavewidth() {
        return savewidth;
    }

    public void setSavewidth(int savewidth) {
        this.savewidth = savewidth;
    }

    public int getSaveheight() {
        return saveheight;
    }

    public void setSaveheight(int saveheight) {
        this.saveheight = saveheight;
    }
}
