package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/** One how-to step: a title, its text and a picture (a path under the server's base URL). */
public class HowToUseItem {
    private String title;
    private String description;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
