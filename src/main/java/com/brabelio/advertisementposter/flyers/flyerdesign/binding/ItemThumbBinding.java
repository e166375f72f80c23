package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brabelio.advertisementposter.flyers.R;

/**
 * Binding for item_thumb, one thumbnail of ThumbnailAdapter.
 */
public final class ItemThumbBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView imgThumb;
    @NonNull
    public final ProgressBar progressBar;

    private ItemThumbBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        imgThumb = rootView.findViewById(R.id.img_thumb);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThumbBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_thumb, null, false));
    }

    @NonNull
    public static ItemThumbBinding bind(@NonNull View rootView) {
        return new ItemThumbBinding((FrameLayout) rootView);
    }
}
