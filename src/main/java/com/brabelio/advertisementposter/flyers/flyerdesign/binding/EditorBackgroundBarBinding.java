/*
 * Wraps the background bar part of the poster editor, keeping its root and one TextView found by
 * id under it.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part backgroundBar of activity_poster_editor.
 */
public final class EditorBackgroundBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView backgroundPanelButton;

    /**
     * The id is searched in the root and its descendants only, and no presence check is made on
     * the result.
     */
    private EditorBackgroundBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backgroundPanelButton = rootView.findViewById(R.id.background_bar_background_panel_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBackgroundBarBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the part's root is not a LinearLayout.
        return new EditorBackgroundBarBinding((LinearLayout) rootView);
    }
}
