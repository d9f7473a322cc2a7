/*
 * Runnable that focuses the bet_time_tv EditText in one row of the activity's planList and moves
 * its cursor to the end of the text.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;
import android.widget.EditText;

import com.netease.caipiao.R;

class FocusBetTimeTask implements Runnable {
    
    final SmartFollowBetActivity activity;
    final int position;
    FocusBetTimeTask(SmartFollowBetActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Locate item at given index
        int pos = position - activity.planList.getFirstVisiblePosition();
        // Only visible rows exist as children, so the adapter position is shifted by the first
        // visible one: position 7 with first visible 5 gives child 2; an off-screen row gives null
        // and nothing happens.
        View row = activity.planList.getChildAt(pos);
        View v = row == null ? null : row.findViewById(R.id.bet_time_tv);
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            // The view is made focusable first because requestFocus has no effect on a view that
            // cannot take focus.
            v.setFocusable(true);
            et.requestFocus();
            if (et.getText().toString().length() >= 0) {
                et.setSelection(et.getText().toString().length());  //光标移至最后
            }
        }
    }

}
