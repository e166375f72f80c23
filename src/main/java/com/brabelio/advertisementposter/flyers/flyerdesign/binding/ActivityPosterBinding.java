/*
 * Holds direct references to the views of the activity_poster_editor layout, so the editor looks
 * each one up only once. inflate builds the layout and passes its root to bind. bind requires a
 * FrameLayout root and hands it to the private constructor. The constructor finds every plain view
 * by id and wraps each included sub-layout in its own binding class, after which callers reach
 * views as fields and attach getRoot() to the screen.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.PosterImageView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Binding of activity_poster_editor, the poster editor (BrabeLioActivity).
 */
public final class ActivityPosterBinding implements ViewBinding {
    /**
     * The layout's top view, cast from the inflated root in bind; getRoot returns it unchanged.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Each field's type must match the class declared under its id in the layout, or the generic
     * findViewById cast throws a ClassCastException while the binding is built.
     */
    @NonNull
    public final StickerView stickerView;
    @NonNull
    public final LinearLayout stickerPanel;
    @NonNull
    public final LinearLayout removePanel;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final LinearLayout watermarkView;
    @NonNull
    public final LinearLayout stickerToolbar;
    @NonNull
    public final FrameLayout stickerContainer;
    @NonNull
    public final ImageView effectImage;
    @NonNull
    public final LinearLayout transparentPattern;
    /**
     * Typed as the custom PosterImageView, so the layout must use that class at background_image
     * rather than a plain ImageView.
     */
    @NonNull
    public final PosterImageView backgroundImage;
    @NonNull
    public final ImageView frameImage;
    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    public final ImageView undoButton;
    @NonNull
    public final ImageView redoButton;
    /**
     * The share, help, remove, discard, restore, shortcut, front, done, back and gallery controls
     * are held as TextViews, so code reaches them only through TextView methods.
     */
    @NonNull
    public final TextView shareButton;
    @NonNull
    public final TextView helpButton;
    @NonNull
    public final TextView removeButton;
    @NonNull
    public final TextView discardButton;
    @NonNull
    public final TextView restoreButton;
    @NonNull
    public final TextView editorShortcutButton;
    @NonNull
    public final TextView frontButton;
    @NonNull
    public final TextView doneButton;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView galleryButton;
    @NonNull
    public final LinearLayout selectionBorder;
    @NonNull
    public final FrameLayout canvasLayout;
    @NonNull
    public final LinearLayout hintView;
    @NonNull
    public final LinearLayout overlay;
    @NonNull
    public final LinearLayout popupLayout;
    @NonNull
    public final LinearLayout bottomToolbar;
    /**
     * From here on each field wraps an included sub-layout: its root is found by id and passed to
     * that binding class's bind.
     */
    @NonNull
    public final PanelBinding editPanel;
    /**
     * EditorContainerBinding serves six ids (text_options, sticker_options, main_options,
     * text_input_panel, top_bar, options_panel), so each of these places must hold the same
     * container layout; each field binds only its own subtree.
     */
    @NonNull
    public final EditorContainerBinding textOptions;
    @NonNull
    public final EditorContainerBinding stickerOptions;
    @NonNull
    public final EditorContainerBinding mainOptions;
    @NonNull
    public final EditorOverlayPanelBinding overlayPanel;
    @NonNull
    public final EditorOverlayControlsBinding overlayControls;
    /**
     * main_toolbar and secondary_toolbar share EditorToolbarBinding, so both ids must hold the
     * same kind of toolbar layout.
     */
    @NonNull
    public final EditorToolbarBinding mainToolbar;
    @NonNull
    public final EditorToolbarBinding secondaryToolbar;
    @NonNull
    public final EditorMainMenuBinding mainMenu;
    @NonNull
    public final EditorBackgroundPanelBinding backgroundPanel;
    /**
     * Named bottomBarBinding but typed EditorBottomLayersBinding and bound to bottom_bar_binding;
     * the separate bottomBar field is the EditorBottomBarBinding at bottom_bar.
     */
    @NonNull
    public final EditorBottomLayersBinding bottomBarBinding;
    @NonNull
    public final EditorTextPanelBarBinding textPanelBar;
    @NonNull
    public final EditorBackgroundBarBinding backgroundBar;
    @NonNull
    public final EditorBlurControlsBinding blurControls;
    @NonNull
    public final EditorMenuBarBinding toolbar;
    @NonNull
    public final EditorTextControlsBinding textControls;
    @NonNull
    public final EditorBottomMenuBinding bottomMenu;
    @NonNull
    public final EditorBlurPanelBinding blurPanel;
    @NonNull
    public final EditorBottomBarBinding bottomBar;
    @NonNull
    public final EditorLeftPanelBinding leftPanel;
    @NonNull
    public final EditorSecondaryPanelBinding secondaryPanel;
    @NonNull
    public final EditorContainerBinding textInputPanel;
    @NonNull
    public final EditorContainerBinding topBar;
    @NonNull
    public final EditorContainerBinding optionsPanel;

