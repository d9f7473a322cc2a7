package com.netease.plugin.calculate.prize.widget;

import android.content.Context;
import android.view.View;

/**
 * Collects the settings of an CustomAlertDialog in AlertParams and applies them on create.
 */
public class CustomAlertDialogBuilder {
    private final AlertParams params;

    public CustomAlertDialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    public CustomAlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public CustomAlertDialog create() {
        CustomAlertDialog dialog = new CustomAlertDialog(params.context);
        params.apply(dialog);
        return dialog;
    }
}
