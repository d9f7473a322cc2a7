/*
 * Callback through which NumberPickingService reports status code 0, 1 or 3.
 */
package com.netease.caipiao.common.services;

public interface NumberPickingListener {

	void onStatusChanged(int code);
	
}
