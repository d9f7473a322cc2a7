/*
 * Per-row cache of the title and delete views, stored as the row's tag so a recycled row is
 * rebound without looking its views up again.
 */
package com.netease.caipiao.common.activities;

import android.widget.ImageView;
import android.widget.TextView;

class GroupBuySearchHistoryViewHolder {

    final GroupBuySearchHistoryAdapter adapter;

    TextView titleView;
    ImageView deleteView;

    GroupBuySearchHistoryViewHolder(GroupBuySearchHistoryAdapter groupBuySearchHistoryAdapter) {
        this.adapter = groupBuySearchHistoryAdapter;
    }
}
