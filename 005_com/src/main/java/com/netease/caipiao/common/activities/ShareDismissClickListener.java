package com.netease.caipiao.common.activities;

import android.view.View;

/**
 * Click handler that dismisses the QR dialog first and then finishes the share activity, so the
 * dialog is closed before its activity goes away.
 */
class ShareDismissClickListener implements View.OnClickListener {

    final ShareCommonActivity activity;
    
    ShareDismissClickListener(ShareCommonActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        activity.qrDialog.dismiss();
        activity.finish();
    }

}
