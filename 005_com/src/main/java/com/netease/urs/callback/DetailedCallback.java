/*
 * Callback reporting success with message, user id and key, or an error.
 */
package com.netease.urs.callback;

public interface DetailedCallback {
	/**成功应答。 */
	void onSuccess(String msg, String userId, String userKey);
	/**出错应答。 */
	void onError(int error, String msg);
}
