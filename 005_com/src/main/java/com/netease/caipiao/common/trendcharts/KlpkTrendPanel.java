/*
 * Builds the trend grids for three-card poker draws: one row per draw period with its cards,
 * columns that light up where a pattern, rank, rank pair or suit was drawn, miss counts elsewhere,
 * and optional summary rows. initViews labels the two or three view toggles by playType and logs
 * an event. drawTrend turns the TrendGraphInfo list into TrendRecord rows, then picks one of five
 * table builders by playType and mode. Each builder sets cell sizes, fills a list of TrendCell and
 * a per-row hit list in checkedStates, which addAnalysisRows then reads for the summary rows.
 * Last, drawTrend adds a row of selection toggles whose states onCheckedChanged stores by position
 * in the inherited checked array.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Depends on inherited fields such as playType, mode, checked, context, density, viewHolder,
 * ballButtons and titleButtons. initViews must run before onColumnsChanged, because it is what
 * sets statsTracker and statisticsNames.
 */
public class KlpkTrendPanel extends AbstractTrendChart {

    /**
     * Icons for selection toggles 1 to 4 in the suit rows of playType 3 and 5, indexed by toggle
     * position minus one; toggle 0 keeps a text label.
     */
    private static int[] typeDrawableIds = {R.drawable.pk_trend_bet_type1,R.drawable.pk_trend_bet_type2,R.drawable.pk_trend_bet_type3,R.drawable.pk_trend_bet_type4};
    private EventTracker statsTracker;
    /**
     * Event names loaded in initViews. Indices 2 through 9 are read, so the resource array must
     * hold at least ten entries.
     */
    private CharSequence[] statisticsNames;
    private static final String TOPIC = "klpk_trenddata";
    /**
     * Labels of the four summary rows from addAnalysisRows, matched by index to statColors and to
     * the four values computeFlaggedStats returns for each column.
     */
    public static String[] statLabels = { "出现次数", "平均遗漏", "最大遗漏", "最大连出" };
    public static int[] statColors = { -4031784, -7422623, -2711950, -10899250 };

    /**
     * One list per drawn row, rebuilt by the pattern, rank, pair and suit builders, with one flag
     * per data column in column order, true where the column was hit. addAnalysisRows hands it to
     * computeFlaggedStats, so a builder must fill it before that call. A waiting row leaves its
     * list empty.
     */
    ArrayList<ArrayList<Boolean>> checkedStates = new ArrayList<ArrayList<Boolean>>();
    /**
     * Pattern table headers: entry 0 heads the card column, and entries 1 to 6 head columns 2 to
     * 7, which test pattern indexes 0 to 5 from countShape.
     */
    private String[] shapeLabels = { "开奖号", "对子", "豹子", "同花", "顺子", "同花顺", "散牌" };
    /**
     * Rank table headers: entry i-1 heads grid column i, so entries 1 to 13 label the rank columns
     * 2 to 14 and also name the range-type selection toggles.
     */
    private String[] pointLabels = { "开奖号", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "J", "Q", "K" };
    /**
     * Pair table headers: entry 1 heads the any-pair column 2, and entries 2 to 14 head the
     * rank-pair columns 3 to 15.
     */
    private String[] pairLabels = { "开奖号", "对子", "AA", "22", "33", "44", "55", "66", "77", "88",
            "99", "1010", "JJ", "QQ", "KK" };
    /**
     * Suit table headers: entry 1 heads the kind column 2, and entries 2 to 5 head the four suit
     * columns. buildSuitTable rewrites entry 1 on this field itself for playType 5.
     */
    private String[] suitLabels = { "开奖号", "同花", "黑桃", "红桃", "梅花", "方块" };
    /**
     * Appended to the selection caption for playTypes 6 to 11, indexed by playType - 6.
     */
    private String[] rangeLabels = { "(任一)", "(任二)", "(任三)", "(任四)", "(任五)", "(任六)" };
    /**
     * Background colors of hit cells. The pattern table indexes them by column - 2; the pair and
     * suit tables use entry 0 only.
     */
    private int[] rowColors = { -12158302, -9933161, -7842177, -9273738, -12683435, -12560026 };
    private int borderColor = -10315338;
    private int lineColor = 1080203702;
    private int headerColor = 1073741824;
    /**
     * Text color of the column header labels in every table but the statistics table.
     */
    private int cellColor = borderColor;
    /**
     * Background of odd-numbered summary rows; even-numbered ones get zeroValue.
     */
    private int altLineColor = lineColor;
    private int zeroValue = 0;
    /**
     * Period label color, also used for miss counts in the pattern and suit-kind columns.
     */
    private int headerTextColor = -11632226;
    /**
     * Miss count color in the rank, pair and suit columns.
     */
    private int missHighlightColor = headerTextColor;
    /**
     * Mark color of drawn ranks and background of drawn rank pairs.
     */
    private int sameHighlightColor = -16222333;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Created on first use with 14 slots, the size of the largest selection row (the pair
        // row). drawTrend copies up to buttonCount slots from it, so the size must not drop below
        // any buttonCount.
        if (checked == null) {
            checked = new boolean[14];
        }

        // The tag is the toggle's position, set in drawTrend. States are stored by position only,
        // so after a switch to another table the same slot carries over to whatever toggle now
        // sits there.
        int id = (Integer) ((ToggleButton) buttonView).getTag();
        checked[id] = isChecked;
    }

