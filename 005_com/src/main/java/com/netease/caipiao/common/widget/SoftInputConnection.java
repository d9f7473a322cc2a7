/*
 * Wraps an input connection so that, when the edit text has a soft-input-finished listener,
 * finishing composition also clears the edit text's focus.
 */
package com.netease.caipiao.common.widget;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class SoftInputConnection extends InputConnectionWrapper {

    final SoftInputFinishedEditText editText;
    
    public SoftInputConnection(SoftInputFinishedEditText editText, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.editText = editText;
    }

    public boolean finishComposingText() {
        if (editText.softInputFinishedListener != null) {
            boolean result = super.finishComposingText();
            editText.clearFocus();
            return result;
        }
        // With no listener, composition is left unfinished and false is returned.
        return false;
    }

}
