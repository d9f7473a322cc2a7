/*
 * On click, unless the activity's loading view is showing, hides the soft keyboard using the
 * password field's window token and finishes the login activity.
 */
package com.netease.caipiao.common.cs50;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final CS50LoginActivity activity;

    HideKeyboardClickListener(CS50LoginActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // Any visibility other than VISIBLE, including INVISIBLE and GONE, lets the click go
        // ahead.
        if (activity.loadingView.getVisibility() != View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(CS50LoginActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
            activity.finish();
        }
    }
}
