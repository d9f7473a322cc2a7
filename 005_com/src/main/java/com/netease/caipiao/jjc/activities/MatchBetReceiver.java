/*
 * Broadcast receiver for MatchBetActivity that handles two actions. The score-setting action opens
 * the setting dialog for the match at the broadcast index. The refresh action reselects the
 * current pager and refreshes its adapter. Calls to register and unregister must be paired on the
 * same activity.
 */
package com.netease.caipiao.jjc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.jjc.dialog.MatchBetSettingDialog;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

class MatchBetReceiver extends BroadcastReceiver {
    final MatchBetActivity activity;

    MatchBetReceiver(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.showJczqScoreSettingAction);
        filter.addAction(NotificationHelper.refreshListAction);
        this.activity.registerReceiver(this, filter);
    }

    public void unregister() {
        this.activity.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationHelper.showJczqScoreSettingAction)) {
            // The index is stored on the activity and used against the shared AppState match list.
            // A missing extra yields -1.
            this.activity.selectedPosition = intent.getIntExtra("index", -1);
            List matchInfos = AppState.getInstance().getMatchInfos();
            // A new dialog is built only when none exists or the current one is not showing, so a
            // repeated broadcast never opens a second dialog over a visible one.
            if (this.activity.settingDialog == null || this.activity.settingDialog.getDialog() == null || !this.activity.settingDialog.getDialog().isShowing()) {
                // In the second subrule the dialog gets the single bet item and a single-bet copy
                // of the match. Otherwise it gets the pass bet item and the match itself.
                if (this.activity.isSecondSubrule()) {
                    this.activity.settingDialog = new MatchBetSettingDialog(this.activity, this.activity.singleBetItem, ((MatchInfo) matchInfos.get(this.activity.selectedPosition)).convertToSingle());
                } else {
                    this.activity.settingDialog = new MatchBetSettingDialog(this.activity, this.activity.passBetItem, (MatchInfo) matchInfos.get(this.activity.selectedPosition));
                    // Rule codes 5 and 14 turn on single-fix only when the jczq or jclq flag,
                    // respectively, and singleMixEnabled are both true. Other codes never call
                    // setSingleFix.
                    if (this.activity.passBetItem.getRuleCode() == 5) {
                        this.activity.settingDialog.setSingleFix(this.activity.singleFixJczq && this.activity.singleMixEnabled);
                    } else if (this.activity.passBetItem.getRuleCode() == 14) {
                        this.activity.settingDialog.setSingleFix(this.activity.singleFixJclq && this.activity.singleMixEnabled);
                    }
                }

                this.activity.settingDialog.show();
            }
        } else if (action.equals(NotificationHelper.refreshListAction)) {
            this.activity.selectCurrentPager();
            // selectCurrentPager always runs first. The refresh is skipped when no current adapter
            // is set.
            if (this.activity.currentAdapter != null) {
                this.activity.currentAdapter.refresh();
            }
        }

    }
}
