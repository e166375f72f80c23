/*
 * Binds item_thumb, a FrameLayout root holding an image and a ProgressBar. inflate builds the tree
 * and can add it to a parent. bind checks img_thumb and then progressBar, and throws a
 * NullPointerException naming the first one absent, so a returned binding always holds both views.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.R;

/** Binding for item_thumb: a thumbnail with its loading indicator. */
public final class ItemThumbBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView imgThumb;
    @NonNull
    public final ProgressBar progressBar;

    public ItemThumbBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgThumb, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.imgThumb = imgThumb;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThumbBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes are not applied as
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for LayoutParams; attachToParent false keeps the returned view
        // as the thumb root rather than the parent.
        View root = inflater.inflate(R.layout.item_thumb, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThumbBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id still holding the view being searched, so the error
        // below names that view.
        missingId: {
            id = R.id.img_thumb;
            AppCompatImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgThumb == null) {
                break missingId;
            }
            // This lookup runs only after img_thumb was found, so when both are absent the error
            // names img_thumb.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast needs a FrameLayout layout root; any other type throws ClassCastException.
            return new ItemThumbBinding((FrameLayout) rootView, imgThumb, progressBar);
        }
        // getResourceName turns the id into its package:id/entry name, for example one ending in
        // :id/progressBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
