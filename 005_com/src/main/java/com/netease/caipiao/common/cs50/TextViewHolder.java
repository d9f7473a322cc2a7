/*
 * Holder with a single public TextView field, set and read by the code that uses it.
 */
package com.netease.caipiao.common.cs50;

import android.widget.TextView;

class TextViewHolder {
    public TextView textView;
}
