/*
 * Wraps one part of the poster editor, keeping its root and two inner LinearLayouts, each found by
 * id under that root.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part bottomBarBinding of activity_poster_editor.
 */
public final class EditorBottomLayersBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout backgroundLayout;
    @NonNull
    public final LinearLayout stickerLayout;

    private EditorBottomLayersBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The two lookups are independent of each other, and neither result is checked for
        // presence.
        backgroundLayout = rootView.findViewById(R.id.bottom_bar_binding_background_layout);
        stickerLayout = rootView.findViewById(R.id.bottom_bar_binding_sticker_layout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBottomLayersBinding bind(@NonNull View rootView) {
        // Casts the given root to LinearLayout, throwing ClassCastException otherwise.
        return new EditorBottomLayersBinding((LinearLayout) rootView);
    }
}
