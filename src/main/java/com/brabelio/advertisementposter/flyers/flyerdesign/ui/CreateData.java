package com.brabelio.advertisementposter.flyers.flyerdesign.ui;

import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;

import java.util.List;

/** The configuration's custom_layouts, stored as "getCustomCreateData": the featured layouts, each a template. */
public class CreateData {
    public List<PosterItem> items;
}
