/*
 * Caches one share-order row's views so that ShareOrderAdapter.getView can reuse them without
 * repeating findViewById.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class ShareOrderViewHolder {
	TextView dateView;
	TextView matchView;
	TextView scoreView;
	TextView stakeView;
	View divider;
	TextView statusView;
}
