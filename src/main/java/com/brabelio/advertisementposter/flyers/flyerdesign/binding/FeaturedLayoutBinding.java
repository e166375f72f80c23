/*
 * Inflates or binds the featured-layout screen, checking that the close button, the list and the
 * banner include all exist, and wraps the banner include in its own BannerBinding. inflate always
 * ends in bind, so both paths go through the same checks. A failure names the missing id in a
 * NullPointerException.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.R;

/** Binding for activity_featured_layout: close button, the layout list and the banner. */
public final class FeaturedLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BannerBinding banner;

    public FeaturedLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull BannerBinding banner) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeaturedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate with attach set to false, so the root gets layout params
     * from it, and the root is added afterwards only when asked. attachToParent true with a null
     * parent throws NullPointerException at addView.
     */
    @NonNull
    public static FeaturedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_featured_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeaturedLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and the first absent id ends the block, so if both
        // recycler_view and banner are missing, the message names recycler_view.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.banner;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // BannerBinding.bind runs only after all three lookups succeed, and it is given the
            // banner include's own root.
            return new FeaturedLayoutBinding((LinearLayout) rootView, closeButton, recyclerView, BannerBinding.bind(banner));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
