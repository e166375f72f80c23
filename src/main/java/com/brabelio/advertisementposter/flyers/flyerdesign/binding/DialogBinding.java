/*
 * Binds dialog_text_input: a text field and two buttons that are TextViews rather than Buttons.
 * Views are fetched with plain findViewById, so unlike the checked bindings no missing-view
 * exception is raised here.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brabelio.advertisementposter.flyers.R;

/**
 * Binding for dialog_text_input, the editor's add/edit text dialog.
 */
public final class DialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final EditText textInput;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final TextView cancelButton;

    /**
     * Private: instances come only from bind or inflate. Each lookup searches the root and
     * everything below it.
     */
    private DialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        textInput = rootView.findViewById(R.id.text_input);
        positiveButton = rootView.findViewById(R.id.positive_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated unattached and without a parent; the caller places the returned root.
        return bind(inflater.inflate(R.layout.dialog_text_input, null, false));
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        return new DialogBinding((LinearLayout) rootView);
    }
}
