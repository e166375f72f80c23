/*
 * Shows one tinted dot per colour string and keeps the current choice in selectedPosition. That
 * field starts at 0, so the first dot is ringed before any tap. A tap on an unselected dot stores
 * its index, rebinds every row so that the ring moves, and then passes the index to the listener.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * A row of colour dots, one per background option ("#rrggbb"); the selected one is ringed. A tap
 * on another dot moves the ring and reports its index.
 */
public class ColorOptionAdapter extends RecyclerView.Adapter<ColorOptionAdapter.ColorHolder> {

    public final ArrayList<String> colors;
    public IntCallback listener;
    public int selectedPosition = 0;

    public static class ColorHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ColorHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_color);
        }
    }

    public ColorOptionAdapter(ArrayList<String> colors, IntCallback listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int i) {
        // Each string must be one that Color.parseColor reads, such as "#ff0000"; any other string
        // throws IllegalArgumentException during binding.
        holder.image.setColorFilter(Color.parseColor(colors.get(i)));
        // Resource 0 clears the background, so a recycled row loses a ring left over from an
        // earlier position.
        holder.itemView.setBackgroundResource(selectedPosition == i ? R.drawable.color_option_ring : 0);
        holder.itemView.setOnClickListener(view -> {
            // A tap on the dot that is already chosen does nothing, so the listener hears only
            // real changes.
            if (selectedPosition != i) {
                selectedPosition = i;
                notifyDataSetChanged();
                listener.onStatus(i);
            }
        });
    }

    @Override
    @NonNull
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ColorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_color_option, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
