/*
 * Holds one TextView reference in a package-visible field.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

public class TextViewHolder
{

    TextView textView;

    protected TextViewHolder()
    {
    }
}
