package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Opens the dialog explaining a cancelled result. The context must be an Activity.
 */
class QuestionIconClickListener implements View.OnClickListener {

    final SportOrderDetailAdapter2 adapter;

    QuestionIconClickListener(SportOrderDetailAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(8);
    }
}
