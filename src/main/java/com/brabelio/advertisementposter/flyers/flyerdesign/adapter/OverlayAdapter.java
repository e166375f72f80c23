/*
 * Shows a fixed list of OVERLAY_COUNT + 1 text rows, 35 in all. Row 0 reads "None" and row n reads
 * "o" followed by n, so row 7 reads "o7". The adapter sets no click listeners. The host marks the
 * chosen row by calling setSelected, which rebinds every row to move the grey highlight.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The editor's overlay list: entry 0 is "None", entry n the overlay effect on (bgeffect/on). The
 * editor takes the clicks through a RecyclerItemClickListener on the list.
 */
public class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int OVERLAY_COUNT = 34;
    public int selected;

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        item.setPadding(24, 12, 24, 12);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        item.setText(position == 0 ? "None" : "o" + position);
        item.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        // The one extra row is the "None" entry at position 0, so overlays occupy positions 1
        // through 34.
        return OVERLAY_COUNT + 1;
    }
}
