/*
 * Inflates fragment_gradient and resolves its gradient grid, its progress bar and its error
 * include in the constructor, wrapping the include in the nested Error holder. Unlike the
 * bind-based bindings, it makes no checks on its lookups, and inflate is its only entry point.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabelio.advertisementposter.flyers.R;

/**
 * Binding for fragment_gradient (GradientFragment): the grid, its progress bar, and the error
 * part (layout_gradient_error), whose view GradientFragment shows as error.progressBar.
 */
public final class FragmentGradientBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvGradient;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Error error;

    /** The included error view. */
    public static final class Error {
        @NonNull
        public final LinearLayout progressBar;
        @NonNull
        public final Button retryButton;

        /**
         * The include's root itself becomes the error view, cast to LinearLayout, and retry_button
         * is looked up inside it. A missing error include makes root null, so this lookup throws
         * NullPointerException.
         */
        Error(@NonNull View root) {
            progressBar = (LinearLayout) root;
            retryButton = root.findViewById(R.id.retry_button);
        }
    }

    private FragmentGradientBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        rvGradient = rootView.findViewById(R.id.rv_gradient);
        progressBar = rootView.findViewById(R.id.progress_bar);
        error = new Error(rootView.findViewById(R.id.error));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGradientBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout params are not created from a
        // container; the cast requires the layout root to be a FrameLayout.
        return new FragmentGradientBinding((FrameLayout) inflater.inflate(R.layout.fragment_gradient, null, false));
    }
}
