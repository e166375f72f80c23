/*
 * Gives the colour-picking screen typed access to its back button and colour grid, either by
 * inflating activity_select_color or by binding a root that already exists. Both inflate variants
 * end in bind, which finds each required child by id and, if one is absent, throws with the
 * missing id's resource name.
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

/** Binding for activity_select_color: back button and the colour grid. */
public final class SelectColorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final RecyclerView colorRecycler;

    public SelectColorBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull RecyclerView colorRecycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.colorRecycler = colorRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectColorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not resolve the XML root's layout parameters
        // against a parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view afterwards, so inflate returns the layout's own
        // root, which bind needs as its LinearLayout, and not the parent. Passing attachToParent
        // as true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectColorBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when the block is left early, getResourceName
        // turns the failing id into a readable resource name for the exception message.
        int id;
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.color_recycler;
            RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
            if (colorRecycler == null) {
                break missingId;
            }
            return new SelectColorBinding((LinearLayout) rootView, backButton, colorRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
