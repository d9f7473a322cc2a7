/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.netease.plugin.calculate.prize.widget;

public interface ActionCallback {
  void onAction();
}
