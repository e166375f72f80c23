package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import com.google.gson.annotations.SerializedName;

/** One search suggestion: the text it searches. */
public class SuggestionItem {
    @SerializedName("search_str")
    private String searchStr;

    public String getSearchStr() {
        return searchStr;
    }
}
