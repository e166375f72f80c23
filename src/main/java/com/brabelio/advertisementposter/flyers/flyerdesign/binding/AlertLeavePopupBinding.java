/*
 * Holds typed references to the views of the alert_leave_popup layout, so callers can reach its
 * two buttons and two text views without their own lookups. Callers get an instance from an
 * inflate method, which inflates the layout and hands the new view to bind, or they call bind
 * directly on a view inflated elsewhere. bind looks up each required child by id and either
 * returns a filled binding or throws, naming the first id it could not find. All fields are final
 * and set once, so a binding stays tied to the one view tree it was built from.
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
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;

public final class AlertLeavePopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button btnYes;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CustomTextView txtFree;

    @NonNull
    public final CustomTextView txterorr;

    public AlertLeavePopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
            @NonNull Button btnYes, @NonNull LinearLayout container,
            @NonNull CustomTextView txtFree, @NonNull CustomTextView txterorr) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        // container receives the same object as rootView, because bind passes the root itself for
        // it rather than a looked-up child.
        this.container = container;
        this.txtFree = txtFree;
        this.txterorr = txterorr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertLeavePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build the root's layout parameters from,
        // so layout_ attributes on the layout's root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertLeavePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attaching, so the view is added by hand below and bind
        // always gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.alert_leave_popup, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertLeavePopupBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a break reports the missing one.
        int id;
        missingId: {
            id = R.id.btn_no;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            // A failed lookup leaves the labeled block for the exception path, so no later view is
            // looked up and only the first missing id is reported.
            if (btnNo == null) {
                break missingId;
            }
            id = R.id.btn_yes;
            Button btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }
            // The cast throws ClassCastException if bind is given a view that is not a
            // LinearLayout.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.txt_free;
            CustomTextView txtFree = ViewBindings.findChildViewById(rootView, id);
            if (txtFree == null) {
                break missingId;
            }
            id = R.id.txterorr;
            CustomTextView txterorr = ViewBindings.findChildViewById(rootView, id);
            if (txterorr == null) {
                break missingId;
            }
            return new AlertLeavePopupBinding((LinearLayout) rootView, btnNo, btnYes, container,
                    txtFree, txterorr);
        }
        // getResourceName gives "package:type/entry", so a missing txt_free reads
        // "com.brabelio.advertisementposter.flyers:id/txt_free".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
