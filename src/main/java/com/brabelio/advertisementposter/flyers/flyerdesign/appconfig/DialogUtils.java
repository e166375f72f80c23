package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one blocking "please wait" dialog of the app: a screen shows it before long work and
 * dismisses it when the work is done; a new one replaces the one showing.
 */
public class DialogUtils {

    public static ProgressDialog dialog;

    public static void showDialog(Context context, String message, boolean cancelable) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
