/*
 * Callback with no arguments, fired when something is triggered.
 */
package com.netease.caipiao.common.widget;

public interface OnTriggerListener {

    public void onTrigger();

}
