/*
 * Groups the views of one trend chart screen so they can be passed around as a single object:
 * AbstractTrendChart.initViews returns it, and TrendChartsDialog reads, scrolls and restyles
 * through its package-private fields.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ChartViews {

    View mainView;
    View emptyView;
    View contentView;
    View reloadBar;
    View legendView;
    FrameLayout container;
    HorizontalScrollView scrollView;
    HorizontalScrollView axisScrollView;
    PokerTrendView chart;
    ViewGroup leftContainer;
    ViewGroup rightContainer;
    View dividerView;
    View titleBar;
    TextView titleText;
    TextView timeText;
    /**
     * TrendChartsDialog replaces this with its own settings button after initViews.
     */
    TextView btnSet;
    /**
     * The chart's tabs; TrendChartsDialog.selectedIndex indexes into this array and must stay
     * within it.
     */
    ToggleButton[] periodButtons;
    TextView hintText;
    View footerView;
    TextView leftHint;
    TextView rightHint;
    View selectedBar;
    TextView selectedNumbers;

}
