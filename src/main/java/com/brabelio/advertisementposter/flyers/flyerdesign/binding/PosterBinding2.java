/*
 * Binds the fragment_home layout to typed fields for two lists, each paired with its own progress
 * bar, with a LinearLayout as the root. inflate builds the view tree detached, optionally adds it
 * to a parent, and passes the root to bind. bind resolves four children by id in order and returns
 * a new holder only when all are found; otherwise it throws, naming the first id that was missing.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to fragment_home: the category strip with its paging spinner and the template list
 * with its own spinner.
 */
public final class PosterBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView categoryList;

    @NonNull
    public final ProgressBar categoryProgress;

    @NonNull
    public final RecyclerView posterList;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Stores the views as given, with no checks; bind is the path that guarantees none are null.
     */
    public PosterBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView categoryList,
            @NonNull ProgressBar categoryProgress, @NonNull RecyclerView posterList,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.categoryList = categoryList;
        this.categoryProgress = categoryProgress;
        this.posterList = posterList;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PosterBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosterBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand means bind receives the inflated root, not the
        // parent; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosterBinding2 bind(@NonNull View rootView) {
        // Tracks the current lookup's id; after a break it still names the view that failed.
        int id;
        missingId: {
            id = R.id.category_list;
            RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
            if (categoryList == null) {
                break missingId;
            }
            id = R.id.category_progress;
            ProgressBar categoryProgress = ViewBindings.findChildViewById(rootView, id);
            if (categoryProgress == null) {
                break missingId;
            }
            id = R.id.poster_list;
            RecyclerView posterList = ViewBindings.findChildViewById(rootView, id);
            if (posterList == null) {
                break missingId;
            }
            // This id is matched by its exact resource name, so renaming it in the layout breaks
            // this lookup.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new PosterBinding2((LinearLayout) rootView, categoryList, categoryProgress,
                    posterList, progressBar);
        }
        // Reached only by a break, with id holding the failed lookup, which getResourceName turns
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
