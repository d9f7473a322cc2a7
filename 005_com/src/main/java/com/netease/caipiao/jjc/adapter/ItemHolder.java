/*
 * Caches the subviews of one order-detail row, so a recycled row skips repeated findViewById
 * calls.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class ItemHolder {
	TextView dateView;
	TextView matchView;
	TextView resultView;
	TextView concedeView;
	TextView stakeView;
	TextView statusView;

	View headDivider;
	View concedeDivider;
}
