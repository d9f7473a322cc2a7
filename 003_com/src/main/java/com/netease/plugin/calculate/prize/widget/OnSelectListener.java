/*
 * Single-method callback that receives a SelectorView and an integer position.
 */
package com.netease.plugin.calculate.prize.widget;

public interface OnSelectListener {
  void onSelect(SelectorView view, int position);
}
