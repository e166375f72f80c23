/*
 * Holds typed references to the views of the fragment_mycollection layout: two linear layouts, a
 * progress bar, a RecyclerView, a title text view and an included banner. The inflate methods
 * inflate the layout and pass the result to bind; bind can also be called on a view inflated
 * elsewhere. bind finds each child by id in a fixed order and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException that names the first missing id. The banner
 * is exposed as its own BannerBinding rather than as a plain view.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class FragmentMyCollectionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * This is a nested binding for the included banner layout, so the banner's children are
     * reached through its fields rather than through this class.
     */
    @NonNull
    public final BannerBinding banner;

    @NonNull
    public final LinearLayout lnrData;

    @NonNull
    public final LinearLayout lnrNoImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvBg;

    @NonNull
    public final CustomTextView txtTitle;

    public FragmentMyCollectionBinding(@NonNull RelativeLayout rootView,
            @NonNull BannerBinding banner, @NonNull LinearLayout lnrData,
            @NonNull LinearLayout lnrNoImage, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvBg, @NonNull CustomTextView txtTitle) {
        this.rootView = rootView;
        this.banner = banner;
        this.lnrData = lnrData;
        this.lnrNoImage = lnrNoImage;
        this.progressBar = progressBar;
        this.rvBg = rvBg;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the layout is inflated here; attaching to parent, when asked for, happens by hand
        // on the next lines.
        View root = inflater.inflate(R.layout.fragment_mycollection, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyCollectionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            id = R.id.banner;
            // The banner is first found as a plain View, so an absent include is reported here
            // under R.id.banner before its own contents are checked.
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // If BannerBinding.bind throws, this method ends before lnr_data or any later view is
            // looked up.
            BannerBinding bannerBinding = BannerBinding.bind(banner);
            id = R.id.lnr_data;
            LinearLayout lnrData = ViewBindings.findChildViewById(rootView, id);
            if (lnrData == null) {
                break missingId;
            }
            id = R.id.lnr_noimage;
            LinearLayout lnrNoImage = ViewBindings.findChildViewById(rootView, id);
            if (lnrNoImage == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.rv_bg;
            RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
            if (rvBg == null) {
                break missingId;
            }
            id = R.id.txt_title;
            CustomTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            // The root cast throws ClassCastException when rootView is not a RelativeLayout, even
            // if every child was found.
            return new FragmentMyCollectionBinding((RelativeLayout) rootView, bannerBinding,
                    lnrData, lnrNoImage, progressBar, rvBg, txtTitle);
        }
        // For example, with lnr_data present but lnr_noimage absent, id still holds
        // R.id.lnr_noimage when the block is left, and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
