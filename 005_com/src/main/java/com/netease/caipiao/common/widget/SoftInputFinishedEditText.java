package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * An EditText that gives up focus when the soft keyboard finishes composing, and then tells its
 * listener.
 */
public class SoftInputFinishedEditText extends EditText {

    public interface OnSoftInputFinishedListener {
        void onSoftInputFinished(SoftInputFinishedEditText editText);
    }

    OnSoftInputFinishedListener softInputFinishedListener;

    public SoftInputFinishedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftInputFinishedListener(OnSoftInputFinishedListener listener) {
        this.softInputFinishedListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new SoftInputConnection(this, super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        if (softInputFinishedListener != null) {
            softInputFinishedListener.onSoftInputFinished(this);
        }
    }
}
