/*
 * Click handler that opens the pass-type help page through HelpActivity.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class BetConfirmHelpListener implements View.OnClickListener {
    final BetConfirmActivity activity;

    BetConfirmHelpListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HelpActivity.openPassTypeHelp(this.activity);
    }
}
