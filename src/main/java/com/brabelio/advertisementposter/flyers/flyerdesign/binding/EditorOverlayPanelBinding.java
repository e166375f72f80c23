/*
 * Wraps the overlay panel LinearLayout of the poster editor and resolves its opacity SeekBar and
 * overlay RecyclerView once, in the constructor that bind calls.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part overlayPanel of activity_poster_editor.
 */
public final class EditorOverlayPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SeekBar overlayOpacitySeekBar;
    @NonNull
    public final RecyclerView overlayList;

    /**
     * Both lookups search the given root's subtree; whichever id is absent leaves its field null,
     * and no exception is raised.
     */
    private EditorOverlayPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        overlayOpacitySeekBar = rootView.findViewById(R.id.overlay_panel_overlay_opacity_seek_bar);
        overlayList = rootView.findViewById(R.id.overlay_panel_overlay_list);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Needs a LinearLayout root; anything else fails the cast.
     */
    @NonNull
    public static EditorOverlayPanelBinding bind(@NonNull View rootView) {
        return new EditorOverlayPanelBinding((LinearLayout) rootView);
    }
}
