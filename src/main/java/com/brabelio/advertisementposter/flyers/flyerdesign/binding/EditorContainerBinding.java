/*
 * One binding class serves several editor parts, each wrapped the same way: its root plus the
 * LinearLayout with the shared id container.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part textOptions, stickerOptions, mainOptions, textInputPanel, topBar, optionsPanel of activity_poster_editor.
 */
public final class EditorContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;

    private EditorContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The id is the same in every part, so each instance finds the container inside its own
        // root. findViewById also matches the root itself if the root carries that id.
        container = rootView.findViewById(R.id.container);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorContainerBinding bind(@NonNull View rootView) {
        return new EditorContainerBinding((LinearLayout) rootView);
    }
}
