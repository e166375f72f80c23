/*
 * Binds activity_discover_poster the same way the category poster screen is bound, minus the title
 * and category strips. inflate builds the tree without a parent and calls bind. bind requires, in
 * order, the close button, poster list, progress bar and the two included layouts. The included
 * error state and banner are wrapped by their own binding classes.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_discover_poster: close button, the poster list with its progress and error
 * views, and the banner.
 */
public final class DiscoverPosterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final RecyclerView recyclerPosters;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Built from the view with id error_state; callers reach its inner views through this object.
     */
    @NonNull
    public final ErrorStateBinding errorState;
    /**
     * Built by BannerBinding.bind, so the included banner root must be a LinearLayout holding
     * ad_container, ad_frame and ad_loading_view.
     */
    @NonNull
    public final BannerBinding banner;

    public DiscoverPosterBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull RecyclerView recyclerPosters, @NonNull ProgressBar progressBar,
            @NonNull ErrorStateBinding errorState, @NonNull BannerBinding banner) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.recyclerPosters = recyclerPosters;
        this.progressBar = progressBar;
        this.errorState = errorState;
        this.banner = banner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscoverPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the root are not turned into layout params.
        return bind(inflater.inflate(R.layout.activity_discover_poster, null, false));
    }

    @NonNull
    public static DiscoverPosterBinding bind(@NonNull View rootView) {
        // Updated before every lookup; after a break it still holds the failing id for the
        // message.
        int id;
        missingId: {
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.recycler_posters;
            RecyclerView recyclerPosters = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPosters == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.error_state;
            // Looked up as a plain View; the nested bind below checks the views inside it.
            View errorState = ViewBindings.findChildViewById(rootView, id);
            if (errorState == null) {
                break missingId;
            }
            id = R.id.banner;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // Nested binds run left to right, error state then banner; a failure inside either
            // throws with that inner id, not error_state or banner.
            return new DiscoverPosterBinding((LinearLayout) rootView, btnClose, recyclerPosters,
                    progressBar, ErrorStateBinding.bind(errorState), BannerBinding.bind(banner));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
