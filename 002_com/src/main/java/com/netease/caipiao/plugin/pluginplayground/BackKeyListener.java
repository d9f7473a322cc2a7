/*
 * Dialog key listener that consumes the back key, so back presses are handled here and never reach
 * the dialog's default back handling.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
    final PlayGroundBettingActivity activity;
    BackKeyListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key handled; every other key returns false and gets the
        // dialog's normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
