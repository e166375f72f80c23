/*
 * Gives typed access to row_autocomplete, whose root is a single CustomTextView. bind does no id
 * lookup: it casts the given root and passes it as both rootView and textView, so the two fields
 * always refer to the same object.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class RowAutocompleteBinding implements ViewBinding {
  @NonNull
  public final CustomTextView rootView;

  @NonNull
  public final CustomTextView textView;

  public RowAutocompleteBinding(@NonNull CustomTextView rootView, @NonNull CustomTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAutocompleteBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check both fields would hold null; here a null
    // root fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CustomTextView throws ClassCastException here.
    CustomTextView textView = (CustomTextView) rootView;

    return new RowAutocompleteBinding(textView, textView);
  }
}
