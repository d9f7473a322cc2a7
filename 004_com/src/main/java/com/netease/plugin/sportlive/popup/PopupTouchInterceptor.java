/*
 * Touch interceptor that closes a cancelable PopupDialog when a press lands outside the touched
 * view's screen rectangle, then notifies the outside-touch callback if one is set.
 */
package com.netease.plugin.sportlive.popup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import plugin.sportlive.ViewUtils;

class PopupTouchInterceptor implements android.view.View.OnTouchListener {

	final PopupDialog dialog;

	public boolean onTouch(View view, MotionEvent motionevent) {
		Rect rect = ViewUtils.getScreenRect(view);
		boolean result = false;
		// Points exactly on an edge count as inside; at this stage a true result only marks the
		// touch as outside.
		if (rect.left > motionevent.getRawX()
				|| rect.right < motionevent.getRawX()
				|| rect.top > motionevent.getRawY()
				|| rect.bottom < motionevent.getRawY()) {
			result = true;
		}
		if (result && dialog.cancelable
				&& motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.dismiss();
			if(dialog.outsideTouchListener!=null){
				dialog.outsideTouchListener.onOutsideTouch(dialog);
			}
			// Returning true consumes that press; every other event returns false and is handled
			// as usual.
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	PopupTouchInterceptor(PopupDialog dialog) {
		this.dialog = dialog;
	}
}
