package com.netease.caipiao.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one RecentAwardAdapter row's views so each inflated row looks them up only once.
 */
class DetailViewHolder {
    View itemView;
    View divider;
    TextView amountText;
    TextView statusText;
    TextView winningText;
    TextView timeText;
    TextView dateText;
    TextView orderText;
    ImageView imageFirst;
    ImageView imageSecond;
    ImageView imageThird;
    final RecentAwardAdapter adapter;

    DetailViewHolder(RecentAwardAdapter adapter) {
        this.adapter = adapter;
    }
}
