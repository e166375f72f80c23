/*
 * Gives typed access to the row_new_customdata layout, whose RelativeLayout root holds an
 * AppCompatImageView, a DynamicHeightImageView, a BoundedFrameLayout and a ProgressBar. inflate
 * builds the tree and passes the root to bind. bind resolves the four children in order and throws
 * NullPointerException naming the first missing id. Each inflate call creates a new tree and a new
 * binding; nothing is cached or shared between instances.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.BoundedFrameLayout;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.DynamicHeightImageView;

public final class RowNewCustomdataBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind's cast requires it to be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgPremium;

  @NonNull
  public final DynamicHeightImageView imgSize;

  @NonNull
  public final BoundedFrameLayout myCard;

  @NonNull
  public final ProgressBar progressBar;

  public RowNewCustomdataBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgPremium, @NonNull DynamicHeightImageView imgSize,
      @NonNull BoundedFrameLayout myCard, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imgPremium = imgPremium;
    this.imgSize = imgSize;
    this.myCard = myCard;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewCustomdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewCustomdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attachment is left to the check below.
    View root = inflater.inflate(R.layout.row_new_customdata, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewCustomdataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in this order, so with img_size and progressBar both missing, the error names
      // img_size.
      id = R.id.img_premium;
      AppCompatImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.img_size;
      DynamicHeightImageView imgSize = ViewBindings.findChildViewById(rootView, id);
      if (imgSize == null) {
        break missingId;
      }

      id = R.id.my_card;
      BoundedFrameLayout myCard = ViewBindings.findChildViewById(rootView, id);
      if (myCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new RowNewCustomdataBinding((RelativeLayout) rootView, imgPremium, imgSize, myCard,
          progressBar);
    }
    // getResourceName maps the failing id to its package:id/name string, so the message names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
