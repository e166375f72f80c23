// A stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, which no
// registry serves), written from its callers, the classes in flyerdesign/binding.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A typed holder of the views of one layout. Each binding narrows getRoot to its root's type.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
