package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of ShareJczqMixOrderAdapter, filled in its getView.
 */
class ShareJczqMixOrderViewHolder {
	TextView dateTv;
	TextView matchTv;
	View headDivide;
	TextView statusView;
	TextView spfGameTv;
	TextView conGameTv;
	TextView bifenGameTv;
	TextView totalGameTv;
	TextView halfGameTv;
	TextView spfStakeTv;
	TextView bifenStakeTv;
	TextView conStakeTv;
	TextView totalStakeTv;
	TextView halfStakeTv;
	View spfLayout;
	View scoreLayout;
	View concedeLayout;
	View totalLayout;
	View halfFullLayout;
	View footDivide;
	View container;
}
