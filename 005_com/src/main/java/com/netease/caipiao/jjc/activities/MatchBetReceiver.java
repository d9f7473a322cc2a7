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

    /**
     * Both actions share one receiver; unregister must follow this call or unregisterReceiver
     * throws.
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.ACTION_SHOW_SCORE_SETTING);
        filter.addAction(NotificationHelper.ACTION_REFRESH_LIST);
        this.activity.registerReceiver(this, filter);
    }

    public void unregister() {
        this.activity.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationHelper.ACTION_SHOW_SCORE_SETTING)) {
            // The broadcast index is used directly as a position in the shared match list.
            this.activity.selectedIndex = intent.getIntExtra("index", -1);
            List matchInfos = AppState.getInstance().getMatchInfos();
            // A new dialog is built only when none is showing, so repeated broadcasts never stack
            // dialogs.
            if (this.activity.settingDialog == null || this.activity.settingDialog.getDialog() == null || !this.activity.settingDialog.getDialog().isShowing()) {
                // Under the second subrule the paired item is used, with the match converted to
                // its single form.
                if (this.activity.isSecondSubrule()) {
                    this.activity.settingDialog = new MatchBetSettingDialog(this.activity, this.activity.pairedSportsItem, ((MatchInfo) matchInfos.get(this.activity.selectedIndex)).convertToSingle());
                } else {
                    this.activity.settingDialog = new MatchBetSettingDialog(this.activity, this.activity.sportsItem, (MatchInfo) matchInfos.get(this.activity.selectedIndex));
                    // Rule codes 5 and 14 each combine their own single-fix flag with
                    // singleFixEnabled; other codes leave it unset.
                    if (this.activity.sportsItem.getRuleCode() == 5) {
                        this.activity.settingDialog.setSingleFix(this.activity.rule5SingleFix && this.activity.singleFixEnabled);
                    } else if (this.activity.sportsItem.getRuleCode() == 14) {
                        this.activity.settingDialog.setSingleFix(this.activity.rule14SingleFix && this.activity.singleFixEnabled);
                    }
                }

                this.activity.settingDialog.show();
            }
        } else if (action.equals(NotificationHelper.ACTION_REFRESH_LIST)) {
            // The pager is reselected first; refresh is skipped while matchStore is still null.
            this.activity.selectCurrentPager();
            if (this.activity.matchStore != null) {
                this.activity.matchStore.refresh();
            }
        }

    }
}
