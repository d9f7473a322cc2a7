package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a BaseDialog step by step; each setter returns the builder.
 */
public class AlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private int iconRes;
    private CharSequence message;
    private CharSequence positiveText, negativeText, neutralText;
    private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public AlertDialogBuilder setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getString(textRes), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    public BaseDialog create() {
        BaseDialog dialog = new BaseDialog(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (iconRes != 0) {
            dialog.setIcon(iconRes);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (positiveText != null) {
            dialog.setPositiveButton(positiveText, positiveListener);
        }
        if (neutralText != null) {
            dialog.setButton(neutralText, neutralListener);
        }
        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, negativeListener);
        }
        return dialog;
    }
}
