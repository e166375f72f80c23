/*
 * Inflates or wraps the fragment_sticker layout and exposes its root LinearLayout and the
 * RecyclerView found under id rv_sticker. The inflate overloads build the tree and pass it to
 * bind. bind returns the binding or throws NullPointerException naming rv_sticker if that view is
 * missing.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSticker;

  public StickerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSticker) {
    this.rootView = rootView;
    this.rvSticker = rvSticker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching makes the inflater return the layout root for bind. attachToParent true
    // therefore requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerBinding bind(@NonNull View rootView) {
    // The id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new StickerBinding((LinearLayout) rootView, rvSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
