/*
 * Turns each ThumbItem into a square 48 dp thumbnail, loaded with Glide from baseUrl plus its
 * thumb URL, and each null entry into a "None" text cell of the same size. getItemViewType tells
 * the two apart, 0 for null and 1 otherwise, so onCreateViewHolder builds the matching view and an
 * image holder is never bound to a null row. Every cell of either kind reports its current adapter
 * position to the callback on click. PatternAdapter and ShapeAdapter reuse all of this unchanged.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A row of gradient thumbnails from the server; a null entry is the "None" choice. A click reports
 * the position.
 */
public class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String baseUrl;
    public final List<ThumbItem> items;
    public final IntCallback callback;

    public GradientAdapter(String baseUrl, List<ThumbItem> items, IntCallback callback) {
        this.baseUrl = baseUrl;
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 48 dp converted to pixels: a density of 2.0 gives 96 px, and Math.round keeps a
        // fractional density such as 1.5 at a whole 72 px.
        int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        if (viewType == 0) {
            TextView none = new TextView(parent.getContext());
            none.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            none.setText("None");
            none.setTextColor(Color.DKGRAY);
            return new RecyclerView.ViewHolder(none) {
            };
        }
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null rows skip loading. The cast holds because non-null rows get view type 1, whose
        // holder is always an ImageView.
        if (items.get(position) != null) {
            Glide.with(holder.itemView).load(baseUrl + items.get(position).getThumb_url()).into((ImageView) holder.itemView);
        }
        holder.itemView.setOnClickListener(v -> callback.onStatus(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