    @Override
    public ChartViews initViews(View root, String code, int playType) {
        // The superclass runs first so the views and button arrays exist before they are hidden or
        // relabelled here.
        ChartViews views = super.initViews(root, code, playType);

        // Event tracker used for every addEvent call in this class, including those in
        // onColumnsChanged.
        statsTracker = AppState.getInstance().getDataHelper();

        statisticsNames = context.getResources().getTextArray(R.array.klpk_trend_data_statistics);

        // By default only the first two bottom toggles show, and the third top toggle is hidden;
        // only the playType 1 branch shows the third ones again.
        for (int i = 2; i < ballButtons.length; i++) {
            ballButtons[i].setVisibility(View.GONE);
        }
        ballButtons[0].setVisibility(View.VISIBLE);
        ballButtons[1].setVisibility(View.VISIBLE);
        titleButtons[2].setVisibility(View.GONE);

        // Each play-type group gets its own toggle labels and logs one event under TOPIC. A
        // playType outside 0 to 11 keeps the layout's own text and logs nothing, but is still
        // styled below.
        if (playType == 0 || playType == 4 || playType == 2) {
            ViewUtils.setToggleText(titleButtons[0], context.getString(R.string.form_trend));
            ViewUtils.setToggleText(titleButtons[1], context.getString(R.string.number_trend));
            ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.form_trend));
            ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.number_trend));

            // playType 0, 4 and 2 share labels but log names 3, 5 and 6.
            if (playType == 0) {
                statsTracker.addEvent(TOPIC, statisticsNames[3]);
            } else if (playType == 4) {
                statsTracker.addEvent(TOPIC, statisticsNames[5]);
            } else if (playType == 2) {
                statsTracker.addEvent(TOPIC, statisticsNames[6]);
            }
        } else if (playType == 1) {
            // Only this play type has a third view, the pair table that drawTrend draws for mode
            // 2.
            ViewUtils.setToggleText(titleButtons[0], context.getString(R.string.form_trend));
            ViewUtils.setToggleText(titleButtons[1], context.getString(R.string.number_trend));
            ViewUtils.setToggleText(titleButtons[2], context.getString(R.string.duizi_trend));
            ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.form_trend));
            ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.number_trend));
            ViewUtils.setToggleText(ballButtons[2], context.getString(R.string.duizi_trend));
            ballButtons[2].setVisibility(View.VISIBLE);
            titleButtons[2].setVisibility(View.VISIBLE);

            statsTracker.addEvent(TOPIC, statisticsNames[4]);
        } else if (playType == 3 || playType == 5) {
            // Suit play types label toggle 0 for the suit table (mode 0) and toggle 1 for the rank
            // table (mode 1).
            ViewUtils.setToggleText(titleButtons[0], context.getString(R.string.pkstyle_trend));
            ViewUtils.setToggleText(titleButtons[1], context.getString(R.string.number_trend));
            ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.pkstyle_trend));
            ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.number_trend));

            if (playType == 3) {
                statsTracker.addEvent(TOPIC, statisticsNames[7]);
            } else {
                statsTracker.addEvent(TOPIC, statisticsNames[8]);
            }
        } else if (playType >= 6 && playType <= 11) {
            // Range play types: toggle 0 is the rank table (mode 0) and toggle 1 the statistics
            // table (mode 1), matching the branches in drawTrend.
            ViewUtils.setToggleText(titleButtons[0], context.getString(R.string.number_trend));
            ViewUtils.setToggleText(titleButtons[1], context.getString(R.string.pattern_statistics));
            ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.number_trend));
            ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.pattern_statistics));

            statsTracker.addEvent(TOPIC, statisticsNames[9]);
        }

        // Styling comes after the labels so the panel's colors are applied to the final layout.
        applyPanelStyle();

        return views;
    }

    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> trendList, boolean blnShowBorder, int number,
            boolean codevalue, boolean STRcodeRedAnalysis) {
        // Everything is hidden first, so each early return below leaves only its own bar visible.
        hideChartViews();

        // A null list shows the title bar and an empty list shows the reload bar; neither case
        // draws a chart or selection row.
        if (trendList == null) {
            viewHolder.titleBar.setVisibility(View.VISIBLE);
            return;
        } else if (trendList.size() == 0) {
            viewHolder.reloadBar.setVisibility(View.VISIBLE);
            return;
        }

        // Chart colors and background are set before any cells are built, because the builders
        // only supply cells and sizes.
        viewHolder.chart.setShowLinkedLine(blnShowBorder);
        viewHolder.chart.setBackgroundResource(R.drawable.klpk_betting_root_bg);
        viewHolder.chart.setBorderColor(0, borderColor);
        viewHolder.chart.setLineColor(lineColor);
        viewHolder.chart.setHeaderColor(headerColor);
        viewHolder.chart.setAnalysisDivilerColor(borderColor);
        viewHolder.chart.setVisibility(View.VISIBLE);
        viewHolder.emptyView.setVisibility(View.GONE);

        // number goes to tailTrend, which chooses the rows to draw; each becomes a TrendRecord in
        // the same order.
        List<TrendGraphInfo> dataContainer = tailTrend(trendList, number);

        TrendRecord[] trendData = new TrendRecord[dataContainer.size()];
        int rowId = 0;
        for (TrendGraphInfo trendRecord : dataContainer) {
            TrendRecord data = new TrendRecord();
            data.label = trendRecord.period;
            // digits holds the miss values the chosen table reads by column. Without miss data, or
            // for a mode with no branch here, it stays null.
            if (trendRecord.getMissNumber() != null) {
                if (playType == 0 || playType == 1 || playType == 2 || playType == 4) {
                    // Pattern mode copies Xingtai values, and rank mode copies Shuzi values.
                    if (mode == 0) { // 遗漏
                        data.digits = TrendChartRenderer.copyIntRange(trendRecord.getMissNumber()
                                .getXingtai(), 0, 6);
                    } else if (mode == 1) {
                        data.digits = TrendChartRenderer.copyIntRange(trendRecord.getMissNumber()
                                .getShuzi(), 0, 13);
                    } else if (mode == 2
                            && trendRecord.getMissNumber().getXingtai() != null
                            && trendRecord.getMissNumber().getXingtai().length > 0
                            && trendRecord.getMissNumber().getDuizi() != null
                            && trendRecord.getMissNumber().getDuizi().length > 0) {
                        // The pair table reads 14 values. Slot 0 takes the first Xingtai value for
                        // the any-pair column, and slots 1 to 13 take the first 13 Duizi values,
                        // one per rank pair. If either source is null or empty, digits stays null.
                        data.digits = new int[14];
                        data.digits[0] = trendRecord.getMissNumber().getXingtai()[0];
                        System.arraycopy(trendRecord.getMissNumber().getDuizi(), 0,
                                data.digits, 1, 13);
                    }
                } else if (playType == 3 || playType == 5) {
                    if (mode == 0) { // 遗漏
                        if (trendRecord.getMissNumber().getXingtai() != null
                                && trendRecord.getMissNumber().getXingtai().length > 0
                                && trendRecord.getMissNumber().getDuizi() != null
                                && trendRecord.getMissNumber().getDuizi().length > 0) {
                            // Slot 0 takes Xingtai index 2 for playType 3 or index 4 for playType
                            // 5, the same numbers buildSuitTable uses as currentKind. Slots 1 to 4
                            // take the first four Huase values, one per suit column, and the
                            // remaining slots stay 0.
                            data.digits = new int[14];
                            if (playType == 3) {
                                data.digits[0] = trendRecord.getMissNumber().getXingtai()[2];
                            } else {
                                data.digits[0] = trendRecord.getMissNumber().getXingtai()[4];
                            }
                            System.arraycopy(trendRecord.getMissNumber().getHuase(), 0, data.digits,
                                    1, 4);
                        }
                    } else if (mode == 1) {
                        data.digits = TrendChartRenderer.copyIntRange(trendRecord.getMissNumber().getShuzi(),
                                0, 13);
                    }
                } else if (playType >= 6 && playType <= 11) {
                    // Range types carry miss data only for the rank table; the statistics table
                    // works from the cards alone.
                    if (mode == 0) {
                        data.digits = TrendChartRenderer.copyIntRange(trendRecord.getMissNumber().getShuzi(),
                                0, 13);
                    }
                }
            }
            // numbers holds the first three winner values. Every builder treats a null numbers as
            // a period not yet drawn and shows a waiting row for it.
            data.numbers = TrendChartRenderer.copyIntRange(trendRecord.winnerNumber, 0, 3);
            trendData[rowId] = data;
            rowId++;
        }

        // Five builders cover the playType and mode pairs listed. A pair not listed adds no cells,
        // but the button code below still runs.
        if (playType == 0 || playType == 1 || playType == 2 || playType == 4) {
            if (mode == 0) { // 遗漏
                buildPatternTable(trendData, codevalue, STRcodeRedAnalysis);
            } else if (mode == 1) {
                buildNumberTable(trendData, codevalue, STRcodeRedAnalysis);
            } else if (mode == 2) {
                buildDuiziTable(trendData, codevalue, STRcodeRedAnalysis);
            }
        } else if (playType == 3 || playType == 5) {
            if (mode == 0) { // 遗漏
                buildSuitTable(trendData, codevalue, STRcodeRedAnalysis);
            } else if (mode == 1) {
                buildNumberTable(trendData, codevalue, STRcodeRedAnalysis);
            }
        } else if (playType >= 6 && playType <= 11) {
            if (mode == 0) { // 遗漏
                buildNumberTable(trendData, codevalue, STRcodeRedAnalysis);
            } else if (mode == 1) { // 统计
                buildStatsTable(trendData);
            }
        }

        LinearLayout.LayoutParams divlp = (LinearLayout.LayoutParams) viewHolder.btnSet
                .getLayoutParams();
        // The settings button takes the period column's width, so it lines up over that column;
        // the width comes from the builder that just ran.
        divlp.width = viewHolder.chart.getColWidth()[0];
        divlp.rightMargin = -1;
        viewHolder.btnSet.setLayoutParams(divlp);

        // buttonNames stays null for views without a selection row. buttonCount is the number of
        // toggles, labelled from buttonNames starting at entry 1, because entry 0 heads the card
        // column.
        String[] buttonNames = null;
        int buttonCount = 0;

        if (playType == 0 && mode == 0) {
            showSelectionTitle("选号(包选)");
            // clone keeps the shared label arrays unchanged when entry 1 is rewritten below. Five
            // toggles take shapeLabels entries 1 to 5, leaving out the last one.
            buttonNames = shapeLabels.clone();
            buttonCount = 5;
        } else if (playType == 1 && mode == 2) {
            showSelectionTitle("选号(猜对子)");
            buttonNames = pairLabels.clone();
            buttonNames[1] = "对子\n包选";
            // Fourteen toggles: the any-pair toggle plus the 13 rank pairs.
            buttonCount = 14;
        } else if ((playType == 3 || playType == 5) && mode == 0) { // 同花
            showSelectionTitle(playType == 3 ? "选号(同花)" : "选号(同花顺)");
            buttonNames = suitLabels.clone();
            if (playType == 3) {
                buttonNames[1] = "同花\n包选";
                // Five toggles: the kind toggle plus the four suit icons added below.
                buttonCount = 5;
            } else {
                buttonNames[1] = "同花顺\n包选";
                buttonCount = 5;
            }
        } else if (playType >= 6 && playType <= 11 && mode == 0) {
            // playTypes 6 to 11 map to rangeLabels 0 to 5; for example, playType 8 appends entry
            // 2.
            showSelectionTitle("选号" + rangeLabels[playType - 6]);
            buttonNames = pointLabels.clone();
            buttonCount = 13;
        }

        if (buttonNames != null) {
            viewHolder.leftContainer.removeAllViews();
            // Earlier states are copied into a new array of the current length, so toggles keep
            // their on/off state by position across redraws. If checked is still null, all toggles
            // start off.
            boolean[] preserve = new boolean[buttonCount];
            if (checked != null) {
                System.arraycopy(checked, 0, preserve, 0, buttonCount);
            }

            int rowHeight = viewHolder.chart.getRowHeight()[0];
            // The integer steps run before the float division. With rowHeight 60 and density 2:
            // 60*2/3 = 40, /2 = 20, /2 = 10.0. Range types skip the final halving and get 20.0.
            // TextView.setTextSize(float) takes scaled-pixel units, which is why the pixel value
            // is divided by density.
            float textSize = rowHeight * 2 / 3 / density / 2.0f;// 设置字体大小
            if (playType >= 6 && playType <= 11) {
                textSize = rowHeight * 2 / 3 / density;
            }
            for (int i = 0; i < buttonCount; i++) {
                ToggleButton button = new ToggleButton(context);
                // Each toggle is as wide as the chart column it sits under (index i+2, past the
                // period and card columns). Its height reuses the width of column 4.
                LinearLayout.LayoutParams cellparams = new LinearLayout.LayoutParams(
                        viewHolder.chart.getColWidth()[i + 2], viewHolder.chart.getColWidth()[4]);
                cellparams.gravity = Gravity.CENTER;
                cellparams.bottomMargin = StringUtils.dpToPx(context, 8);
                cellparams.topMargin = StringUtils.dpToPx(context, 4);
                LinearLayout horiLayout = new LinearLayout(context);
                LinearLayout.LayoutParams playerPanelLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                button.setTextSize(textSize);
                button.setTextColor(context.getResources().getColorStateList(
                        R.color.choosable_k3_bt_bg));
                button.setBackgroundResource(R.drawable.pk_trend_bet_bg);
                // In the suit rows, toggles 1 to 4 show an icon instead of text, while toggle 0
                // keeps its label. setBounds makes the icon rowHeight/2 square, shifted down by 4
                // density units to match the top padding.
                if ((playType == 3 || playType == 5) && i > 0) { // 同花|同花顺时
                    ViewUtils.setToggleText(button, "");
                    Drawable drawable = context.getResources().getDrawable(typeDrawableIds[i - 1]);
                    drawable.setBounds(0, (int) (4 * density), rowHeight / 2, rowHeight / 2
                            + (int) (4 * density));
                    button.setCompoundDrawables(null, drawable, null, null);
                    button.setPadding((int) (2 * density), (int) (4 * density),
                            (int) (4 * density), 0);
                } else {
                    // i+1 skips entry 0, the card column header.
                    ViewUtils.setToggleText(button, buttonNames[i + 1]);
                    button.setPadding((int) (2 * density), 0, (int) (4 * density), 0);
                }
                if (preserve != null) {
                    button.setChecked(preserve[i]);
                }
                // onCheckedChanged reads this tag back as the index into checked.
                button.setTag(i);

                button.setOnCheckedChangeListener(this);
                // Each toggle sits in its own LinearLayout, which is added to leftContainer at
                // wrap-content size.
                horiLayout.addView(button, cellparams);
                viewHolder.leftContainer.addView(horiLayout, playerPanelLayoutParams);

            }
        } else {
            // With no selection row, the divider above it is hidden as well.
            viewHolder.dividerView.setVisibility(View.GONE);
        }

        // Scroll restore is scheduled last, after all cells and toggles are in place.
        scheduleScrollRestore();
    }

    /**
     * Shows the divider and the caption to the left of the selection row. The caption is as wide
     * as the period and card columns together, so the first toggle starts under column 2.
     */
    private void showSelectionTitle(String buttonLabel) {
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.leftHint
                .getLayoutParams();
        lp.width = viewHolder.chart.getColWidth()[0] + viewHolder.chart.getColWidth()[1];
        viewHolder.leftHint.setLayoutParams(lp);
        viewHolder.leftHint.setText(buttonLabel);
        viewHolder.leftHint.setTextColor(Color.WHITE);
    }

    @Override
    public void onColumnsChanged(int col) {
        // col 2 shows the content view and makes the top toggles the period buttons; col 1 shows
        // the footer with the bottom toggles. Any other value changes nothing. periodButtons is
        // repointed so that later code acts on the visible set.
        if (col == 2) {
            viewHolder.footerView.setVisibility(View.GONE);
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.periodButtons[0] = titleButtons[0];
            viewHolder.periodButtons[1] = titleButtons[1];
            viewHolder.periodButtons[2] = titleButtons[2];
            for (int i = 0; i < 3; i++) {
                viewHolder.periodButtons[i].setBackgroundResource(R.drawable.klpk_trend_bg_black);
                viewHolder.periodButtons[i].setTextColor(context.getResources().getColorStateList(
                        R.color.trend_tg_yellow_tv));
            }

            // Only the col 2 switch logs an event, using the tracker and names set by initViews.
            statsTracker.addEvent(TOPIC, statisticsNames[2]);
        } else if (col == 1) {
            viewHolder.footerView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.periodButtons[0] = ballButtons[0];
            viewHolder.periodButtons[1] = ballButtons[1];
            viewHolder.periodButtons[2] = ballButtons[2];
            for (int i = 0; i < 3; i++) {
                viewHolder.periodButtons[i].setBackgroundResource(R.drawable.klpk_trend_bg_yellow);
                viewHolder.periodButtons[i].setTextColor(context.getResources().getColorStateList(
                        R.color.trend_tg_yellow_tv));
            }
        }
    }

    /**
     * Restyles the shared layout for this panel. It looks up fl_title, btn_ok, divider_gray,
     * ll_ball, ll_action and btn_reload, so the root layout must contain them; otherwise
     * findViewById returns null and the next call throws.
     */
    private void applyPanelStyle() {
        rootView.setBackgroundResource(R.drawable.klpk_betting_root_bg);
        viewHolder.btnSet.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.transparent));
        rootView.findViewById(R.id.fl_title).setBackgroundResource(R.drawable.k3_title_bg);
        Button btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        btnOk.setBackgroundResource(R.drawable.btn_custom_yellow);
        btnOk.setCompoundDrawables(null, null, null, null);
        rootView.findViewById(R.id.divider_gray).setVisibility(View.GONE);
        btnOk.setPadding(StringUtils.dpToPx(context, 14), StringUtils.dpToPx(context, 4), StringUtils.dpToPx(
                context, 14), StringUtils.dpToPx(context, 4));
        btnOk.setTextColor(-11400694);
        rootView.findViewById(R.id.ll_ball).setBackgroundResource(R.drawable.k3_pay_panel_dark);
        rootView.findViewById(R.id.ll_action).setBackgroundColor(0x00000000);
        viewHolder.btnSet.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                .getDrawable(R.drawable.k3_icon_set), null, null, null);
        viewHolder.btnSet.setCompoundDrawablePadding(StringUtils.dpToPx(context, 2));
        viewHolder.btnSet.setTextColor(context.getResources().getColor(R.color.white));
        Button btnReload = (Button) viewHolder.reloadBar.findViewById(R.id.btn_reload);
        btnReload.setBackgroundResource(R.drawable.k3_btn_toggle_bg);
        btnReload.setTextColor(context.getResources().getColor(R.color.white));
    }

    int[] confirmIcons = new int[] { R.drawable.klpk_confirm_hei, R.drawable.klpk_confirm_hong,
            R.drawable.klpk_confirm_mei, R.drawable.klpk_confirm_fang };

    /**
     * Pattern table with 8 columns: period, cards, then six pattern columns headed by shapeLabels
     * 1 to 6. It has one row per record, plus four summary rows when codevalue is set.
     */
    private void buildPatternTable(TrendRecord[] trendDataContainer, boolean codevalue,
            boolean STRcodeRedAnalysis) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The shorter screen side sets the width budget, so the table has the same size in either
        // orientation.
        int defWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int height = 0;
        // With codevalue, four extra rows are reserved for the summary rows that addAnalysisRows
        // appends.
        if (codevalue) {
            height = 4;
        }

        boolean isAppointed = false;
        float textSize = 12 * density;
        viewHolder.chart.setTextSize((int) textSize);

        int[] w = new int[8];// 每列的宽度
        // Example with defWidth 1080 and 3 pixels per dp: w[1] = 270 + 24 = 294, and height2 = 98
        // - 6 = 92.
        w[1] = defWidth / 4 + StringUtils.dpToPx(context, 8);
        int height2 = defWidth / 11 - StringUtils.dpToPx(context, 2);
        for (int i = 2; i < w.length; i++) {
            w[i] = height2;// 每列的宽度
        }
        // Column 6 is one and a half pattern columns wide: 138 in the example.
        w[6] = height2 * 3 / 2;

        int[] h = new int[trendDataContainer.length + 1 + height];// 每行的高度

        for (int i = 0; i < h.length; i++) {
            h[i] = height2;// 每行的高度
        }

        int count = 0;
        for (int i = 1; i < w.length; i++) {
            count += w[i];
        }
        // Column 0 takes whatever width is left. In the example the other columns sum to 294 +
        // 4*92 + 138 = 800 + 92 = 892, so w[0] = 188 and the row fills the 1080 exactly.
        w[0] = defWidth - count;

        viewHolder.chart.setCellSizes(w, h);

        ArrayList<TrendCell> list = new ArrayList<TrendCell>();
        // The header row leaves column 0 blank and labels columns 1 to 7.
        for (int i = 0; i < 8; i++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = i;

            if (i!=0)
            {
                cell.text = shapeLabels[i - 1];
                cell.textColor =  cellColor;
            }

            list.add(cell);
        }

        // Cleared here so the hit flags describe only this table's rows.
        checkedStates.clear();
        for (int j = 0; j < trendDataContainer.length; j++) {
            ArrayList<Boolean> checkedState = new ArrayList<Boolean>();
            checkedStates.add(checkedState);

            for (int i = 0; i < 8; i++) {
                TrendCell cell = new TrendCell();
                list.add(cell);
                cell.row = j + 1;
                cell.column = i;
                if (i == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryCode, trendDataContainer[j].label) + "期";
                    cell.textColor =  headerTextColor;
                } else {
                    if (trendDataContainer[j].numbers == null) {
                        isAppointed = true;
                        cell.text = "     等待开奖";
                        cell.align = Paint.Align.LEFT;
                        cell.merged = true;
                        cell.textColor = Color.WHITE;
                        cell.colSpan = 7;
                        cell.textSize  = (int) (1.2f * textSize);
                        // break leaves the rest of this row without cells and its flag list empty.
                        // The merged notice spans the seven columns after the period.
                        break;
                    } else if (i == 1) {
                        // The card column is drawn by a PokerTrendCell that replaces the plain
                        // cell just added and keeps its row and column.
                        PokerTrendCell pokerCell = new PokerTrendCell();
                        pokerCell.row = cell.row;
                        pokerCell.column = cell.column;
                        pokerCell.showCards = true;
                        pokerCell.cards = CardPatternTable.toCards(trendDataContainer[j].numbers);
                        list.remove(list.size() - 1);
                        list.add(pokerCell);
                    } else {
                        // Column i tests pattern index i-2. A pattern index of 4 also lights the
                        // index 2 and 3 columns, so skc 4 marks the columns at i = 4, 5 and 6
                        // (shapeLabels 3, 4 and 5). A drawn row gets exactly six flags, one per
                        // column 2 to 7.
                        int skc = countShape(trendDataContainer[j].numbers);
                        if ((i - 2 == skc) || (i - 2 == 2 && skc == 4) || (i - 2 == 3 && skc == 4)) {
                            cell.text = shapeLabels[i - 1];
                            cell.textColor = Color.WHITE;
                            cell.backgroundColor = rowColors[i - 2];
                            checkedState.add(true);
                        } else {
                            // Miss counts are printed only when digits exists and
                            // STRcodeRedAnalysis is set; the flag is false either way.
                            if (trendDataContainer[j].digits != null) {
                                if (STRcodeRedAnalysis) {
                                    cell.text = trendDataContainer[j].digits[i - 2] + "";
                                    cell.textColor = headerTextColor;
                                }
                            }
                            checkedState.add(false);
                        }
                    }
                }
            }
        }

        // maxKC 7 with one header column gives summary values for columns 2 to 7, each reading
        // flag index column - 2.
        addAnalysisRows(list, trendDataContainer, 7, codevalue, isAppointed, (int) textSize, 1);

        viewHolder.chart.setShowAnalysis(codevalue);
        viewHolder.chart.setCells(list, 1, 0);
    }

    /**
     * Rank table with 15 columns: period, cards, then 13 rank columns headed by pointLabels 1 to
     * 13. Sizes scale with the text size instead of the screen width, so the table can be wider
     * than the screen.
     */
    private void buildNumberTable(TrendRecord[] trendDataContainer, boolean codevalue,
            boolean STRcodeRedAnalysis) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;

        int height = 0;
        if (codevalue) {
            height = 4;
        }

        boolean isAppointed = false;
        float textSize = 14 * density;
        viewHolder.chart.setTextSize((int) textSize);

        int[] w = new int[15];// 每列的宽度
        // Example with scaledDensity 3: textSize 42, so the period column is 168, the card column
        // 336, and each rank column and every row 84.
        w[0] = (int) (4 * textSize);
        w[1] = (int) (8 * textSize);

        int height3 = (int) (2 * textSize);
        for (int i = 2; i < w.length; i++) {
            w[i] = height3;// 每列的宽度
        }

        int[] h = new int[trendDataContainer.length + 1 + height];// 每行的高度

        for (int i = 0; i < h.length; i++) {
            h[i] = height3;// 每行的高度
        }

        viewHolder.chart.setCellSizes(w, h);

        ArrayList<TrendCell> list = new ArrayList<TrendCell>();
        for (int i = 0; i < 15; i++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = i;

            if (i != 0)
            {
                cell.text = pointLabels[i - 1];
                cell.textColor =  cellColor;
            }

            list.add(cell);
        }

        checkedStates.clear();
        // Holds the rank part (index 1) of each card. A waiting row keeps the previous row's
        // values, but its marks are never read because it breaks at column 2.
        int[] winlotto = new int[3];
        for (int j = 0; j < trendDataContainer.length; j++) {
            ArrayList<Boolean> checkedState = new ArrayList<Boolean>();
            checkedStates.add(checkedState);

            if (trendDataContainer[j].numbers != null) {
                int[][] colors = CardPatternTable.toCards(trendDataContainer[j].numbers);
                for (int c = 0; c < 3; c++) {
                    winlotto[c] = colors[c][1];
                }
            }

            if(trendDataContainer[j].digits != null) {
                for (int c = 0; c < trendDataContainer[j].digits.length; c++) {
                    // Values of -2 or below are set to 0 in the record itself. That range is the
                    // one the cell loop below reads as a drawn rank.
                    if (trendDataContainer[j].digits[c]<=-2) {
                        trendDataContainer[j].digits[c] = 0;
                    }
                }
            }

            // The loop reads marks by column - 2. Values below -1 mark a drawn rank, with -3 and
            // -4 also choosing an icon; 0 and above are miss counts shown as text; -1 shows
            // nothing.
            int[] marked = TrendChartRenderer.buildMissMarksOffset(trendDataContainer[j].digits, winlotto, 13, 0);
            for (int i = 0; i < 15; i++) {
                TrendCell cell = new TrendCell();
                list.add(cell);
                cell.row = j + 1;
                cell.column = i;
                if (i == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryCode, trendDataContainer[j].label) + "期";
                    cell.textColor =  headerTextColor;
                } else if (i == 1) {
                    // For a waiting row the plain empty cell stays in the card column, and the
                    // notice starts at column 2.
                    if (trendDataContainer[j].numbers != null) {
                        PokerTrendCell pokerCell = new PokerTrendCell();
                        pokerCell.row = cell.row;
                        pokerCell.column = cell.column;
                        pokerCell.showCards = true;
                        pokerCell.cards = CardPatternTable.toCards(trendDataContainer[j].numbers);
                        list.remove(list.size() - 1);
                        list.add(pokerCell);
                    }
                } else {
                    if (trendDataContainer[j].numbers == null) {
                        isAppointed = true;
                        cell.text = "     等待开奖";
                        cell.align = Paint.Align.LEFT;
                        cell.merged = true;
                        cell.textColor = Color.WHITE;
                        // The notice spans all 13 rank columns.
                        cell.colSpan = 13;
                        cell.textSize =  (int) (1.2f * textSize);
                        break;
                    } else {
                        int data = marked[i - 2];
                        if(data < -1) {
                            cell.text = pointLabels[i - 1];
                            cell.textColor = Color.WHITE;
                            cell.markColor = sameHighlightColor;
                            checkedState.add(true);

                            if(data == -3) {
                                cell.icon = context.getResources().getDrawable(R.drawable.pk_same2_icon);
                            } else if(data == -4) {
                                cell.icon = context.getResources().getDrawable(R.drawable.pk_same3_icon);
                            }
                        } else {
                            if(data >= 0 && STRcodeRedAnalysis) {
                                cell.text = data + "";
                                cell.textColor = missHighlightColor;
                            }

                            checkedState.add(false);
                        }
                    }
                }
            }
        }

        // maxKC 14 gives summary values for columns 2 to 14, one per flag in each drawn row's
        // list.
        addAnalysisRows(list, trendDataContainer, 14, codevalue, isAppointed, (int) textSize, 1);

        viewHolder.chart.setShowAnalysis(codevalue);
        viewHolder.chart.setCells(list, 1, 2);
    }

    /**
     * Pair table with 16 columns: period, cards, an any-pair column, then 13 rank-pair columns
     * headed by pairLabels 2 to 14. Unlike the rank table, it sets its own marks from the cards
     * instead of from a helper.
     */
    private void buildDuiziTable(TrendRecord[] trendDataContainer, boolean codevalue,
            boolean STRcodeRedAnalysis) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;

        int height = 0;
        if (codevalue) {
            height = 4;
        }

        boolean isAppointed = false;

        float textSize = 14 * density;
        viewHolder.chart.setTextSize((int) textSize);

        int[] w = new int[16];// 每列的宽度
        w[0] = (int) (4 * textSize);
        w[1] = (int) (8 * textSize);
        // Example with textSize 42: the any-pair column is 126, and each rank-pair column and
        // every row is 5*42/2 = 105.
        w[2] = (int) (3 * textSize);

        int height3 = (int) (5 * textSize / 2);
        for (int i = 3; i < w.length; i++) {
            w[i] = height3;// 每列的宽度
        }

        int[] h = new int[trendDataContainer.length + 1 + height];// 每行的高度

        for (int i = 0; i < h.length; i++) {
            h[i] = height3;// 每行的高度
        }

        viewHolder.chart.setCellSizes(w, h);

        ArrayList<TrendCell> list = new ArrayList<TrendCell>();

        for (int i = 0; i < 16; i++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = i;
            if (i != 0)
            {
                cell.text = pairLabels[i-1];
                cell.textColor =  cellColor;
            }

            list.add(cell);
        }

        checkedStates.clear();
        int[] winlotto = new int[3];
        for (int j = 0; j < trendDataContainer.length; j++) {
            ArrayList<Boolean> checkedState = new ArrayList<Boolean>();
            checkedStates.add(checkedState);
            if (trendDataContainer[j].numbers != null) {
                int[][] colors = CardPatternTable.toCards(trendDataContainer[j].numbers);
                for (int c = 0; c < 3; c++) {
                    winlotto[c] = colors[c][1];
                }
            }

            // marks start as a copy of the first 14 digits, or all -1 (nothing shown) without miss
            // data. The copy reads exactly 14 values, so digits must hold at least that many.
            int[] marked = new int[14];
            if (trendDataContainer[j].digits != null) {
                for (int c = 0; c < marked.length; c++) {
                    marked[c] = trendDataContainer[j].digits[c];
                }
            } else
            {
                for (int c = 0; c < marked.length; c++) {
                    marked[c] = -1;
                }
            }

            // a drawn pair marks the "pair" column and the paired rank
            if (countShape(trendDataContainer[j].numbers) == 0) {
                // countShape returns -1 for a waiting row, so only drawn rows reach this block.
                // Pattern index 0 marks slot 0, the any-pair column.
                marked[0] = -3;

                int[][] colors = CardPatternTable.toCards(trendDataContainer[j].numbers);
                // A rank r found twice marks slot r+1, which is column r+3, labelled
                // pairLabels[r+2]. For example, ranks 4, 9, 4 pass the first test through cards 0
                // and 2 and mark slot 5, the column labelled 55.
                if ((colors[0][1] == colors[1][1]) || (colors[0][1] == colors[2][1])) {
                    marked[colors[0][1] + 1] = -3;
                } else if (colors[1][1] == colors[2][1]) {
                    marked[colors[1][1] + 1] = -3;
                }
            }

            for (int i = 0; i < 16; i++) {
                TrendCell cell = new TrendCell();
                list.add(cell);
                cell.row = j + 1;
                cell.column = i;
                if (i == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryCode, trendDataContainer[j].label) + "期";
                    cell.textColor =  headerTextColor;
                } else if (i == 1) {
                    if (trendDataContainer[j].numbers != null) {
                        PokerTrendCell pokerCell = new PokerTrendCell();
                        pokerCell.row = cell.row;
                        pokerCell.column = cell.column;
                        pokerCell.showCards = true;
                        pokerCell.cards = CardPatternTable.toCards(trendDataContainer[j].numbers);
                        list.remove(list.size() - 1);
                        list.add(pokerCell);
                    }
                } else {
                    if (trendDataContainer[j].numbers == null) {
                        isAppointed = true;
                        cell.text = "     等待开奖";
                        cell.align = Paint.Align.LEFT;
                        cell.merged = true;
                        cell.textColor = Color.WHITE;
                        cell.colSpan = 14;
                        cell.textSize = (int) (1.2f * textSize);
                        break;
                    } else {
                        // -3 is the only hit value here. Column 2 gets the first row color, and
                        // rank-pair columns get the same-hit color.
                        if (marked[i - 2] == -3) {
                            cell.text = pairLabels[i - 1];
                            cell.textColor = Color.WHITE;
                            if (i == 2) {
                                cell.backgroundColor = rowColors[0];
                            } else
                            {
                                cell.backgroundColor = sameHighlightColor;
                            }

                            checkedState.add(true);
                        } else {
                            // Both the copied digits and the -1 fill produce text only for values
                            // of 0 and above.
                            if(marked[i-2] >= 0 && STRcodeRedAnalysis) {
                                cell.text = marked[i - 2] + "";
                                cell.textColor = missHighlightColor;
                            }

                            checkedState.add(false);
                        }
                    }
                }
            }
        }

        // maxKC 15 gives summary values for columns 2 to 15, matching the 14 flags per drawn row.
        addAnalysisRows(list, trendDataContainer, 15, codevalue, isAppointed, (int) textSize, 1);

        viewHolder.chart.setShowAnalysis(codevalue);
        viewHolder.chart.setCells(list, 1, 2);

    }

    /**
     * Suit table with 7 columns: period, cards, a kind column for the flush or flush-straight
     * case, then four suit columns. The card column absorbs the leftover width.
     */
    private void buildSuitTable(TrendRecord[] trendDataContainer, boolean codevalue,
            boolean STRcodeRedAnalysis) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int defWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int height = 0;
        if (codevalue) {
            height = 4;
        }

        boolean isAppointed = false;
        float textSize = 14 * density;
        viewHolder.chart.setTextSize((int) textSize);

        int[] w = new int[7];// 每列的宽度
        // Example with defWidth 1080 and 3 pixels per dp: w[0] = 180 - 12 = 168, w[2] = 135, and
        // each suit column and every row is 108.
        w[0] = defWidth / 6 - StringUtils.dpToPx(context, 4);
        w[2] = defWidth / 8;
        int height2 = defWidth / 10;
        for (int i = 3; i < w.length; i++) {
            w[i] = defWidth / 10;// 每列的宽度
        }

        int[] h = new int[trendDataContainer.length + 1 + height];// 每行的高度

        for (int i = 0; i < h.length; i++) {
            h[i] = height2;// 每行的高度
        }

        int count = 0;
        for (int i = 0; i < w.length; i++) {
            count += w[i];
        }
        // w[1] is still 0 when the sum is taken, so it gets 1080 - (168 + 135 + 4*108) = 1080 -
        // 735 = 345.
        w[1] = defWidth - count;

        viewHolder.chart.setCellSizes(w, h);

        // currentKind is the pattern index that lights the kind column: 2 for playType 3 and 4 for
        // playType 5, the same numbers used to pick digits[0] in drawTrend.
        int currentKind = 2;
        if (playType == 5) {
            // The header label is changed on the field itself, not on a copy.
            suitLabels[1] = "同花顺";
            currentKind = 4;
        }
        ArrayList<TrendCell> list = new ArrayList<TrendCell>();
        for (int i = 0; i < 7; i++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = i;
            if (i != 0)
            {
                cell.text = suitLabels[i - 1];
                cell.textColor =  cellColor;
            }
            list.add(cell);
        }

        int[] winlotto = new int[3];
        checkedStates.clear();

        for (int j = 0; j < trendDataContainer.length; j++) {
            ArrayList<Boolean> checkedState = new ArrayList<Boolean>();
            checkedStates.add(checkedState);

            if (trendDataContainer[j].numbers != null) {
                int[][] colors = CardPatternTable.toCards(trendDataContainer[j].numbers);
                for (int c = 0; c < 3; c++) {
                    // The suit part (index 0) of each card is collected here, instead of the rank
                    // part used by the rank table.
                    winlotto[c] = colors[c][0];
                }
            }

            if(trendDataContainer[j].digits != null) {
                for (int c = 0; c < trendDataContainer[j].digits.length; c++) {
                    if (trendDataContainer[j].digits[c]<=-2) {
                        trendDataContainer[j].digits[c] = 0;
                    }
                }
            }

            // Compared with the rank table, the call passes length 14 and offset -1. The suit
            // columns 3 to 6 read slots 1 to 4, the same slots drawTrend filled from Huase.
            int[] marked = TrendChartRenderer.buildMissMarksOffset(trendDataContainer[j].digits, winlotto, 14, -1);
            for (int i = 0; i < 7; i++) {
                TrendCell cell = new TrendCell();
                list.add(cell);
                cell.row = j + 1;
                cell.column = i;

                if (i == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryCode, trendDataContainer[j].label) + "期";
                    cell.textColor =  headerTextColor;
                } else {
                    if (trendDataContainer[j].numbers == null) {
                        isAppointed = true;
                        cell.text = "     等待开奖";
                        cell.align = Paint.Align.LEFT;
                        cell.merged = true;
                        cell.textColor = Color.WHITE;
                        cell.colSpan = 6;
                        cell.textSize = (int) (1.2f * textSize);
                        break;
                    } else if (i == 1) {
                        PokerTrendCell pokerCell = new PokerTrendCell();
                        pokerCell.row = cell.row;
                        pokerCell.column = cell.column;
                        pokerCell.showCards = true;
                        pokerCell.cards = CardPatternTable.toCards(trendDataContainer[j].numbers);
                        list.remove(list.size() - 1);
                        list.add(pokerCell);
                    } else if (i == 2) {
                        int suitKindCount = countShape(trendDataContainer[j].numbers);
                        // The kind column is hit when the pattern index equals currentKind or is
                        // 4. For playType 3 both 2 and 4 hit; for playType 5 only 4 does.
                        // Otherwise the column can show digits[0].
                        if ((currentKind != suitKindCount) && suitKindCount != 4) {
                            if(trendDataContainer[j].digits != null) {
                                if(STRcodeRedAnalysis) {
                                    cell.text = trendDataContainer[j].digits[0] + "";
                                    cell.textColor = headerTextColor;
                                }
                            }

                            checkedState.add(false);
                        } else {
                            cell.text = suitLabels[i - 1];
                            cell.textColor = Color.WHITE;
                            cell.backgroundColor = rowColors[0];
                            checkedState.add(true);
                        }
                    } else {
                        int data = marked[i - 2];
                        if (data < -1) {
                            checkedState.add(true);
                            PokerTrendCell pokerCell = new PokerTrendCell();
                            pokerCell.row = cell.row;
                            pokerCell.column = cell.column;
                            // A hit suit column becomes a PokerTrendCell with suitIndex 0 to 3 for
                            // columns 3 to 6, and -3 or -4 add an icon.
                            pokerCell.suitIndex = i - 1 - 2;

                            if (data == -3) {
                                pokerCell.icon = context.getResources().getDrawable(
                                        R.drawable.pk_same2_icon);
                            } else if (data == -4) {
                                pokerCell.icon = context.getResources().getDrawable(
                                        R.drawable.pk_same3_icon);
                            }

                            list.remove(list.size() - 1);
                            list.add(pokerCell);
                        } else {
                            if(data >= 0 && STRcodeRedAnalysis) {
                                cell.text = data + "";
                                cell.textColor = missHighlightColor;
                            }

                            checkedState.add(false);
                        }
                    }
                }
            }
        }

        // maxKC 6 gives summary values for columns 2 to 6, one per flag in each drawn row's
        // five-entry list.
        addAnalysisRows(list, trendDataContainer, 6, codevalue, isAppointed, (int) textSize, 1);

        viewHolder.chart.setShowAnalysis(codevalue);
        viewHolder.chart.setCells(list, 1, 2);
    }

    /**
     * Statistics table of values computed from each draw's cards: sum, spread and three count
     * ratios. It ignores digits and checkedStates and never adds summary rows.
     */
    void buildStatsTable(TrendRecord[] trendDataContainer) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int defWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int gridCount = 39;
        int headerColumns = 1;

        // The division is done in integers: with defWidth 1080, 1080/39 = 27, *3 = 81, /2 = 40, so
        // the text size is 40.0.
        float textSize = defWidth / gridCount * 3 / 2;
        viewHolder.chart.setTextSize((int) textSize);

        int[] w = new int[6]; // 每列的宽度
        // With defWidth 1080: width2 = 35640/5/39 = 182, leaving w[0] = 1080 - 910 = 170. Rows are
        // 3240/39 = 83 high.
        int width2 = defWidth * 33 / 5 / gridCount;
        for (int i = 1; i < w.length; i++) {
            w[i] = width2; // 每列的宽度
        }
        w[0] = defWidth - width2 * 5;

        int[] h = new int[trendDataContainer.length + 1]; // 每行的高度

        int height2 = defWidth * 3 / gridCount;
        for (int i = h.length-1; i > -1; i--) {
            h[i] = height2; // 每行的高度
        }

        viewHolder.chart.setCellSizes(w, h);

        ArrayList<TrendCell> chartData = new ArrayList<TrendCell>();
        // headerData is never filled, so an empty list reaches setHeaderCells.
        ArrayList<TrendCell> headerData = new ArrayList<TrendCell>();
        String[] title = {"和值","跨度","大小比","奇偶比","质合比"};
        // The header row has no cell in column 0.
        for (int i = 1; i < 6; i++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = i;
            cell.textColor =  headerTextColor;
            cell.text = title[i - 1];
            chartData.add(cell);
        }
        for (int j = 0; j < trendDataContainer.length; j++) {
            for (int i = 0; i < 6; i++) {
                TrendCell cell = new TrendCell();
                chartData.add(cell);
                cell.row = j + 1;
                cell.column = i;
                if (i == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryCode, trendDataContainer[j].label) + "期";
                    cell.textColor =  headerTextColor;
                } else {
                    if(trendDataContainer[j].numbers == null) {
                        cell.text = "     等待开奖";
                        cell.align = Paint.Align.LEFT;
                        cell.merged = true;
                        cell.colSpan = 5;
                        cell.textColor = Color.WHITE;
                        cell.textSize = (int) (1.2f * textSize);
                        // The notice spans the five value columns.
                        break;
                    } else {
                        cell.textColor = Color.WHITE;
                        int[] winNumbers = new int[3];
                        int[][] colors = CardPatternTable.toCards(trendDataContainer[j].numbers);
                        for (int c = 0; c < 3; c++) {
                            // Each card's rank part plus one; every calculation below works on
                            // these three values.
                            winNumbers[c] = colors[c][1] + 1;
                        }

                        switch (i) {
                            case 1:
                                int sum = 0;
                                for (int item : winNumbers) {
                                    sum += item;
                                }
                                // Example: values 2, 7, 12 give a sum of 21.
                                cell.text = String.valueOf(sum);
                                break;
                            case 2:
                                cell.text = String.valueOf(TrendChartRenderer.spreadOfValues(winNumbers));
                                break;
                            case 3:
                                int little = 0;
                                for (int item : winNumbers) {
                                    // Values under 7 count as small. The text is the large count,
                                    // then the small count: 2, 7, 12 gives 2:1.
                                    if (item < 7) {
                                        little++;
                                    }
                                }

                                cell.text = (winNumbers.length - little) + ":" + little;
                                break;
                            case 4:
                                int oddCount = 0;
                                for (int item : winNumbers) {
                                    // The odd count comes first: 2, 7, 12 gives 1:2.
                                    if (item % 2 == 1) {
                                        oddCount++;
                                    }
                                }
                                cell.text = oddCount + ":" + (winNumbers.length - oddCount);
                                break;
                            case 5:
                                int primary = 0;
                                for (int item : winNumbers) {
                                    // The count of values that isPrimeNumber accepts comes first,
                                    // then the rest.
                                    if (TrendChartRenderer.isPrimeNumber(item)) {
                                        primary++;
                                    }
                                }
                                cell.text = primary + ":" + (winNumbers.length - primary);
                                break;
                        }
                    }
                }
            }
        }

        viewHolder.chart.setCells(chartData, headerColumns, 1);
        viewHolder.chart.setHeaderCells(headerData);
        viewHolder.chart.setShowAnalysis(false);
    }

    /**
     * Appends the four summary rows below the data rows when codevalue is set. cellHeight receives
     * each builder's text size and only scales the waiting notice. maxKC is the last data column
     * index.
     */
    private void addAnalysisRows(ArrayList<TrendCell> list, TrendRecord[] trendDataContainer, int maxKC,
            boolean codevalue, boolean isAppointed, int cellHeight, int headerColumns) {
        if (codevalue) {
            for (int i = 0; i < 4; i++) {
                TrendCell cell = new TrendCell();
                list.add(cell);
                // Rows n+1 to n+4 match the four extra heights the builders reserve when codevalue
                // is set.
                cell.row = i + 1 + trendDataContainer.length;
                cell.column = 0;
                // The label spans the period column plus the header columns.
                cell.colSpan = 1 + headerColumns;
                cell.text = statLabels[i];
                // Odd rows get altLineColor and even rows get zeroValue, so the background
                // alternates from one summary row to the next.
                if (cell.row % 2 == 1) {
                    cell.backgroundColor = altLineColor;
                } else {
                    cell.backgroundColor = zeroValue;
                }
                cell.textColor = statColors[i];
            }
            // Values are computed only when every row is drawn. A single waiting row replaces all
            // of them with one merged notice.
            if (!isAppointed) {
                for (int k = 1 + headerColumns; k <= maxKC; k++) {

                    // Column k reads flag index k-1-headerColumns in each row's list; with
                    // headerColumns 1, column 2 reads index 0.
                    int[] miss = TrendChartRenderer.computeFlaggedStats(trendDataContainer, k - 1 - headerColumns,
                            checkedStates);
                    for (int i = 0; i < 4; i++) {
                        TrendCell cell = new TrendCell();
                        list.add(cell);
                        cell.row = i + 1 + trendDataContainer.length;
                        cell.column = k;
                        cell.text = miss[i] + "";
                        cell.textColor = statColors[i];
                    }
                }
            } else {
                TrendCell cell = new TrendCell();
                list.add(cell);
                cell.row = trendDataContainer.length + 1;
                cell.column = 1 + headerColumns;
                // The notice covers all maxKC - headerColumns data columns and all four summary
                // rows: with maxKC 7, columns 2 to 7.
                cell.colSpan = maxKC - headerColumns;
                cell.rowSpan = 4;
                cell.text = "       等待开奖后更新";
                cell.textSize = (int) (cellHeight * 1.5f);
                cell.align = Paint.Align.LEFT;
                cell.merged = true;
                cell.textColor = Color.WHITE;
            }
        }
    }

    /**
     * Returns -1 for a missing draw, otherwise CardPatternTable's pattern index for the three
     * cards. The pattern table uses it as a column offset, the pair table treats 0 as a hit, and
     * the suit table treats currentKind and 4 as hits.
     */
    private int countShape(int[] sols_num) {
        if (sols_num == null) {
            return -1;
        }

        int[][] cards = CardPatternTable.toCards(sols_num);
        return CardPatternTable.getPatternIndex(cards);
    }
}
