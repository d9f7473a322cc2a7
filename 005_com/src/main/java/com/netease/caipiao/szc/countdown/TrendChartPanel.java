/*
 * Shows a trend chart of recent draws inside the betting page. createView inflates the layout once
 * and wires the tab buttons, the retry button and chart clicks. loadAward then reads the cached
 * trend records and turns up to rowLimit of them into TrendRecord rows for the current rule and
 * tab. It passes these rows to TrendChartRenderer together with two per-game display preferences.
 * rule, gameEn and showLoading are stored so that tab clicks and slider moves can repeat the load
 * with a different tab or row count.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.trendcharts.PokerTrendView;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.trendcharts.TrendRecord;
import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.List;

/**
 * 遗漏图
 */
public class TrendChartPanel extends RecentAwardPanel implements View.OnClickListener {
    /**
     * Source of the per-game linked-line and miss-value switches read in loadAward.
     */
    SharedPreferences prefs;

    // 遗漏图显示平面
    PokerTrendView chartView;

    // 走势图标签切换菜单
    ViewGroup tabContainer;
    /**
     * Index 0 to 2 of the active tab. It picks the chart style from tabChartTypes, and for rules 8
     * and 10 it also picks which winner digit and which block of miss values are charted.
     */
    int selectedTab;

    // 各标签对应的走势图样式
    int tabChartTypes[] = { TrendChartRenderer.colorHitHighlight,
            TrendChartRenderer.colorDivider,
            TrendChartRenderer.colorLabelDark
    };

    /**
     * Filled from the first three children of the tab container in initViews.
     */
    ToggleButton tabButtons[] = new ToggleButton[3];

    // 显示的期数
    int rowLimit = 5;

    public TrendChartPanel(String gameEn) {
        super(gameEn);
    }

