package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

/**
 * Opens the jingcai or lancai info page through the UI bus, titled with jczq_jc. It then dismisses
 * the help popup.
 */
class OpenWapHelpClickListener implements View.OnClickListener {
    final MatchBetActivity activity;
    final boolean jingcai;

    OpenWapHelpClickListener(MatchBetActivity matchBetActivity, boolean z) {
        this.activity = matchBetActivity;
        this.jingcai = z;
    }

    @Override
    public void onClick(View view) {
        String str = this.activity.getResources().getString(R.string.jczq_jc);
        String str2 = "http://info.lottery.example/" + (this.jingcai ? "jingcai" : "lancai");
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        AppState.getInstance().getUiBus().openUri(str2, bundle);
        this.activity.helpPopup.dismiss();
    }
}
