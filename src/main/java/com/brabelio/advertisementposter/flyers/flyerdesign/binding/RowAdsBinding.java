/*
 * Holds typed references to the row_ads layout's image view and progress bar. inflate builds the
 * row and passes it to bind, which finds both children in turn and returns the binding. If either
 * is absent, it throws with that id's resource name.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowAdsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imgAds;

    @NonNull
    public final ProgressBar progressBar;

    public RowAdsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgAds,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.imgAds = imgAds;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout_ attributes on the row's root are not applied; the
        // three-argument form with a parent avoids that.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout parameters that fit the parent without
        // attaching it; attaching, if asked for, is done on the next lines.
        View root = inflater.inflate(R.layout.row_ads, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAdsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            // img_ads is checked first, so if both children are absent the message names img_ads.
            id = R.id.img_ads;
            AppCompatImageView imgAds = ViewBindings.findChildViewById(rootView, id);
            if (imgAds == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if bind is handed a view that is not a
            // RelativeLayout.
            return new RowAdsBinding((RelativeLayout) rootView, imgAds, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
