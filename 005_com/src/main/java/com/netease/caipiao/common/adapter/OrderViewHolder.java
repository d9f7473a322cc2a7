/*
 * Caches the views of one order row, found once at inflation and reused on each bind, along with
 * the owning adapter.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;
import android.widget.TextView;

class OrderViewHolder {
    View llBg;

    View llTime;

    View imgPrize;

    TextView tvDay;

    TextView tvMonth;

    TextView tvGameName;

    TextView tvState;

    TextView tvAmount;
    
    View hideToggle;
    
    final OrderListAdapter adapter;
    
    OrderViewHolder(OrderListAdapter adapter) {
    	this.adapter = adapter;
    }
}
