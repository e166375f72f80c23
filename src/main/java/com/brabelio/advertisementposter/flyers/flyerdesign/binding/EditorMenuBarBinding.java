/*
 * Wraps an inflated toolbar LinearLayout of the poster editor and resolves its three text buttons
 * and its edit-menu layout in the constructor, which is reached only through bind.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part toolbar of activity_poster_editor.
 */
public final class EditorMenuBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView backgroundButton;
    @NonNull
    public final TextView imageButton;
    @NonNull
    public final TextView textButton;
    @NonNull
    public final LinearLayout editMenu;

    /**
     * The lookups run once here, so the fields reflect the tree as it was at bind time. An absent
     * id leaves its field null, because findViewById returns null instead of throwing.
     */
    private EditorMenuBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backgroundButton = rootView.findViewById(R.id.toolbar_background_button);
        imageButton = rootView.findViewById(R.id.toolbar_image_button);
        textButton = rootView.findViewById(R.id.toolbar_text_button);
        editMenu = rootView.findViewById(R.id.toolbar_edit_menu);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException if the root is not a LinearLayout.
     */
    @NonNull
    public static EditorMenuBarBinding bind(@NonNull View rootView) {
        return new EditorMenuBarBinding((LinearLayout) rootView);
    }
}
