package com.netease.caipiao.common.activities;

import android.view.View;

/**
 * The shake icon of an empty number-game list: a tap does what a shake does.
 */
class ShakeHintClickListener implements View.OnClickListener {

    final BetConfirmActivity activity;

    ShakeHintClickListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShake();
    }
}
