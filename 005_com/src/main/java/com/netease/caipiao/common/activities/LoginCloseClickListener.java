/*
 * Close button handler for the login screen that hides the soft keyboard using the password
 * field's window token, then finishes the activity.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginCloseClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignored while the logging-in progress view is visible, so this button cannot close the
        // screen during a login in flight.
        if (activity.loggingInProgress.getVisibility() != View.VISIBLE) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
            activity.finish();
        }
    }

}
