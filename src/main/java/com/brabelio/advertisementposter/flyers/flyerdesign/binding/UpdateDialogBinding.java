/*
 * Inflates or wraps the alert_update_dialog layout and exposes its root, two AppCompatButton views
 * and a RecyclerView. Both inflate overloads build the tree and pass it to bind. bind checks
 * btn_update, then rv_notes, then txt_exit. It returns a complete binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final RecyclerView rvNotes;

  /**
   * Although its id starts with txt, the view behind this field is an AppCompatButton, matching
   * the type used in bind.
   */
  @NonNull
  public final AppCompatButton txtExit;

  /**
   * btnUpdate and txtExit share a type and are matched by position, so swapping them compiles but
   * binds the wrong buttons.
   */
  public UpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnUpdate,
      @NonNull RecyclerView rvNotes, @NonNull AppCompatButton txtExit) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.rvNotes = rvNotes;
    this.txtExit = txtExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is not asked to attach. A manual attach
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.alert_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_update;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.rv_notes;
      RecyclerView rvNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvNotes == null) {
        break missingId;
      }

      id = R.id.txt_exit;
      AppCompatButton txtExit = ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException.
      return new UpdateDialogBinding((LinearLayout) rootView, btnUpdate, rvNotes, txtExit);
    }
    // For example, if btn_update is found but rv_notes is not, id still holds the rv_notes id and
    // txt_exit is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
