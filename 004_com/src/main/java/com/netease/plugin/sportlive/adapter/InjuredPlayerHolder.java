/*
 * Caches the views of one injury-list row, split into a summary line and a collapsible details
 * block that InjuredRowClickListener shows or hides.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * 伤停榜球员ROW
 */
class InjuredPlayerHolder {
    View rowView;
    TextView numberView;
    TextView nameView;
    TextView positionView;
    TextView statusView;
    ToggleButton toggleButton;

    View detailsView;
    TextView nationalityView;
    TextView ageView;
    TextView typeView;
    View typeHintView;
    TextView statisticsView;
    View statisticsHintView;
}
