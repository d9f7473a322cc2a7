/*
 * Caches the sub-views of one hall row: two card slots, each with logo, description, name, badge
 * and pool animation views, plus the child panel, its header and layout, and the divider, all
 * filled by the adapter's getView.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.common.widget.PoolFlashView;

public class HallCardViewHolder {
	final HallCardAdapter hallAdapter;
	View card1View;
	View card2View;
	ImageView logo1;
	TextView desc1;
	TextView name1;
	ImageView tuijian1;
	PoolFlashView flash1;
	ImageView logo2;
	TextView desc2;
	TextView name2;
	ImageView tuijian2;
	PoolFlashView flash2;
	ViewGroup childContainer;
	View childHeader;
	LinearLayout childLayout;
	View divider;

	public HallCardViewHolder(HallCardAdapter hallAdapter) {
		this.hallAdapter = hallAdapter;
	}
}
