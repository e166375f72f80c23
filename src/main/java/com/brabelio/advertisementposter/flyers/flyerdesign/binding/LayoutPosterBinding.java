/*
 * Binds an already-inflated template card. There is no inflate method, so this binding is applied
 * to a view that is part of another layout, such as the include that ItemTemplateBinding passes
 * in. bind checks the ten required children in a fixed order and stops at the first one absent,
 * throwing a NullPointerException that names it. A returned binding therefore holds every child,
 * and its fields stay tied to that one tree.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.DynamicHeightImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to layout_poster, one template card: the preview with its loading spinner and
 * premium badge, the collection button and its "saved" popup, and the background-option strip.
 */
public final class LayoutPosterBinding implements ViewBinding {
    /**
     * When reached through ItemTemplateBinding, this is the include's root, the view that carries
     * R.id.poster, and all lookups below search under it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView cardTemplate;

    @NonNull
    public final DynamicHeightImageView imgTemplate;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final ImageView imgPremium;

    @NonNull
    public final ImageView btnCollection;

    @NonNull
    public final LinearLayout layCollection;

    @NonNull
    public final ImageView imgCollection;

    @NonNull
    public final TextView txtCollection;

    @NonNull
    public final TextView btnViewCollection;

    /**
     * bind sets no adapter or layout manager; a RecyclerView lays out no items until the caller
     * supplies both.
     */
    @NonNull
    public final RecyclerView rvBgOption;

    public LayoutPosterBinding(@NonNull FrameLayout rootView, @NonNull CardView cardTemplate,
            @NonNull DynamicHeightImageView imgTemplate, @NonNull ProgressBar loadingView,
            @NonNull ImageView imgPremium, @NonNull ImageView btnCollection,
            @NonNull LinearLayout layCollection, @NonNull ImageView imgCollection,
            @NonNull TextView txtCollection, @NonNull TextView btnViewCollection,
            @NonNull RecyclerView rvBgOption) {
        this.rootView = rootView;
        this.cardTemplate = cardTemplate;
        this.imgTemplate = imgTemplate;
        this.loadingView = loadingView;
        this.imgPremium = imgPremium;
        this.btnCollection = btnCollection;
        this.layCollection = layCollection;
        this.imgCollection = imgCollection;
        this.txtCollection = txtCollection;
        this.btnViewCollection = btnViewCollection;
        this.rvBgOption = rvBgOption;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPosterBinding bind(@NonNull View rootView) {
        int id;
        // The break leaves id at the view that failed, and the code after the block reports that
        // view.
        missingId: {
            // The order of checks decides which id is reported. For example, if img_premium and
            // lay_collection are both absent, the error names img_premium, because it is checked
            // first and the rest are never reached.
            id = R.id.card_template;
            // findChildViewById searches only the descendants of rootView, skipping rootView
            // itself, so card_template has to be a child of the FrameLayout, not the root.
            CardView cardTemplate = ViewBindings.findChildViewById(rootView, id);
            if (cardTemplate == null) {
                break missingId;
            }
            id = R.id.img_template;
            DynamicHeightImageView imgTemplate = ViewBindings.findChildViewById(rootView, id);
            if (imgTemplate == null) {
                break missingId;
            }
            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.img_premium;
            ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
            if (imgPremium == null) {
                break missingId;
            }
            id = R.id.btn_collection;
            ImageView btnCollection = ViewBindings.findChildViewById(rootView, id);
            if (btnCollection == null) {
                break missingId;
            }
            id = R.id.lay_collection;
            LinearLayout layCollection = ViewBindings.findChildViewById(rootView, id);
            if (layCollection == null) {
                break missingId;
            }
            id = R.id.img_collection;
            ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
            if (imgCollection == null) {
                break missingId;
            }
            id = R.id.txt_collection;
            TextView txtCollection = ViewBindings.findChildViewById(rootView, id);
            if (txtCollection == null) {
                break missingId;
            }
            id = R.id.btn_view_collection;
            TextView btnViewCollection = ViewBindings.findChildViewById(rootView, id);
            if (btnViewCollection == null) {
                break missingId;
            }
            // rv_bg_option is checked last, so it is reported only when all nine earlier views
            // were found.
            id = R.id.rv_bg_option;
            RecyclerView rvBgOption = ViewBindings.findChildViewById(rootView, id);
            if (rvBgOption == null) {
                break missingId;
            }
            // The cast needs the card's root to be a FrameLayout; any other type throws
            // ClassCastException after all lookups have passed.
            return new LayoutPosterBinding((FrameLayout) rootView, cardTemplate, imgTemplate,
                    loadingView, imgPremium, btnCollection, layCollection, imgCollection,
                    txtCollection, btnViewCollection, rvBgOption);
        }
        // getResourceName gives the full package:id/entry name, for example one ending in
        // :id/btn_view_collection when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
