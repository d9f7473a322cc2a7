package com.netease.plugin.sportlive.widget;

/**
 * Told when a pull-to-refresh container is released past its header.
 */
public interface RefreshListener {
    public void onRefresh(RefreshableView view);
}
