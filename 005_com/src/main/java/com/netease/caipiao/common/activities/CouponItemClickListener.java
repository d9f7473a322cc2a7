/*
 * Item click handler for the coupon game list. It looks up the game code at the tapped position,
 * opens that game, then dismisses the activity's dialog.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener{

    final CouponActivity activity;

    CouponItemClickListener(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String game = activity.couponAdapter.getGameCode(position);
        activity.openGame(game);
        activity.dialog.dismiss();
    }
}
