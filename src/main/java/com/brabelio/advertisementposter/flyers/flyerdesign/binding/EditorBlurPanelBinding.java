/*
 * Wraps the blur panel part of the poster editor: a seek bar and a value TextView, both found
 * under the part's root.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part blurPanel of activity_poster_editor.
 */
public final class EditorBlurPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SeekBar blurSeekBar;
    @NonNull
    public final TextView blurValueText;

    private EditorBlurPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // EditorBlurControlsBinding and EditorBottomBarBinding also look up this id from the top
        // of the hierarchy, so they can hold this same seek bar.
        blurSeekBar = rootView.findViewById(R.id.blur_panel_blur_seek_bar);
        blurValueText = rootView.findViewById(R.id.blur_panel_blur_value_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBlurPanelBinding bind(@NonNull View rootView) {
        // The cast requires a LinearLayout root.
        return new EditorBlurPanelBinding((LinearLayout) rootView);
    }
}
