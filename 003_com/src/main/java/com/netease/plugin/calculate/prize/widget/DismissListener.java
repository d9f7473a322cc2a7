/*
 * Forwards the popup window's dismiss event to the owning PopupDialog's DismissCallback, and does
 * nothing when none is set.
 */
package com.netease.plugin.calculate.prize.widget;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
  final PopupDialog popupDialog;

  DismissListener(PopupDialog popupDialog) {
    this.popupDialog = popupDialog;
  }

  @Override public void onDismiss() {
    if (popupDialog.onDismissListener != null) {
      popupDialog.onDismissListener.onDismiss();
    }
  }
}
