/*
 * Wraps an editor's input connection so that, when the edit text has a finish listener, finishing
 * composition also clears its focus.
 */
package com.netease.plugin.sportlive.widget;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class FinishingInputConnection extends InputConnectionWrapper {

    final SoftInputFinishedEditText editText;

    public FinishingInputConnection(SoftInputFinishedEditText editText,
            InputConnection target, boolean mutable) {
        super(target, mutable);
        this.editText = editText;
    }

    @Override
    public boolean finishComposingText() {
        final boolean result;

        // With no finish listener set, composition is finished but focus is kept.
        if (this.editText.softInputFinishedListener != null) {
            result = super.finishComposingText();
            // Focus is cleared only after the wrapped call, and the wrapped call's result is
            // returned in both branches.
            this.editText.clearFocus();
        } else {
            result = super.finishComposingText();
        }

        return result;
    }

}
