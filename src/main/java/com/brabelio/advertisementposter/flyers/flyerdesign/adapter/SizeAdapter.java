/*
 * Shows a row of aspect-ratio choices, such as "4:5", each as a label plus an icon, and highlights
 * the selected one. A tap on a different item moves the selection, rebinds every row and reports
 * the new index through the callback. setSelectedPosition moves the highlight from code without
 * calling the callback.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import androidx.annotation.NonNull;

import java.util.ArrayList;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeHolder> {

    public final ArrayList<String> sizes;
    public float ratioWidth;
    public float ratioHeight;
    public IntCallback listener;
    /**
     * Starts at 0, so the first option is highlighted before any tap.
     */
    public int selectedPosition = 0;
    /**
     * Overwritten on each bind with the parts of the row being bound, so it only ever reflects the
     * last row bound.
     */
    public String[] ratioParts;

    public static class SizeHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView label;

        public SizeHolder(View view) {

            super(view);
            image = view.findViewById(R.id.item_image);
            label = view.findViewById(R.id.txt_size);
        }
    }
    public SizeAdapter(ArrayList<String> sizes, IntCallback listener) {

        this.sizes = sizes;
        this.listener = listener;
    }

    private void onItemClick(int i, View view) {

        // Tapping the already-selected item does nothing, and the callback is not fired again.
        if (selectedPosition != i) {

            selectedPosition = i;
            // Every row is rebound so the old highlight is cleared and the new one is drawn before
            // the listener runs.
            notifyDataSetChanged();

            listener.onStatus(selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SizeHolder holder, int i) {

        // Each entry must have the form "w:h" with numeric halves. "4:5" gives 4.0 and 5.0, while
        // an entry without ":" fails on ratioParts[1].
        ratioParts = sizes.get(i).split(":");
        ratioWidth = Float.parseFloat(ratioParts[0]);
        ratioHeight = Float.parseFloat(ratioParts[1]);

        holder.label.setText(sizes.get(i));
        // The label defaults to the primary colour and switches to white only when its row is
        // selected.
        holder.label.setTextColor(holder.image.getContext().getResources().getColor(R.color.colorPrimary));


        // Icons depend on the position, not on the ratio text. Only positions 0, 1 and 2 get an
        // icon, and any further rows keep whatever image the recycled view already had.
        if (i == 0) {

            holder.image.setImageResource(R.drawable.size_ratio_4);
            if (selectedPosition == i) {
                holder.label.setTextColor(holder.image.getContext().getResources().getColor(R.color.white));
                holder.image.setImageResource(R.drawable.size_ratio_4_select);
            }

        } else if (i == 1) {

            holder.image.setImageResource(R.drawable.size_ratio_1);
            if (selectedPosition == i) {
                holder.label.setTextColor(holder.image.getContext().getResources().getColor(R.color.white));
                holder.image.setImageResource(R.drawable.size_ratio_1_select);
            }

        } else if (i == 2) {

            holder.image.setImageResource(R.drawable.size_ratio_9);
            if (selectedPosition == i) {
                holder.label.setTextColor(holder.image.getContext().getResources().getColor(R.color.white));
                holder.image.setImageResource(R.drawable.size_ratio_9_select);
            }
        }
        holder.image.invalidate();

        holder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    @Override
    @NonNull
    public SizeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SizeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_size_bg, viewGroup, false));
    }

    /**
     * Changes the highlight from code without calling the listener, for example to restore a saved
     * choice.
     */
    public void setSelectedPosition(int i) {

        selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }
}
