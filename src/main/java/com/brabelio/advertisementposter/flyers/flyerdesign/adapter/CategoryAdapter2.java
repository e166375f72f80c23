/*
 * Shows a list of category names, each on a left-to-right gradient background, and reports the
 * tapped position through an IntCallback. onCreateViewHolder reads the corner radius that
 * applyGradient uses, so holders must be created before any bind.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;
import androidx.annotation.NonNull;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

    /**
     * Pixel size of the _10sdp dimension, read in onCreateViewHolder; it is 0 until the first
     * holder is created.
     */
    public int cornerRadius;
    public IntCallback listener;
    public List<CategoryItem> categories;

    public static class CategoryHolder extends RecyclerView.ViewHolder {

        public LinearLayout layItem;
        public TextView txtCategory;

        public CategoryHolder(View view) {

            super(view);
            layItem = view.findViewById(R.id.layItem);
            txtCategory = view.findViewById(R.id.txt_category);

        }
    }

    public CategoryAdapter2(List<CategoryItem> list, IntCallback listener) {

        categories = list;
        this.listener = listener;
    }
    /**
     * A colour code such as "#ff0000_#0000ff" is split on "_" into start and end colours. Extra
     * parts after the second are ignored. A code without "_" gets the fixed fallback gradient.
     */
    public void applyGradient(String colorCode, LinearLayout layout) {
        try {

            if (colorCode.contains("_")) {

                String[] split = colorCode.split("_");

                // A bad colour string makes parseColor throw, a code with nothing after "_" fails
                // on split[1], and a null code fails on contains(). All of these end in the catch
                // block.
                int parseColor = Color.parseColor(split[0]);
                int parseColor2 = Color.parseColor(split[1]);

                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{parseColor, parseColor2});
                gradientDrawable.setCornerRadius(cornerRadius);
                gradientDrawable.setGradientType(0);
                layout.setBackground(gradientDrawable);
            } else {

                // Fallback gradient: runs from the opaque colour to the same colour at the alpha
                // given in the second literal.
                GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#bb1100"), Color.parseColor("#aabb1100")});
                gradientDrawable2.setCornerRadius(cornerRadius);
                gradientDrawable2.setGradientType(0);
                layout.setBackground(gradientDrawable2);
            }
        } catch (Exception unused) {
            GradientDrawable gradientDrawable3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#bb1100"), Color.parseColor("#aabb1100")});
            gradientDrawable3.setCornerRadius(cornerRadius);
            gradientDrawable3.setGradientType(0);
            layout.setBackground(gradientDrawable3);
        }
    }

    private void onItemClick(int i, View view) {

        // Passes the adapter position only; the caller maps it back to its own category list.
        listener.onStatus(i);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder categoryViewHolder, int i) {

        categoryViewHolder.txtCategory.setText(categories.get(i).getName());
        applyGradient(categories.get(i).getColor_code(), categoryViewHolder.layItem);
        // The listener captures the bound position, which becomes stale if items move without a
        // rebind.
        categoryViewHolder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    @Override
    public int getItemCount() {

        return categories.size();
    }

    @Override
    public long getItemId(int i) {

        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {

        // Null entries report type 1, but there is only one layout, so binding a null entry would
        // fail at getName().
        return categories.get(i) == null ? 1 : 0;
    }

    @Override
    @NonNull
    public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The radius is refreshed on every holder creation, from the parent's resources.
        cornerRadius = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen._10sdp);

        return new CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_category, viewGroup, false));
    }
}
