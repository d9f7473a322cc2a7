/*
 * Click handler that opens the live-score list on tab 0 and then closes the activity's help popup.
 * The live game code it passes depends on the activity's gameEn.
 */
package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.jjc.scheme.LiveNavigator;

class ArenaLiveBetListener implements View.OnClickListener {
    final MatchBetActivity activity;

    ArenaLiveBetListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("tabIndex", 0);
        // Only football_sfc and football_9 get zcbf. Every other gameEn, including an unrecognised
        // one, gets jcbf.
        if (!this.activity.gameEn.equals("football_sfc") && !this.activity.gameEn.equals("football_9")) {
            intent.putExtra("arena_live_gameEn", "jcbf");
        } else {
            intent.putExtra("arena_live_gameEn", "zcbf");
        }

        LiveNavigator.openLiveList(intent);
        this.activity.helpPopup.dismiss();
    }
}
