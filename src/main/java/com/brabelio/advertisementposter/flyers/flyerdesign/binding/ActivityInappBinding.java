/*
 * Gives typed access to the views of the activity_inapp layout. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up eleven required children by id in a fixed
 * order, throws on the first one it cannot find, and otherwise hands them all to the constructor.
 * The object only holds references: every field is assigned once in the constructor, so the
 * binding reflects whatever state the inflated tree is in when it is read.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class ActivityInappBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts the given view to LinearLayout, so
   * the layout's outer element has to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnOneMonth;

  @NonNull
  public final LinearLayout btnSix;

  @NonNull
  public final LinearLayout btnYear;

  @NonNull
  public final RadioButton checkboxOne;

  @NonNull
  public final RadioButton checkboxOneMonth;

  @NonNull
  public final RadioButton checkboxSix;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final CustomTextView txtOne;

  @NonNull
  public final CustomTextView txtOneMonth;

  @NonNull
  public final CustomTextView txtPurchase;

  @NonNull
  public final CustomTextView txtSixMonth;

  /**
   * Only assigns fields and does no lookup or check, so the binding holds exactly the views passed
   * in.
   */
  public ActivityInappBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnOneMonth,
      @NonNull LinearLayout btnSix, @NonNull LinearLayout btnYear,
      @NonNull RadioButton checkboxOne, @NonNull RadioButton checkboxOneMonth,
      @NonNull RadioButton checkboxSix, @NonNull AppCompatImageView imgClose,
      @NonNull CustomTextView txtOne, @NonNull CustomTextView txtOneMonth,
      @NonNull CustomTextView txtPurchase, @NonNull CustomTextView txtSixMonth) {
    this.rootView = rootView;
    this.btnOneMonth = btnOneMonth;
    this.btnSix = btnSix;
    this.btnYear = btnYear;
    this.checkboxOne = checkboxOne;
    this.checkboxOneMonth = checkboxOneMonth;
    this.checkboxSix = checkboxSix;
    this.imgClose = imgClose;
    this.txtOne = txtOne;
    this.txtOneMonth = txtOneMonth;
    this.txtPurchase = txtPurchase;
    this.txtSixMonth = txtSixMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInappBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gives the root no layout params from a container and
    // attaches it nowhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attachment
    // is always off here and is done below with addView, so the root is added to the parent
    // exactly once.
    View root = inflater.inflate(R.layout.activity_inapp, parent, false);
    // A null parent is allowed only with attachToParent false; with true and a null parent,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInappBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Each id is stored before its lookup, so at a break it names the view that was just found
      // missing. When several views are absent, the earliest in this order is reported: if btn_six
      // and img_close are both missing, the message names btn_six.
      id = R.id.btn_one_month;
      // findChildViewById searches the tree under rootView and returns null rather than throwing
      // when the id is absent, which is what lets the null checks route to the error path.
      LinearLayout btnOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnOneMonth == null) {
        break missingId;
      }

      id = R.id.btn_six;
      LinearLayout btnSix = ViewBindings.findChildViewById(rootView, id);
      if (btnSix == null) {
        break missingId;
      }

      id = R.id.btn_year;
      LinearLayout btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.checkbox_one;
      RadioButton checkboxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOne == null) {
        break missingId;
      }

      id = R.id.checkbox_one_month;
      RadioButton checkboxOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOneMonth == null) {
        break missingId;
      }

      id = R.id.checkbox_six;
      RadioButton checkboxSix = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSix == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_one;
      CustomTextView txtOne = ViewBindings.findChildViewById(rootView, id);
      if (txtOne == null) {
        break missingId;
      }

      id = R.id.txt_one_month;
      CustomTextView txtOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtOneMonth == null) {
        break missingId;
      }

      id = R.id.txt_purchase;
      CustomTextView txtPurchase = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchase == null) {
        break missingId;
      }

      id = R.id.txt_six_month;
      CustomTextView txtSixMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtSixMonth == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new ActivityInappBinding((LinearLayout) rootView, btnOneMonth, btnSix, btnYear,
          checkboxOne, checkboxOneMonth, checkboxSix, imgClose, txtOne, txtOneMonth, txtPurchase,
          txtSixMonth);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view readably instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
