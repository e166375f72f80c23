/*
 * Gives callers handles to the edit panel's views, so each tab, option layout, seek bar, list and
 * button is reached by field instead of by id. bind only casts the given view to LinearLayout and
 * passes it to the private constructor, which fills every other field with one findViewById call
 * on that root. There is no inflate method, so the panel is inflated as part of a larger layout
 * and bound afterwards. Lookups run once, so views added under the root later are never picked up.
 * Several seek bar fields share an id and therefore hold the same view.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * The editor's edit panel (editPanel of activity_poster_editor): the tabs, option layouts, seek bars and lists that act on the selected sticker.
 */
public final class PanelBinding implements ViewBinding {
    /**
     * The root passed to bind. Every lookup in the constructor starts here, and findViewById also
     * matches this root itself, not only its descendants.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout opacityPanel;
    @NonNull
    public final TextView opacityTab;
    @NonNull
    public final TextView tabTextColor;
    /**
     * Panel and layout fields are found by id only; their visibility stays as the layout sets it,
     * since bind changes none of it.
     */
    @NonNull
    public final LinearLayout textColorPanel;
    @NonNull
    public final LinearLayout alphaPanel;
    @NonNull
    public final TextView alphaTab;
    /**
     * SeekBar fields are located but not configured here; range, progress and listeners stay as
     * the layout defines them until a caller sets them.
     */
    @NonNull
    public final SeekBar brightnessSeekBar;
    @NonNull
    public final TextView brightnessValue;
    @NonNull
    public final LinearLayout brightnessPanel;
    @NonNull
    public final TextView brightnessTab;
    @NonNull
    public final LinearLayout sizePanel;
    @NonNull
    public final TextView leftTab;
    @NonNull
    public final TextView rightTab;
    @NonNull
    public final TextView tabEffect;
    @NonNull
    public final TextView tabPosition;
    @NonNull
    public final LinearLayout positionPanel;
    @NonNull
    public final LinearLayout toolPanelContainer;
    @NonNull
    public final TextView tabShadow;
    @NonNull
    public final LinearLayout shadowPanel;
    @NonNull
    public final LinearLayout colorPanel;
    /**
     * No adapter or layout manager is set on any RecyclerView here; a RecyclerView lays out no
     * items until the caller supplies both.
     */
    @NonNull
    public final RecyclerView colorList;
    @NonNull
    public final TextView tabLayer;
    @NonNull
    public final LinearLayout typePanel;
    @NonNull
    public final LinearLayout alignPanel;
    @NonNull
    public final LinearLayout sizeLayout;
    @NonNull
    public final TextView sizeValueText;
    /**
     * This field is read from edit_panel_effect_width_seek_bar, not from a size id, so it and
     * effectWidthSeekBar point at the same SeekBar.
     */
    @NonNull
    public final SeekBar sizeSeekBar;
    @NonNull
    public final TextView sizeTab;
    @NonNull
    public final LinearLayout alphaLayout;
    @NonNull
    public final TextView alphaValueText;
    /**
     * This field shares its id, edit_panel_effect_alpha_seek_bar, with effectAlphaSeekBar, so both
     * fields hold one view.
     */
    @NonNull
    public final SeekBar alphaSeekBar;
    @NonNull
    public final LinearLayout styleLayout;
    @NonNull
    public final RecyclerView styleRecycler;
    @NonNull
    public final TextView imageStyleTab;
    @NonNull
    public final TextView textOptionsTab;
    @NonNull
    public final LinearLayout textOptionsLayout;
    @NonNull
    public final RecyclerView textOptionsRecycler;
    @NonNull
    public final LinearLayout textOptionsControls;
    @NonNull
    public final LinearLayout textOptionsHint;
    @NonNull
    public final LinearLayout cropLayout;
    @NonNull
    public final TextView styleTab;
    @NonNull
    public final TextView alignTab;
    @NonNull
    public final LinearLayout alignLayout;
    @NonNull
    public final LinearLayout opacityLayout;
    @NonNull
    public final TextView opacityValueText;
    @NonNull
    public final SeekBar opacitySeekBar;
    @NonNull
    public final SeekBar rotationSeekBar;
    @NonNull
    public final TextView rotationTab;
    @NonNull
    public final LinearLayout rotationLayout;
    @NonNull
    public final TextView shadowTab;
    @NonNull
    public final LinearLayout shadowLayout;
    /**
     * This field is read from edit_panel_background_radius_seek_bar, the same id as
     * backgroundRadiusSeekBar, so the two fields are one view.
     */
    @NonNull
    public final SeekBar spacingSeekBar;
    @NonNull
    public final LinearLayout stickerOptionsLayout;
    /**
     * This field is read from edit_panel_text_scale_seek_bar, so it is the same object as
     * textScaleSeekBar.
     */
    @NonNull
    public final SeekBar scaleSeekBar;
    @NonNull
    public final TextView fontTab;
    @NonNull
    public final LinearLayout fontLayout;
    @NonNull
    public final TextView colorTab;
    @NonNull
    public final LinearLayout colorLayout;
    @NonNull
    public final TextView borderTab;
    @NonNull
    public final LinearLayout borderLayout;
    /**
     * Tab and button fields are plain TextViews; the binding sets no click listener or selected
     * state on any of them, so all tab switching happens in the code that uses this binding.
     */
    @NonNull
    public final TextView editTab;
    @NonNull
    public final TextView layerTab;
    @NonNull
    public final TextView textStyleTab;
    @NonNull
    public final TextView duplicateTab;
    @NonNull
    public final TextView spacingTab;
    @NonNull
    public final TextView scaleTab;
    @NonNull
    public final TextView flipTab;
    @NonNull
    public final TextView lockTab;
    @NonNull
    public final LinearLayout imageTabsLayout;
    @NonNull
    public final SeekBar blurSeekBar;
    @NonNull
    public final TextView blurTab;
    @NonNull
    public final LinearLayout blurLayout;
    @NonNull
    public final LinearLayout textStyleLayout;
    @NonNull
    public final TextView spacingValueText;
    @NonNull
    public final LinearLayout spacingLayout;
    @NonNull
    public final TextView patternTab;
    @NonNull
    public final LinearLayout patternLayout;
    @NonNull
    public final TextView scaleValueText;
    @NonNull
    public final LinearLayout scaleLayout;
    @NonNull
    public final TextView gradientTab;
    /**
     * Like colorList, this list needs a LayoutManager and an adapter from the caller before it
     * shows anything.
     */
    @NonNull
    public final RecyclerView gradientList;
    @NonNull
    public final TextView opacityValue;
    @NonNull
    public final SeekBar offsetXSeekBar;
    @NonNull
    public final TextView offsetXValue;
    @NonNull
    public final SeekBar offsetYSeekBar;
    @NonNull
    public final TextView offsetYValue;
    @NonNull
    public final LinearLayout seekBarLayout;
    @NonNull
    public final LinearLayout adjustLayout;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final TextView forwardButton;
    @NonNull
    public final TextView deselectButton;
    @NonNull
    public final TextView shadowColorTab;
    @NonNull
    public final TextView stickerEditTab;
    @NonNull
    public final TextView editorButton;
    @NonNull
    public final TextView cropButton;
    @NonNull
    public final TextView stickerColorButton;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView flipHorizontalButton;
    @NonNull
    public final TextView flipVerticalButton;
    @NonNull
    public final TextView borderControlsTab;
    @NonNull
    public final TextView shadowControlsTab;
    @NonNull
    public final TextView eraserButton;
    @NonNull
    public final TextView fontsButton;
    @NonNull
    public final TextView resetButton;
    @NonNull
    public final TextView rotateTab;
    @NonNull
    public final TextView shadowMenuTab;
    @NonNull
    public final TextView rotateRightButton;
    @NonNull
    public final TextView rotateLeftButton;
    @NonNull
    public final TextView opacityDownButton;
    @NonNull
    public final TextView opacityUpButton;
    /**
     * The same SeekBar as spacingSeekBar. A listener or progress set through either field affects
     * both.
     */
    @NonNull
    public final SeekBar backgroundRadiusSeekBar;
    @NonNull
    public final TextView backgroundRadiusValue;
    @NonNull
    public final TextView sizeDownButton;
    @NonNull
    public final TextView sizeUpButton;
    /**
     * The same SeekBar as scaleSeekBar, since both are read from edit_panel_text_scale_seek_bar.
     */
    @NonNull
    public final SeekBar textScaleSeekBar;
    @NonNull
    public final TextView textScaleValue;
    @NonNull
    public final TextView outlineDownButton;
    @NonNull
    public final TextView outlineUpButton;
    @NonNull
    public final TextView resetOpacityButton;
    @NonNull
    public final TextView blurButton;
    @NonNull
    public final TextView shadowBlurButton;
    @NonNull
    public final TextView fillTab;
    @NonNull
    public final TextView maskTab;
    @NonNull
    public final TextView hideLogoButton;
    @NonNull
    public final TextView textTab;
    @NonNull
    public final TextView bringToFrontButton;
    @NonNull
    public final TextView sendToBackButton;
    @NonNull
    public final TextView moveDownButton;
    @NonNull
    public final TextView alignStartButton;
    @NonNull
    public final TextView alignCenterButton;
    @NonNull
    public final TextView alignEndButton;
    @NonNull
    public final TextView shadowToggleButton;
    @NonNull
    public final TextView underlineToggleButton;
    public final TextView strikeThroughButton;
    @NonNull
    public final TextView secondOpacityTab;
    @NonNull
    public final TextView refreshButton;
    @NonNull
    public final TextView opacityPanelTab;
    @NonNull
    public final TextView colorPickerButton;
    @NonNull
    public final TextView colorDialogButton;
    @NonNull
    public final TextView typeTab;
    @NonNull
    public final TextView closeTextButton;
    @NonNull
    public final TextView colorPanelTab;
    /**
     * Typed as ImageView, unlike the TextView buttons around it, so the view under
     * edit_panel_undo_button must be an ImageView or a subclass of one.
     */
    @NonNull
    public final ImageView undoButton;
    @NonNull
    public final TextView downArrow;
    @NonNull
    public final TextView upArrow;
    @NonNull
    public final TextView leftArrow;
    @NonNull
    public final TextView rightArrow;
    @NonNull
    public final TextView layerPanelTab;
    @NonNull
    public final TextView alignPanelTab;
    @NonNull
    public final TextView clearFilterButton;
    @NonNull
    public final TextView dashedBorderButton;
    @NonNull
    public final TextView shadowOffsetButton;
    @NonNull
    public final TextView alphaProgressTab;
    @NonNull
    public final TextView closeCropButton;
    /**
     * The same view as alphaSeekBar; effectAlphaValue, however, comes from its own id and is a
     * separate TextView from alphaValueText.
     */
    @NonNull
    public final SeekBar effectAlphaSeekBar;
    @NonNull
    public final TextView effectAlphaValue;
    /**
     * The same view as sizeSeekBar. sizeValueText and effectWidthValue read different ids, so they
     * are two distinct TextViews even though the seek bar is shared.
     */
    @NonNull
    public final SeekBar effectWidthSeekBar;
    @NonNull
    public final TextView effectWidthValue;
    @NonNull
    public final SeekBar horizontalSizeSeekBar;
    @NonNull
    public final TextView horizontalSizeValue;
    @NonNull
    public final SeekBar verticalSizeSeekBar;
    @NonNull
    public final TextView verticalSizeValue;
    @NonNull
    public final SeekBar textAlphaSeekBar;
    @NonNull
    public final TextView textAlphaValue;
    @NonNull
    public final LinearLayout editorOverlay;
    @NonNull
    public final LinearLayout panelOverlay;
    @NonNull
    public final LinearLayout editPanelLayout;
    /**
     * As with the other lists, the caller has to attach a LayoutManager and an adapter before any
     * font entries appear.
     */
    @NonNull
    public final RecyclerView fontList;
    @NonNull
    public final TextView textColorButton;
    @NonNull
    public final TextView effect11Button;
    @NonNull
    public final TextView effect9Button;
    @NonNull
    public final TextView effect12Button;
    @NonNull
    public final TextView effect13Button;
    @NonNull
    public final TextView effect8Button;
    @NonNull
    public final TextView effect10Button;
    @NonNull
    public final TextView effect17Button;
    @NonNull
    public final TextView effect15Button;
    @NonNull
    public final TextView effect18Button;
    @NonNull
    public final TextView effect19Button;
    @NonNull
    public final TextView effect14Button;
    @NonNull
    public final TextView effect16Button;
    @NonNull
    public final TextView scaleUpButton;
    @NonNull
    public final TextView scaleDownButton;
    @NonNull
    public final TextView rotateButton;
    @NonNull
    public final TextView skewButton;
    @NonNull
    public final SeekBar curveSeekBar;
    @NonNull
    public final SeekBar stepSeekBar;
    @NonNull
    public final RecyclerView patternList;
    @NonNull
    public final LinearLayout optionsLayer;
    @NonNull
    public final TextView moveTab;
    @NonNull
    public final TextView cropTab;
    @NonNull
    public final TextView imageColorTab;
    @NonNull
    public final TextView filterTab;
    @NonNull
    public final TextView adjustTab;
    @NonNull
    public final TextView arrangeTab;
    @NonNull
    public final TextView textColorTab;
    @NonNull
    public final LinearLayout layerLayout;
    @NonNull
    public final LinearLayout rotateLayout;
    @NonNull
    public final LinearLayout flipLayout;
    @NonNull
    public final LinearLayout moveLayout;
    @NonNull
    public final LinearLayout imageColorLayout;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayout arrangeLayout;
    @NonNull
    public final LinearLayout textColorLayout;
    @NonNull
    public final LinearLayout curveLayout;
    @NonNull
    public final ImageView editActionButton;
    @NonNull
    public final LinearLayout editActionLayout;
    @NonNull
    public final LinearLayout colorPickerLayout;
    @NonNull
    public final LinearLayout extraOptionsLayout;
    @NonNull
    public final LinearLayout textSizeView;
    @NonNull
    public final LinearLayout textCurveView;
    @NonNull
    public final LinearLayout textGradientView;
    /**
     * A SwitchCompat, so its on and off state is read and set through isChecked and setChecked
     * rather than as text.
     */
    @NonNull
    public final SwitchCompat borderSwitch;
    /**
     * A HorizontalScrollView, which the platform allows only one direct child.
     */
    @NonNull
    public final HorizontalScrollView tabScrollView;
    @NonNull
    public final LinearLayout gradientOptionsLayout;
    @NonNull
    public final LinearLayout patternOptionsLayout;
    @NonNull
    public final LinearLayout solidOptionsLayout;
    @NonNull
    public final LinearLayout textureOptionsLayout;
    @NonNull
    public final LinearLayout imageOptionsLayout;
    @NonNull
    public final TextView shapeOpacityTab;
    @NonNull
    public final TextView shapeShadowTab;
    @NonNull
    public final TextView shapeSizeTab;
    @NonNull
    public final LinearLayout shapeOptionsLayout;
    @NonNull
    public final TextView shapeFillTab;
    @NonNull
    public final TextView shapeStrokeTab;
    @NonNull
    public final TextView shapeColorTab;
    @NonNull
    public final TextView stickerColorTab;
    @NonNull
    public final TextView stickerOpacityTab;
    @NonNull
    public final TextView stickerFlipTab;
    @NonNull
    public final TextView stickerRotateTab;
    @NonNull
    public final TextView stickerSizeTab;
    @NonNull
    public final TextView stickerShadowTab;
    /**
     * Further tab fields follow the same pattern: each is located once here and left without
     * listeners or state.
     */
    @NonNull
    public final TextView backgroundTab;
    @NonNull
    public final LinearLayout backgroundLayout;

