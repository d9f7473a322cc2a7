/*
 * Per-row touch listener that makes its row view the EditableList's dragView on a press.
 */
package com.netease.caipiao.common.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时记录要拖动的View。
 * 
 */
class EditableListTouchListener implements android.view.View.OnTouchListener {

    private View target;
    final EditableList list;

    public EditableListTouchListener(EditableList list, View view) {
        this.list = list;
        target = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // The drag target is only recorded while the list is idle.
        if (list.isIdle() && motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            list.dragView = target;
        }
        // Returning false leaves the event unconsumed, so the row's other touch and click handling
        // still runs.
        return false;
    }

}
