/*
 * Callback that receives the new keyboard visibility each time it changes.
 */
package com.netease.caipiao.common.activities;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean visible);
}
