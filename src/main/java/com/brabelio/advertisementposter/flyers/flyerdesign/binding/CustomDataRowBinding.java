/*
 * Inflates or wraps the row_customdata layout and keeps typed references to its root and six child
 * views, so callers can reach them without repeated lookups. Both inflate overloads create the
 * view tree and pass it to bind. bind looks up each child by id in a fixed order. It either
 * returns a fully populated binding or throws on the first child it cannot find. All fields are
 * final and set once in the constructor, so a binding always points at the tree it was built from.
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
import com.brabelio.advertisementposter.flyers.flyerdesign.view.DynamicHeightImageView;

public final class CustomDataRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DynamicHeightImageView imgBack;

  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatImageView imgBg1;

  @NonNull
  public final AppCompatImageView imgPremium;

  @NonNull
  public final CustomTextView txtName;

  @NonNull
  public final CustomTextView txtSize;

  /**
   * Arguments are positional and three of them share the AppCompatImageView type, so swapping
   * imgBg, imgBg1 or imgPremium still compiles but binds the wrong view.
   */
  public CustomDataRowBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicHeightImageView imgBack, @NonNull AppCompatImageView imgBg,
      @NonNull AppCompatImageView imgBg1, @NonNull AppCompatImageView imgPremium,
      @NonNull CustomTextView txtName, @NonNull CustomTextView txtSize) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgBg = imgBg;
    this.imgBg1 = imgBg1;
    this.imgPremium = imgPremium;
    this.txtName = txtName;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDataRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDataRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent,
    // and bind receives the right view. Attaching is done by hand instead, which means parent must
    // be non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_customdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDataRowBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_back;
      DynamicHeightImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_bg;
      AppCompatImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_bg1;
      AppCompatImageView imgBg1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBg1 == null) {
        break missingId;
      }

      id = R.id.img_premium;
      AppCompatImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.txt_name;
      CustomTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_size;
      CustomTextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new CustomDataRowBinding((LinearLayout) rootView, imgBack, imgBg, imgBg1, imgPremium,
          txtName, txtSize);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. For
    // example, if img_back, img_bg and img_bg1 are found but img_premium is not, the message
    // carries the full resource name, the package name followed by :id/img_premium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
