/*
 * Wraps an already inflated layout_banner view. There is no inflate method, so callers such as the
 * screen bindings that include the banner pass in the view themselves. bind checks for the two
 * frames and the loading text in order and throws on the first one absent.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

/**
 * Typed handles to layout_banner, the banner ad strip: its frame, the loading text and the container
 * the ad goes in. bannerView is the strip itself (the root).
 */
public final class BannerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final CustomTextView adLoadingView;

    /**
     * Same object as rootView; bind fills both from the one root view.
     */
    @NonNull
    public final LinearLayout bannerView;

    public BannerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull FrameLayout adFrame, @NonNull CustomTextView adLoadingView,
            @NonNull LinearLayout bannerView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adFrame = adFrame;
        this.adLoadingView = adLoadingView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            // Lookups run in field order; if ad_container is missing, ad_frame and ad_loading_view
            // are not checked at all.
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_frame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.ad_loading_view;
            CustomTextView adLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (adLoadingView == null) {
                break missingId;
            }

            // No lookup here because the strip is the root itself, so it can never be reported
            // missing; it can only fail the cast if the root is not a LinearLayout.
            LinearLayout bannerView = (LinearLayout) rootView;

            return new BannerBinding((LinearLayout) rootView, adContainer, adFrame, adLoadingView,
                    bannerView);
        }
        // getResourceName gives the full name, for example <package>:id/ad_frame when that frame
        // was the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