    @Override
    public View createView(Context context) {
        // context is updated on every call even when the cached rootView is returned.
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The layout, chart view and listeners are built only once; later calls reuse them.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.betting_history_d11, null);
            // The chart view is created in code and added into frameLayout1 of the inflated
            // layout.
            chartView = new PokerTrendView(context);
            ViewGroup viewGroup = (ViewGroup) rootView
                    .findViewById(R.id.frameLayout1);
            viewGroup.addView(chartView);
            initViews();
        }

        return rootView;
    }

    @Override
    protected void initViews() {

        // setup tab buttons
        tabContainer = (ViewGroup) rootView.findViewById(R.id.qianer_tab);
        // Assumes the tab container's first three children are ToggleButtons.
        tabButtons[0] = (ToggleButton) tabContainer.getChildAt(0);
        tabButtons[1] = (ToggleButton) tabContainer.getChildAt(1);
        tabButtons[2] = (ToggleButton) tabContainer.getChildAt(2);
        for (int i = 0; i < 3; i ++) {
            // The Integer tag is the tab index that onClick reads back.
            tabButtons[i].setTag(i);
            tabButtons[i].setOnClickListener(this);
        }
        // Tab 0 starts selected, so selectedTab is valid before the first load.
        selectTab(0);

        loadingPanel = rootView.findViewById(R.id.loading_panel);
        failedPanel = rootView.findViewById(R.id.failed_panel);
        // The retry button in the failed panel hands the reload to the betting activity.
        failedPanel.findViewById(R.id.button1)
                .setOnClickListener(new TrendRetryClickListener(this));

        // Tapping the chart opens the full trend chart on the current tab.
        chartView.setOnClickListener(new TrendTabClickListener(this));
    }

    @Override
    public void loadAward(String gameEn, int arg, boolean showIfLoading) {
        // Stored so that onClick, onSlideDown and onSlideUp can reload with the same arguments.
        this.rule = arg;
        this.gameEn = gameEn;
        this.showLoading = showIfLoading;
        updateTitles(arg);

        List<TrendGraphInfo> trendList = null;
        trendList = TrendAwardHelper.getTrendList(gameEn);
        
        // An empty or missing list shows the loading panel when showIfLoading is true and the
        // failed panel otherwise.
        if (trendList != null && trendList.size() > 0) {
            loadingPanel.setVisibility(View.GONE);
            failedPanel.setVisibility(View.GONE);
            chartView.setVisibility(View.VISIBLE);

            TrendRecord[] channels = buildChartRows(trendList, arg, rowLimit);

            // Both preferences are keyed by the game name and default to true when unset.
            boolean showPointLine = prefs.getBoolean(
                    gameEn + "_LinkedLine", true);
            boolean showMissValue = prefs.getBoolean(
                    gameEn + "_MissNumber", true);

            TrendChartRenderer.layoutTwelveColumns(
                    channels, chartView, tabChartTypes[selectedTab],
                    false, gameEn, showMissValue);

            chartView.setShowLinkedLine(showPointLine);
            chartView.invalidate();
        } else {

            if (showIfLoading) {
                loadingPanel.setVisibility(View.VISIBLE);
                chartView.setVisibility(View.GONE);
                failedPanel.setVisibility(View.GONE);
            } else {
                loadingPanel.setVisibility(View.GONE);
                chartView.setVisibility(View.GONE);
                failedPanel.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateTitles(int rule) {

        // tab button is displayed only at qianer and qiansan.
        if (rule == 8
                || rule == 10) {

            tabContainer.setVisibility(View.VISIBLE);

            // the third tab button is displayed at qiansan only.
            tabButtons[2].setVisibility(rule == 10 ? View.VISIBLE
                    : View.GONE);
        } else {
            tabContainer.setVisibility(View.GONE);
        }
    }

    private TrendRecord[] buildChartRows(List<TrendGraphInfo> trendList, int arg, int channelMax) {
        // The array is sized to the smaller of channelMax and the list size, so 3 records with a
        // limit of 5 give 3 rows.
        TrendRecord[] channels = new TrendRecord[channelMax > trendList.size() ? trendList.size()
                : channelMax];
        int channelCount = 0;

        // Records are taken from the front of the list, and the loop stops once channelMax rows
        // are filled.
        for (TrendGraphInfo tgi : trendList) {
            TrendRecord channel = new TrendRecord();
        
            channel.label = tgi.period;

            // Rules 0 to 6 and 12 to 18 chart the general miss values with the first five winner
            // numbers. Rules 7, 9 or 19, and 11 or 20 chart one, two or three leading numbers with
            // their own miss lists.
            if ((arg >= 0 && arg <= 6)
                    || (arg >= 12 && arg <= 18)) {

                if (tgi.missNumber != null) {
                    channel.digits = TrendChartRenderer
                            .copyIntRange(
                                    tgi.missNumber
                                            .getRenxuan_general(),
                                    0, 12);
                }
                channel.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber,
                        0, 5);

            } else if (arg == 7) {

                if (tgi.missNumber != null) {
                    channel.digits = TrendChartRenderer
                            .copyIntRange(
                                    tgi.missNumber
                                            .getQian1_danshi(),
                                    0, 12);
                }
                channel.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber,
                        0, 1);

            } else if (arg == 9
                    || arg == 19) {

                if (tgi.missNumber != null) {
                    channel.digits = TrendChartRenderer
                            .copyIntRange(
                                    tgi.missNumber
                                            .getQian2_zuxuan(),
                                    0, 12);
                }
                channel.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber,
                        0, 2);

            } else if (arg == 11
                    || arg == 20) {
                if (tgi.missNumber != null) {
                    channel.digits = TrendChartRenderer
                            .copyIntRange(
                                    tgi.missNumber
                                            .getQian3_zuxuan(),
                                    0, 12);
                }
                channel.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber,
                        0, 3);

            } else if (arg == 8) {
                // For rule 8, and rule 10 below, each tab charts one winner position. The miss
                // values are taken from offset selectedTab*12, so tab 1 starts at index 12 and
                // uses winner number index 1.
                if (tgi.missNumber != null) {
                    channel.digits = TrendChartRenderer
                            .copyIntRange(
                                    tgi.missNumber
                                            .getQian2_zhixuan(),
                                    selectedTab * 12, 12);
                }
                channel.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber,
                        selectedTab, 1);
            } else if (arg == 10) {
                if (tgi.missNumber != null) {
                    channel.digits = TrendChartRenderer
                            .copyIntRange(
                                    tgi.missNumber
                                            .getQian3_zhixuan(),
                                    selectedTab * 12, 12);
                }
                channel.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber,
                        selectedTab, 1);
            }

            // A rule that matches no branch still adds a row, but with only its label set.
            channels[channelCount++] = channel;

            if (channelCount >= channelMax)
                break;
        }

        // The rows are reversed, so the record first in the list ends up last. With five records,
        // row 0 of the result is record 4.
        TrendRecord[] mirrored = new TrendRecord[channels.length];
        for (int i = 0; i < channels.length; i ++) {
            mirrored[i] = channels[channels.length - 1 - i];
        }

        return mirrored;
    }

    private void selectTab(int newSelectedTab) {
        // The active tab is checked and disabled so it cannot be clicked again, and the other tabs
        // are re-enabled.
        for (int i = 0; i < 3; i ++) {
            if (i == newSelectedTab) {
                tabButtons[i].setChecked(true);
                tabButtons[i].setEnabled(false);
            } else {
                tabButtons[i].setChecked(false);
                tabButtons[i].setEnabled(true);
            }
        }

        selectedTab = newSelectedTab;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ToggleButton) {
            ToggleButton button = (ToggleButton) v;
            // The tag set in initViews gives the tab index.
            selectedTab = (Integer) button.getTag();
            selectTab(selectedTab);

            // Reloading rebuilds the rows, because the digit slice for rules 8 and 10 depends on
            // selectedTab.
            loadAward(gameEn, rule, showLoading);
        }
    }

    @Override
    public int[] getSliderPositions() {
        int sliderPos[] = new int[2];
        // While the chart is visible, positions are measured in cells of width*3/42 pixels. A
        // 1080-pixel width gives 77-pixel cells.
        if (chartView.getVisibility() == View.VISIBLE) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().widthPixels;
            width = width <= height ? width : height;
            int cellHeight = width * 3 / 42;

            int tabHeight = 0;
            if (rule == 8
                    || rule == 10) {
                tabHeight = tabButtons[0].getMeasuredHeight();
                // Before the tabs are measured, the tab height falls back to one and a half cells;
                // 77-pixel cells give 38 + 77 = 115.
                if (tabHeight == 0)
                    tabHeight = cellHeight / 2 + cellHeight;
            }

            // The stops lie 6 and 11 cells below the tabs. With 115 and 77 these are 577 and 962
            // pixels.
            sliderPos[0] = tabHeight + cellHeight * 6;
            sliderPos[1] = tabHeight + cellHeight * 11;
        } else {
            // Without the chart, the stops are at one half and four fifths of the parent's height.
            sliderPos[0] = ((View) rootView.getParent()).getHeight() / 2;
            sliderPos[1] = ((View) rootView.getParent()).getHeight() * 4 / 5;
        }

        return sliderPos;
    }

    @Override
    public void setRule(int arg) {
        this.rule = arg;
        updateTitles(arg);

        // Changing the rule always returns to tab 0, so a tab index left over from the previous
        // rule cannot select the wrong digit.
        selectedTab = 0;
        selectTab(selectedTab);
    }

    @Override
    public void onSlideDown(int pageSize) {
        // A page size of 2 doubles the visible rows to 10. Any other value keeps 5.
        if (pageSize == 2) {
            rowLimit = 10;
        } else {
            rowLimit = 5;
        }

        loadAward(gameEn, rule, showLoading);
        // requestLayout lets the chart resize for the new row count.
        chartView.requestLayout();
    }

    @Override
    public void onSlideUp(int mode) {
        // Sliding up always returns to five rows.
        rowLimit = 5;
        loadAward(gameEn, rule, showLoading);
    }

    @Override
    public void onStateSettled(int layoutId) {
        // Only redraws; no data is reloaded when the slider settles.
        rootView.invalidate();
    }

}
