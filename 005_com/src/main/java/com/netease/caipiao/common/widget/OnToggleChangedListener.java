/*
 * Callback receiving a CustomToggleButton and its new checked state.
 */
package com.netease.caipiao.common.widget;

public interface OnToggleChangedListener {
    void onCheckedChanged(CustomToggleButton customToggleButton, boolean checked);
}
