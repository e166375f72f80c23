/*
 * Binds activity_category_poster, either by inflating it without a parent or by wrapping a given
 * view tree. bind first finds the back button, title, tab strip, both lists and the progress bar
 * under the root. It then finds the two included layouts and hands them to their own binding
 * classes, so callers reach banner and error views through nested objects. Any absent id stops the
 * chain and throws naming that id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_category_poster: title bar with back button, the categories as tabs (shown
 * only by TabCategoryPosterActivity), the tag or sub-category strip, the poster list with its
 * progress and error views, and the banner.
 */
public final class CategoryPosterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TabLayout tabCategories;
    @NonNull
    public final RecyclerView recyclerTags;
    @NonNull
    public final RecyclerView recyclerPosters;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Nested binding built by ErrorStateBinding.bind from the included view with id error_state;
     * its own checks run only after every view before it was found.
     */
    @NonNull
    public final ErrorStateBinding errorState;
    /**
     * Nested banner binding; BannerBinding.bind can throw too, naming one of the banner's inner
     * ids rather than banner.
     */
    @NonNull
    public final BannerBinding banner;

    public CategoryPosterBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
            @NonNull TextView txtTitle, @NonNull TabLayout tabCategories,
            @NonNull RecyclerView recyclerTags, @NonNull RecyclerView recyclerPosters,
            @NonNull ProgressBar progressBar, @NonNull ErrorStateBinding errorState,
            @NonNull BannerBinding banner) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.txtTitle = txtTitle;
        this.tabCategories = tabCategories;
        this.recyclerTags = recyclerTags;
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
    public static CategoryPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated unattached and without a parent, so the root's layout_ attributes are dropped;
        // there is no parent to build layout params from.
        return bind(inflater.inflate(R.layout.activity_category_poster, null, false));
    }

    @NonNull
    public static CategoryPosterBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so the exception after the block names the one that failed.
        int id;
        missingId: {
            id = R.id.btn_back;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            // Required in every use of this binding: a layout without tab_categories makes bind
            // throw, even where the tabs are not shown.
            id = R.id.tab_categories;
            TabLayout tabCategories = ViewBindings.findChildViewById(rootView, id);
            if (tabCategories == null) {
                break missingId;
            }
            id = R.id.recycler_tags;
            RecyclerView recyclerTags = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTags == null) {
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
            // Included layouts are found as plain View here; the type of their root is checked by
            // the nested bind, not here.
            id = R.id.error_state;
            View errorState = ViewBindings.findChildViewById(rootView, id);
            if (errorState == null) {
                break missingId;
            }
            id = R.id.banner;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // The two nested binds run while the constructor arguments are evaluated, error state
            // first, so a failure in ErrorStateBinding.bind leaves the banner unchecked.
            return new CategoryPosterBinding((LinearLayout) rootView, btnBack, txtTitle, tabCategories,
                    recyclerTags, recyclerPosters, progressBar, ErrorStateBinding.bind(errorState),
                    BannerBinding.bind(banner));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
