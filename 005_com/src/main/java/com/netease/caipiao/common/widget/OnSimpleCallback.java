package com.netease.caipiao.common.widget;

/**
 * Callback with no arguments, for signalling that something happened.
 */
public interface OnSimpleCallback {
    public void onCallback();
}
