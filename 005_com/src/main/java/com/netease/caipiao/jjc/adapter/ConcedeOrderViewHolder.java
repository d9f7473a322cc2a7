/*
 * Caches a row's views, looked up once per inflated row and stored as that row's tag.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class ConcedeOrderViewHolder {
    TextView dateTv;
    TextView matchTv;
    TextView concedeTv;
    TextView stakeTv;
    TextView resultTv;

    View headDivider;
    TextView statusTv;
}
