/*
 * Shows the 任选-family trend charts. The layout changes with playType, the play being shown, and
 * with mode, the tab selected inside that play. initViews labels the tabs and the left hint for
 * each play. drawTrend turns each TrendGraphInfo into a TrendRecord. A record holds the period
 * label, one slice of miss data and part of the winning number, and the records go to a
 * TrendChartRenderer layout. The same method then rebuilds the left picking grid. onCheckedChanged
 * records picks in checked. For the positional plays 8 and 10 there are 11 slots per position,
 * offset by mode * 11, which is the layout drawTrend reads back.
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
 * 任选号码走势图。<br/>
 * checked数组长度：playType为8时为22，playType为10时为33，其他情况为11。<br/>
 * 当playType为8或10时，mode就是选号模块列的索引；其他情况下仅有一个选号模块。
 */
public class RenxuanTrendChart extends AbstractTrendChart implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Hint labels for playTypes 0 to 6, indexed directly by playType.
     */
    String[] renxuanLabels = new String[] { "任二", "任三", "任四", "任五", "任六", "任七",
            "任八" };

    /**
     * Starts from the superclass views, hides the content view and keeps only the first two ball
     * tabs. It then labels the tabs per play: 7 has an award-area tab and a form tab, 8 and 10
     * have one tab per digit position, and the rest have an award-area tab and a pattern tab.
     */
    @Override
    public ChartViews initViews(View selectedView, String lotteryCode,
            int playType) {

        ChartViews chartViews = super
                .initViews(selectedView, lotteryCode, playType);
        chartViews.contentView.setVisibility(View.GONE);

        for (int i = 2; i < ballButtons.length; i++) {
            ballButtons[i].setVisibility(View.GONE);
        }

        // These two are shown again explicitly after the loop, whatever state the superclass left
        // them in.
        ballButtons[0].setVisibility(View.VISIBLE);
        ballButtons[1].setVisibility(View.VISIBLE);

        if (playType == 7) {
            ViewUtils.setToggleText(ballButtons[0],
                    context.getString(R.string.trendcharts_award_area));
            ViewUtils.setToggleText(ballButtons[1],
                    context.getString(R.string.form_trend));
            chartViews.leftHint.setText(Html.fromHtml("选号<br/>(万位)"));

        } else if (playType == 8 || playType == 10) {
            // Positional plays label the period tabs by position. Only playType 10 shows the third
            // tab, which matches getRowCount returning 3 for it.
            ViewUtils.setToggleText(chartViews.periodButtons[0],
                    Html.fromHtml("万位<small>(第一位)</small>"));
            ViewUtils.setToggleText(chartViews.periodButtons[1],
                    Html.fromHtml("千位<small>(第二位)</small>"));
            ViewUtils.setToggleText(chartViews.periodButtons[2],
                    Html.fromHtml("百位<small>(第三位)</small>"));

            if (playType == 10) {
                chartViews.periodButtons[2].setVisibility(View.VISIBLE);
            }
        } else {
            ViewUtils.setToggleText(ballButtons[0],
                    context.getString(R.string.trendcharts_award_area));
            ViewUtils.setToggleText(ballButtons[1],
                    context.getString(R.string.pattern_statistics));
            // The range check keeps the lookup inside renxuanLabels. For example, playType 2 picks
            // the third label. Any other play gets the plain hint.
            if (playType >= 0 && playType <= 6) {
                chartViews.leftHint.setText(Html.fromHtml("选号<br/>("
                        + renxuanLabels[playType + 0] + ")"));
            } else {
                chartViews.leftHint.setText(Html.fromHtml("选号"));
            }
        }

        return chartViews;
    }

    /**
     * The steps run in order: pick the bar or chart state, build one TrendRecord per period in a
     * shape set by playType, lay out the chart, size the first-column views, and rebuild the left
     * ball grid except for playTypes 12 to 20.
     */
    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> trends, boolean hasLine,
            int periodCount, boolean hasBallBg, boolean isMiss) {

        hideChartViews();
        // These position names are indexed by mode in playTypes 8 and 10, so mode must be 0 to 2
        // there.
        String[] index = new String[] { "万位", "千位", "百位" };

        // A null list shows the title bar. An empty list shows the reload bar. Only a non-empty
        // list reaches the drawing code.
        if (trends == null) {
            viewHolder.titleBar.setVisibility(View.VISIBLE);
        } else if (trends.size() == 0) {
            viewHolder.reloadBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chart.setVisibility(View.VISIBLE);
            viewHolder.emptyView.setVisibility(View.GONE);
            viewHolder.chart.setShowLinkedLine(hasLine);

            // Every branch below fills one TrendRecord per entry of this trimmed list, in the same
            // order.
            List<TrendGraphInfo> trendsList = tailTrend(trends, periodCount);
            // fill data.

            if ((playType >= 0 && playType <= 6)
                    || (playType >= 12 && playType <= 18)) {
                TrendRecord[] bodys = new TrendRecord[trendsList.size()];
                int row = 0;
                for (TrendGraphInfo record : trendsList) {
                    TrendRecord line = new TrendRecord();
                    line.label = record.period;
                    // A period with no miss data keeps its digits unassigned. Only its label and
                    // winning numbers are set.
                    if (record.missNumber != null) {
                        line.digits = TrendChartRenderer.copyIntRange(
                                record.missNumber.getRenxuan_general(), 0, 11);
                    }
                    // The general plays take the first five winning numbers.
                    line.numbers = TrendChartRenderer.copyIntRange(
                            record.winnerNumber, 0, 5);
                    bodys[row] = line;
                    row++;
                }

                int highlightColor = TrendChartRenderer.colorHitHighlight;
                // Mode 0 draws the 11 number columns. Any other mode draws the six-column layout.
                if (mode == 0) {
                    TrendChartRenderer.layoutElevenColumnsDigit(bodys,
                            viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                            isMiss);
                } else {
                    TrendChartRenderer.layoutSixColumnsByLottery(bodys,
                            viewHolder.chart, highlightColor, lotteryCode, isMiss);
                }

            } else if (playType == 7) {
                // playType 7 takes only the first winning number. Its miss data depends on the
                // tab: 11 values for the number chart or 7 form values.
                TrendRecord[] bodys = new TrendRecord[trendsList.size()];
                int row = 0;
                for (TrendGraphInfo record : trendsList) {
                    TrendRecord bodyObj = new TrendRecord();
                    bodyObj.label = record.period;
                    if (record.missNumber != null) {
                        if (mode == 0) {
                            bodyObj.digits = TrendChartRenderer.copyIntRange(
                                    record.missNumber.getQian1_danshi(), 0, 11);
                        } else {// 形态
                            bodyObj.digits = TrendChartRenderer.copyIntRange(
                                    record.missNumber
                                            .getQian1_danshi_xingtai(), 0, 7);
                        }
                    }

                    bodyObj.numbers = TrendChartRenderer.copyIntRange(
                            record.winnerNumber, 0, 1);
                    bodys[row] = bodyObj;

                    row++;
                }
                int highlightColor = TrendChartRenderer.colorHitHighlight;
                if (mode == 0) {
                    TrendChartRenderer.layoutElevenColumnsDigit(bodys,
                            viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                            isMiss);
                } else {
                    // The form tab uses the eight-column sum layout, not the number grid.
                    TrendChartRenderer.layoutEightColumnsSum(bodys,
                            viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                            isMiss);
                }
            } else if (playType == 9 || playType == 19) {// 前二组选
                // The two-ball group plays (9 and 19) read the two-ball miss data and keep the
                // first two winning numbers. The number tab uses the hit highlight, and the
                // pattern tab uses the divider color.
                TrendRecord[] bodys = new TrendRecord[trendsList.size()];
                int row = 0;
                for (TrendGraphInfo record : trendsList) {
                    TrendRecord line = new TrendRecord();
                    line.label = record.period;
                    if (record.missNumber != null) {
                        line.digits = TrendChartRenderer.copyIntRange(
                                record.missNumber.getQian2_zuxuan(), 0, 11);
                    }
                    line.numbers = TrendChartRenderer.copyIntRange(
                            record.winnerNumber, 0, 2);
                    bodys[row] = line;
                    row++;
                }

                if (mode == 0) {
                    int highlightColor = TrendChartRenderer.colorHitHighlight;
                    TrendChartRenderer.layoutElevenColumnsDigit(bodys,
                            viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                            isMiss);
                } else if (mode == 1) {

                    int highlightColor = TrendChartRenderer.colorDivider;
                    TrendChartRenderer.layoutSixColumnsByLottery(bodys,
                            viewHolder.chart, highlightColor, lotteryCode, isMiss);
                }
            } else if (playType == 11 || playType == 20) {// 前三组选

                // The three-ball group plays (11 and 20) follow the same pattern with three
                // winning numbers and their own miss data.
                TrendRecord[] bodys = new TrendRecord[trendsList.size()];
                int row = 0;
                for (TrendGraphInfo record : trendsList) {
                    TrendRecord line = new TrendRecord();
                    line.label = record.period;
                    if (record.missNumber != null) {
                        line.digits = TrendChartRenderer.copyIntRange(
                                record.missNumber.getQian3_zuxuan(), 0, 11);
                    }
                    line.numbers = TrendChartRenderer.copyIntRange(
                            record.winnerNumber, 0, 3);
                    bodys[row] = line;
                    row++;
                }

                if (mode == 0) {
                    int highlightColor = TrendChartRenderer.colorHitHighlight;
                    TrendChartRenderer.layoutElevenColumnsDigit(bodys,
                            viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                            isMiss);
                } else if (mode == 1) {

                    int highlightColor = TrendChartRenderer.colorDivider;
                    TrendChartRenderer.layoutSixColumnsByLottery(bodys,
                            viewHolder.chart, highlightColor, lotteryCode, isMiss);
                }

            } else if (playType == 8) {// 前二直选
                // Positional plays relabel the hint with the current position, for example mode 1
                // gives "千位".
                viewHolder.leftHint
                        .setText(Html.fromHtml("选号<br/>(" + index[mode] + ")"));
                TrendRecord[] bodys = new TrendRecord[trendsList.size()];

                int row = 0;
                for (TrendGraphInfo record : trendsList) {
                    TrendRecord line = new TrendRecord();
                    line.label = record.period;
                    if (record.missNumber != null) {
                        // Miss data for all positions sits in one array, 11 values per position.
                        // Passing offset mode * 11 selects the current position, so mode 1 reads
                        // entries 11 to 21.
                        line.digits = TrendChartRenderer.copyIntRange(
                                record.missNumber.getQian2_zhixuan(),
                                (mode * 11), 11);
                    }
                    // Only the winning digit at index mode is kept, because each tab charts one
                    // position.
                    line.numbers = TrendChartRenderer.copyIntRange(
                            record.winnerNumber, mode, 1);
                    bodys[row] = line;
                    row++;
                }

                // Each position gets its own highlight: hit highlight for mode 0, divider color
                // for mode 1, dark label color for mode 2.
                int highlightColor = mode == 0 ? TrendChartRenderer.colorHitHighlight
                        : (mode == 1 ? TrendChartRenderer.colorDivider
                                : TrendChartRenderer.colorLabelDark);
                TrendChartRenderer.layoutElevenColumnsDigit(bodys,
                        viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                        isMiss);

            } else if (playType == 10) { // 前三直选
                viewHolder.leftHint
                        .setText(Html.fromHtml("选号<br/>(" + index[mode] + ")"));
                TrendRecord[] bodys = new TrendRecord[trendsList.size()];

                int row = 0;
                for (TrendGraphInfo record : trendsList) {
                    TrendRecord line = new TrendRecord();
                    line.label = record.period;
                    if (record.missNumber != null) {
                        // This works like the two-position case, but the miss array covers three
                        // positions, so offsets 0, 11 and 22 are valid.
                        line.digits = TrendChartRenderer.copyIntRange(
                                record.missNumber.getQian3_zhixuan(), mode * 11,
                                11);
                    }
                    line.numbers = TrendChartRenderer.copyIntRange(
                            record.winnerNumber, mode, 1);
                    bodys[row] = line;
                    row++;
                }

                // The colors per position are the same as in playType 8, so a given digit position
                // looks alike in both plays.
                int highlightColor = mode == 0 ? TrendChartRenderer.colorHitHighlight
                        : (mode == 1 ? TrendChartRenderer.colorDivider
                                : TrendChartRenderer.colorLabelDark);
                TrendChartRenderer.layoutElevenColumnsDigit(bodys,
                        viewHolder.chart, highlightColor, hasBallBg, lotteryCode,
                        isMiss);
            }

            // The button strip and the left hint take the chart's first column width so they line
            // up with the period column.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.btnSet
                    .getLayoutParams();
            params.width = viewHolder.chart.getColWidth()[0];
            viewHolder.btnSet.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewHolder.leftHint
                    .getLayoutParams();
            params2.width = viewHolder.chart.getColWidth()[0];
            viewHolder.leftHint.setLayoutParams(params2);

            int height = viewHolder.chart.getRowHeight()[0];

            // playTypes 12 to 20 have no left picking grid, so the divider is hidden and the grid
            // is not built.
            if ((playType >= 12 && playType <= 18)
                    || (playType == 19 || playType == 20)) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                // Old grid views are removed first, so repeated draws do not stack one grid on
                // another.
                viewHolder.leftContainer.removeAllViews();

                boolean[] hl = new boolean[11];
                // 直选玩法按当前位取选中状态
                if (playType == 10 || playType == 8) {
                    // The length check protects the arraycopy. Mode 2 needs 33 entries and mode 1
                    // needs 22. A shorter array leaves the ball grid unbuilt. A null one (nothing
                    // picked yet) builds it unchecked, and onCheckedChanged allocates it.
                    if (checked == null || checked.length >= 11 + 11 * mode) {
                        if (checked != null) {
                            System.arraycopy(checked, mode * 11, hl, 0, 11);
                        }
                        fillBallGrid(viewHolder.leftContainer, 0, 11, height,
                                false, null, 11, mode, 1, true);
                    }
                } else {
                    // Non-positional plays use the single 11-slot block at the start of checked.
                    if (checked == null || checked.length >= 11) {
                        if (checked != null) {
                            System.arraycopy(checked, 0, hl, 0, 11);
                        }
                        fillBallGrid(viewHolder.leftContainer, 0, 11, height,
                                false, null, 11, 0, 1, true);
                    }
                }

            }

            scheduleScrollRestore();
        }
    }

    /**
     * Stores a toggle in checked, using the button's Integer tag as the ball index. The array is
     * created on first use with 22 slots for playType 8, 33 for playType 10 and 11 otherwise.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (playType == 8) {// 前二直选
            if (checked == null) {
                checked = new boolean[22];
            }
            int position = (Integer) ((ToggleButton) buttonView).getTag();
            // The tag is moved into the block for the current position. For example, mode 1 and
            // tag 4 give index 15.
            checked[position + mode * 11] = isChecked;
        } else if (playType == 10) {// 前三直选
            if (checked == null) {
                checked = new boolean[33];
            }
            int position = (Integer) ((ToggleButton) buttonView).getTag();
            checked[position + mode * 11] = isChecked;
        } else {// 其他玩法
            if (checked == null) {
                checked = new boolean[11];
            }
            // Single-block plays index by the tag directly, so tags must be 0 to 10.
            int position = (Integer) ((ToggleButton) buttonView).getTag();
            checked[position] = isChecked;
        }
    }

    /**
     * Returns 3 for playType 10, which has three digit positions, and 2 for every other play.
     */
    @Override
    public int getRowCount() {
        if (playType == 10) {// 前三直选
            return 3;
        } else {// 正常情况
            return 2;
        }
    }

}
