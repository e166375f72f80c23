/*
 * Holds typed references to the item_category views: a FrameLayout root with a LinearLayout and a
 * CustomTextView under it. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id and either returns a filled binding or throws, naming the first id it could
 * not find. The fields are final and set once, so a binding stays tied to the one inflated tree it
 * was built from.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to item_category: one category chip (layout_category) holding its name.
 */
public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final CustomTextView txtName;

    public ItemCategoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutCategory,
            @NonNull CustomTextView txtName) {
        this.rootView = rootView;
        this.layoutCategory = layoutCategory;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to turn them into
        // LayoutParams, so whoever adds the view later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent but never attached by inflate itself, because
        // attaching would make inflate return the parent instead of the item root. This way the
        // root still gets LayoutParams from the parent, and bind receives the item view.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labeled block into one shared error path below. At
        // that point id still holds the lookup that failed.
        missingId: {
            id = R.id.layout_category;
            // findChildViewById searches only the descendants of rootView, never rootView itself,
            // so the root carrying one of these ids would not satisfy the check.
            LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
            if (layoutCategory == null) {
                break missingId;
            }
            id = R.id.txt_name;
            CustomTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ItemCategoryBinding((FrameLayout) rootView, layoutCategory, txtName);
        }
        // getResourceName gives the full name in package:id/entry form, so a missing txt_name
        // produces a message ending in :id/txt_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
