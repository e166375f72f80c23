/*
 * Binds a template list item: a LinearLayout root holding a header TextView and an included poster
 * layout, whose own views LayoutPosterBinding.bind resolves. The header is looked up first, then
 * the include root; the nested bind then checks the card's children and can throw in turn with its
 * own missing id. The result nests one binding inside the other, so callers reach the card's views
 * through the poster field.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to item_template: an optional header line above one template card (the poster
 * include, layout_poster).
 */
public final class ItemTemplateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView txtHeader;

    @NonNull
    public final LayoutPosterBinding poster;

    public ItemTemplateBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHeader,
            @NonNull LayoutPosterBinding poster) {
        this.rootView = rootView;
        this.txtHeader = txtHeader;
        this.poster = poster;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes are not applied as
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate gets the parent only for LayoutParams; attachToParent false makes it return the
        // item root, which bind needs, instead of the parent.
        View root = inflater.inflate(R.layout.item_template, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of the block with id still set to the view that was missing,
        // and the code after the block turns it into the message.
        missingId: {
            id = R.id.txt_header;
            TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }
            // The include keeps its id on its own root, which its binding then reads.
            id = R.id.poster;
            View poster = ViewBindings.findChildViewById(rootView, id);
            if (poster == null) {
                break missingId;
            }
            // If LayoutPosterBinding.bind fails, its NullPointerException passes through here
            // unchanged and names the inner id, such as img_template, rather than poster.
            return new ItemTemplateBinding((LinearLayout) rootView, txtHeader,
                    LayoutPosterBinding.bind(poster));
        }
        // The message carries the full resource name, for example one ending in :id/txt_header
        // when the header is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
