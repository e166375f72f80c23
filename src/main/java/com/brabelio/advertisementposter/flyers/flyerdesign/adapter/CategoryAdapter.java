/*
 * Lists category names and reports a tapped row's position to the IntCallback given at
 * construction. appendItems swaps in a longer list and announces only the new tail, so existing
 * rows are not rebound.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemCategoryBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.CategoryItem;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public IntCallback listener;

    public List<CategoryItem> list;

    public CategoryAdapter(List<CategoryItem> list, IntCallback listener) {
        this.list = list;
        this.listener = listener;
    }

    private void onItemSelected(int position, View view) {
        // Only the position is passed on; the clicked view is not.
        listener.onStatus(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int i) {
        CategoryViewHolder.getBinding(categoryViewHolder).txtName.setText(list.get(i).getName());
        // The listener captures i at bind time, and a row that is rebound after a change gets a
        // fresh listener with its new position.
        CategoryViewHolder.getBinding(categoryViewHolder).layoutCategory.setOnClickListener(view -> {
            onItemSelected(i, view);
        });
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(viewGroup.getContext())));
    }

    /**
     * list already holds the new categories from index start on; only that range is announced.
     */
    public void appendItems(int start, List<CategoryItem> list) {
        this.list = list;
        // Example: with 20 old items and a new list of 30, this announces 10 insertions starting
        // at position 20.
        notifyItemRangeInserted(start, list.size() - start);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from one
        // position at another.
        return position;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ItemCategoryBinding binding;

        public CategoryViewHolder(ItemCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Static accessor that onBindViewHolder uses to reach the row's binding.
         */
        public static ItemCategoryBinding getBinding(CategoryViewHolder holder) {
            return holder.binding;
        }
    }
}
