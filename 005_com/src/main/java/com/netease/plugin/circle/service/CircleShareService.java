/*
 * Plugin service that shares a ShareData from an Activity and reports the outcome through a
 * ShareResultListener.
 */
package com.netease.plugin.circle.service;

import android.app.Activity;

public interface CircleShareService {
    void share(Activity activity, ShareData data, ShareResultListener shareResultListener);

}
