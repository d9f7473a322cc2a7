/*
 * Caches a row's six views so getView can rebind a recycled row without calling findViewById.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class OrderDetailViewHolder {
	TextView dateView;
	TextView matchView;
	TextView gameView;
	TextView stakeView;
	View dividerView;
	TextView statusView;
}
