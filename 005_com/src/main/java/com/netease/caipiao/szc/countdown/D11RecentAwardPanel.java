/*
 * Shows recent draws of an eleven-number game as a trend chart instead of the inherited list.
 * createView inflates once, adds a PokerTrendView and wires three toggle tabs. loadAward turns the
 * cached trend list into chart records for the current rule and tab, then redraws. The rule, the
 * selected tab and the point count together decide which slice of each draw's miss and winner data
 * is drawn; the point count is 5 or 10 and is set by the slide callbacks. Tab clicks, slides and
 * setRule re-run loadAward, or reset the tabs, using the stored game, rule and loading flag.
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

public class D11RecentAwardPanel extends RecentAwardPanel implements View.OnClickListener {

    ViewGroup tabGroup;

    PokerTrendView trendChart;
    
    ToggleButton[] tabButtons = new ToggleButton[3];

    int selectedTab;
    
    /**
     * One color per tab, picked by selectedTab when the chart is laid out.
     */
    int[] tabColors = new int[] { TrendChartRenderer.colorHitHighlight, TrendChartRenderer.colorDivider , TrendChartRenderer.colorLabelDark};

    SharedPreferences prefs;

    /**
     * Number of draws put into the chart: 5 normally, 10 after a slide down to view index 2.
     */
    int pointLimit = 5;

    public D11RecentAwardPanel(String gameEn) {
        super(gameEn);
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        // Preferences are fetched on every call, even when the view already exists, because
        // loadAward reads chart options from them.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.betting_history_d11, null);
            trendChart = new PokerTrendView(context);
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.frameLayout1);
            container.addView(trendChart);
            // This must come after the chart is added, because initViews attaches the chart's
            // click listener.
            initViews();
        }
        
        return rootView;
    }

    @Override
    protected void initViews() {
        tabGroup = (ViewGroup) rootView.findViewById(R.id.qianer_tab);
        tabButtons[0] = (ToggleButton) tabGroup.getChildAt(0);
        tabButtons[1] = (ToggleButton) tabGroup.getChildAt(1);
        tabButtons[2] = (ToggleButton) tabGroup.getChildAt(2);
        for (int i = 0; i < tabButtons.length; i++) {
            // The tag is the tab index that onClick reads back.
            tabButtons[i].setTag(i);
            tabButtons[i].setOnClickListener(this);
        }

        selectTab(0);

        loadingPanel = rootView.findViewById(R.id.loading_panel);
        failedPanel = rootView.findViewById(R.id.failed_panel);
        failedPanel.findViewById(R.id.button1).setOnClickListener(new D11RetryClickListener(this));
        trendChart.setOnClickListener(new D11ModeClickListener(this));
        
    }

    @Override
    public void loadAward(String gameEn, int rule, boolean showLoading) {
        this.rule = rule;
        this.gameEn = gameEn;
        this.showLoading = showLoading;

        updateTitles(this.rule);

        List<TrendGraphInfo> trendList = TrendAwardHelper.getTrendList(gameEn);
        if (trendList != null && trendList.size() > 0) {
            loadingPanel.setVisibility(View.GONE);
            failedPanel.setVisibility(View.GONE);
            trendChart.setVisibility(View.VISIBLE);

            TrendRecord[] records = buildTrendPoints(trendList, rule, pointLimit);
            // Both chart options are stored per game under gameEn plus a suffix, and both default
            // to on.
            boolean showLinkedLine = prefs.getBoolean(gameEn+"_LinkedLine", true);
            boolean showMiss = prefs.getBoolean(gameEn+"_MissNumber", true);
            TrendChartRenderer.layoutElevenColumnsDigit(records, trendChart, tabColors[selectedTab], false, gameEn, showMiss);
            trendChart.setShowLinkedLine(showLinkedLine);

            trendChart.invalidate();
        } else {
            // With no cached data, showLoading shows the spinner; otherwise the failure panel with
            // its retry button appears.
            if (showLoading) {
                loadingPanel.setVisibility(View.VISIBLE);
                trendChart.setVisibility(View.GONE);
                failedPanel.setVisibility(View.GONE);
            } else {
                loadingPanel.setVisibility(View.GONE);
                trendChart.setVisibility(View.GONE);
                failedPanel.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateTitles(int rule) {
        // Tabs show only for rules 8 and 10. Rule 8 shows two tabs and rule 10 shows all three,
        // matching the winner index range each rule slices by tab.
        if(rule == 8 || rule == 10){
            tabGroup.setVisibility(View.VISIBLE);
            tabButtons[2].setVisibility(rule==10?View.VISIBLE:View.GONE);
        }else {
            tabGroup.setVisibility(View.GONE);
        }
        
    }

    /**
     * Takes at most count entries from the front of trendList and returns them reversed, so
     * entries A to F with count 5 become E, D, C, B, A.
     */
    private TrendRecord[] buildTrendPoints(List<TrendGraphInfo> trendList, int rule, int count) {
        int size = count > trendList.size() ? trendList.size() : count;
        TrendRecord[] tempRecords = new TrendRecord[size];
        int i = 0;
        for (TrendGraphInfo tempInfo : trendList) {
            TrendRecord record = new TrendRecord();
            record.label = tempInfo.period;

            // Rules 0 to 6 and 12 to 18 chart the general miss values with five winning numbers.
            // Rules 7, 9 or 19, and 11 or 20 use the first one, two or three numbers. Any rule
            // outside every branch leaves only the label set.
            if ((rule >= 0 && rule <= 6) || (12 <= rule && rule <= 18)) {
                if (tempInfo.missNumber != null) {
                    record.digits = TrendChartRenderer.copyIntRange(tempInfo.missNumber.getRenxuan_general(), 0, 11);
                }
                record.numbers = TrendChartRenderer.copyIntRange(tempInfo.winnerNumber, 0, 5);
            } else if (rule == 7) {
                if (tempInfo.missNumber != null) {
                    record.digits = TrendChartRenderer.copyIntRange(tempInfo.missNumber.getQian1_danshi(), 0, 11);
                }
                record.numbers = TrendChartRenderer.copyIntRange(tempInfo.winnerNumber, 0, 1);
            } else if (rule == 9 || rule == 19) {
                if (tempInfo.missNumber != null) {
                    record.digits = TrendChartRenderer.copyIntRange(tempInfo.missNumber.getQian2_zuxuan(), 0, 11);
                }
                record.numbers = TrendChartRenderer.copyIntRange(tempInfo.winnerNumber, 0, 2);
            } else if (rule == 11 || rule == 20) {
                if (tempInfo.missNumber != null) {
                    record.digits = TrendChartRenderer.copyIntRange(tempInfo.missNumber.getQian3_zuxuan(), 0, 11);
                }
                record.numbers = TrendChartRenderer.copyIntRange(tempInfo.winnerNumber, 0, 3);
            } else if (rule == 8) {
                // Rules 8 and 10 chart one position at a time. The tab picks the 11 miss values
                // starting at selectedTab*11 and the winner at index selectedTab; for example, tab
                // 2 starts at offset 22 and uses winner index 2.
                if (tempInfo.missNumber != null) {
                    int[] array = tempInfo.missNumber.getQian2_zhixuan();
                    record.digits = TrendChartRenderer.copyIntRange(array, selectedTab * 11, 11);
                }
                record.numbers = TrendChartRenderer.copyIntRange(tempInfo.winnerNumber, selectedTab, 1);
            } else if (rule == 10) {
                if (tempInfo.missNumber != null) {
                    int[] array = tempInfo.missNumber.getQian3_zhixuan();
                    record.digits = TrendChartRenderer.copyIntRange(array, selectedTab * 11, 11);
                }
                record.numbers = TrendChartRenderer.copyIntRange(tempInfo.winnerNumber, selectedTab, 1);
            }

            tempRecords[i] = record;
            i++;
            // Stops once count records exist; a shorter list ends the loop on its own, since size
            // already equals its length.
            if (i >= count) {
                break;
            }
        }

        TrendRecord[] records = new TrendRecord[tempRecords.length];
        for (i = 0; i < records.length; i++) {
            records[i] = tempRecords[tempRecords.length - 1 - i];
        }

        return records;
    }

    private void selectTab(int tab) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == tab) {
                tabButtons[i].setChecked(true);
                // The active tab is also disabled, so tapping it again triggers no reload.
                tabButtons[i].setEnabled(false);
            } else {
                tabButtons[i].setChecked(false);
                tabButtons[i].setEnabled(true);
            }
        }

        selectedTab = tab;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ToggleButton) {
            int tag = (Integer) ((ToggleButton) v).getTag();
            selectTab(tag);

            loadAward(gameEn, rule, showLoading);
        }
    }

    @Override
    public int[] getSliderPositions() {

        int[] ret = new int[2];
        // With the chart showing, the unit is a cell of width*3/39 pixels. On a 1080-pixel screen
        // the cell is 83 and the unmeasured tab offset is 124, giving stops at 124+498=622 and
        // 124+913=1037.
        if (trendChart.getVisibility() == View.VISIBLE) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int width2 = context.getResources().getDisplayMetrics().widthPixels;
            int size = Math.min(width, width2);
            int cell = size * 3 / 39;
            int offset = 0;
            if(rule == 8 || rule == 10){
                offset = tabButtons[0].getMeasuredHeight();
                // A zero height means the tabs are not measured yet, so one and a half cells is
                // used instead.
                if(offset == 0){
                    offset = cell + cell / 2;
                }
            }
            
            ret[0] = offset + cell * 6;
            ret[1] = offset + cell * 11;
        } else {
            // Without the chart, the stops are half and four fifths of the parent's height, so the
            // root must already have a parent.
            ret[0] = ((View) rootView.getParent()).getHeight() / 2;
            ret[1] = ((View) rootView.getParent()).getHeight() * 4 / 5;
        }

        return ret;
    }

    @Override
    public void setRule(int rule) {
        this.rule = rule;
        updateTitles(rule);

        // A new rule always restarts on the first tab, since the slice offsets for rules 8 and 10
        // depend on it.
        selectedTab = 0;
        selectTab(0);
    }

    @Override
    public void onSlideDown(int viewIndex) {
        // Only view index 2 widens the chart to ten draws; requestLayout lets the chart re-measure
        // for the new count.
        pointLimit = viewIndex==2?10:5;
        loadAward(gameEn, rule, showLoading);
        trendChart.requestLayout();
    }

    @Override
    public void onSlideUp(int viewIndex) {
        pointLimit = 5;
        loadAward(gameEn, rule, showLoading);
    }

    @Override
    public void onStateSettled(int viewIndex) {
        rootView.invalidate();
    }
}
