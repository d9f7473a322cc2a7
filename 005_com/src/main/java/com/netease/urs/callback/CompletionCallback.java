/*
 * Callback reporting plain completion, or an error code with message.
 */
package com.netease.urs.callback;

public interface CompletionCallback {
	/**成功应答。 */
	void onComplete();
	/**出错应答。 */
	void onError(int error, String errorMsg);
}
