/*
 * Builds each row as a plain padded TextView that shows an effect's name, and greys the row whose
 * position equals selected, which starts at 0. A click reads the holder's current adapter position
 * and stores it as selected. It then rebinds all rows to move the highlight and passes that
 * position to the callback.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.loader.ResourceLoader;

import java.util.List;

/** The photo editor's row of effects by name; the chosen one is marked, a click reports its position. */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ResourceLoader.Effect> effects;
    public final IntCallback callback;
    public int selected;

    public EffectAdapter(List<ResourceLoader.Effect> effects, IntCallback callback) {
        this.effects = effects;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        item.setPadding(24, 16, 24, 16);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and the
        // row needs no fields of its own.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        item.setText(effects.get(position).name);
        item.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        item.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bound position, so it
            // reflects where the row sits when it is tapped.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            callback.onStatus(selected);
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }
}
