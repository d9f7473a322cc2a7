/*
 * Holder for a single TextView reference, with no other state.
 */
package com.netease.caipiao.common.activities;

import android.widget.TextView;

class ViewHolder {
    public TextView textView;
}
