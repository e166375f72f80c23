/*
 * Holds typed references to the views of the activity_imagsave layout: an included banner, four
 * image views, a share row and a path text view. An inflate method inflates that layout and passes
 * its root to bind, or a caller runs bind on a view it already has. bind resolves the children one
 * by one in a fixed order and stops at the first absent one. It then throws with that id's
 * resource name; if all are present, it returns a binding whose final fields point into that one
 * view tree.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageSaveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This is a nested binding for the included banner, built by BannerBinding.bind from the view
     * found under R.id.banner.
     */
    @NonNull
    public final BannerBinding banner;

    @NonNull
    public final AppCompatImageView btnHome;

    @NonNull
    public final AppCompatImageView btnShare;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final LinearLayout lnrShare;

    @NonNull
    public final TextView txtPath;

    public ImageSaveBinding(@NonNull LinearLayout rootView, @NonNull BannerBinding banner,
            @NonNull AppCompatImageView btnHome, @NonNull AppCompatImageView btnShare,
            @NonNull AppCompatImageView image, @NonNull AppCompatImageView imgBack,
            @NonNull LinearLayout lnrShare, @NonNull TextView txtPath) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnHome = btnHome;
        this.btnShare = btnShare;
        this.image = image;
        this.imgBack = imgBack;
        this.lnrShare = lnrShare;
        this.txtPath = txtPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so layout_ attributes on the inflated root have no parent to be
        // resolved against and are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the manual addView below is the only attach step
        // and bind receives the inflated root itself.
        View root = inflater.inflate(R.layout.activity_imagsave, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSaveBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            id = R.id.banner;
            // The banner is checked before any other view, so a layout missing both the banner and
            // btn_home reports banner.
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // An exception from BannerBinding.bind ends this method before btn_home is looked up.
            BannerBinding bannerBinding = BannerBinding.bind(banner);
            id = R.id.btn_home;
            AppCompatImageView btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }
            id = R.id.btn_share;
            AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.img_back;
            AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }
            id = R.id.lnr_share;
            LinearLayout lnrShare = ViewBindings.findChildViewById(rootView, id);
            if (lnrShare == null) {
                break missingId;
            }
            id = R.id.txt_path;
            TextView txtPath = ViewBindings.findChildViewById(rootView, id);
            if (txtPath == null) {
                break missingId;
            }
            // The root cast throws ClassCastException when rootView is not a LinearLayout, after
            // all seven lookups have succeeded.
            return new ImageSaveBinding((LinearLayout) rootView, bannerBinding, btnHome, btnShare,
                    image, imgBack, lnrShare, txtPath);
        }
        // Since txt_path is looked up last, a view tree lacking only txt_path passes six lookups
        // and then reports the txt_path entry here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
