/*
 * Callback for a share attempt, with one method each for success, failure and cancellation.
 */
package com.netease.plugin.circle.service;

public interface ShareResultListener {
    /**
     * 分享成功
     */
    public void onSucceess();

    /**
     * 分享失败
     */
    public void onFailure();

    /**
     * 分享取消
     */
    public void onCancel();
}
