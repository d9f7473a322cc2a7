/*
 * Dialog button handler that turns on the app's debugger through AppState when pressed.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.context.AppState;

class MainPositiveClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainPositiveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppState.getInstance().enableDebugger();
    }

}
