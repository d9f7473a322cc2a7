/*
 * Lets a view report whether its content can still be flicked downward.
 */
package com.netease.caipiao.common.widget;

public interface FlickDownChecker {

    public boolean canFlickDown();

}
