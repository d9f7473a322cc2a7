/*
 * Callback given the newly checked view of a CheckableGroup and its index in add order.
 */
package com.netease.caipiao.common.widget;

import android.widget.Checkable;

public interface CheckGroupListener {
    void onChecked(CheckableGroup group, Checkable view, int index);
}
