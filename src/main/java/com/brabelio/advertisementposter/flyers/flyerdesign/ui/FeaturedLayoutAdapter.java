/*
 * Binds each PosterItem to a card whose image height is set from the item's height divided by its
 * width, and loads baseUrl plus the item's sample image path into that card with a progress bar.
 * The badge's visibility depends on the item's premium flag and on isPro. A tap serialises the
 * item to JSON with Gson and hands it to the premium or the plain editor launcher in AppUtils2,
 * chosen by the item's flag alone.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.RowNewCustomdataBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.google.gson.Gson;

import java.util.List;

/**
 * The featured layouts, one card each at the layout's ratio, with the premium badge for a user
 * who has not bought. A tap opens the layout in the editor, a premium one behind the purchase check.
 */
public class FeaturedLayoutAdapter extends RecyclerView.Adapter<FeaturedLayoutAdapter.LayoutHolder> {

    /**
     * Joined directly to each sample image path, so any separator between the two must already be
     * part of one of them.
     */
    public final String baseUrl;
    /**
     * Held as given rather than copied, so later changes to this list show only after the adapter
     * is notified.
     */
    public final List<PosterItem> items;
    public final boolean isPro;

    public static class LayoutHolder extends RecyclerView.ViewHolder {
        public RowNewCustomdataBinding binding;

        public LayoutHolder(RowNewCustomdataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public FeaturedLayoutAdapter(String baseUrl, List<PosterItem> items, boolean isPro) {
        this.baseUrl = baseUrl;
        this.items = items;
        this.isPro = isPro;
    }

    @NonNull
    @Override
    public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LayoutHolder(RowNewCustomdataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutHolder holder, int position) {
        PosterItem item = items.get(position);
        // The view then measures its height as its width times this quotient; a quotient of 0 or
        // less falls back to normal measuring.
        holder.binding.imgSize.setHeightRatio(item.getHeight() / item.getWidth());
        ImageLoader.loadImage(baseUrl + item.getSample_image(), holder.binding.imgSize, holder.binding.progressBar);
        holder.binding.imgPremium.setImageResource(R.drawable.ic_premium);
        holder.binding.imgPremium.setVisibility(item.getIs_premium() == 1 && !isPro ? View.VISIBLE : View.GONE);
        // The item is captured at bind time, and the cast requires the row's context to be an
        // Activity itself, not a wrapper around one.
        holder.itemView.setOnClickListener(view -> openLayout((Activity) view.getContext(), item));
    }

    public void openLayout(Activity activity, PosterItem item) {
        // Only the item's flag is checked here, not isPro, so a premium tap from a paid user still
        // goes through openPremiumEditor.
        if (item.getIs_premium() == 1) {
            AppUtils2.openPremiumEditor(activity, new Gson().toJson(item));
        } else {
            AppUtils2.openEditor(activity, new Gson().toJson(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
