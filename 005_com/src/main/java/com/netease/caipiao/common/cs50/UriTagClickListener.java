/*
 * On click, opens the view's String tag as a URI through the UI bus, logging a
 * first_setup_activity event first when a data helper exists. The dialog is dismissed every time.
 */
package com.netease.caipiao.common.cs50;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class UriTagClickListener implements View.OnClickListener {
    final LotteryActivityManager manager;
    final Activity activity;
    final Dialog dialog;

    UriTagClickListener(LotteryActivityManager m, Activity acti, Dialog d) {
        manager = m;
        activity = acti;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        // A tag that is not a String, an empty tag, or a missing UI bus skips both the event and
        // the URI, but the dialog is still dismissed below.
        if (view.getTag() instanceof String) {
            String uri = (String) view.getTag();
            if (!TextUtils.isEmpty(uri) && AppState.getInstance().getUiBus() != null) {
                if(AppState.getInstance().getDataHelper() != null) {
                    AppState.getInstance().getDataHelper().addEvent(
                            "first_setup_activity", activity.getResources().getString(R.string.tag_first_setup_activity));
                }
                AppState.getInstance().getUiBus().openUri(uri, null);
            }
        }
        dialog.dismiss();
    }
}
