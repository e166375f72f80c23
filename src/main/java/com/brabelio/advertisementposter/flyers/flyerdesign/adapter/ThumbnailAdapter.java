/*
 * Shows thumbnails in a RecyclerView, each loaded from the app base URL joined with the item's
 * thumb_url. The base URL is read once from AppUtils2 at construction, and ImageLoader receives
 * each cell's image view and progress bar.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemThumbBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
    public String baseUrl;
    public Activity activity;
    public List<ThumbItem> list;

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ItemThumbBinding binding;

        public ThumbnailViewHolder(ItemThumbBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public ThumbnailAdapter(Activity activity, List<ThumbItem> list) {
        this.activity = activity;
        this.list = list;
        // Fetched once here, so a base URL changed later is not used until a new adapter is built.
        this.baseUrl = AppUtils2.getBaseUrl(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder viewHolder, int i) {
        // A null entry loads nothing, which clears the cell and hides its loader.
        ImageLoader.loadImage(list.get(i) == null ? null : baseUrl + list.get(i).getThumb_url(), viewHolder.binding.imgThumb, viewHolder.binding.progressBar);
    }

    @Override
    @NonNull
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated from the activity's inflater with no parent view group.
        ItemThumbBinding inflate = ItemThumbBinding.inflate(LayoutInflater.from(activity));
        return new ThumbnailViewHolder(inflate);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get view type 1, so their holders are pooled apart from the holders of
        // image cells.
        return list.get(position) == null ? 1 : 0;
    }
}
