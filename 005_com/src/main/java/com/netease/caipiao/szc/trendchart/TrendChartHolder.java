/*
 * Holds the views of a trend chart page in package-visible fields, so the listeners and runnables
 * in this package can reach them directly, for example ruleButton and selectorView.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.common.trendcharts.PokerTrendView;

public class TrendChartHolder {
    ViewGroup rootLayout;
    View contentView;
    View selectorView;
    View loadingView;
    View errorView;
    HorizontalScrollView chartScrollView;
    /**
     * When a saved position is restored, chartView is scrolled to both offsets, while
     * chartScrollView only takes the horizontal one.
     */
    PokerTrendView chartView;
    ViewGroup container;
    View overlayView;
    FrameLayout chartFrame;
    View sideView;
    HorizontalScrollView headerScrollView;
    View[] columnViews;
    HorizontalScrollView footerScrollView;
    View panelView;
    TextView hintView;
    View progressView;
    ImageView iconView;
    TextView statusText;
    View legendView;
    TextView infoText;
    TextView titleView;
    Button rightButton;
    Button centerButton;
    Button leftButton;
    /**
     * Shows the description of the current rule, and is unselected when the rule popup is
     * dismissed.
     */
    Button ruleButton;
    ToggleButton periodToggles[];
    ToggleButton trendOrderToggles[];
    TextView titleLabel;
    TextView subtitleLabel;
    TextView countLabel;
    TextView valueLabel;
    LinearLayout controlsLayout;
}
