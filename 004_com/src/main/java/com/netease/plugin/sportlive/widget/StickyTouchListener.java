/*
 * Redraws the sticky list on every move event; it returns false, so touches are not consumed.
 */
package com.netease.plugin.sportlive.widget;

import android.view.MotionEvent;
import android.view.View;

class StickyTouchListener implements View.OnTouchListener {
    final StickyExpandableListView stickyList;

    StickyTouchListener(StickyExpandableListView stickyList) {
        this.stickyList = stickyList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            stickyList.invalidate();
        }
        return false;
    }
}
