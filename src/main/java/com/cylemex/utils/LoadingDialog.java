package com.cylemex.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    static ProgressDialog progressDialog;

    /**
     * For show loading dialog
     *
     * @param con     is Activity Context
     * @param message is Message shown in the dialog
     */
    public static void showLoadingDialog(Context con, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(con);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * For cancel loading dialog
     *
     */
    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
    }
}
