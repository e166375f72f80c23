/*
 * Wraps the alert_delete_draft layout in an object holding its root LinearLayout and the cancel
 * and delete buttons. inflate builds the view tree and hands it to bind. bind looks each button up
 * under the root in a fixed order. It either returns the filled binding or throws naming the first
 * id it could not find.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to alert_delete_draft: the question and its cancel and delete buttons, under a
 * LinearLayout root.
 */
public final class AlertDeleteDraftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnDelete;

    public AlertDeleteDraftBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnDelete) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDeleteDraftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDeleteDraftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout's own root rather than
        // parent; parent is still passed so layout params come from it, and attaching is then done
        // by hand.
        View root = inflater.inflate(R.layout.alert_delete_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDeleteDraftBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the given root is not a LinearLayout.
            return new AlertDeleteDraftBinding((LinearLayout) rootView, btnCancel, btnDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
