package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import java.util.List;

/** A template category as the server lists it: color_code is "#start_#end", a gradient. */
public class CategoryItem {
    private String id;
    private String name;
    private String color_code;
    private List<String> category_tags;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor_code() {
        return color_code;
    }

    public List<String> getCategoryTags() {
        return category_tags;
    }
}
