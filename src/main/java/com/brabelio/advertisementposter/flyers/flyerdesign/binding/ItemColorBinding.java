/*
 * Gives typed access to one colour swatch of item_color: a FrameLayout root holding an ImageView
 * and a TextView, looked up by id once, when the binding is built.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brabelio.advertisementposter.flyers.R;

/**
 * Binding for item_color, one swatch of ColorAdapter.
 */
public final class ItemColorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView imgColor;
    @NonNull
    public final TextView layNone;

    /**
     * findViewById searches the root itself as well as all its descendants and returns the first
     * match in tree order.
     */
    private ItemColorBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        imgColor = rootView.findViewById(R.id.img_color);
        layNone = rootView.findViewById(R.id.lay_none);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so
        // the code that adds the view supplies them.
        return bind(inflater.inflate(R.layout.item_color, null, false));
    }

    @NonNull
    public static ItemColorBinding bind(@NonNull View rootView) {
        // bind requires a FrameLayout root; any other view type throws ClassCastException.
        return new ItemColorBinding((FrameLayout) rootView);
    }
}
