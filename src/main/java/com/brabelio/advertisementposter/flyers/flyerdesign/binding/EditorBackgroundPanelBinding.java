/*
 * Wraps the background panel part of the poster editor, keeping its root and one inner
 * LinearLayout looked up by id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part backgroundPanel of activity_poster_editor.
 */
public final class EditorBackgroundPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout panelLayout;

    private EditorBackgroundPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The search covers this part's root and its descendants only, not the rest of the editor.
        panelLayout = rootView.findViewById(R.id.background_panel_panel_layout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBackgroundPanelBinding bind(@NonNull View rootView) {
        // Requires a LinearLayout root; whether the inner view exists is not checked.
        return new EditorBackgroundPanelBinding((LinearLayout) rootView);
    }
}
