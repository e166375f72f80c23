/*
 * Binds the activity_pattern_bg layout to typed, final view fields so callers reach its views
 * without their own lookups. Inflation always creates the views unattached, adds them to the
 * parent only on request, and then hands the new root to bind. bind looks up each required child
 * by id in a fixed order, and wraps the error and banner children in their own nested bindings. If
 * any lookup comes back null, it stops at once and throws, naming the id that was being looked up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.brabelio.advertisementposter.flyers.R;
import com.google.android.material.tabs.TabLayout;

/** Binding for activity_pattern_bg: back button, the category tabs over their pages, the loading and error views, and the banner. */
public final class PatternBgBinding implements ViewBinding {
    /**
     * Set by bind from the view it was given, cast to LinearLayout, so binding a view whose root
     * is another type fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ProgressBar loadingView;
    /**
     * errorLayout and banner are nested bindings built from the included views' roots, not raw
     * views, so their own children are reached through them.
     */
    @NonNull
    public final ErrorStateBinding errorLayout;
    @NonNull
    public final BannerBinding banner;

    public PatternBgBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull ProgressBar loadingView, @NonNull ErrorStateBinding errorLayout, @NonNull BannerBinding banner) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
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
    public static PatternBgBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatternBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps inflate returning the layout's own root rather than the parent,
        // so bind sees the right view; a true attachToParent therefore needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_pattern_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PatternBgBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so the failure path can report exactly which
        // view was absent.
        int id;
        // Any break leaves this labeled block, skips the return, and falls through to the throw
        // below.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.error_layout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.banner;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // Nested bindings are created only after all six lookups succeed, so a partial object
            // is never built.
            return new PatternBgBinding((LinearLayout) rootView, backButton, tabLayout, viewPager, loadingView, ErrorStateBinding.bind(errorLayout), BannerBinding.bind(banner));
        }
        // getResourceName turns the numeric id back into its resource name, so the message reads
        // as the id's name instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
