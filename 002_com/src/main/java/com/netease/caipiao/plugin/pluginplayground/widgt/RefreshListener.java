/*
 * Declares onRefresh, a callback that receives a RefreshableView argument.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

public interface RefreshListener {
	void onRefresh(RefreshableView rView);
}
