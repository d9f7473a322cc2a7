/*
 * Shows one dialog at launch, under the splash theme, asking whether to clean up after a crash.
 * The neutral button is handled by CrashExitClickListener and the positive one by
 * CrashRestartClickListener, and the dialog can be cancelled.
 */
package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.AlertBuilder;

public class CrashActivity extends android.app.Activity {

    private static final int DIALOG_ASK_FOR_CLEAN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.SplashTheme);
        showDialog(DIALOG_ASK_FOR_CLEAN);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DIALOG_ASK_FOR_CLEAN is built here; any other id falls through to the base class.
        switch (id) {
        case DIALOG_ASK_FOR_CLEAN:
            return new AlertBuilder(this).setCancelable(true)
                    .setTitle(getString(R.string.crashclean_title)).setIcon(R.drawable.alert_dialog_icon)
                    .setMessage(getString(R.string.crashclean_content))
                    .setNeutralButton(R.string.cancel, new CrashExitClickListener(this))
                    .setPositiveButton(R.string.ok, new CrashRestartClickListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

}
