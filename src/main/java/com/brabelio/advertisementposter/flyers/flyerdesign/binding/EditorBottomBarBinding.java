/*
 * Wraps the editor's bottom bar part: two seek bars and a sub panel layout.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part bottomBar of activity_poster_editor.
 */
public final class EditorBottomBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SeekBar effectSeekBar;
    @NonNull
    public final SeekBar shadowSeekBar;
    @NonNull
    public final LinearLayout subPanel;

    private EditorBottomBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Found from the hierarchy's topmost view using the blur panel's seek bar id, so
        // effectSeekBar can be the very seek bar that EditorBlurPanelBinding holds as blurSeekBar.
        effectSeekBar = rootView.getRootView().findViewById(R.id.blur_panel_blur_seek_bar);
        // These two are searched only under this part's own root.
        shadowSeekBar = rootView.findViewById(R.id.bottom_bar_shadow_seek_bar);
        subPanel = rootView.findViewById(R.id.bottom_bar_sub_panel);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBottomBarBinding bind(@NonNull View rootView) {
        return new EditorBottomBarBinding((LinearLayout) rootView);
    }
}
