package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the row's views, found once when the row is inflated and reused while it is recycled.
 */
class ShareJczqOrderViewHolder {
	TextView status;
	TextView date;
	TextView match;
    TextView game;
	TextView stake;
	View divider;
}
