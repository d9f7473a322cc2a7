package com.netease.caipiao.common.widget;

/**
 * Called with the RefreshableView that is asking for a refresh.
 */
public interface OnRefreshListener {

	public void onRefresh(RefreshableView view);
	
}
