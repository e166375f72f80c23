package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import java.util.ArrayList;

/** A category of pattern_data: its name and its images. */
public class ShapeCategory {
    private String name;
    private ArrayList<ThumbItem> shape_list;

    public String getName() {
        return name;
    }

    public ArrayList<ThumbItem> getShape_list() {
        return shape_list;
    }
}
