/*
 * Touch interceptor on PopupDialog's window that closes the dialog on a touch-down outside the
 * touched view's screen bounds. It then tells the dialog's OutsideTouchCallback.
 */
package com.netease.caipiao.common.popup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.netease.caipiao.common.util.ViewUtils;

class OutsideTouchHandler implements View.OnTouchListener {
    final PopupDialog owner;

    OutsideTouchHandler(PopupDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The view's screen rectangle is compared with the event's raw screen coordinates; e.g.
        // left 100, right 500 and rawX 50 count as outside.
        Rect rect = ViewUtils.getScreenRect(view);

        // A touch-down outside the view's bounds dismisses the dialog and consumes the event
        if ((rect.left > event.getRawX() || rect.right < event.getRawX()
                || rect.top > event.getRawY() || rect.bottom < event.getRawY())
                && owner.focusable && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            owner.dismiss();
            if (owner.outsideTouchListener != null) {
                owner.outsideTouchListener.onOutsideTouch(owner);
            }
            // The touch is consumed so it goes no further; all other touches return false and are
            // handled as usual.
            return true;
        } else {
            return false;
        }
    }
}
