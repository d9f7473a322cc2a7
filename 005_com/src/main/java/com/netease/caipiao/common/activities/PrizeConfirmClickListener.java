/*
 * Click handler that builds a new alert on every click and shows it, with a fixed message and a
 * single positive button whose listener is null.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.AlertBuilder;

class PrizeConfirmClickListener implements View.OnClickListener {

    final GroupOrderDetailActivity activity;

    PrizeConfirmClickListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new AlertBuilder(activity)
                .setMessage("大奖奖金等待人工核对确认中，确认完成后将有示例平台专人负责协助您领奖！")
                .setPositiveButton("确定", null).create().show();
    }
}
