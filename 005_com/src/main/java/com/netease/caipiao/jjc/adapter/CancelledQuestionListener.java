/*
 * Click handler for a cancelled match's question icon. It shows managed dialog 8 on the adapter's
 * context, which must be an Activity or the cast fails.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelledQuestionListener implements View.OnClickListener {

    final ConcedeOrderAdapter adapter;

    CancelledQuestionListener(ConcedeOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(8);
    }
}
