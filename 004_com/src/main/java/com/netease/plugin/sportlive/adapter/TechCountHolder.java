/*
 * Caches a statistics row: two rate bars around a centre label, plus a no-data text view that can
 * be shown instead.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.widget.HorizontalRateView;

class TechCountHolder {
    LinearLayout container;
    TextView noDataView;
    HorizontalRateView leftRate;
    HorizontalRateView rightRate;
    TextView centerView;
}
