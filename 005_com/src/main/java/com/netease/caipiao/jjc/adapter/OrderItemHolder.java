package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of MixOrderAdapter, filled in its getView.
 */
class OrderItemHolder {
	TextView dateTv;
	TextView matchTv;
	View headDivider;
	TextView statusTv;
	TextView sfGameTv;
	TextView concedeGameTv;
	TextView dxfGameTv;
	TextView sfcGameTv;
	TextView sfStakeTv;
	TextView concedeStakeTv;
	TextView dxfStakeTv;
	TextView sfcStakeTv;
	TextView handicapChangeHint;
	TextView dxfChangeHint;
	TextView sfResultTv;
	TextView concedeResultTv;
	TextView dxfResultTv;
	TextView sfcResultTv;
	View sfRow;
	View concedeRow;
	View dxfRow;
	View sfcRow;
	View footDivider;
	View container;
}
