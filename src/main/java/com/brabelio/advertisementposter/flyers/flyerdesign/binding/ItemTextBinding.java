/*
 * Binds item_text: a FrameLayout root with one required TextView, either inflated here without a
 * parent or taken from a view that already exists.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_text: one text chip (txtItem) of a tag or sub-category strip.
 */
public final class ItemTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView txtItem;

    public ItemTextBinding(@NonNull FrameLayout rootView, @NonNull TextView txtItem) {
        this.rootView = rootView;
        this.txtItem = txtItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's layout_ attributes are not turned into LayoutParams, so
        // whoever adds the view supplies them.
        return bind(inflater.inflate(R.layout.item_text, null, false));
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        // With only one view to check there is no labeled block; a failed lookup throws at once,
        // naming txt_item in full package:id/entry form.
        int id = R.id.txt_item;
        // findChildViewById looks only among the root's descendants, so the id has to sit on a
        // child, not on the FrameLayout itself.
        TextView txtItem = ViewBindings.findChildViewById(rootView, id);
        if (txtItem == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast needs a FrameLayout root; any other type throws ClassCastException.
        return new ItemTextBinding((FrameLayout) rootView, txtItem);
    }
}
