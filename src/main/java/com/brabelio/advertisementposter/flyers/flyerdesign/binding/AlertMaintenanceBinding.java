/*
 * Gives typed access to the alert_maintenance layout, a LinearLayout root holding an
 * AppCompatButton and a CustomTextView. inflate builds the tree and delegates to bind. bind
 * resolves both children and throws NullPointerException naming the first id it cannot find.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class AlertMaintenanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final CustomTextView txtDescription;

  public AlertMaintenanceBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnOk,
      @NonNull CustomTextView txtDescription) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The attach step below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alert_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMaintenanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // btn_ok is checked before txtDescription, so when both are missing the exception names
      // btn_ok.
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      CustomTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Both views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new AlertMaintenanceBinding((LinearLayout) rootView, btnOk, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
