/*
 * Caches one technical-statistics row: the stat name between a visiting rate bar and a host rate
 * bar.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.widget.HorizontalRateView;

class TechStatHolder {
    LinearLayout row;
    TextView nameView;
    HorizontalRateView leftBar;
    HorizontalRateView rightBar;
}
