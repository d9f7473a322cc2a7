/*
 * Forwards a tap on the handle area to TigerMachineEmptyView.playAnimation, which ignores it while
 * the handle or the last wheel is still moving.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

class TigerMachineClickListener implements View.OnClickListener {

    final TigerMachineEmptyView owner;

    TigerMachineClickListener(TigerMachineEmptyView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.playAnimation();
    }

}
