/*
 * PopupDialog's touch interceptor: an outside press dismisses the dialog and notifies its
 * outside-touch listener.
 */
package com.netease.plugin.calculate.prize.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import plugin.caculateprize.ViewUtils;

class TouchDismissListener implements View.OnTouchListener {
  final PopupDialog dialog;

  TouchDismissListener(PopupDialog dialog) {
    this.dialog = dialog;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // 当前回调包含自身全屏区域，所以要做下区别
    Rect rect = ViewUtils.getScreenRect(v);
    // A point exactly on an edge of the view's screen rectangle counts as inside.
    boolean outside =
        rect.left > event.getRawX() || rect.right < event.getRawX() || rect.top > event.getRawY() || rect.bottom < event.getRawY();
    // Only an outside ACTION_DOWN on a cancelable dialog dismisses it, and returning true consumes
    // that event.
    if (outside && dialog.cancelable && event.getAction() == MotionEvent.ACTION_DOWN) {
      dialog.dismiss();
      if (dialog.outsideTouchListener != null) {
        dialog.outsideTouchListener.onOutsideTouch(dialog);
      }
      return true;
    }
    return false;
  }
}
