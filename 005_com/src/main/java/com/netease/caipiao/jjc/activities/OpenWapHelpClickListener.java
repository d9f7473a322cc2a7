/*
 * Help-popup item that opens a web info page through the app's UI bus, with a title taken from a
 * string resource. The jingcai flag chosen at construction picks which of two page paths is used.
 * The helpPopup is dismissed afterwards.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class OpenWapHelpClickListener implements View.OnClickListener {
    final MatchBetActivity activity;
    final boolean jingcai;

    OpenWapHelpClickListener(MatchBetActivity matchBetActivity, boolean jingcai) {
        this.activity = matchBetActivity;
        this.jingcai = jingcai;
    }

    @Override
    public void onClick(View view) {
        String title = this.activity.getResources().getString(R.string.jczq_jc);
        // true selects the jingcai path and false the lancai path.
        String url = "http://info.lottery.example/" + (this.jingcai ? "jingcai" : "lancai");
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        AppState.getInstance().getUiBus().openUri(url, bundle);
        this.activity.helpPopup.dismiss();
    }
}
