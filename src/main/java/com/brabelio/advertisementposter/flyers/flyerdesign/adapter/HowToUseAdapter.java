/*
 * Inflates row_howtouse for each HowToUseItem and fills in its title, description and picture. The
 * picture URL is the base URL read once in the constructor, followed by the item's image path.
 * Glide is tied to the activity, so its loads follow the activity's lifecycle rather than each
 * row's.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.HowToUseItem;

import java.util.List;

/** The how-to steps, one row each: picture, title and text. Pictures load from the server's base URL. */
public class HowToUseAdapter extends RecyclerView.Adapter<HowToUseAdapter.HowToViewHolder> {
    public Activity activity;
    public List<HowToUseItem> list;
    public String baseUrl;

    public HowToUseAdapter(Activity activity, List<HowToUseItem> list) {
        this.activity = activity;
        this.list = list;
        // Read once, so a base_url change in preferences reaches this list only through a new
        // adapter.
        this.baseUrl = AppUtils2.getBaseUrl(activity);
    }

    @Override
    @NonNull
    public HowToViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent given but not attached, so the row takes the RecyclerView's
        // layout params and RecyclerView adds it itself.
        return new HowToViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_howtouse, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HowToViewHolder holder, int i) {
        holder.titleView.setText(list.get(i).getTitle());
        holder.descriptionView.setText(list.get(i).getDescription());
        Glide.with(activity).load(baseUrl + list.get(i).getImage()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per holder, so binding only has to set their contents.
     */
    public static class HowToViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;

        public HowToViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_howto);
            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
        }
    }
}
