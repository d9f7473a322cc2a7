/*
 * Runnable that selects a fixed position in PlayGroundOrderActivity's list; it is posted so the
 * selection happens after pending list updates.
 */
package com.netease.caipiao.plugin.pluginplayground;

class ScrollToPositionRunnable implements Runnable {
    final PlayGroundOrderActivity activity;
    final int position;
    ScrollToPositionRunnable(PlayGroundOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.setSelection(position);
    }
}
