/*
 * Holds one progress dialog in a static field: showDialog creates it and dismissDialog closes it
 * and clears the field.
 */
package com.zallezo.gamebox.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog for login and registration.
 */
public class RegisterDialogUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        // Each call replaces the held reference, so dismissDialog reaches only the dialog from the
        // latest call.
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Outside taps do not close it; the back key still does, because a dialog is cancelable by
        // default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared after dismissing, so isShowing returns false and a second dismiss does
            // nothing.
            dialog = null;
        }
    }
}