    /**
     * Private, so instances come only from inflate or bind. Every lookup runs here at once, so a
     * plain view whose id is absent leaves its field null from the start rather than failing at
     * first use.
     */
    private ActivityPosterBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under rootView, so an id should occur once there;
        // otherwise the first match found is used.
        stickerView = rootView.findViewById(R.id.sticker_view);
        stickerPanel = rootView.findViewById(R.id.sticker_panel);
        removePanel = rootView.findViewById(R.id.remove_panel);
        overlayImage = rootView.findViewById(R.id.overlay_image);
        watermarkView = rootView.findViewById(R.id.watermark_view);
        stickerToolbar = rootView.findViewById(R.id.sticker_toolbar);
        stickerContainer = rootView.findViewById(R.id.sticker_container);
        effectImage = rootView.findViewById(R.id.effect_image);
        transparentPattern = rootView.findViewById(R.id.transparent_pattern);
        backgroundImage = rootView.findViewById(R.id.background_image);
        frameImage = rootView.findViewById(R.id.frame_image);
        loadingView = rootView.findViewById(R.id.loading_view);
        undoButton = rootView.findViewById(R.id.undo_button);
        redoButton = rootView.findViewById(R.id.redo_button);
        shareButton = rootView.findViewById(R.id.share_button);
        helpButton = rootView.findViewById(R.id.help_button);
        removeButton = rootView.findViewById(R.id.remove_button);
        discardButton = rootView.findViewById(R.id.discard_button);
        restoreButton = rootView.findViewById(R.id.restore_button);
        editorShortcutButton = rootView.findViewById(R.id.editor_shortcut_button);
        frontButton = rootView.findViewById(R.id.front_button);
        doneButton = rootView.findViewById(R.id.done_button);
        backButton = rootView.findViewById(R.id.back_button);
        galleryButton = rootView.findViewById(R.id.gallery_button);
        selectionBorder = rootView.findViewById(R.id.selection_border);
        canvasLayout = rootView.findViewById(R.id.canvas_layout);
        hintView = rootView.findViewById(R.id.hint_view);
        overlay = rootView.findViewById(R.id.overlay);
        popupLayout = rootView.findViewById(R.id.popup_layout);
        bottomToolbar = rootView.findViewById(R.id.bottom_toolbar);
        // Sub-bindings are built after the plain views, and each one receives only the root of its
        // own include.
        editPanel = PanelBinding.bind(rootView.findViewById(R.id.edit_panel));
        textOptions = EditorContainerBinding.bind(rootView.findViewById(R.id.text_options));
        stickerOptions = EditorContainerBinding.bind(rootView.findViewById(R.id.sticker_options));
        mainOptions = EditorContainerBinding.bind(rootView.findViewById(R.id.main_options));
        overlayPanel = EditorOverlayPanelBinding.bind(rootView.findViewById(R.id.overlay_panel));
        overlayControls = EditorOverlayControlsBinding.bind(rootView.findViewById(R.id.overlay_controls));
        mainToolbar = EditorToolbarBinding.bind(rootView.findViewById(R.id.main_toolbar));
        secondaryToolbar = EditorToolbarBinding.bind(rootView.findViewById(R.id.secondary_toolbar));
        mainMenu = EditorMainMenuBinding.bind(rootView.findViewById(R.id.main_menu));
        backgroundPanel = EditorBackgroundPanelBinding.bind(rootView.findViewById(R.id.background_panel));
        bottomBarBinding = EditorBottomLayersBinding.bind(rootView.findViewById(R.id.bottom_bar_binding));
        textPanelBar = EditorTextPanelBarBinding.bind(rootView.findViewById(R.id.text_panel_bar));
        backgroundBar = EditorBackgroundBarBinding.bind(rootView.findViewById(R.id.background_bar));
        blurControls = EditorBlurControlsBinding.bind(rootView.findViewById(R.id.blur_controls));
        toolbar = EditorMenuBarBinding.bind(rootView.findViewById(R.id.toolbar));
        textControls = EditorTextControlsBinding.bind(rootView.findViewById(R.id.text_controls));
        bottomMenu = EditorBottomMenuBinding.bind(rootView.findViewById(R.id.bottom_menu));
        blurPanel = EditorBlurPanelBinding.bind(rootView.findViewById(R.id.blur_panel));
        bottomBar = EditorBottomBarBinding.bind(rootView.findViewById(R.id.bottom_bar));
        leftPanel = EditorLeftPanelBinding.bind(rootView.findViewById(R.id.left_panel));
        secondaryPanel = EditorSecondaryPanelBinding.bind(rootView.findViewById(R.id.secondary_panel));
        textInputPanel = EditorContainerBinding.bind(rootView.findViewById(R.id.text_input_panel));
        topBar = EditorContainerBinding.bind(rootView.findViewById(R.id.top_bar));
        optionsPanel = EditorContainerBinding.bind(rootView.findViewById(R.id.options_panel));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout handed to the constructor; no lookup happens here.
        return rootView;
    }

    @NonNull
    public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root's layout_ attributes are not
        // resolved against a parent and nothing is attached; the caller adds getRoot() to the
        // screen itself.
        return bind(inflater.inflate(R.layout.activity_poster_editor, null, false));
    }

    @NonNull
    public static ActivityPosterBinding bind(@NonNull View rootView) {
        // The cast requires a FrameLayout; any other root type throws a ClassCastException before
        // any view is looked up.
        return new ActivityPosterBinding((FrameLayout) rootView);
    }
}
