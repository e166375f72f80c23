/*
 * Wraps the blur controls part, holding a seek bar and a value label.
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
 * Part blurControls of activity_poster_editor.
 */
public final class EditorBlurControlsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView valueText;

    private EditorBlurControlsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Searched from the topmost view of the whole hierarchy, not from this part, so it finds
        // the seek bar carrying the blur panel's id wherever it sits. If bind runs before this
        // part is attached, only the ancestors present so far are searched.
        seekBar = rootView.getRootView().findViewById(R.id.blur_panel_blur_seek_bar);
        // Unlike seekBar, this is searched only under this part's root.
        valueText = rootView.findViewById(R.id.blur_controls_value_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBlurControlsBinding bind(@NonNull View rootView) {
        return new EditorBlurControlsBinding((LinearLayout) rootView);
    }
}
