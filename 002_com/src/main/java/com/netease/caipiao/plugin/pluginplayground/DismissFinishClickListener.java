/*
 * Click handler for the list activity's sign repair dialog: it dismisses signPairDialog and then
 * finishes the activity.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {
    final PlayGroundListActivity activity;

    DismissFinishClickListener(PlayGroundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.signPairDialog.dismiss();
        this.activity.finish();
    }
}
