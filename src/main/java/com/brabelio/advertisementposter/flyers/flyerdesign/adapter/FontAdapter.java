/*
 * Lists font files by path: each row is titled with the file name and drawn in the typeface loaded
 * from that file. selected starts at -1, so no row is highlighted until selectItem runs. The host
 * can also call selectItem to mark a font without a click. A click highlights the row through
 * selectItem and then gives its path to FontCallback.onFont.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The editor's font list: one row per font file, shown in its own typeface, and the closing
 * "Get More" entry. A click selects the row and hands its path to the callback.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FontCallback {
        void onFont(String path);
    }

    public final ArrayList<String> fontPaths;
    public final FontCallback callback;
    public int selected = -1;

    public FontAdapter(ArrayList<String> fontPaths, FontCallback callback) {
        this.fontPaths = fontPaths;
        this.callback = callback;
    }

    public void selectItem(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 12, 24, 12);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        String path = fontPaths.get(position);
        File file = new File(path);
        // A path with no file behind it is shown whole and drawn in the default typeface, so such
        // an entry still gets a readable row.
        row.setText(file.exists() ? file.getName() : path);
        // Typeface.createFromFile throws on a file that is not a readable font, and the catch
        // falls back to the default typeface instead of failing the bind.
        try {
            row.setTypeface(file.exists() ? Typeface.createFromFile(file) : Typeface.DEFAULT);
        } catch (Exception e) {
            row.setTypeface(Typeface.DEFAULT);
        }
        row.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        row.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            selectItem(pos);
            callback.onFont(fontPaths.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }
}
