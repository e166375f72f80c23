package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;

import java.util.List;

/** A row of pattern thumbnails from the server, shown like the gradients. */
public class PatternAdapter extends GradientAdapter {

    public PatternAdapter(String baseUrl, List<ThumbItem> items, IntCallback callback) {
        super(baseUrl, items, callback);
    }
}
