/*
 * Wraps the text panel bar LinearLayout of the poster editor and gives typed access to its single
 * text button, resolved when bind builds the object.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part textPanelBar of activity_poster_editor.
 */
public final class EditorTextPanelBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView textButton;

    /**
     * If the id is absent, textButton is null; nothing here throws for it.
     */
    private EditorTextPanelBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        textButton = rootView.findViewById(R.id.text_panel_bar_text_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout fails this cast.
     */
    @NonNull
    public static EditorTextPanelBarBinding bind(@NonNull View rootView) {
        return new EditorTextPanelBarBinding((LinearLayout) rootView);
    }
}
