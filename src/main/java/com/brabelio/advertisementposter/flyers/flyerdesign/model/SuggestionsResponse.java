package com.brabelio.advertisementposter.flyers.flyerdesign.model;

import java.util.List;

/** The search suggestions as the server lists them. */
public class SuggestionsResponse {
    private List<SuggestionItem> data;

    public List<SuggestionItem> getData() {
        return data;
    }
}
