package com.brabelio.advertisementposter.flyers.flyerdesign.model;

/** A banner of the Home slider: link_type 1 points at an app, otherwise at a category. */
public class AdItem {
    private String banner_image;
    private Integer link_type;
    private String pkg_name;
    private String category_id;
    private String name;

    public String getBanner_image() {
        return banner_image;
    }

    public Integer getLink_type() {
        return link_type;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}
