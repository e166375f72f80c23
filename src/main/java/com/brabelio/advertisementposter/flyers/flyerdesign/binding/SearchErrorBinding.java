/*
 * Holds typed references to the three views of the Search tab's error layout. It builds them from
 * a view that is already inflated: the class offers bind but no inflate. bind looks up each
 * required child by id and either returns a complete binding or throws, so a caller never gets one
 * with a missing view.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_search_error, the Search tab's "banner" include: adContainer is the error box
 * (hidden until a request fails) and bannerView its retry button.
 */
public final class SearchErrorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final Button bannerView;

    public SearchErrorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull Button bannerView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.banner_view;
            Button bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }
            // The root itself must be a FrameLayout; a root of any other type fails here with a
            // ClassCastException instead of the missing-view error.
            return new SearchErrorBinding((FrameLayout) rootView, adContainer, bannerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
