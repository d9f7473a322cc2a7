/*
 * Runnable holding an anchor view. When run, it measures the anchor's screen rectangle at that
 * moment and passes the bottom coordinate to the adapter's list host through onExpand.
 */
package com.netease.caipiao.jjc.adapter;

import android.graphics.Rect;
import android.view.View;

import com.netease.caipiao.common.util.ViewUtils;

class OffsetRunnable implements Runnable {

    final SportsMatchAdapter adapter;

    final View anchor;

    OffsetRunnable(SportsMatchAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        anchor = view;
    }

    public void run() {
        // Hands the anchor's bottom edge on screen to the host
        Rect rect = ViewUtils.getScreenRect(anchor);
        adapter.listHost.onExpand(rect.bottom);
    }
}
