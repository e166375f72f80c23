/*
 * Inflates or wraps the row_searchview layout, whose root must be a LinearLayout, and exposes its
 * single text view autoText. Both inflate overloads create the tree and pass it to bind. bind
 * either returns the binding or throws NullPointerException naming the autoText id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView autoText;

  public SearchRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView autoText) {
    this.rootView = rootView;
    this.autoText = autoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return the layout root for bind. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.row_searchview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRowBinding bind(@NonNull View rootView) {
    // The id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.autoText;
      AppCompatTextView autoText = ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new SearchRowBinding((LinearLayout) rootView, autoText);
    }
    // Only the single autoText lookup can fail, so the message always names that id when it is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
