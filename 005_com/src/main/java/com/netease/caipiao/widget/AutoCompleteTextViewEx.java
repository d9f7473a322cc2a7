/*
 * AutoCompleteTextView that filters at any input length, even empty, and lets callers run the
 * filter on any given text.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class AutoCompleteTextViewEx extends AutoCompleteTextView {
	public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	/**
	 * Runs the filter on the given text.
	 * 
	 * @param text
	 */
	public final void filterByText(String text) {
		// Exposes the protected performFiltering with no real key code.
		performFiltering(text, KeyEvent.KEYCODE_UNKNOWN);
	}

	
}
