/*
 * Holds a clearance row's toggle button and its currently bound position.
 */
package com.netease.caipiao.common.adapter;

import android.widget.ToggleButton;

class ClearanceViewHolder {
    ToggleButton toggle;
    int position;
}
