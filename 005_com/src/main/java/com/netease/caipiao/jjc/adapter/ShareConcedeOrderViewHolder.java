/*
 * Holds one row's views, looked up once at inflation and reused when recycled.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class ShareConcedeOrderViewHolder {

    TextView dateTv;
    TextView matchTv;
    TextView stakeTv;

    TextView gameTv;

    View headDivide;
    TextView statusTv;
}
