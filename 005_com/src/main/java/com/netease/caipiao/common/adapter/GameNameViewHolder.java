/*
 * Holds the one text view that GameNameAdapter fills for every row.
 */
package com.netease.caipiao.common.adapter;

import android.widget.TextView;

public class GameNameViewHolder {
    TextView nameView;
}
