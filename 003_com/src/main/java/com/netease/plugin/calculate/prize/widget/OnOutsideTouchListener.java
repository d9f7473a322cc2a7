/*
 * Callback that TouchDismissListener calls with the dialog after an outside press dismisses it.
 */
package com.netease.plugin.calculate.prize.widget;

public interface OnOutsideTouchListener{
  void onOutsideTouch(PopupDialog dialog);
}
