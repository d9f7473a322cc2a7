/*
 * Hides the soft keyboard whenever a history row is touched, and returns false so the touch still
 * reaches the row's usual click handling.
 */
package com.netease.caipiao.common.activities;

import android.view.MotionEvent;
import android.view.View;

class GroupBuySearchHistoryTouchListener implements View.OnTouchListener {

    final GroupBuySearchHistoryAdapter adapter;

    GroupBuySearchHistoryTouchListener(GroupBuySearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.activity.hideKeyboard();
        return false;
    }
}
