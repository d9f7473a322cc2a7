/*
 * Computes a prize range for a bet list and its content, then hands the result to the activity's
 * messageHandler. The float array is sent under the key "bonus", and the receiving handler must
 * read it back under the same key.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

class BonusCalculator implements Runnable {

    final ShareOrderDetailActivity activity;
    final ArrayList list;
    final String betContent;

    BonusCalculator(ShareOrderDetailActivity activity, ArrayList list, String betContent) {
        this.activity = activity;
        this.list = list;
        this.betContent = betContent;
    }

    @Override
    public void run() {
        try {
            float[] bonusInfo = activity.calculatePrizeRange(list, betContent);
            Message message = new Message();
            Bundle b = new Bundle();
            b.putFloatArray("bonus", bonusInfo);
            message.setData(b);
            activity.messageHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
