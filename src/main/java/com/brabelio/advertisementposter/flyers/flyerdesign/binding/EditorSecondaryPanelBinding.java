/*
 * Wraps the secondary panel LinearLayout of the poster editor and exposes its inner content
 * layout, resolved once when bind builds the object.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part secondaryPanel of activity_poster_editor.
 */
public final class EditorSecondaryPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout panelContent;

    /**
     * An absent id leaves panelContent null, since findViewById does not throw.
     */
    private EditorSecondaryPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        panelContent = rootView.findViewById(R.id.secondary_panel_panel_content);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException for a root that is not a LinearLayout.
     */
    @NonNull
    public static EditorSecondaryPanelBinding bind(@NonNull View rootView) {
        return new EditorSecondaryPanelBinding((LinearLayout) rootView);
    }
}
