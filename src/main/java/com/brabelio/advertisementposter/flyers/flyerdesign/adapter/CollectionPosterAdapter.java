/*
 * Binds each liked template to a card whose image keeps the template's proportions and loads from
 * the server's base URL followed by the template's sample image path. A card tap goes through
 * openTemplate, which stores bg_option_1 under bg_option and hands the item's Gson JSON to the
 * premium or the plain editor opener in AppUtils2. The delete button goes through removeTemplate.
 * The adapter never removes the row itself: it drops the like in PosterDatabase and leaves
 * refreshing the list to whoever owns the callback.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Lists the liked templates. A tap opens the template in the editor as a template card does; the
 * delete button takes it out of the collection and reports the position through the callback, so
 * the host reloads the list.
 */
public class CollectionPosterAdapter extends RecyclerView.Adapter<CollectionPosterAdapter.PosterHolder> {

    public Activity activity;
    public ArrayList<PosterItem> posters;
    public IntCallback callback;
    public PosterDatabase database;
    public String baseUrl;

    public CollectionPosterAdapter(Activity activity, ArrayList<PosterItem> posters, IntCallback callback) {
        this.activity = activity;
        this.posters = posters;
        this.callback = callback;
        this.database = new PosterDatabase(activity);
        // Read once here, so a changed base_url setting reaches these images only through a newly
        // built adapter.
        this.baseUrl = AppUtils2.getBaseUrl(activity);
    }

    private void openTemplate(int position, View view) {
        PosterItem item = posters.get(position);
        // Written before either editor path is chosen, so it is stored even when a premium
        // template sends a non-pro user to the purchase screen instead of the editor.
        AppUtils2.putString(activity, "bg_option", "bg_option_1");
        // Only an is_premium value of 1 takes the premium path; any other value opens the editor
        // directly.
        if (item.getIs_premium() == 1) {
            AppUtils2.openPremiumEditor(activity, new Gson().toJson(item));
        } else {
            AppUtils2.openEditor(activity, new Gson().toJson(item));
        }
    }

    private void removeTemplate(int position, View view) {
        // The like is removed before the callback runs, so a reload from the database after the
        // callback no longer finds this template.
        database.removeLike(posters.get(position).getId());
        callback.onStatus(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int i) {
        // The image view is sized by the template's height divided by its width, as the getters
        // return them, so each card follows the template's proportions.
        holder.binding.imgPoster.setHeightRatio(posters.get(i).getHeight() / posters.get(i).getWidth());
        Glide.with(holder.binding.imgPoster).load(baseUrl + posters.get(i).getSample_image()).into(holder.binding.imgPoster);
        // Both listeners capture the bind-time position i, and openTemplate and removeTemplate
        // look the item up by that index.
        holder.itemView.setOnClickListener(view -> openTemplate(i, view));
        holder.binding.btnDelete.setOnClickListener(view -> removeTemplate(i, view));
    }

    @Override
    @NonNull
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PosterHolder(ItemPosterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    /**
     * Keeps the inflated binding so that binding reaches imgPoster and btnDelete without view
     * lookups.
     */
    public static class PosterHolder extends RecyclerView.ViewHolder {
        public ItemPosterBinding binding;

        public PosterHolder(ItemPosterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
