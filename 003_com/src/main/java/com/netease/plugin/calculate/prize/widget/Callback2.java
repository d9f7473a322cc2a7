package com.netease.plugin.calculate.prize.widget;

/**
 * A single action callback that takes no arguments and returns nothing.
 */
public interface Callback2 {
  void onAction();
}
