/*
 * Notified after PopupDialog dismisses itself because of a touch-down outside its content.
 */
package com.netease.caipiao.common.popup;

public interface OutsideTouchCallback {
    void onOutsideTouch(PopupDialog dialog);
}
