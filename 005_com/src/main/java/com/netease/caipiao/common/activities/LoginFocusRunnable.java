/*
 * Puts focus on the first login field that needs input and toggles the soft keyboard.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class LoginFocusRunnable implements Runnable {

    final LoginActivity activity;

    LoginFocusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String usernameStr = activity.accountInput.getText().toString();
        // A prefilled account name sends focus straight to the password; an empty one keeps it on
        // the account field.
        if (usernameStr.length() > 0) {
            activity.passwordInput.requestFocus();
        } else {
            activity.accountInput.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
