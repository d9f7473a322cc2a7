/*
 * Callback that PopupDialog runs, through DismissForwarder, whenever its window closes.
 */
package com.netease.caipiao.common.popup;

public interface DismissCallback {
    void ensureTitleView();
}
