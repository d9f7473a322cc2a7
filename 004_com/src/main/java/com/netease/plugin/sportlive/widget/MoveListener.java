package com.netease.plugin.sportlive.widget;

/**
 * Told when a pull-to-refresh container moves its content.
 */
public interface MoveListener {
    public void onMove();
}
