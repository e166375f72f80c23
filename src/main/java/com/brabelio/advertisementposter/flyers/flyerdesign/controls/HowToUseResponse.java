package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

import java.util.List;

/** The how-to reply: its decoded "data" list. */
public class HowToUseResponse {
    private List<HowToUseItem> data;

    public List<HowToUseItem> getData() {
        return data;
    }
}
