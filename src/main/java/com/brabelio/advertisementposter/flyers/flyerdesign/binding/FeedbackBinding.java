/*
 * Inflates or binds the feedback screen, resolving its back arrow, its three text fields and its
 * submit button, and refuses to build the object if any of them is missing. Both inflate overloads
 * funnel into bind, which walks the ids in a fixed order and throws NullPointerException naming
 * the first absent one.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabelio.advertisementposter.flyers.R;

/**
 * Typed handles to activity_feedback: a back arrow, the name, email and feedback fields and the
 * submit button under a LinearLayout root.
 */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final EditText nameEdit;

    @NonNull
    public final EditText emailEdit;

    @NonNull
    public final EditText feedbackEdit;

    @NonNull
    public final Button submitButton;

    /**
     * Stores the given views as they are; only bind checks that they exist.
     */
    public FeedbackBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull EditText nameEdit, @NonNull EditText emailEdit, @NonNull EditText feedbackEdit,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.feedbackEdit = feedbackEdit;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent leaves the root unattached and without parent-derived layout
     * params.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it. Inflating
     * with attach false and calling addView separately keeps the returned view the layout root,
     * which bind needs, while still attaching it when asked.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        // For example, if name_edit is present but email_edit is absent, the block breaks after id
        // is set to email_edit. feedback_edit and submit_button are then never searched, and the
        // message names email_edit.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.name_edit;
            EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }
            id = R.id.email_edit;
            EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }
            id = R.id.feedback_edit;
            EditText feedbackEdit = ViewBindings.findChildViewById(rootView, id);
            if (feedbackEdit == null) {
                break missingId;
            }
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; another root type throws
            // ClassCastException here.
            return new FeedbackBinding((LinearLayout) rootView, backButton, nameEdit, emailEdit,
                    feedbackEdit, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
