/*
 * Click handler that opens the group order's refund detail URL through the UI bus, with a bundle
 * whose title is the refund_detail2 string resource; groupOrder must be set before the click.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class RefundDetailClickListener implements View.OnClickListener {

    final GroupOrderDetailActivity activity;

    RefundDetailClickListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String uri = activity.groupOrder.getRefundDetailUrl();
        Bundle extra = new Bundle();
        extra.putString("title", activity.getResources().getString(R.string.refund_detail2));
        AppState.getInstance().getUiBus().openUri(uri, extra);
    }

}
