/*
 * Callback that reports only an error code and its message.
 */
package com.netease.urs.callback;

public interface ResultCallback {
	public void onError(int errorCode, String errorMsg);
}
