/*
 * Runnable posted by scheduleOffsetReport. When it runs, it reads the view's on-screen rectangle
 * and passes the bottom edge to the adapter's offsetListener.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.Rect;
import android.view.View;

import com.netease.caipiao.common.util.ViewUtils;

class OffsetReporter implements Runnable {
	final SfcBetAdapter adapter;
	final View parent;

	OffsetReporter(SfcBetAdapter adapter, View view) {
		this.adapter = adapter;
		parent = view;
	}

	@Override
	public void run() {
		Rect rect = ViewUtils.getScreenRect(parent);
		adapter.offsetListener.onExpand(rect.bottom);
	}
}
