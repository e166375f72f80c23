/*
 * Wraps a poster list item. inflate builds item_poster and can add it to a parent; bind then finds
 * the delete TextView and the DynamicHeightImageView under the CardView root. bind stops at the
 * first absent id and throws a NullPointerException naming it, so a returned binding always holds
 * both children. Only the three-argument inflate exists, so every caller chooses the parent and
 * the attach flag.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.DynamicHeightImageView;

/**
 * Typed handles to item_poster: a poster preview and its delete button, under a CardView root.
 */
public final class ItemPosterBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final DynamicHeightImageView imgPoster;

    public ItemPosterBinding(@NonNull CardView rootView, @NonNull TextView btnDelete,
            @NonNull DynamicHeightImageView imgPoster) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.imgPoster = imgPoster;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is given the parent for LayoutParams, but attachToParent false keeps the
        // returned view as the item root rather than the parent; attaching is then done by hand.
        View root = inflater.inflate(R.layout.item_poster, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPosterBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        // btn_delete is checked before img_poster, so when both are absent the message names
        // btn_delete.
        missingId: {
            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.img_poster;
            DynamicHeightImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
            if (imgPoster == null) {
                break missingId;
            }
            // The cast needs a CardView as the layout root; any other type throws
            // ClassCastException.
            return new ItemPosterBinding((CardView) rootView, btnDelete, imgPoster);
        }
        // The message carries the full resource name, for example one ending in :id/img_poster
        // when only the image is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
