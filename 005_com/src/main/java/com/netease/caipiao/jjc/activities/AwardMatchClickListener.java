/*
 * Click handler that opens AwardMatchActivity for the current gameEn, passing the activity's
 * period list serialised to JSON, and then closes the help popup.
 */
package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.AwardMatchActivity;
import com.netease.caipiao.common.json.JsonMapper;

class AwardMatchClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    AwardMatchClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // With a null or empty period list no screen is opened, but the help popup is still
        // dismissed below.
        if (this.activity.periodList != null && this.activity.periodList.size() > 0) {
            Intent intent = new Intent(this.activity, AwardMatchActivity.class);
            intent.putExtra("gameEn", this.activity.gameEn);
            intent.putExtra("periods", JsonMapper.getInstance().toJson(this.activity.periodList));
            this.activity.startActivity(intent);
        }

        this.activity.helpPopup.dismiss();
    }
}
