/*
 * Click handler that opens the live-score list on tab 0 and then closes the help popup. It passes
 * dcbf for any gameEn starting with football_dc and jcbf for every other gameEn.
 */
package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.jjc.scheme.LiveNavigator;

class DcLiveBetListener implements View.OnClickListener {
    final MatchBetActivity activity;

    DcLiveBetListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("tabIndex", 0);
        if (this.activity.gameEn.startsWith("football_dc")) {
            intent.putExtra("arena_live_gameEn", "dcbf");
        } else {
            intent.putExtra("arena_live_gameEn", "jcbf");
        }

        LiveNavigator.openLiveList(intent);
        this.activity.helpPopup.dismiss();
    }
}
