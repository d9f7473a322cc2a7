/*
 * Dialog button handler for the upgrade prompt that either opens a URI or starts a new version
 * check.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.ToastUtils;

class MainUpgradeClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainUpgradeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a non-empty session id and login required, the session id is parsed as a URI and
        // opened in a view intent.
        if (!TextUtils.isEmpty(AppState.getInstance().getSessionId()) && AppState.getInstance().isLoginRequired()) {
            Uri uri = Uri.parse(AppState.getInstance().getSessionId()); 
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        } else {
            // Otherwise a toast reports that a version check has begun, and launch data is
            // requested again.
            ToastUtils.showToast(activity, "正在检查新版本...");
            activity.requestLaunchData();
        }
    }

}
