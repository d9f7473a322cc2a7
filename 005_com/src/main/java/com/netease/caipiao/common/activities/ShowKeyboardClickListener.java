/*
 * Focuses the times field and opens the soft keyboard for it.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    ShowKeyboardClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focus is requested first because showSoftInput acts on the view that has input focus;
        // flag 0 requests a plain show.
        activity.timesEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.timesEdit, 0);
    }
}
