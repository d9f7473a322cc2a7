/*
 * Receives the "bonus" float array on the handler's looper thread and either shows the prize
 * layout with the range or hides it.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class BonusHandler extends Handler {

    final ShareOrderDetailActivity activity;

    BonusHandler(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        float[] bonusInfo = data.getFloatArray("bonus");
        try {
            // Index 0 is the first showPrizeRange argument and index 1 the second. A missing
            // array, a length other than 2, or a first value of zero or less hides the layout.
            if (bonusInfo != null && bonusInfo.length == 2 && bonusInfo[0] > 0.0f) {
                activity.prizeLayout.setVisibility(View.VISIBLE);
                activity.showPrizeRange(bonusInfo[0], bonusInfo[1]);
            } else {
                activity.prizeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
