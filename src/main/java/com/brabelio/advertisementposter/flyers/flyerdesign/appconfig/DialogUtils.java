package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.app.ProgressDialog;
import android.content.Context;

<<<<<<< HEAD
/** One blocking wait dialog for the whole app: a new one replaces the one showing. */
=======
/**
 * The one blocking "please wait" dialog of the app: a screen shows it before long work and
 * dismisses it when the work is done.
 */
>>>>>>> mydesign
public class DialogUtils {

    public static ProgressDialog dialog;

    public static void showDialog(Context context, String message, boolean cancelable) {
<<<<<<< HEAD
        dismissDialog();
=======
>>>>>>> mydesign
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissDialog() {
<<<<<<< HEAD
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
=======
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
>>>>>>> mydesign
    }
}
