/*
 * Wraps the poster editor's bottom menu part, holding its root and the main menu layout found
 * under it by id.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brabelio.advertisementposter.flyers.R;

/**
 * Part bottomMenu of activity_poster_editor.
 */
public final class EditorBottomMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout mainMenuLayout;

    private EditorBottomMenuBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Only this part's subtree is searched, the root itself included.
        mainMenuLayout = rootView.findViewById(R.id.bottom_menu_main_menu_layout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorBottomMenuBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException.
        return new EditorBottomMenuBinding((LinearLayout) rootView);
    }
}
