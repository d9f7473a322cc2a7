/*
 * Click handler that starts LimitRefundExplainActivity with the group order's refund reason as the
 * refundReason extra; groupOrder is read at click time and must already be set.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

class RefundExplainClickListener implements View.OnClickListener {

    final GroupOrderDetailActivity activity;

    RefundExplainClickListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                LimitRefundExplainActivity.class);
        intent.putExtra("refundReason",
                activity.groupOrder.getRefundReason());
        activity.startActivity(intent);
    }

}
