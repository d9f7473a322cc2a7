/*
 * Caches a header row's six column title views plus its description and no-data views;
 * boundSection records the group last styled, -1 before first use.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

/**
 * 缓存标题字段，这样避免显示数据时更频繁地访问视图资源。
 * 
 *
 */
class HeaderHolder {
	TextView[] titleViews;
	TextView descView;// 描述视图
	TextView noDataView;// 无数据时显示的提示视图
	final VsRecordAdapter owner;

	/**
	 * 绑定到的 section 。目的在于在设置时减少无用的代码执行。
	 */
	int boundSection;

	HeaderHolder(VsRecordAdapter owner) {
		this.owner = owner;
		titleViews = new TextView[6];
		boundSection = -1;
	}
}
