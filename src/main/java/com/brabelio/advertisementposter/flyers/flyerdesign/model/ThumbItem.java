package com.brabelio.advertisementposter.flyers.flyerdesign.model;

/**
 * A gradient or pattern image as the server lists it: its thumbnail and its image, paths
 * relative to the server's address.
 */
public class ThumbItem {
    private String thumb_url;
    private String image_url;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
