package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of templates as the server lists them (category posters, search, discover): the
 * templates, the sub-categories and the paging cursor.
 */
public class PosterListResponse {
    private ArrayList<PosterItem> data;
    @SerializedName("poster_category")
    private List<CategoryItem> posterCategory;
    private int is_finished;
    private String next_page;
    private int merge_template_type;
    private String config_key_list;

    public ArrayList<PosterItem> getData() {
        return data;
    }

    public List<CategoryItem> getPosterCategory() {
        return posterCategory;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public String getNext_page() {
        return next_page;
    }

    public int getMerge_template_type() {
        return merge_template_type;
    }

    public String getConfig_key_list() {
        return config_key_list;
    }
}
