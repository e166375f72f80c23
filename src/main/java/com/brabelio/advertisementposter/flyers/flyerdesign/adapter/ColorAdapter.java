/*
 * Shows a list of colour swatches. A null entry becomes a "none" item, and every other entry is
 * parsed from its RGB string and drawn as a coloured bitmap. Holds no selection and no click
 * handling.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemColorBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorItem;
import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    /**
     * A null element stands for the "no colour" choice.
     */
    public final ArrayList<ColorItem> colors;

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public ItemColorBinding binding;

        public ColorHolder(ItemColorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ColorAdapter(ArrayList<ColorItem> list) {

        colors = list;
    }

    /**
     * Clears a new 100×100 ARGB bitmap, draws a circle of radius 50 centred at (50, 50) in the
     * colour, then draws the bitmap onto itself with SRC_IN, so only the circle is filled. A new
     * bitmap is allocated on every call, once per bind.
     */
    public Bitmap createCircleBitmap(int i) {
        int size = 100;
        int diameter = 100;

        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        createBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, size, size);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(i);
        canvas.drawCircle((float) (diameter / 2), (float) (diameter / 2), (float) (diameter / 2), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(createBitmap, rect, rect, paint);
        return createBitmap;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {

        // Both views are reset first, so a recycled holder that last showed "none" displays the
        // swatch again.
        holder.binding.layNone.setVisibility(8);
        holder.binding.imgColor.setVisibility(View.VISIBLE);


        if (colors.get(position) == null) {

            holder.binding.imgColor.setVisibility(8);

            holder.binding.layNone.setVisibility(View.VISIBLE);
        } else {

            // getRgb() must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
            // parseColor throws while binding.
            holder.binding.imgColor.setImageBitmap(createCircleBitmap(Color.parseColor(colors.get(position).getRgb())));
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root's layout params come from the RecyclerView's
        // layout manager defaults.
        return new ColorHolder(ItemColorBinding.inflate(LayoutInflater.from(viewGroup.getContext()))

        );
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
