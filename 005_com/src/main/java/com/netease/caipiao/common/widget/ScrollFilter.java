/*
 * Callback that accepts or rejects based on a single float passed as density.
 */
package com.netease.caipiao.common.widget;

public interface ScrollFilter {
	
	boolean accept(float density);
}