    private PanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each findViewById searches the root and its descendants depth-first and returns the
        // first match, so if an id appears twice in the panel only the first in tree order is
        // bound. The result is cast to the field's type on assignment, so a view of another type
        // under the same id throws ClassCastException during bind.
        opacityPanel = rootView.findViewById(R.id.edit_panel_opacity_panel);
        opacityTab = rootView.findViewById(R.id.edit_panel_opacity_tab);
        tabTextColor = rootView.findViewById(R.id.edit_panel_tab_text_color);
        textColorPanel = rootView.findViewById(R.id.edit_panel_text_color_panel);
        alphaPanel = rootView.findViewById(R.id.edit_panel_alpha_panel);
        alphaTab = rootView.findViewById(R.id.edit_panel_alpha_tab);
        brightnessSeekBar = rootView.findViewById(R.id.edit_panel_brightness_seek_bar);
        brightnessValue = rootView.findViewById(R.id.edit_panel_brightness_value);
        brightnessPanel = rootView.findViewById(R.id.edit_panel_brightness_panel);
        brightnessTab = rootView.findViewById(R.id.edit_panel_brightness_tab);
        sizePanel = rootView.findViewById(R.id.edit_panel_size_panel);
        leftTab = rootView.findViewById(R.id.edit_panel_left_tab);
        rightTab = rootView.findViewById(R.id.edit_panel_right_tab);
        tabEffect = rootView.findViewById(R.id.edit_panel_tab_effect);
        tabPosition = rootView.findViewById(R.id.edit_panel_tab_position);
        positionPanel = rootView.findViewById(R.id.edit_panel_position_panel);
        toolPanelContainer = rootView.findViewById(R.id.edit_panel_tool_panel_container);
        tabShadow = rootView.findViewById(R.id.edit_panel_tab_shadow);
        shadowPanel = rootView.findViewById(R.id.edit_panel_shadow_panel);
        colorPanel = rootView.findViewById(R.id.edit_panel_color_panel);
        colorList = rootView.findViewById(R.id.edit_panel_color_list);
        tabLayer = rootView.findViewById(R.id.edit_panel_tab_layer);
        typePanel = rootView.findViewById(R.id.edit_panel_type_panel);
        alignPanel = rootView.findViewById(R.id.edit_panel_align_panel);
        sizeLayout = rootView.findViewById(R.id.edit_panel_size_layout);
        sizeValueText = rootView.findViewById(R.id.edit_panel_size_value_text);
        // SeekBar keeps a single OnSeekBarChangeListener, so setting one through sizeSeekBar
        // replaces one set through effectWidthSeekBar, and the other way round. The same holds for
        // the alpha, spacing and scale fields that share ids below.
        sizeSeekBar = rootView.findViewById(R.id.edit_panel_effect_width_seek_bar);
        sizeTab = rootView.findViewById(R.id.edit_panel_size_tab);
        alphaLayout = rootView.findViewById(R.id.edit_panel_alpha_layout);
        alphaValueText = rootView.findViewById(R.id.edit_panel_alpha_value_text);
        alphaSeekBar = rootView.findViewById(R.id.edit_panel_effect_alpha_seek_bar);
        styleLayout = rootView.findViewById(R.id.edit_panel_style_layout);
        styleRecycler = rootView.findViewById(R.id.edit_panel_style_recycler);
        imageStyleTab = rootView.findViewById(R.id.edit_panel_image_style_tab);
        textOptionsTab = rootView.findViewById(R.id.edit_panel_text_options_tab);
        textOptionsLayout = rootView.findViewById(R.id.edit_panel_text_options_layout);
        textOptionsRecycler = rootView.findViewById(R.id.edit_panel_text_options_recycler);
        textOptionsControls = rootView.findViewById(R.id.edit_panel_text_options_controls);
        textOptionsHint = rootView.findViewById(R.id.edit_panel_text_options_hint);
        cropLayout = rootView.findViewById(R.id.edit_panel_crop_layout);
        styleTab = rootView.findViewById(R.id.edit_panel_style_tab);
        alignTab = rootView.findViewById(R.id.edit_panel_align_tab);
        alignLayout = rootView.findViewById(R.id.edit_panel_align_layout);
        opacityLayout = rootView.findViewById(R.id.edit_panel_opacity_layout);
        opacityValueText = rootView.findViewById(R.id.edit_panel_opacity_value_text);
        opacitySeekBar = rootView.findViewById(R.id.edit_panel_opacity_seek_bar);
        rotationSeekBar = rootView.findViewById(R.id.edit_panel_rotation_seek_bar);
        rotationTab = rootView.findViewById(R.id.edit_panel_rotation_tab);
        rotationLayout = rootView.findViewById(R.id.edit_panel_rotation_layout);
        shadowTab = rootView.findViewById(R.id.edit_panel_shadow_tab);
        shadowLayout = rootView.findViewById(R.id.edit_panel_shadow_layout);
        // The same lookup as backgroundRadiusSeekBar further down; both fields end up referencing
        // one view.
        spacingSeekBar = rootView.findViewById(R.id.edit_panel_background_radius_seek_bar);
        stickerOptionsLayout = rootView.findViewById(R.id.edit_panel_sticker_options_layout);
        // The same lookup as textScaleSeekBar further down; changing progress through either field
        // moves the one shared bar.
        scaleSeekBar = rootView.findViewById(R.id.edit_panel_text_scale_seek_bar);
        fontTab = rootView.findViewById(R.id.edit_panel_font_tab);
        fontLayout = rootView.findViewById(R.id.edit_panel_font_layout);
        colorTab = rootView.findViewById(R.id.edit_panel_color_tab);
        colorLayout = rootView.findViewById(R.id.edit_panel_color_layout);
        borderTab = rootView.findViewById(R.id.edit_panel_border_tab);
        borderLayout = rootView.findViewById(R.id.edit_panel_border_layout);
        editTab = rootView.findViewById(R.id.edit_panel_edit_tab);
        layerTab = rootView.findViewById(R.id.edit_panel_layer_tab);
        textStyleTab = rootView.findViewById(R.id.edit_panel_text_style_tab);
        duplicateTab = rootView.findViewById(R.id.edit_panel_duplicate_tab);
        spacingTab = rootView.findViewById(R.id.edit_panel_spacing_tab);
        scaleTab = rootView.findViewById(R.id.edit_panel_scale_tab);
        flipTab = rootView.findViewById(R.id.edit_panel_flip_tab);
        lockTab = rootView.findViewById(R.id.edit_panel_lock_tab);
        imageTabsLayout = rootView.findViewById(R.id.edit_panel_image_tabs_layout);
        blurSeekBar = rootView.findViewById(R.id.edit_panel_blur_seek_bar);
        blurTab = rootView.findViewById(R.id.edit_panel_blur_tab);
        blurLayout = rootView.findViewById(R.id.edit_panel_blur_layout);
        textStyleLayout = rootView.findViewById(R.id.edit_panel_text_style_layout);
        spacingValueText = rootView.findViewById(R.id.edit_panel_spacing_value_text);
        spacingLayout = rootView.findViewById(R.id.edit_panel_spacing_layout);
        patternTab = rootView.findViewById(R.id.edit_panel_pattern_tab);
        patternLayout = rootView.findViewById(R.id.edit_panel_pattern_layout);
        scaleValueText = rootView.findViewById(R.id.edit_panel_scale_value_text);
        scaleLayout = rootView.findViewById(R.id.edit_panel_scale_layout);
        gradientTab = rootView.findViewById(R.id.edit_panel_gradient_tab);
        gradientList = rootView.findViewById(R.id.edit_panel_gradient_list);
        opacityValue = rootView.findViewById(R.id.edit_panel_opacity_value);
        offsetXSeekBar = rootView.findViewById(R.id.edit_panel_offset_xseek_bar);
        offsetXValue = rootView.findViewById(R.id.edit_panel_offset_xvalue);
        offsetYSeekBar = rootView.findViewById(R.id.edit_panel_offset_yseek_bar);
        offsetYValue = rootView.findViewById(R.id.edit_panel_offset_yvalue);
        seekBarLayout = rootView.findViewById(R.id.edit_panel_seek_bar_layout);
        adjustLayout = rootView.findViewById(R.id.edit_panel_adjust_layout);
        actionLayout = rootView.findViewById(R.id.edit_panel_action_layout);
        editButton = rootView.findViewById(R.id.edit_panel_edit_button);
        forwardButton = rootView.findViewById(R.id.edit_panel_forward_button);
        deselectButton = rootView.findViewById(R.id.edit_panel_deselect_button);
        shadowColorTab = rootView.findViewById(R.id.edit_panel_shadow_color_tab);
        stickerEditTab = rootView.findViewById(R.id.edit_panel_sticker_edit_tab);
        editorButton = rootView.findViewById(R.id.edit_panel_editor_button);
        cropButton = rootView.findViewById(R.id.edit_panel_crop_button);
        stickerColorButton = rootView.findViewById(R.id.edit_panel_sticker_color_button);
        saveButton = rootView.findViewById(R.id.edit_panel_save_button);
        flipHorizontalButton = rootView.findViewById(R.id.edit_panel_flip_horizontal_button);
        flipVerticalButton = rootView.findViewById(R.id.edit_panel_flip_vertical_button);
        borderControlsTab = rootView.findViewById(R.id.edit_panel_border_controls_tab);
        shadowControlsTab = rootView.findViewById(R.id.edit_panel_shadow_controls_tab);
        eraserButton = rootView.findViewById(R.id.edit_panel_eraser_button);
        fontsButton = rootView.findViewById(R.id.edit_panel_fonts_button);
        resetButton = rootView.findViewById(R.id.edit_panel_reset_button);
        rotateTab = rootView.findViewById(R.id.edit_panel_rotate_tab);
        shadowMenuTab = rootView.findViewById(R.id.edit_panel_shadow_menu_tab);
        rotateRightButton = rootView.findViewById(R.id.edit_panel_rotate_right_button);
        rotateLeftButton = rootView.findViewById(R.id.edit_panel_rotate_left_button);
        opacityDownButton = rootView.findViewById(R.id.edit_panel_opacity_down_button);
        opacityUpButton = rootView.findViewById(R.id.edit_panel_opacity_up_button);
        // This repeats the id used for spacingSeekBar, so the search returns the same SeekBar a
        // second time.
        backgroundRadiusSeekBar = rootView.findViewById(R.id.edit_panel_background_radius_seek_bar);
        backgroundRadiusValue = rootView.findViewById(R.id.edit_panel_background_radius_value);
        sizeDownButton = rootView.findViewById(R.id.edit_panel_size_down_button);
        sizeUpButton = rootView.findViewById(R.id.edit_panel_size_up_button);
        // This repeats the id used for scaleSeekBar, returning the same SeekBar.
        textScaleSeekBar = rootView.findViewById(R.id.edit_panel_text_scale_seek_bar);
        textScaleValue = rootView.findViewById(R.id.edit_panel_text_scale_value);
        outlineDownButton = rootView.findViewById(R.id.edit_panel_outline_down_button);
        outlineUpButton = rootView.findViewById(R.id.edit_panel_outline_up_button);
        resetOpacityButton = rootView.findViewById(R.id.edit_panel_reset_opacity_button);
        blurButton = rootView.findViewById(R.id.edit_panel_blur_button);
        shadowBlurButton = rootView.findViewById(R.id.edit_panel_shadow_blur_button);
        fillTab = rootView.findViewById(R.id.edit_panel_fill_tab);
        maskTab = rootView.findViewById(R.id.edit_panel_mask_tab);
        hideLogoButton = rootView.findViewById(R.id.edit_panel_hide_logo_button);
        textTab = rootView.findViewById(R.id.edit_panel_text_tab);
        bringToFrontButton = rootView.findViewById(R.id.edit_panel_bring_to_front_button);
        sendToBackButton = rootView.findViewById(R.id.edit_panel_send_to_back_button);
        moveDownButton = rootView.findViewById(R.id.edit_panel_move_down_button);
        alignStartButton = rootView.findViewById(R.id.edit_panel_align_start_button);
        alignCenterButton = rootView.findViewById(R.id.edit_panel_align_center_button);
        alignEndButton = rootView.findViewById(R.id.edit_panel_align_end_button);
        shadowToggleButton = rootView.findViewById(R.id.edit_panel_shadow_toggle_button);
        underlineToggleButton = rootView.findViewById(R.id.edit_panel_underline_toggle_button);
        strikeThroughButton = rootView.findViewById(R.id.edit_panel_strike_through_button);
        secondOpacityTab = rootView.findViewById(R.id.edit_panel_second_opacity_tab);
        refreshButton = rootView.findViewById(R.id.edit_panel_refresh_button);
        opacityPanelTab = rootView.findViewById(R.id.edit_panel_opacity_panel_tab);
        colorPickerButton = rootView.findViewById(R.id.edit_panel_color_picker_button);
        colorDialogButton = rootView.findViewById(R.id.edit_panel_color_dialog_button);
        typeTab = rootView.findViewById(R.id.edit_panel_type_tab);
        closeTextButton = rootView.findViewById(R.id.edit_panel_close_text_button);
        colorPanelTab = rootView.findViewById(R.id.edit_panel_color_panel_tab);
        undoButton = rootView.findViewById(R.id.edit_panel_undo_button);
        downArrow = rootView.findViewById(R.id.edit_panel_down_arrow);
        upArrow = rootView.findViewById(R.id.edit_panel_up_arrow);
        leftArrow = rootView.findViewById(R.id.edit_panel_left_arrow);
        rightArrow = rootView.findViewById(R.id.edit_panel_right_arrow);
        layerPanelTab = rootView.findViewById(R.id.edit_panel_layer_panel_tab);
        alignPanelTab = rootView.findViewById(R.id.edit_panel_align_panel_tab);
        clearFilterButton = rootView.findViewById(R.id.edit_panel_clear_filter_button);
        dashedBorderButton = rootView.findViewById(R.id.edit_panel_dashed_border_button);
        shadowOffsetButton = rootView.findViewById(R.id.edit_panel_shadow_offset_button);
        alphaProgressTab = rootView.findViewById(R.id.edit_panel_alpha_progress_tab);
        closeCropButton = rootView.findViewById(R.id.edit_panel_close_crop_button);
        // This repeats the id already read for alphaSeekBar.
        effectAlphaSeekBar = rootView.findViewById(R.id.edit_panel_effect_alpha_seek_bar);
        effectAlphaValue = rootView.findViewById(R.id.edit_panel_effect_alpha_value);
        // This repeats the id already read for sizeSeekBar.
        effectWidthSeekBar = rootView.findViewById(R.id.edit_panel_effect_width_seek_bar);
        effectWidthValue = rootView.findViewById(R.id.edit_panel_effect_width_value);
        horizontalSizeSeekBar = rootView.findViewById(R.id.edit_panel_horizontal_size_seek_bar);
        horizontalSizeValue = rootView.findViewById(R.id.edit_panel_horizontal_size_value);
        verticalSizeSeekBar = rootView.findViewById(R.id.edit_panel_vertical_size_seek_bar);
        verticalSizeValue = rootView.findViewById(R.id.edit_panel_vertical_size_value);
        textAlphaSeekBar = rootView.findViewById(R.id.edit_panel_text_alpha_seek_bar);
        textAlphaValue = rootView.findViewById(R.id.edit_panel_text_alpha_value);
        editorOverlay = rootView.findViewById(R.id.edit_panel_editor_overlay);
        panelOverlay = rootView.findViewById(R.id.edit_panel_panel_overlay);
        editPanelLayout = rootView.findViewById(R.id.edit_panel_edit_panel_layout);
        fontList = rootView.findViewById(R.id.edit_panel_font_list);
        textColorButton = rootView.findViewById(R.id.edit_panel_text_color_button);
        // The effect buttons are assigned in the order 11, 9, 12, 13, 8, 10, 17, 15, 18, 19, 14,
        // 16. Each reads the id with the matching number, so this order has no effect on which
        // view a field gets.
        effect11Button = rootView.findViewById(R.id.edit_panel_effect_11button);
        effect9Button = rootView.findViewById(R.id.edit_panel_effect_9button);
        effect12Button = rootView.findViewById(R.id.edit_panel_effect_12button);
        effect13Button = rootView.findViewById(R.id.edit_panel_effect_13button);
        effect8Button = rootView.findViewById(R.id.edit_panel_effect_8button);
        effect10Button = rootView.findViewById(R.id.edit_panel_effect_10button);
        effect17Button = rootView.findViewById(R.id.edit_panel_effect_17button);
        effect15Button = rootView.findViewById(R.id.edit_panel_effect_15button);
        effect18Button = rootView.findViewById(R.id.edit_panel_effect_18button);
        effect19Button = rootView.findViewById(R.id.edit_panel_effect_19button);
        effect14Button = rootView.findViewById(R.id.edit_panel_effect_14button);
        effect16Button = rootView.findViewById(R.id.edit_panel_effect_16button);
        scaleUpButton = rootView.findViewById(R.id.edit_panel_scale_up_button);
        scaleDownButton = rootView.findViewById(R.id.edit_panel_scale_down_button);
        rotateButton = rootView.findViewById(R.id.edit_panel_rotate_button);
        skewButton = rootView.findViewById(R.id.edit_panel_skew_button);
        curveSeekBar = rootView.findViewById(R.id.edit_panel_curve_seek_bar);
        stepSeekBar = rootView.findViewById(R.id.edit_panel_step_seek_bar);
        patternList = rootView.findViewById(R.id.edit_panel_pattern_list);
        optionsLayer = rootView.findViewById(R.id.edit_panel_options_layer);
        moveTab = rootView.findViewById(R.id.edit_panel_move_tab);
        cropTab = rootView.findViewById(R.id.edit_panel_crop_tab);
        imageColorTab = rootView.findViewById(R.id.edit_panel_image_color_tab);
        filterTab = rootView.findViewById(R.id.edit_panel_filter_tab);
        adjustTab = rootView.findViewById(R.id.edit_panel_adjust_tab);
        arrangeTab = rootView.findViewById(R.id.edit_panel_arrange_tab);
        textColorTab = rootView.findViewById(R.id.edit_panel_text_color_tab);
        layerLayout = rootView.findViewById(R.id.edit_panel_layer_layout);
        rotateLayout = rootView.findViewById(R.id.edit_panel_rotate_layout);
        flipLayout = rootView.findViewById(R.id.edit_panel_flip_layout);
        moveLayout = rootView.findViewById(R.id.edit_panel_move_layout);
        imageColorLayout = rootView.findViewById(R.id.edit_panel_image_color_layout);
        filterLayout = rootView.findViewById(R.id.edit_panel_filter_layout);
        arrangeLayout = rootView.findViewById(R.id.edit_panel_arrange_layout);
        textColorLayout = rootView.findViewById(R.id.edit_panel_text_color_layout);
        curveLayout = rootView.findViewById(R.id.edit_panel_curve_layout);
        editActionButton = rootView.findViewById(R.id.edit_panel_edit_action_button);
        editActionLayout = rootView.findViewById(R.id.edit_panel_edit_action_layout);
        colorPickerLayout = rootView.findViewById(R.id.edit_panel_color_picker_layout);
        extraOptionsLayout = rootView.findViewById(R.id.edit_panel_extra_options_layout);
        textSizeView = rootView.findViewById(R.id.edit_panel_text_size_view);
        textCurveView = rootView.findViewById(R.id.edit_panel_text_curve_view);
        textGradientView = rootView.findViewById(R.id.edit_panel_text_gradient_view);
        // A SwitchCompat is found like the other fields; if a non-SwitchCompat view carries this
        // id, the assignment throws ClassCastException.
        borderSwitch = rootView.findViewById(R.id.edit_panel_border_switch);
        tabScrollView = rootView.findViewById(R.id.edit_panel_tab_scroll_view);
        gradientOptionsLayout = rootView.findViewById(R.id.edit_panel_gradient_options_layout);
        patternOptionsLayout = rootView.findViewById(R.id.edit_panel_pattern_options_layout);
        solidOptionsLayout = rootView.findViewById(R.id.edit_panel_solid_options_layout);
        textureOptionsLayout = rootView.findViewById(R.id.edit_panel_texture_options_layout);
        imageOptionsLayout = rootView.findViewById(R.id.edit_panel_image_options_layout);
        shapeOpacityTab = rootView.findViewById(R.id.edit_panel_shape_opacity_tab);
        shapeShadowTab = rootView.findViewById(R.id.edit_panel_shape_shadow_tab);
        shapeSizeTab = rootView.findViewById(R.id.edit_panel_shape_size_tab);
        shapeOptionsLayout = rootView.findViewById(R.id.edit_panel_shape_options_layout);
        shapeFillTab = rootView.findViewById(R.id.edit_panel_shape_fill_tab);
        shapeStrokeTab = rootView.findViewById(R.id.edit_panel_shape_stroke_tab);
        shapeColorTab = rootView.findViewById(R.id.edit_panel_shape_color_tab);
        stickerColorTab = rootView.findViewById(R.id.edit_panel_sticker_color_tab);
        stickerOpacityTab = rootView.findViewById(R.id.edit_panel_sticker_opacity_tab);
        stickerFlipTab = rootView.findViewById(R.id.edit_panel_sticker_flip_tab);
        stickerRotateTab = rootView.findViewById(R.id.edit_panel_sticker_rotate_tab);
        stickerSizeTab = rootView.findViewById(R.id.edit_panel_sticker_size_tab);
        stickerShadowTab = rootView.findViewById(R.id.edit_panel_sticker_shadow_tab);
        // The lookups do not depend on one another, so a new field needs only its declaration and
        // one assignment here, in any position.
        backgroundTab = rootView.findViewById(R.id.edit_panel_background_tab);
        backgroundLayout = rootView.findViewById(R.id.edit_panel_background_layout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        // The cast needs the panel root to be a LinearLayout; any other type throws
        // ClassCastException before any lookup runs. Nothing is inflated or checked here, so the
        // ids resolve only among the views under the view passed in.
        return new PanelBinding((LinearLayout) rootView);
    }
}
