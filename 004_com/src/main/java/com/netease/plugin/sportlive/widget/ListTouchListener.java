package com.netease.plugin.sportlive.widget;

import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Receives touch events on a list.
 */
public interface ListTouchListener {

    /**
     * @param listView The list that was touched.
     * @param event    The motion event on the list
     */
    void onListTouch(ListView listView, MotionEvent event);
}
