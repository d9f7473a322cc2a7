/*
 * Swipe callback carrying two ints, an id and a value.
 */
package com.netease.caipiao.common.widget;

public interface IntPairListener {
	
	public void onSwipe(int id, int value);

}
