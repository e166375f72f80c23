/*
 * Binds activity_more_apps: a LinearLayout root with a back arrow and a RecyclerView. inflate
 * builds the tree and can add it to a parent. bind checks back_button, then recycler_view, and
 * throws a NullPointerException naming the first one absent, so a returned binding always holds
 * both. The RecyclerView gets no adapter or layout manager here, so it shows no items until the
 * caller sets both.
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

/**
 * Typed handles to activity_more_apps: a back arrow and the grid of other apps under a
 * LinearLayout root.
 */
public final class MoreAppsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    public MoreAppsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes are not applied as
        // LayoutParams, which suits a view that will become an activity's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreAppsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for LayoutParams; attachToParent false keeps the returned view
        // as the screen's root instead of the parent.
        View root = inflater.inflate(R.layout.activity_more_apps, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreAppsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            // back_button is checked first, so when both views are absent the error names
            // back_button.
            id = R.id.back_button;
            // findChildViewById looks only below the root, never at the root itself.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast needs a LinearLayout as the layout root; any other type throws
            // ClassCastException.
            return new MoreAppsBinding((LinearLayout) rootView, backButton, recyclerView);
        }
        // getResourceName gives the full package:id/entry name, for example one ending in
        // :id/recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
