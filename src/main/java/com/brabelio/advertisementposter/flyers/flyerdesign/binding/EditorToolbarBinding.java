/*
 * Wraps a toolbar LinearLayout and exposes its inner toolbar layout. Each call to bind makes a
 * separate instance over the root it is given, so two roots inflated from the same layout get
 * independent bindings.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part mainToolbar, secondaryToolbar of activity_poster_editor.
 */
public final class EditorToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * toolbarLayout is looked up inside this root only, so it is null if the id is absent here,
     * even when another root has it.
     */
    private EditorToolbarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout throws ClassCastException here.
     */
    @NonNull
    public static EditorToolbarBinding bind(@NonNull View rootView) {
        return new EditorToolbarBinding((LinearLayout) rootView);
    }
}
