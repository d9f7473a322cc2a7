package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of ShareJclqMixOrderAdapter, filled in its getView.
 */
class ShareJclqMixOrderViewHolder {
	TextView dateView;
	TextView matchView;
	View headDivider;
	TextView statusView;
	TextView sfTitleView;
	TextView concedeTitleView;
	TextView dxfTitleView;
	TextView sfcTitleView;
	TextView sfStakeView;
	TextView concedeStakeView;
	TextView dxfStakeView;
	TextView sfcStakeView;
	View sfLayout;
	View concedeLayout;
	View dxfLayout;
	View sfcLayout;
	View footDivider;
	View container;
}
