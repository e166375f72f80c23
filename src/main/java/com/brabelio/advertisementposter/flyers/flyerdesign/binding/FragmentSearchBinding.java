/*
 * Inflates or binds fragment_search, resolving its lists, panels, progress bars and error include,
 * and builds the object only when all of them are found. inflate delegates to bind, and the
 * include is wrapped in a SearchErrorBinding. A missing view raises a NullPointerException naming
 * its id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_search: the category chips, the suggestion list, the paged result list, the
 * one-category grid, the progress views and the error include ("banner").
 */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView categoriesRecycler;
    @NonNull
    public final LinearLayout suggestionsLayout;
    @NonNull
    public final RecyclerView suggestionsRecycler;
    @NonNull
    public final LinearLayout resultsLayout;
    @NonNull
    public final RecyclerView postersRecycler;
    @NonNull
    public final ProgressBar loadMoreProgress;
    @NonNull
    public final RecyclerView gridRecycler;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SearchErrorBinding banner;

    /**
     * Public and unchecked: it stores whatever views are passed, and bind is where a missing view
     * is detected.
     */
    public FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView categoriesRecycler,
            @NonNull LinearLayout suggestionsLayout, @NonNull RecyclerView suggestionsRecycler,
            @NonNull LinearLayout resultsLayout, @NonNull RecyclerView postersRecycler,
            @NonNull ProgressBar loadMoreProgress, @NonNull RecyclerView gridRecycler,
            @NonNull ProgressBar progressBar, @NonNull SearchErrorBinding banner) {
        this.rootView = rootView;
        this.categoriesRecycler = categoriesRecycler;
        this.suggestionsLayout = suggestionsLayout;
        this.suggestionsRecycler = suggestionsRecycler;
        this.resultsLayout = resultsLayout;
        this.postersRecycler = postersRecycler;
        this.loadMoreProgress = loadMoreProgress;
        this.gridRecycler = gridRecycler;
        this.progressBar = progressBar;
        this.banner = banner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with no parent, so the returned root is unattached and its layout
     * params are not built from a container; the caller must add it.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_search, null, false));
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        // The lookups follow the order of the fields and the first absent id breaks out. For
        // example, if grid_recycler and progressBar are both missing, id holds grid_recycler when
        // the break happens, so that name appears in the message and progressBar is never
        // searched.
        missingId: {
            id = R.id.categories_recycler;
            // Each lookup searches the root's children and their subtrees but never the root
            // itself, so an id placed on the root is not found.
            RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRecycler == null) {
                break missingId;
            }
            id = R.id.suggestions_layout;
            LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (suggestionsLayout == null) {
                break missingId;
            }
            id = R.id.suggestions_recycler;
            RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (suggestionsRecycler == null) {
                break missingId;
            }
            id = R.id.results_layout;
            LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultsLayout == null) {
                break missingId;
            }
            id = R.id.posters_recycler;
            RecyclerView postersRecycler = ViewBindings.findChildViewById(rootView, id);
            if (postersRecycler == null) {
                break missingId;
            }
            id = R.id.load_more_progress;
            ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreProgress == null) {
                break missingId;
            }
            id = R.id.grid_recycler;
            RecyclerView gridRecycler = ViewBindings.findChildViewById(rootView, id);
            if (gridRecycler == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.banner;
            // The include is fetched as a plain View, since only SearchErrorBinding.bind below
            // gives it a type.
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // SearchErrorBinding.bind runs only after all nine outer lookups succeed; the root
            // must be a LinearLayout or the cast throws.
            return new FragmentSearchBinding((LinearLayout) rootView, categoriesRecycler, suggestionsLayout,
                    suggestionsRecycler, resultsLayout, postersRecycler, loadMoreProgress, gridRecycler,
                    progressBar, SearchErrorBinding.bind(banner));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
