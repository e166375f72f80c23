/*
 * Wraps an already inflated main-menu LinearLayout from the poster editor and resolves its two
 * layouts and ten text buttons once, so callers reach them as fields instead of repeating lookups.
 * bind is the only way in: it casts the view and hands it to the private constructor, which does
 * every lookup in one pass.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part mainMenu of activity_poster_editor.
 */
public final class EditorMainMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final LinearLayout noBackgroundHint;
    @NonNull
    public final TextView clearButton;
    @NonNull
    public final TextView photoButton;
    @NonNull
    public final TextView stickerOnlyButton;
    @NonNull
    public final TextView addStickerButton;
    @NonNull
    public final TextView addShapeButton;
    @NonNull
    public final TextView textArtButton;
    @NonNull
    public final TextView applyButton;
    @NonNull
    public final TextView backgroundButton;
    @NonNull
    public final TextView mainMenuButton;

    /**
     * Each findViewById searches this root and its descendants. An id the layout lacks leaves that
     * field null rather than throwing, because nothing here checks the results.
     */
    private EditorMainMenuBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        menuLayout = rootView.findViewById(R.id.main_menu_menu_layout);
        noBackgroundHint = rootView.findViewById(R.id.main_menu_no_background_hint);
        clearButton = rootView.findViewById(R.id.main_menu_clear_button);
        photoButton = rootView.findViewById(R.id.main_menu_photo_button);
        stickerOnlyButton = rootView.findViewById(R.id.main_menu_sticker_only_button);
        addStickerButton = rootView.findViewById(R.id.main_menu_add_sticker_button);
        addShapeButton = rootView.findViewById(R.id.main_menu_add_shape_button);
        textArtButton = rootView.findViewById(R.id.main_menu_text_art_button);
        applyButton = rootView.findViewById(R.id.main_menu_apply_button);
        backgroundButton = rootView.findViewById(R.id.main_menu_background_button);
        mainMenuButton = rootView.findViewById(R.id.main_menu_main_menu_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflate method, so the caller must supply a view already inflated from the
     * layout; a root that is not a LinearLayout fails the cast with ClassCastException.
     */
    @NonNull
    public static EditorMainMenuBinding bind(@NonNull View rootView) {
        return new EditorMainMenuBinding((LinearLayout) rootView);
    }
}
