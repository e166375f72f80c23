/*
 * Binds the search bar from a view that is already inflated: a LinearLayout root holding an
 * AppCompatEditText and an AppCompatImageView. There is no inflate method, so the bar is inflated
 * as part of another layout and bound afterwards. bind checks search_input, then search_icon, and
 * throws a NullPointerException naming the first one absent.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to layout_toolbar_withtab, the search bar: the field and its search/clear icon.
 */
public final class LayoutToolbarWithtabBinding implements ViewBinding {
    /**
     * The view passed to bind; both lookups search only below it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatImageView searchIcon;

    public LayoutToolbarWithtabBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView searchIcon) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarWithtabBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            id = R.id.search_input;
            // findChildViewById skips the root itself, so search_input has to sit on a child of
            // the LinearLayout.
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // Reached only after search_input was found, so when both are absent the error names
            // search_input.
            id = R.id.search_icon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other type throws ClassCastException.
            return new LayoutToolbarWithtabBinding((LinearLayout) rootView, searchInput,
                    searchIcon);
        }
        // The message carries the full package:id/entry name, for example one ending in
        // :id/search_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
