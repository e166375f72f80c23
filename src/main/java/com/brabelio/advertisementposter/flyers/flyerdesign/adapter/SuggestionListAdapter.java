/*
 * Holds the caller's list of SuggestionItem and binds each item's search string into the autoText
 * view of an inflated SearchRowBinding. The constructor keeps the caller's list reference rather
 * than a copy, so the caller changes rows by editing that list and then notifying the adapter.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.binding.SearchRowBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SuggestionItem;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * The search suggestions, one text row each. Taps are caught by the list's
 * RecyclerItemClickListener, which reports the position.
 */
public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.SuggestionHolder> {

    public List<SuggestionItem> suggestions;

    /**
     * Keeps the binding so that binding reaches autoText directly, without a view lookup.
     */
    public static class SuggestionHolder extends RecyclerView.ViewHolder {
        public SearchRowBinding binding;

        public SuggestionHolder(SearchRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public SuggestionListAdapter(List<SuggestionItem> list) {
        suggestions = list;
    }

    @Override
    @NonNull
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SuggestionHolder(SearchRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder suggestionHolder, int i) {
        suggestionHolder.binding.autoText.setText(suggestions.get(i).getSearchStr());
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
