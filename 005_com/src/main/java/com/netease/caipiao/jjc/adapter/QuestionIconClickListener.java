/*
 * Handles clicks on the question icon beside a cancelled result by showing dialog 8 through the
 * adapter's context, which must be an Activity.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class QuestionIconClickListener implements View.OnClickListener {

    final JczqOrderDetailAdapter adapter;

    QuestionIconClickListener(JczqOrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(8);
    }
}
