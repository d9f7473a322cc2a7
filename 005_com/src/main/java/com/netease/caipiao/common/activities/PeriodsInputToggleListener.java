/*
 * Enables or disables the stop-money input on MorePeriodsBetActivity to match the checkbox, and
 * focuses it and asks for the soft keyboard when it is turned on.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

class PeriodsInputToggleListener implements CompoundButton.OnCheckedChangeListener {

    final MorePeriodsBetActivity activity;

    PeriodsInputToggleListener(MorePeriodsBetActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.stopMoneyInput.setEnabled(true);
            activity.stopMoneyInput.setClickable(true);
            activity.stopMoneyInput.setLongClickable(true);
            activity.stopMoneyInput.requestFocus();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // requestFocus runs first so the input is the focused view when the keyboard is
            // requested. SHOW_IMPLICIT lets the system decline to show the keyboard.
            manager.showSoftInput(activity.stopMoneyInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            activity.stopMoneyInput.setEnabled(false);
            activity.stopMoneyInput.setClickable(false);
            activity.stopMoneyInput.setLongClickable(false);
            activity.stopMoneyInput.clearFocus();
        }
    }

}
