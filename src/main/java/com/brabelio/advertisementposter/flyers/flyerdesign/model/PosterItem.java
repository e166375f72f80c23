/*
 * Holds one template parsed by Gson, whose field names match the JSON keys apart from
 * bgOptionRatio. The three bg_option objects are kept as JsonObject trees and handed out only as
 * JSON text, so callers get a String or null. Every field but bgOptionRatio has a setter.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A template as the server lists it (Gson names). like, ratio and bg_option are set by the app.
 */
public class PosterItem {
    private String id;
    private String sample_image;
    /**
     * Floats, so fractional sizes in the JSON are kept.
     */
    private float width;
    private float height;
    /**
     * An int flag; this class does not check its range.
     */
    private int is_premium;
    private int color_option;
    private JsonObject bg_option_color;
    private JsonObject bg_option_sample;
    /**
     * Maps the JSON key bg_option_ratio to this camelCase field; without it Gson would look for
     * the key "bgOptionRatio".
     */
    @SerializedName("bg_option_ratio")
    private JsonObject bgOptionRatio;
    private int merge_template_type;
    private String config_key_list;
    private boolean like;
    private float ratio;
    private String bg_option;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSample_image() {
        return sample_image;
    }

    public void setSample_image(String sample_image) {
        this.sample_image = sample_image;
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

    public int getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(int is_premium) {
        this.is_premium = is_premium;
    }

    public int getColor_option() {
        return color_option;
    }

    public void setColor_option(int color_option) {
        this.color_option = color_option;
    }

    /** The option object's JSON text, or null when the template has none. */
    public String getBg_option_color() {
        return bg_option_color == null ? null : bg_option_color.toString();
    }

    /**
     * The setter takes the tree itself, while the getter returns text.
     */
    public void setBg_option_color(JsonObject bg_option_color) {
        this.bg_option_color = bg_option_color;
    }

    public String getBg_option_sample() {
        // Same rule as getBg_option_color: the JSON text, or null when absent.
        return bg_option_sample == null ? null : bg_option_sample.toString();
    }

    public void setBg_option_sample(JsonObject bg_option_sample) {
        this.bg_option_sample = bg_option_sample;
    }

    public String getBgOptionRatio() {
        // Same rule; the value comes only from parsing, as there is no setter.
        return bgOptionRatio == null ? null : bgOptionRatio.toString();
    }

    public int getMerge_template_type() {
        return merge_template_type;
    }

    public void setMerge_template_type(int merge_template_type) {
        this.merge_template_type = merge_template_type;
    }

    public String getConfig_key_list() {
        return config_key_list;
    }

    public void setConfig_key_list(String config_key_list) {
        this.config_key_list = config_key_list;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getBg_option() {
        return bg_option;
    }

    public void setBg_option(String bg_option) {
        this.bg_option = bg_option;
    }
}
