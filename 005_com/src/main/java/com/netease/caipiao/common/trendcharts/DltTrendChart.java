/*
 * Shows the 大乐透 trend chart. The 35 front-area balls are stored in slots 0 to 34 of the shared
 * checked array, and the 12 back-area balls in slots 35 to 46. initViews relabels the inherited
 * tabs for the two areas and hides the tabs it does not use. drawTrend picks the empty, reload or
 * chart state from the trend list. In playType 0 it also builds the left ball grid and calls
 * refreshSelectedText. onCheckedChanged writes each toggle into checked and then rebuilds the
 * colored text of picked numbers.
 */
package com.netease.caipiao.common.trendcharts;

import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大乐透走势图。<br/>
 * checked数组长度为 35 + 12（前区 + 后区）。
 */
public class DltTrendChart extends AbstractTrendChart {

    @Override
    public ChartViews initViews(View selectedView, String lotteryCode, int playType) {

        // The superclass fills titleButtons, ballButtons and context, so every line below needs
        // this call to run first.
        ChartViews chartViews = super.initViews(selectedView, lotteryCode, playType);

        // The first two tabs become the front-area and back-area charts. The third tab is hidden
        // because this lottery has only two areas.
        ViewUtils.setToggleText(titleButtons[0], context.getString(R.string.qianqu_trend));
        ViewUtils.setToggleText(titleButtons[1], context.getString(R.string.houqu_trend));
        titleButtons[2].setVisibility(View.GONE);

        ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.qianqu_trend));
        ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.houqu_trend));

        // Any ball tab after the first two has no meaning here, so each one is hidden.
        for (int i = 2; i < ballButtons.length; i++) {
            ballButtons[i].setVisibility(View.GONE);
        }

        // In playType 1 the divider and the empty view are hidden.
        if (playType == 1) {
            chartViews.dividerView.setVisibility(View.GONE);
            chartViews.emptyView.setVisibility(View.GONE);
        }

        return chartViews;
    }

    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> trends, boolean hasLine, int periodCount, boolean floatWinner, boolean isMiss) {

        hideChartViews();

        // A null list shows the title bar. An empty list shows the reload bar. Only a non-empty
        // list draws the chart.
        if (trends == null) {
            viewHolder.titleBar.setVisibility(View.VISIBLE);
        } else if (trends.size() == 0) {
            viewHolder.reloadBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chart.setVisibility(View.VISIBLE);
            viewHolder.chart.setShowLinkedLine(hasLine);

            // Only the periods that tailTrend returns for periodCount are laid out.
            List<TrendGraphInfo> trendList = tailTrend(trends, periodCount);

            TrendChartRenderer.layoutGraphInfoTable(trendList, viewHolder.chart, mode, 14, floatWinner, lotteryCode, isMiss);

            // The button strip gets the width of the chart's first column, so it lines up with
            // that column.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
            params.width = viewHolder.chart.getColWidth()[0];
            viewHolder.btnSet.setLayoutParams(params);

            // Only playType 0 has a left picking column. Its hint and selected-text views share
            // the first column's width.
            if (playType == 0) {
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewHolder.leftHint.getLayoutParams();
                params2.width = viewHolder.chart.getColWidth()[0];
                viewHolder.leftHint.setLayoutParams(params2);
                viewHolder.leftHint.setText("选号");
                viewHolder.hintText.setLayoutParams(params2);
                viewHolder.hintText.setText("已选");

                int height = viewHolder.chart.getRowHeight()[0];
                // The grid has one row per ball in the current area: 12 rows in mode 1 (back area)
                // and 35 otherwise (front area).
                int rownums = mode == 1 ? 12 : 35;
                fillBallGrid(viewHolder.leftContainer, 0, rownums, height, false, null, 35, mode, 1, true);
                
                // This runs after the grid is rebuilt, so the selected-numbers line shows picks
                // that are already in checked.
                refreshSelectedText();
            }

            scheduleScrollRestore();
        }
    }

    /**
     * Builds an HTML line of picked numbers, with front numbers in red and back numbers in blue,
     * and sets it on timeText. It works only for the lottery code "dlt" and a checked array of
     * exactly 47 entries. In any other case the text stays as it was.
     */
    private void refreshSelectedText() {
        if ("dlt".equals(lotteryCode)) {
            boolean[] hl = new boolean[35 + 12];
            
            if(checked!=null&&checked.length==35+12){
                System.arraycopy(checked, 0, hl, 0, 35 + 12);
                
                StringBuffer sbf = new StringBuffer();
                sbf.append("<font color='#B92626'>");
                for (int i = 0; i < 35; i++) {
                    if (hl[i]) {
                        // Numbers are padded to two digits. For example, i = 4 gives "05 " and i =
                        // 9 gives "10 ".
                        if (i < 9) {
                            sbf.append("0" + (i + 1) + " ");
                        } else {
                            sbf.append((i + 1) + " ");
                        }
                    }
                }
                sbf.append("</font>");
                
                // Back-area slots start at offset 35, so slot 35 prints as "01".
                sbf.append("<font color='#588FCD'>");
                for (int i = 0; i < 12; i++) {
                    if (hl[i + 35]) {
                        if (i < 9) {
                            sbf.append("0" + (i + 1) + " ");
                        } else {
                            sbf.append((i + 1) + " ");
                        }
                    }
                }
                sbf.append("</font>");
                
                viewHolder.timeText.setText(Html.fromHtml(sbf.toString()));
            }
        }
    }

    /**
     * checked is created the first time a ball is toggled. Mode decides which area the button's
     * tag indexes into.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        if (checked == null) {
            checked = new boolean[35 + 12];
        }
        if (mode == 0) { // 前区号码
            int position = (Integer) ((ToggleButton) button).getTag();
            checked[position] = isChecked;
        } else { // 后区号码
            int position = (Integer) ((ToggleButton) button).getTag();
            // A back-area tag is moved past the 35 front slots. For example, tag 3 is stored at
            // index 38.
            checked[position + 35] = isChecked;
        }
        refreshSelectedText();
    }

    /**
     * Swaps the visible panel and points periodButtons at the matching pair of tabs. Any type
     * other than 1 or 2 changes nothing.
     */
    @Override
    public void onColumnsChanged(int type) {
        if (type == 2) {
            viewHolder.footerView.setVisibility(View.GONE);
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.periodButtons[0] = titleButtons[0];
            viewHolder.periodButtons[1] = titleButtons[1];
            titleButtons[2].setVisibility(View.GONE);
        }else if(type == 1){
            viewHolder.footerView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.periodButtons[0] = ballButtons[0];
            viewHolder.periodButtons[1] = ballButtons[1];
        }
    }

}
