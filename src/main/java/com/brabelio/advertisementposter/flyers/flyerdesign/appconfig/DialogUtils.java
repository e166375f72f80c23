package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.ProgressDialog;
import android.content.Context;

/** One blocking wait dialog for the whole app: a new one replaces the one showing. */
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
}
