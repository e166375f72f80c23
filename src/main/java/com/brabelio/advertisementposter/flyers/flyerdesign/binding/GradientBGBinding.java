/*
 * Inflates or binds the gradient background screen, resolving its back arrow, its grid and its
 * loading spinner, and wraps two includes in their own bindings: the error include in
 * ErrorStateBinding and the banner in BannerBinding. The checks happen at two levels. This bind
 * checks that each include root exists, then ErrorStateBinding.bind checks the views inside the
 * error include.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.R;

/** Binding for activity_gradient_bg: back button, the gradient grid with its loading and error views, and the banner. */
public final class GradientBGBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final ErrorStateBinding errorLayout;
    @NonNull
    public final BannerBinding banner;

    public GradientBGBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView, @NonNull ErrorStateBinding errorLayout, @NonNull BannerBinding banner) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.errorLayout = errorLayout;
        this.banner = banner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GradientBGBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView runs only when attachToParent is true, so that path needs a non-null parent. inflate
     * itself never attaches, which keeps the returned view the layout root that bind expects.
     */
    @NonNull
    public static GradientBGBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gradient_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GradientBGBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.error_layout;
            // Kept as a plain View here; ErrorStateBinding.bind casts it to FrameLayout and looks
            // up error_view and retry_button inside it.
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.banner;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // Arguments are evaluated left to right, so ErrorStateBinding.bind runs before
            // BannerBinding.bind. If the error include lacks retry_button, the
            // NullPointerException comes from ErrorStateBinding and names retry_button, even
            // though every lookup in this method succeeded.
            return new GradientBGBinding((LinearLayout) rootView, backButton, recyclerView, loadingView, ErrorStateBinding.bind(errorLayout), BannerBinding.bind(banner));
        }
        // Reached only from a break above, so this message names one of this layout's five ids,
        // never an id inside an include.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
