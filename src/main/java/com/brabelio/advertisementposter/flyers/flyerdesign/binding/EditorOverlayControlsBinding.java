/*
 * Wraps the overlay-controls LinearLayout of the poster editor and gives typed access to its inner
 * controls layout through bind.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part overlayControls of activity_poster_editor.
 */
public final class EditorOverlayControlsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout controlsLayout;

    /**
     * The single findViewById runs at construction; an absent id leaves controlsLayout null.
     */
    private EditorOverlayControlsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        controlsLayout = rootView.findViewById(R.id.overlay_controls_controls_layout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast is unchecked, so any root other than a LinearLayout throws ClassCastException.
     */
    @NonNull
    public static EditorOverlayControlsBinding bind(@NonNull View rootView) {
        return new EditorOverlayControlsBinding((LinearLayout) rootView);
    }
}
