/*
 * Help-popup item that opens AwardMatchActivity for the current game. It passes gameEn and
 * isfrommatchbet=true as extras, then dismisses the activity's helpPopup.
 */
package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.AwardMatchActivity;

class OpenAwardMatchClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    OpenAwardMatchClickListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AwardMatchActivity.class);
        intent.putExtra("gameEn", this.activity.gameEn);
        intent.putExtra("isfrommatchbet", true);
        this.activity.startActivity(intent);
        this.activity.helpPopup.dismiss();
    }
}
