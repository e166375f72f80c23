/*
 * Wraps the text-controls LinearLayout of the poster editor and resolves its two RecyclerViews,
 * the palette list and the color list, once in the constructor that bind calls.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part textControls of activity_poster_editor.
 */
public final class EditorTextControlsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView paletteList;
    @NonNull
    public final RecyclerView colorList;

    /**
     * The lookups search the root and its descendants; an absent id leaves that list null.
     */
    private EditorTextControlsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        paletteList = rootView.findViewById(R.id.text_controls_palette_list);
        colorList = rootView.findViewById(R.id.text_controls_color_list);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout or the cast throws.
     */
    @NonNull
    public static EditorTextControlsBinding bind(@NonNull View rootView) {
        return new EditorTextControlsBinding((LinearLayout) rootView);
    }
}
