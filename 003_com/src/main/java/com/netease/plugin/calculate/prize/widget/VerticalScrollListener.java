/*
 * Reports a scroll step as handled when its vertical distance is at least its horizontal one, so
 * ties count as vertical.
 */
package com.netease.plugin.calculate.prize.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 垂直上下滚动
 */
class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    boolean verticle = Math.abs(distanceY) >= Math.abs(distanceX);
    return verticle;
  }
}
