package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

import com.brabelio.advertisementposter.flyers.flyerdesign.model.AdItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;

import java.util.List;

/**
 * The Home data ("main_data", and each next page of templates): templates, the slider's banners
 * and the paging cursors of templates and categories.
 */
public class BannerAdapter {
    private List<PosterItem> data;
    private List<AdItem> personalads;
    private String f_next_page;
    private String f_next_page_pc;
    private int is_finished_pc;

    public List<PosterItem> getData() {
        return data;
    }

    public List<AdItem> getPersonalads() {
        return personalads;
    }

    public String getF_next_page() {
        return f_next_page;
    }

    public String getF_next_page_pc() {
        return f_next_page_pc;
    }

    public int getIs_finished_pc() {
        return is_finished_pc;
    }
}
