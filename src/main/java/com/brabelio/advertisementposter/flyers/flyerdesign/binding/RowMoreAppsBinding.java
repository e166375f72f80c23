/*
 * Holds typed references to the row_moreapps layout's image view and text view. inflate builds the
 * row and passes its root to bind, which finds both children in order and wraps them with the
 * root. If one is absent, it throws a NullPointerException naming that id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class RowMoreAppsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivApp;

    @NonNull
    public final CustomTextView tvAppName;

    public RowMoreAppsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivApp,
            @NonNull CustomTextView tvAppName) {
        this.rootView = rootView;
        this.ivApp = ivApp;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the row's root are dropped, so a row meant for a
        // list is better inflated with the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMoreAppsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attaching, so bind gets the row's own root; addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.row_moreapps, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMoreAppsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            // iv_app is looked up before tv_appname, so if both are absent only iv_app is
            // reported.
            id = R.id.iv_app;
            AppCompatImageView ivApp = ViewBindings.findChildViewById(rootView, id);
            if (ivApp == null) {
                break missingId;
            }
            id = R.id.tv_appname;
            CustomTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if bind is given a view that is not a
            // LinearLayout.
            return new RowMoreAppsBinding((LinearLayout) rootView, ivApp, tvAppName);
        }
        // For example, with iv_app found and tv_appname absent, id still holds R.id.tv_appname
        // here, and the message ends with the tv_appname entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
