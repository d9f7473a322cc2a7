package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView that can show its suggestions on demand, even for empty text (the
 * account field lists the saved accounts when it gets focus).
 */
public class AutoCompleteTextViewEx extends AutoCompleteTextView {

    public AutoCompleteTextViewEx(Context context) {
        super(context);
    }

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * Filters the adapter by the text and shows the drop-down when the view is on screen.
     */
    public void showSuggestions(String text) {
        if (getAdapter() == null || getWindowToken() == null) {
            return;
        }
        performFiltering(text == null ? "" : text, 0);
        showDropDown();
    }
}
