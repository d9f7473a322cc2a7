/*
 * Callback the match filter panel invokes, with no arguments, when its dialog is dismissed.
 */
package com.netease.caipiao.jjc.dialog;

public interface FilterDismissCallback {
    void onDismiss();
}
