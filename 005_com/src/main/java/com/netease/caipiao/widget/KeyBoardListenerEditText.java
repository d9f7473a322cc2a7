/*
 * An EditText that compares its on-screen y with the screen height at each layout and reports -1
 * or -2 to a KeyboardVisibilityListener.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.EditText;

public class KeyBoardListenerEditText extends EditText {
	private KeyboardVisibilityListener keyboardListener;

	/**
	 * A field between 55% and 65% of the screen height reports nothing.
	 */
	private double shownRatioLow = 0.55;
	private double shownRatioHigh = 0.65;

	public KeyBoardListenerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setKeyboardListener(KeyboardVisibilityListener l) {
		this.keyboardListener = l;
	}
	
	/**
	 * 通过判断坐标来识别键盘的状态，不能保证正确识别
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int[] loc2 = new int[2];
		this.getLocationOnScreen(loc2);
		
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int screenHeight = wm.getDefaultDisplay().getHeight();
		System.out.println("location:" + loc2[1] + "screenHeight:"
				+ screenHeight);
		// On a 1000px screen, y above 650 reports -1 and y below 550 reports -2. Every layout
		// repeats the check, so the same value can arrive many times.
		if ((loc2[1] != 0 || screenHeight != 0)
				&& loc2[1] > (screenHeight * shownRatioHigh) && keyboardListener!=null) {
			keyboardListener.onKeyboardChanged(-1);
		}
		if (loc2[1] < (screenHeight * shownRatioLow) && keyboardListener!=null) {
			keyboardListener.onKeyboardChanged(-2);
		}
		super.onLayout(changed, left, top, right, bottom);
	}
}
