/*
 * Holds a row's six cell views, stored as the row tag so recycled rows skip the lookups.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class JczqOrderDetailViewHolder{
    TextView dateView;
    TextView matchView;
    TextView stakeView;
    TextView resultView;
    View divideView;
    TextView statusView;
}
