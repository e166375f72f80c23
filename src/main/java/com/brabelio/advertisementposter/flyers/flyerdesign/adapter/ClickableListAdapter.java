/*
 * Shows a plain list of strings, each passed through AppUtils2.formatText, and reports the tapped
 * position through an IntCallback. The caller owns the list and maps positions back to it.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemTextBinding;
import androidx.annotation.NonNull;

import java.util.List;

public class ClickableListAdapter extends RecyclerView.Adapter<ClickableListAdapter.TextHolder> {

    public final List<String> items;
    public IntCallback listener;
    /**
     * setSelectedPosition stores this value and rebinds, but onBindViewHolder does not read it.
     */
    public int selectedPosition = 0;

    public static class TextHolder extends RecyclerView.ViewHolder {
        public ItemTextBinding binding;
        public TextHolder(ItemTextBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ClickableListAdapter(List<String> list, IntCallback listener) {

        items = list;
        this.listener = listener;
    }

    /**
     * Every tap is forwarded, including taps on the item already chosen.
     */
    private void onItemClick(int i, View view) {
        listener.onStatus(i);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder textHolder, int i) {

        // The formatted text is displayed, while the callback only gets the position, so the
        // caller reads the raw string from its own list.
        textHolder.binding.txtItem.setText(AppUtils2.formatText(items.get(i)));



        textHolder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    @Override
    @NonNull
    public TextHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // Inflated without a parent, so the item root gets the layout manager's default layout
        // params.
        return new TextHolder(
                ItemTextBinding.inflate(LayoutInflater.from(viewGroup.getContext())));
    }

    /**
     * Calls notifyDataSetChanged, which rebinds every row even though binding does not depend on
     * selectedPosition.
     */
    public void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
