package com.netease.caipiao.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class LoadingDialogHelper {

    private static LoadingDialogHelper instance;

    private ProgressDialog dialog;

    private LoadingDialogHelper() {
    }

    public static synchronized LoadingDialogHelper getInstance() {
        if (instance == null) {
            instance = new LoadingDialogHelper();
        }
        return instance;
    }

    public void show(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
