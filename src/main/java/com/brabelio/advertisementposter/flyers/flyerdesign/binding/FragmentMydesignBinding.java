/*
 * Gives typed access to the fragment_mydesign layout, whose RelativeLayout root holds a CardView,
 * two CircleImageViews, a LinearLayout, a RecyclerView and two CustomTextViews. The inflate
 * overloads create the tree and call bind. bind resolves seven ids in a fixed order and either
 * builds the object or throws NullPointerException carrying the resource name of the first id it
 * could not find. The fields are public and final, and code holding the binding reads the views
 * directly through them.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CircleImageView;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class FragmentMydesignBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts to RelativeLayout, so a different outer
   * element fails there.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvDraft;

  @NonNull
  public final CircleImageView imgDelete;

  @NonNull
  public final CircleImageView imgEdit;

  @NonNull
  public final LinearLayout lnrNoimage;

  /**
   * Only the reference is kept; this class sets no adapter or layout manager, so the code using
   * the binding has to supply them.
   */
  @NonNull
  public final RecyclerView rvPoster;

  @NonNull
  public final CustomTextView txtDate;

  @NonNull
  public final CustomTextView txtTitle;

  public FragmentMydesignBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvDraft,
      @NonNull CircleImageView imgDelete, @NonNull CircleImageView imgEdit,
      @NonNull LinearLayout lnrNoimage, @NonNull RecyclerView rvPoster,
      @NonNull CustomTextView txtDate, @NonNull CustomTextView txtTitle) {
    this.rootView = rootView;
    this.cvDraft = cvDraft;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.lnrNoimage = lnrNoimage;
    this.rvPoster = rvPoster;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMydesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMydesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the check below adds the root itself, so a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_mydesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMydesignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names. If lnr_noimage and txt_date
      // are both absent, lnr_noimage is reported because it is checked first.
      id = R.id.cv_draft;
      // Returns null when no view under rootView has this id, which leads to the break.
      CardView cvDraft = ViewBindings.findChildViewById(rootView, id);
      if (cvDraft == null) {
        break missingId;
      }

      id = R.id.img_delete;
      CircleImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_edit;
      CircleImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.lnr_noimage;
      LinearLayout lnrNoimage = ViewBindings.findChildViewById(rootView, id);
      if (lnrNoimage == null) {
        break missingId;
      }

      id = R.id.rv_poster;
      RecyclerView rvPoster = ViewBindings.findChildViewById(rootView, id);
      if (rvPoster == null) {
        break missingId;
      }

      id = R.id.txt_date;
      CustomTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      CustomTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. Casting a root that is not a
      // RelativeLayout throws ClassCastException.
      return new FragmentMydesignBinding((RelativeLayout) rootView, cvDraft, imgDelete, imgEdit,
          lnrNoimage, rvPoster, txtDate, txtTitle);
    }
    // The numeric id that caused the break is turned into its package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
