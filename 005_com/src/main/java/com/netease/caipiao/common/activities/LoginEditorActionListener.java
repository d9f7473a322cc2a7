/*
 * Editor action handler for the login fields that makes the password input focusable when the
 * keyboard's Next action fires.
 */
package com.netease.caipiao.common.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.passwordInput.setFocusable(true);
        }
        // Returning false leaves the action unconsumed, so the platform's default Next handling
        // still runs.
        return false;
    }

}
