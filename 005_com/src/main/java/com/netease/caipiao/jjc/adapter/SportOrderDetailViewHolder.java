package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches one order detail row's views; it is stored as the row tag so getView can reuse the row.
 */
class SportOrderDetailViewHolder
{
    TextView dateText;
    TextView matchText;
    TextView stakeText;
    TextView resultText;
    TextView statusText;
    View headDivider;
}
