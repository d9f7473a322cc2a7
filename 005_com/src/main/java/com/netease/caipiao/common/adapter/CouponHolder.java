/*
 * Holds the views of one coupon row, found once and kept in the row's tag so CouponAdapter can
 * rebind recycled rows.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CouponHolder {
	View infoPanel;
	TextView nameView;
	TextView amountView;
	TextView availableView;
	TextView notSuitView;
	TextView expireView;
	TextView stateView;
	TextView descView;
	View dividerView;
	ImageView guideArrow;
}
