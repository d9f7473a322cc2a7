/*
 * Cached views for one TeamListAdapter row, stored as that row's tag.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class TeamViewHolder {

    TextView dateText;
    TextView matchText;
    TextView resultText;
    View     headDivider;
}
