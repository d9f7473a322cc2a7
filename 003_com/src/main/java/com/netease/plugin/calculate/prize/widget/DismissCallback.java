/*
 * Single no-argument callback that DismissListener calls when a PopupDialog's window is dismissed.
 */
package com.netease.plugin.calculate.prize.widget;

public interface DismissCallback {
  void onDismiss();
}
