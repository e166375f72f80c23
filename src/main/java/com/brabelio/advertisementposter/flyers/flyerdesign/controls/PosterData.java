/*
 * Root object that Gson maps to and from a design's JSON. It links the background, the frame, and
 * the lists of photo slots, stickers and texts that make up the layers. Several fields have only
 * getters, so their values come solely from decoded JSON. dbId and draft record how the design is
 * stored, not how it is drawn.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

import java.util.List;

/**
 * A poster design as the editor opens and saves it (Gson names): a template's layers from the
 * server, a saved design from tbl_poster, or the autosaved draft. Sizes are in the poster's own units.
 */
public class PosterData {
    private float width;
    private float height;
    /**
     * color_option, bg_option_color, bg_optionImage and frame_option_img have getters but no
     * setters. Their values come only from deserialisation and are 0 or null when the JSON lacks
     * them.
     */
    private int color_option;
    private String bg_option;
    private String bg_option_color;
    private String bg_optionImage;
    private String frame_option_img;
    private String overlayname;
    private int isOverlay;
    private int overlayOpcity;
    private BackgroundInfo backgroundInfo;
    private FrameInfo frameJson;
    /**
     * The three layer lists are returned as the same objects held here, so a caller that adds or
     * removes items changes this design directly. Each list is null when its key is absent.
     */
    private List<ImageStickerData> imageStickerJson;
    private List<StickerInfo> stickerInfo;
    private List<FontInfo> textInfo;
    /**
     * Starts at -1 instead of 0. Gson runs this initializer through the implicit no-argument
     * constructor, so a design whose JSON has no dbId key keeps -1.
     */
    private int dbId = -1;
    private int draft;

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

    public int getColor_option() {
        return color_option;
    }

    public String getBg_option() {
        return bg_option;
    }

    public void setBg_option(String bg_option) {
        this.bg_option = bg_option;
    }

    public String getBg_option_color() {
        return bg_option_color;
    }

    public String getBg_optionImage() {
        return bg_optionImage;
    }

    public String getFrame_option_img() {
        return frame_option_img;
    }

    public String getOverlayname() {
        return overlayname;
    }

    public void setOverlayname(String overlayname) {
        this.overlayname = overlayname;
    }

    public int getIsOverlay() {
        return isOverlay;
    }

    public void setIsOverlay(int isOverlay) {
        this.isOverlay = isOverlay;
    }

    public int getOverlayOpcity() {
        return overlayOpcity;
    }

    public void setOverlayOpcity(int overlayOpcity) {
        this.overlayOpcity = overlayOpcity;
    }

    public BackgroundInfo getBackgroundInfo() {
        return backgroundInfo;
    }

    public void setBackgroundInfo(BackgroundInfo backgroundInfo) {
        this.backgroundInfo = backgroundInfo;
    }

    public void setFrameJson(FrameInfo frameJson) {
        this.frameJson = frameJson;
    }

    public List<ImageStickerData> getImageStickerJson() {
        return imageStickerJson;
    }

    public void setImageStickerJson(List<ImageStickerData> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public List<StickerInfo> getStickerInfo() {
        return stickerInfo;
    }

    public void setStickerInfo(List<StickerInfo> stickerInfo) {
        this.stickerInfo = stickerInfo;
    }

    public List<FontInfo> getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(List<FontInfo> textInfo) {
        this.textInfo = textInfo;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getDraft() {
        return draft;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }
}
