/*
 * When the keyboard's Next action fires, makes the password field focusable. Returning false
 * leaves the default handling of the action, such as moving focus, to the system.
 */
package com.netease.caipiao.common.cs50;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NextFieldEditorListener implements TextView.OnEditorActionListener {
    final CS50LoginActivity activity;

    NextFieldEditorListener(CS50LoginActivity act) {
        activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if(id == EditorInfo.IME_ACTION_NEXT) {
            activity.passwordInput.setFocusable(true);
        }
        return false;
    }
}
