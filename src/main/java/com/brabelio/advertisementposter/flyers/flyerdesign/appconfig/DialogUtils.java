package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one blocking "please wait" dialog of the app: a screen shows it before long work and
 * dismisses it when the work is done.
 */
public class DialogUtils {

    public static ProgressDialog dialog;

    public static void showDialog(Context context, String message, boolean cancelable) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
