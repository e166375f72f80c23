package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;

import java.util.List;

/** The shape crop screen's row of shapes (shape_crop_data), shown like the gradients. */
public class ShapeAdapter extends GradientAdapter {

    public ShapeAdapter(String baseUrl, List<ThumbItem> shapes, IntCallback callback) {
        super(baseUrl, shapes, callback);
    }
}
