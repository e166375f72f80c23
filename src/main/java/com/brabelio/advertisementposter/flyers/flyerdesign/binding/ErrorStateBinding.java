/*
 * Binds an already inflated error include and checks that both its error box and its retry button
 * exist before building the object; otherwise it fails with the missing view's resource name.
 * GradientBGBinding calls bind on its error include's root and keeps the result as a field.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_error_state, the error include of the poster lists: the error box (hidden
 * until a request fails) and its retry button.
 */
public final class ErrorStateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout errorView;
    @NonNull
    public final Button retryButton;

    /**
     * Being public, it can be called with views found elsewhere; it stores them without the checks
     * that bind makes.
     */
    public ErrorStateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorView,
            @NonNull Button retryButton) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorStateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so on a break id names the view that was not found. With
        // error_view absent, the message names error_view and retry_button is never searched.
        missingId: {
            id = R.id.error_view;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself.
            LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            return new ErrorStateBinding((FrameLayout) rootView, errorView, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
