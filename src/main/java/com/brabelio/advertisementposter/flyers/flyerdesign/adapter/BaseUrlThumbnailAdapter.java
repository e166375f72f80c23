/*
 * Shows thumbnails in a RecyclerView, each loaded from the base URL given by the caller joined
 * with the item's thumb_url. ImageLoader receives the cell's image view and progress bar on bind.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemThumbBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;

import java.util.List;

public class BaseUrlThumbnailAdapter extends RecyclerView.Adapter<BaseUrlThumbnailAdapter.BaseUrlThumbnailViewHolder> {
    public String baseUrl;
    public List<ThumbItem> list;

    public static class BaseUrlThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ItemThumbBinding binding;

        public BaseUrlThumbnailViewHolder(ItemThumbBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public BaseUrlThumbnailAdapter(String baseUrl, List<ThumbItem> list) {
        this.list = list;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseUrlThumbnailViewHolder viewHolder, int i) {
        // No separator is added, so baseUrl must end where thumb_url begins, for example with a
        // trailing slash.
        ImageLoader.loadImage(baseUrl + list.get(i).getThumb_url(), viewHolder.binding.imgThumb, viewHolder.binding.progressBar);
    }

    @Override
    @NonNull
    public BaseUrlThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BaseUrlThumbnailViewHolder(ItemThumbBinding.inflate(LayoutInflater.from(viewGroup.getContext())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get view type 1 and the rest type 0, so the two kinds never share recycled
        // holders.
        return list.get(position) == null ? 1 : 0;
    }
}
