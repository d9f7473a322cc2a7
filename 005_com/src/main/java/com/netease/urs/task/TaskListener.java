/*
 * Receives a task's final ApiResult and its progress values.
 */
package com.netease.urs.task;

public interface TaskListener {
	public void onResult(ApiResult result);
	public void onProgress(int progress);
}
