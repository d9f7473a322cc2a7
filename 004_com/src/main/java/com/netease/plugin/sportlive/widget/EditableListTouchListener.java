/*
 * Bound to one row view: on a touch-down while the list is idle, records that row as the list's
 * dragView.
 */
package com.netease.plugin.sportlive.widget;

import android.view.MotionEvent;
import android.view.View;

class EditableListTouchListener implements View.OnTouchListener {

    final EditableList editableList;

    private View touchedView;

    public EditableListTouchListener(EditableList editableList, View view) {
        this.editableList = editableList;
        this.touchedView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editableList.isIdle()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editableList.dragView = touchedView;
                break;
            }
        }

        // Returning false leaves the event to the view's other handlers; this listener only
        // records the row.
        return false;
    }

}
