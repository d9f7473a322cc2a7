/*
 * Drives a two-group ball trend chart whose five tabs, chosen by playType, show a period draw
 * table (0), split miss tables (1, 2) and hot-cold grids (3, 4). The user's picks live in the
 * shared 49-slot selectedBalls array, red in slots 0..32 and blue in 33..48. onCheckedChanged
 * writes that array, prepare copies it into the bet item's two ball lists, and onRuleChanged
 * rebuilds it from those lists after a rule switch. drawTrend picks the view for the current tab,
 * then calls clearDisplay to lay out the pick row and finally scheduleRedraw.
 */
package com.netease.caipiao.szc.trendchart;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.TitleGridAdapter;
import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.trendcharts.TrendRecord;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;
import com.netease.caipiao.szc.types.HotCold;
import com.netease.caipiao.szc.types.MissNumbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BallTrendChart extends BaseTrendChart {
    private GridPopup rulePopup;

    Handler handler5 = new Handler();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The array is created on first use at full size, so a tap works even if onRuleChanged has
        // never run.
        if (selectedBalls == null) {
            selectedBalls = new boolean[49];
        }
        // red balls occupy indexes 0..32, blue balls 33..48
        if (playType == 1 || playType == 3) {
            // On tabs 1 and 3 the toggle's tag is the slot itself; on the others it is a 0-based
            // index shifted by 33, so tag 2 lands in slot 35.
            int tag = (Integer) ((ToggleButton) buttonView).getTag();
            selectedBalls[tag] = isChecked;
        } else {
            int tag = (Integer) ((ToggleButton) buttonView).getTag();
            selectedBalls[tag + 33] = isChecked;
        }
        // The subtitle and ball state are refreshed first, then prepare pushes the new picks into
        // the bet item.
        updateSelectedText();
        onBallClicked((ToggleButton) buttonView);
        prepare();
    }

    @Override
    protected void prepare() {
        // The old lists are emptied before the outer list is cleared, so any other holder of those
        // same list objects also sees them empty.
        for (ArrayList<Integer> ball : betItem.getBalls()) {
            ball.clear();
        }
        betItem.getBalls().clear();
        if (selectedBalls == null) {
            return;
        }
        // Only a 49-slot array is translated; any other length leaves the bet item with no ball
        // groups. Blue slots are shifted back to 0-based, so slots 5 and 35 set give [[5], [2]].
        if (selectedBalls.length == 49) {
            ArrayList<Integer> al = new ArrayList<Integer>();
            for (int i = 0; i < 33; i++) {
                if (selectedBalls[i]) {
                    al.add(i);
                }
            }
            ArrayList<Integer> bl = new ArrayList<Integer>();
            for (int i = 33; i < 49; i++) {
                if (selectedBalls[i]) {
                    bl.add(i - 33);
                }
            }
            betItem.getBalls().add(al);
            betItem.getBalls().add(bl);
        }
    }

    @Override
    public void onRuleChanged() {
        boolean[] bl = new boolean[49];
        // Inverse of prepare: the groups are read back only when exactly two exist, otherwise
        // every slot stays unselected. A value of 2 in group 1 becomes slot 35.
        if (betItem.getBalls().size() == 2) {
            for (int i : betItem.getBalls().get(0)) {
                bl[i] = true;
            }
            for (int i : betItem.getBalls().get(1)) {
                bl[i + 33] = true;
            }
        }
        selectedBalls = bl;
    }

    @Override
    public TrendChartHolder bindViews(View parent, TrendChartsNewActivity context, BetItem item, String gameEn, int playType) {
        TrendChartHolder tv = super.bindViews(parent, context, item, gameEn, playType);
        // refresh relabels the tab strip before the rule text is set; an empty rule description
        // leaves the button blank.
        refresh();
        String str = "";
        if (!TextUtils.isEmpty(item.getRuleDesc().toString()))
            str = item.getRuleDesc().toString();
        tv.ruleButton.setText(str);
        return tv;
    }

    @Override
    protected void refresh() {
        views.leftButton.setVisibility(View.GONE);
        views.sideView.setVisibility(View.GONE);
        // These five labels line up with playType 0..4; the strip must hold at least five toggles,
        // and any beyond five are hidden.
        String[] strings = {"开奖", "红球走势", "蓝球走势", "红球冷热", "蓝球冷热"};
        for (int i = 0, n = strings.length; i < n; i++) {
            ViewUtils.setToggleText(views.periodToggles[i], strings[i]);
            views.periodToggles[i].setVisibility(View.VISIBLE);
        }
        for (int i = strings.length; i < views.periodToggles.length; i++) {
            views.periodToggles[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> trendInfos, HotCold hotCold,
                          boolean drawTrendLine, int trendCount, boolean isHorizontal, boolean showOmit) {
        hideViews();
        dataReady = false;
        // Tabs 3 and 4 hide the title row but keep its space, since INVISIBLE is used rather than
        // GONE.
        if (playType == 3 || playType == 4) {
            views.titleView.setVisibility(View.INVISIBLE);
        } else {
            views.titleView.setVisibility(View.VISIBLE);
        }
        // Null data shows the legend, an empty list shows the loading view, and only a non-empty
        // list reaches the chart and the trailing redraw steps.
        if (trendInfos == null) {
            views.legendView.setVisibility(View.VISIBLE);
        } else if (trendInfos.size() == 0) {
            views.loadingView.setVisibility(View.VISIBLE);
        } else {
            views.chartView.setVisibility(View.VISIBLE);
            views.chartView.setShowLinkedLine(drawTrendLine);
            List<TrendGraphInfo> recentTrends = getRecentTrends(trendInfos, trendCount);
            switch (playType) {
                case 0:
                    drawTrendList(recentTrends, isHorizontal, showOmit);
                    activity.eventRecorder.addEvent(getTrendDataKey(), "开奖");
                    break;
                case 1:
                case 2:
                    // playType - 1 gives 0 on tab 1 and 1 on tab 2.
                    TrendChartRenderer.layoutSplitMissTable(toChartRows(recentTrends),
                            views.chartView, playType - 1, 14, isHorizontal, gameEn, showOmit);
                    if (playType == 1) {
                        activity.eventRecorder.addEvent(getTrendDataKey(), "红球走势");
                    } else if (playType == 2) {
                        activity.eventRecorder.addEvent(getTrendDataKey(), "蓝球走势");
                    }
                    break;
                case 3:
                case 4:
                    // Hot-cold views use only the newest entry's miss counts, taken from the last
                    // element of the recent list.
                    TrendGraphInfo info = recentTrends.get(recentTrends.size() - 1);
                    MissNumbers missNumber = info.getMissNumber();
                    int[] miss = null;
                    if (missNumber != null) {
                        miss = missNumber.getGeneral();
                    }
                    // pendingRefresh links two calls: a draw without miss counts sets it, and the
                    // next draw that has them clears it and shows a toast naming that entry's
                    // period.
                    if (pendingRefresh && miss != null && miss.length > 0) {
                        pendingRefresh = false;
                        ToastUtils.showToastWithDuration(activity, StringUtils.formatPeriod(gameEn, info.getPeriod()) + "期已开奖，已更新至最新数据", true);
                    }
                    if (miss == null || miss.length == 0) {
                        pendingRefresh = true;
                    }
                    drawHotCold(hotCold, miss);
                    if (playType == 3) {
                        activity.eventRecorder.addEvent(getTrendDataKey(), "红球冷热");
                    } else if (playType == 4) {
                        activity.eventRecorder.addEvent(getTrendDataKey(), "蓝球冷热");
                    }
                    break;
            }
            // These run after every non-empty draw, whatever the tab.
            clearDisplay();
            updateBetReturnVisibility();
            scheduleRedraw();
        }
    }

    @Override
    public void clearDisplay() {
        // Runs only on tabs 1..4 while ruleCode is 0; otherwise the pick row is left as it is.
        if (playType != 0 && ruleCode == 0) {
            views.errorView.setVisibility(View.VISIBLE);
            showBetReturn = true;
            // Widths scale with font density: at scaledDensity 2 the text size is 28 px, the side
            // column 28*4 + 8 = 120 px and each ball 28*3/2 + 8 = 50 px.
            float density = activity.getResources().getDisplayMetrics().scaledDensity;
            int sideTextSize = (int) (14 * density);
            int sideWidth = (int) (sideTextSize * 4 + 4.0f * density);
            // One LayoutParams object is shared by the status text and the title label, so both
            // get the same side width.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) views.statusText.getLayoutParams();
            lp.width = sideWidth;
            views.statusText.setLayoutParams(lp);
            views.statusText.setText("选号");
            views.titleLabel.setLayoutParams(lp);
            views.titleLabel.setText("已选");
            views.rootLayout.removeAllViews();
            boolean[] blueSelectedBalls = new boolean[33];
            int beginIdx = 0;
            int len = 33;
            // Tabs 2 and 4 use 16 balls starting at 1 instead of 33 balls starting at 0.
            if (playType == 2 || playType == 4) {
                blueSelectedBalls = new boolean[16];
                beginIdx = 1;
                len = 16;
            }
            if (selectedBalls != null) {
                if (playType == 1 || playType == 3) {
                    System.arraycopy(selectedBalls, 0, blueSelectedBalls, 0, 33);
                } else {
                    System.arraycopy(selectedBalls, 33, blueSelectedBalls, 0, 16);
                }
            }
            int ballWidth = (int) (sideTextSize * 3 / 2 + 4.0f * density);
            addBallButtons(views.rootLayout, 0, len, ballWidth, false, null, 33, beginIdx, 1, true, true);
            updateSelectedText();
            prepare();
        }
    }

    /**
     * Builds one chart row per entry in input order. Miss counts are copied only when at least 49
     * exist and draw numbers only when at least 7 exist, keeping just the first 49 or 7; shorter
     * arrays leave that field unset.
     */
    private TrendRecord[] toChartRows(List<TrendGraphInfo> trendInfos) {
        TrendRecord[] rows = new TrendRecord[trendInfos.size()];
        int index = 0;
        for (TrendGraphInfo info : trendInfos) {
            TrendRecord record = new TrendRecord();
            record.label = info.period;
            record.name = info.luckyBlue;
            if (info.missNumber != null && info.missNumber.getGeneral() != null && info.missNumber.getGeneral().length >= 49) {
                int[] origin = info.missNumber.getGeneral();
                record.digits = new int[49];
                System.arraycopy(origin, 0, record.digits, 0, 49);
            }
            if (info.winnerNumber != null && info.winnerNumber.length >= 7) {
                int[] origin = info.winnerNumber;
                record.numbers = new int[7];
                System.arraycopy(origin, 0, record.numbers, 0, 7);
            }
            rows[index++] = record;
        }
        return rows;
    }

    private void drawTrendList(final List<TrendGraphInfo> trendInfos,
                               boolean isHorizontal, boolean showOmit) {
        TrendRecord[] rows = toChartRows(trendInfos);
        // Any stored scroll offset for this tab is dropped before the table is redrawn.
        if (scrollOffsets.get(playType) != null) {
            scrollOffsets.remove(Integer.valueOf(playType));
        }
        int order = activity.chartDialog.getPeriodOrder();
        TrendRecord temp;
        // order 1 shows the rows reversed
        if (order == 1) {
            dataReady = true;
            // Swaps from both ends inward: with four rows it swaps 0 with 3 and 1 with 2, and the
            // middle row of an odd count stays put. dataReady is true only for this reversed
            // order.
            for (int i = 0, j = rows.length - 1; i < j; i++, j--) {
                temp = rows[i];
                rows[i] = rows[j];
                rows[j] = temp;
            }
        } else {
            dataReady = false;
        }
        updateSortHeader(order);
        TrendChartRenderer.layoutPeriodTable12(rows, views.chartView, gameEn);
    }

    private void updateSortHeader(int order) {
        // Column widths are fifteenths of the shorter screen side, and 2 + 8 + 5 uses all fifteen:
        // a 1080 px short side gives 72, so 144, 576 and 360 px.
        int sideWidth = (activity.getResources().getDisplayMetrics().widthPixels > activity.getResources().getDisplayMetrics().heightPixels ? activity.getResources().getDisplayMetrics().heightPixels
                : activity.getResources().getDisplayMetrics().widthPixels) / 15;
        int[] widths = {sideWidth * 2, sideWidth * 8, sideWidth * 5};
        String[] strings = {"期号", "红球", "蓝球"};
        // Assumes at least three toggles with matching column views; columns from index 3 on are
        // hidden.
        for (int i = 0; i < views.trendOrderToggles.length; i++) {
            if (i >= 3) {
                views.columnViews[i].setVisibility(View.GONE);
                continue;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths[i], LinearLayout.LayoutParams.MATCH_PARENT);
            views.columnViews[i].setLayoutParams(lp);
            views.columnViews[i].setVisibility(View.VISIBLE);
            // Listeners and icons are cleared on all three columns, and only column 0 gets a
            // listener back below, so only the period column changes the order.
            views.trendOrderToggles[i].setOnCheckedChangeListener(null);
            views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ViewUtils.setToggleText(views.trendOrderToggles[i], strings[i]);
        }
        views.sideView.setVisibility(View.VISIBLE);
        views.trendOrderToggles[0].setOnCheckedChangeListener(new RefreshOnCheckListener(this));
        // Order 0 shows the ascending icon and any other value the descending one.
        if (order == 0) {
            views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce), null);
        } else {
            views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc), null);
        }
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawHotCold(HotCold hotCold, int[] miss) {
        // Nothing is drawn when hotCold is null.
        if (hotCold != null) {
            int mp = TrendChartRenderer.colorHitHighlight;
            int size;
            int offset = 0;
            HotCold.HotColdBean bean;
            // Tab 3 reads 33 numbers from the red data with no offset; any other tab reads 16 from
            // the blue data and takes miss counts from slot 33 on.
            if (playType == 3) {
                size = 33;
                bean = hotCold.getRed();
            } else {
                mp = TrendChartRenderer.colorHotNumber;
                size = 16;
                offset = 33;
                bean = hotCold.getBlue();
            }
            // Miss counts are used only when all 49 are present.
            boolean hasMiss = miss != null && miss.length == 49;
            ArrayList<ArrayList<Integer>> out = new ArrayList<ArrayList<Integer>>();
            for (int i = 0; i < size; i++) {
                // Each row is [number, 30, 50 and 100 period counts, miss], with a 1-based number.
                // Miss is clamped to 0 when negative and is -1 when counts are absent; blue number
                // 3 reads miss[35].
                ArrayList<Integer> row = new ArrayList<Integer>();
                row.add(i + 1);
                row.add(bean.getHotCold30()[i]);
                row.add(bean.getHotCold50()[i]);
                row.add(bean.getHotCold100()[i]);
                row.add(hasMiss ? miss[i + offset] < 0 ? 0 : miss[i + offset] : -1);
                out.add(row);
            }
            int[] flags = activity.chartDialog.getColdHotOrder();
            // Sorting needs a saved (column, direction) pair and more than one row; a flags[1] of
            // 0 maps to direction -1, which ColumnComparator turns into ascending order. A sort
            // also drops this tab's stored scroll offset and sets dataReady.
            if (flags != null && out.size() > 1) {
                int index = flags[0];
                int order = flags[1] == 0 ? -1 : 1;
                Collections.sort(out, new ColumnComparator(this, index, order));
                if (scrollOffsets.get(playType) != null) {
                    scrollOffsets.remove(Integer.valueOf(playType));
                }
                dataReady = true;
            }
            setupSortTabs(flags);
            TrendChartRenderer.layoutIntegerGridMarked(out, views.chartView, mp, true);
        }
    }

    private void setupSortTabs(int[] sortOrder) {
        BallCheckedListener listener = new BallCheckedListener(this);
        // Widths are fourteenths of the shorter screen side: the number column takes 2 and the
        // four count columns 3 each, 2 + 4*3 = 14; a 1080 px side gives 77, so 154 and 231 px.
        int sideWidth = (activity.getResources().getDisplayMetrics().widthPixels > activity.getResources().getDisplayMetrics().heightPixels ? activity.getResources().getDisplayMetrics().heightPixels
                : activity.getResources().getDisplayMetrics().widthPixels) / 14;
        String[] strings = {"号码", "30期", "50期", "100期", "遗漏"};
        for (int i = 0; i < views.trendOrderToggles.length; i++) {
            if (i >= 5) {
                views.columnViews[i].setVisibility(View.GONE);
                continue;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(i == 0 ? sideWidth * 2 : sideWidth * 3, LinearLayout.LayoutParams.MATCH_PARENT);
            views.columnViews[i].setLayoutParams(lp);
            views.columnViews[i].setVisibility(View.VISIBLE);
            // The tag holds the column index, and all five tabs share one listener.
            views.trendOrderToggles[i].setTag(i);
            views.trendOrderToggles[i].setOnCheckedChangeListener(listener);
            views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.trend_sub_tab_normal), null);
            ViewUtils.setToggleText(views.trendOrderToggles[i], strings[i]);
        }
        views.sideView.setVisibility(View.VISIBLE);
        // The saved sort column gets the ascending icon when its direction flag is 0 and the
        // descending one otherwise; the other columns keep the neutral icon.
        if (sortOrder != null) {
            if (sortOrder[1] == 0) {
                views.trendOrderToggles[sortOrder[0]].setCompoundDrawablesWithIntrinsicBounds(null, null,
                        activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce), null);
            } else {
                views.trendOrderToggles[sortOrder[0]].setCompoundDrawablesWithIntrinsicBounds(null, null,
                        activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc), null);
            }
        }
    }

    private void updateSelectedText() {
        // Runs only when gameEn is "ssq" and the array has 49 slots; otherwise the subtitle keeps
        // its old text.
        if ("ssq".equals(gameEn) && selectedBalls != null && selectedBalls.length == 49) {
            StringBuffer sb = new StringBuffer();
            sb.append("<font color='#B92626'>");
            for (int i = 0; i < 33; i++) {
                if (selectedBalls[i]) {
                    // Numbers are shown 1-based and padded to two digits: slot 4 prints "05 " and
                    // slot 12 prints "13 ".
                    if (i < 9) {
                        sb.append("0" + (i + 1) + " ");
                    } else {
                        sb.append((i + 1) + " ");
                    }
                }
            }
            sb.append("</font>");
            sb.append("<font color='#588FCD'>");
            // Slots 33..48 print as 01..16 inside the second color span.
            for (int i = 0; i < 16; i++) {
                if (selectedBalls[i + 33]) {
                    if (i < 9) {
                        sb.append("0" + (i + 1) + " ");
                    } else {
                        sb.append((i + 1) + " ");
                    }
                }
            }
            sb.append("</font>");
            views.subtitleLabel.setText(Html.fromHtml(sb.toString()));
        }
    }

    @Override
    public void onTabChanged(int playType) {
        // Any open rule popup is closed before the tab layout changes.
        if (rulePopup != null && rulePopup.isShowing()) {
            rulePopup.dismiss();
        }
        // The playType parameter shadows the field. Tab 2 hides the selector and gives the first
        // five period toggles equal width, tab 1 shows the selector again, and other values only
        // close the popup.
        if (playType == 2) {
            views.selectorView.setVisibility(View.GONE);
            views.leftButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < 5; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                views.periodToggles[i].setLayoutParams(lp);
            }
        } else if (playType == 1) {
            views.selectorView.setVisibility(View.VISIBLE);
            views.leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getExtraHeight() {
        return 5;
    }

    @Override
    public void onViewAttached(View v) {
        rotateTriangle(Boolean.valueOf(false));
        views.ruleButton.setSelected(true);
        // A new popup is built on each call, with the current rule code checked; highlighted rules
        // are set only when the list is non-empty.
        rulePopup = new GridPopup(activity);
        TitleGridAdapter adapter = new TitleGridAdapter(activity);
        adapter.setTitles(betItem.getRuleChoices());
        List<Integer> list = getMoreAwardRules();
        if (list.size() > 0) {
            adapter.setHighlights(list);
        }
        rulePopup.setTextSize(14.0f);
        rulePopup.setCheckedIndex(betItem.getRuleCode());
        rulePopup.setDataSource(adapter);
        rulePopup.setBackgroundRes(R.drawable.popup_bg);
        rulePopup.showAt(v, true);
        // Click and dismiss handlers are attached after the popup is shown.
        rulePopup.setItemClickListener(new RuleSwitchListener(this));
        rulePopup.setDismissCallback(new ResetCallback(this));
    }

    @Override
    protected boolean[] getBallStates() {
        // One six-flag set is returned for each of tabs 0, 1 and 2; any other playType gets null.
        final boolean[] enableStates = {false, false, false, true, false, false};
        final boolean[] enableStates2 = {false, true, true, false, true, true};
        final boolean[] enableStates3 = {true, true, true, false, true, true};
        boolean[] flags = null;
        switch (playType) {
            case 0:
                flags = enableStates;
                break;
            case 1:
                flags = enableStates2;
                break;
            case 2:
                flags = enableStates3;
                break;
        }
        return flags;
    }

    @Override
    protected boolean hasExtraControls() {
        return playType == 1 || playType == 2;
    }

}
