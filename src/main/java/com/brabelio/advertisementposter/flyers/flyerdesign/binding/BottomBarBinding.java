/*
 * Gives the main screen's bottom tab bar as fifteen typed views plus its root: for each of the
 * five tabs, a clickable LinearLayout, its icon and its label. bind is the only way to build it
 * from a view tree. It finds every view under the root in groups: all buttons, then all icons,
 * then all labels. It throws naming the first id that is absent. Nothing here reacts to taps or
 * tracks which tab is selected; callers use the fields for that.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

/**
 * Typed handles to layout_bottom_bar, the main screen's five tabs: a button, its icon and its label
 * each.
 */
public final class BottomBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The five tab containers. Each is found by id, not by position, so reordering tabs in the
     * layout does not change which field gets which view.
     */
    @NonNull
    public final LinearLayout homeButton;

    @NonNull
    public final LinearLayout categoryButton;

    @NonNull
    public final LinearLayout createOwnButton;

    @NonNull
    public final LinearLayout searchButton;

    @NonNull
    public final LinearLayout myDesignButton;

    /**
     * Tab icons; found anywhere below the root, so they may sit inside their buttons rather than
     * directly under the root.
     */
    @NonNull
    public final AppCompatImageView homeIcon;

    @NonNull
    public final AppCompatImageView categoryIcon;

    @NonNull
    public final AppCompatImageView createOwnIcon;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatImageView myDesignIcon;

    /**
     * Tab labels as CustomTextView; the result of each lookup is cast to that type in bind, so a
     * plain TextView with one of these ids fails there with ClassCastException.
     */
    @NonNull
    public final CustomTextView homeText;

    @NonNull
    public final CustomTextView categoryText;

    @NonNull
    public final CustomTextView createOwnText;

    @NonNull
    public final CustomTextView searchText;

    @NonNull
    public final CustomTextView myDesignText;

    /**
     * Arguments are positional and many share a type, so swapping two buttons, icons or labels
     * still compiles; bind passes them in field order.
     */
    public BottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeButton,
            @NonNull LinearLayout categoryButton, @NonNull LinearLayout createOwnButton,
            @NonNull LinearLayout searchButton, @NonNull LinearLayout myDesignButton,
            @NonNull AppCompatImageView homeIcon, @NonNull AppCompatImageView categoryIcon,
            @NonNull AppCompatImageView createOwnIcon, @NonNull AppCompatImageView searchIcon,
            @NonNull AppCompatImageView myDesignIcon, @NonNull CustomTextView homeText,
            @NonNull CustomTextView categoryText, @NonNull CustomTextView createOwnText,
            @NonNull CustomTextView searchText, @NonNull CustomTextView myDesignText) {
        this.rootView = rootView;
        this.homeButton = homeButton;
        this.categoryButton = categoryButton;
        this.createOwnButton = createOwnButton;
        this.searchButton = searchButton;
        this.myDesignButton = myDesignButton;
        this.homeIcon = homeIcon;
        this.categoryIcon = categoryIcon;
        this.createOwnIcon = createOwnIcon;
        this.searchIcon = searchIcon;
        this.myDesignIcon = myDesignIcon;
        this.homeText = homeText;
        this.categoryText = categoryText;
        this.createOwnText = createOwnText;
        this.searchText = searchText;
        this.myDesignText = myDesignText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomBarBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        // The labeled block is left by break on any failure, skipping the return and falling
        // through to the exception below.
        missingId: {
            // Buttons are checked first, then icons starting at home_icon, then labels starting at
            // home_text. With home_icon and search_text both missing, only home_icon is reported,
            // because the first break ends the block.
            id = R.id.home_button;
            LinearLayout homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) {
                break missingId;
            }

            id = R.id.category_button;
            LinearLayout categoryButton = ViewBindings.findChildViewById(rootView, id);
            if (categoryButton == null) {
                break missingId;
            }

            id = R.id.create_own_button;
            LinearLayout createOwnButton = ViewBindings.findChildViewById(rootView, id);
            if (createOwnButton == null) {
                break missingId;
            }

            id = R.id.search_button;
            LinearLayout searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.my_design_button;
            LinearLayout myDesignButton = ViewBindings.findChildViewById(rootView, id);
            if (myDesignButton == null) {
                break missingId;
            }

            id = R.id.home_icon;
            AppCompatImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
            if (homeIcon == null) {
                break missingId;
            }

            id = R.id.category_icon;
            AppCompatImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.create_own_icon;
            AppCompatImageView createOwnIcon = ViewBindings.findChildViewById(rootView, id);
            if (createOwnIcon == null) {
                break missingId;
            }

            id = R.id.search_icon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.my_design_icon;
            AppCompatImageView myDesignIcon = ViewBindings.findChildViewById(rootView, id);
            if (myDesignIcon == null) {
                break missingId;
            }

            // Labels are checked last, so a missing label is reported only after every button and
            // icon has been found.
            id = R.id.home_text;
            CustomTextView homeText = ViewBindings.findChildViewById(rootView, id);
            if (homeText == null) {
                break missingId;
            }

            id = R.id.category_text;
            CustomTextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }

            id = R.id.create_own_text;
            CustomTextView createOwnText = ViewBindings.findChildViewById(rootView, id);
            if (createOwnText == null) {
                break missingId;
            }

            id = R.id.search_text;
            CustomTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.my_design_text;
            CustomTextView myDesignText = ViewBindings.findChildViewById(rootView, id);
            if (myDesignText == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new BottomBarBinding((LinearLayout) rootView, homeButton, categoryButton,
                    createOwnButton, searchButton, myDesignButton, homeIcon, categoryIcon,
                    createOwnIcon, searchIcon, myDesignIcon, homeText, categoryText, createOwnText,
                    searchText, myDesignText);
        }
        // Turns the int id of the failed lookup into its resource name for the message, e.g.
        // <package>:id/search_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
