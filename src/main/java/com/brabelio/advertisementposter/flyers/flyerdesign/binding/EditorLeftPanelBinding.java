/*
 * Wraps the editor's left panel part: its root, a content layout and a toggle layout, both found
 * by id under the root.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part leftPanel of activity_poster_editor.
 */
public final class EditorLeftPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout leftPanelContent;
    @NonNull
    public final LinearLayout panelToggle;

    private EditorLeftPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Content and toggle are independent lookups; neither is checked for presence, and neither
        // depends on the other being found.
        leftPanelContent = rootView.findViewById(R.id.left_panel_left_panel_content);
        panelToggle = rootView.findViewById(R.id.left_panel_panel_toggle);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorLeftPanelBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here.
        return new EditorLeftPanelBinding((LinearLayout) rootView);
    }
}
