package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_banner, the banner ad include: the include root (bannerView), the frame that
 * holds the ad (adFrame, adLayout, adContainer) and the loading view shown until an ad arrives.
 */
public final class BannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout bannerView;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final LinearLayout adLayout;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final LinearLayout adLoadingView;
    @NonNull
    public final TextView shimmerText;

    public BannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adFrame,
            @NonNull LinearLayout adLayout, @NonNull FrameLayout adContainer,
            @NonNull LinearLayout adLoadingView, @NonNull TextView shimmerText) {
        this.rootView = rootView;
        this.bannerView = rootView;
        this.adFrame = adFrame;
        this.adLayout = adLayout;
        this.adContainer = adContainer;
        this.adLoadingView = adLoadingView;
        this.shimmerText = shimmerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            id = R.id.ad_frame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }
            id = R.id.ad_layout;
            LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ad_loading_view;
            LinearLayout adLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (adLoadingView == null) {
                break missingId;
            }
            id = R.id.shimmer_text;
            TextView shimmerText = ViewBindings.findChildViewById(rootView, id);
            if (shimmerText == null) {
                break missingId;
            }
            return new BannerBinding((FrameLayout) rootView, adFrame, adLayout, adContainer, adLoadingView, shimmerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
