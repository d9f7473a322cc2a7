/*
 * Generic callback that delivers a single String value to its receiver.
 */
package com.netease.plugin.common.callback;

public interface TextCallback {
    void onText(String text);
}
