package com.netease.plugin.sportlive.widget;

import android.view.View;

/**
 * Told when a pager is tapped once.
 */
public interface SingleTouchListener {
    public void onSingleTouch(View v);
}
