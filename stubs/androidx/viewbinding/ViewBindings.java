// A stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding, which no
// registry serves), written from its callers, the bind methods in flyerdesign/binding.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Returns the view with the given id among the descendants of rootView, typed as the caller's
     * variable, or null when there is none. rootView itself is never returned.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
