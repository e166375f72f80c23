package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore on each scroll that brings the last visible item within threshold items of the
 * end. The callers keep their own loading flags, so repeated calls are expected.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;
    public int threshold;

    public EndlessScrollListener(int threshold) {
        this.threshold = threshold;
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager, int threshold) {
        this.layoutManager = layoutManager;
        this.threshold = threshold;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Without a given manager the list's own one is read.
        LinearLayoutManager manager = layoutManager != null ? layoutManager : (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() + threshold >= manager.getItemCount()) {
            onLoadMore();
        }
    }
}
