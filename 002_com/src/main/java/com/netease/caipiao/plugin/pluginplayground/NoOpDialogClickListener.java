/*
 * Dialog click listener with an empty onClick; a click on its button has no effect beyond what the
 * dialog itself does.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final PlayGroundListActivity activity;
    NoOpDialogClickListener(PlayGroundListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
