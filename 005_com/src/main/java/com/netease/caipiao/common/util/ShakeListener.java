/*
 * Callback interface that ShakeDetector notifies each time it dispatches a shake.
 */
package com.netease.caipiao.common.util;

public interface ShakeListener {

	public void onShake();
	
}
