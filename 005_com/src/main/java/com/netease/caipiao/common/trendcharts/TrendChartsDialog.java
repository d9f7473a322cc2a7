/*
 * A bottom-anchored dialog that hosts a lottery trend chart. setupChart must run first: it reads
 * per-lottery display preferences, picks an AbstractTrendChart by lottery id, lets it build the
 * ChartViews and draws the trend, using whatever trendInfos was set beforehand. Tab clicks,
 * horizontal swipes and orientation changes all pass through selectButton, which keeps
 * selectedIndex and the chart mode in step before drawTrend redraws. The settings button opens a
 * separate options dialog whose listeners are given this dialog; a one-time guide image and a
 * bet-closed alert are further dialogs it owns.
 */
package com.netease.caipiao.common.trendcharts;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;

import java.util.ArrayList;

public class TrendChartsDialog extends Dialog implements View.OnClickListener, ScrollListener {

    private EventTracker tracker = AppState.getInstance().getEventTracker();
    /**
     * Field initializers run after the Dialog constructor, so getContext() already works here;
     * these arrays supply the event labels logged in onClick and setupChart.
     */
    private CharSequence[] ssqStats = getContext().getResources().getTextArray(R.array.ssq_data_statistics);
    private CharSequence[] y11Stats = getContext().getResources().getTextArray(R.array.y11_data_statistics);
    private CharSequence[] kuai3Stats = getContext().getResources().getTextArray(R.array.xinkuai3_data_statistics);
    private CharSequence[] klpkStats = getContext().getResources().getTextArray(R.array.klpk_trend_data_statistics);
    private CharSequence[] feiyuStats = getContext().getResources().getTextArray(R.array.feiyu_event);

    @Override
    public void onScrolled(View view, int offX, int offY) {
        // Mirrors the chart's horizontal offset onto the scroll view; chart offsets are the
        // negative of scroll positions, so a chart offset of -120 puts the scroll view at 120.
        chartViews.scrollView.scrollTo(-chartViews.chart.getOffX(), 0);
    }

    @Override
    public void onScrollStopped(View view, int offX, int offY) {
    }

    @Override
    public void onClick(View view) {
        if (view instanceof ToggleButton) {
            // The current tab's mode is applied again before saveOffset so the offset is recorded
            // for the tab being left; selectButton then moves selectedIndex to the clicked button
            // and drawTrend redraws with the current settings. selectPrevious and selectNext reuse
            // this path.
            chart.setMode(selectedIndex);
            chart.saveOffset();
            selectButton((ToggleButton) view);
            chart.drawTrend(trendInfos, showLines, maxPeriod, showAnalysis, showMissNumber);
        } else if (view == chartViews.btnSet) {
            showSettingDialog();
            // Each lottery family logs its own event name with a fixed entry of its statistics
            // array; lotteries outside these checks log nothing.
            if ("ssq".equals(lotteryId)) {
                tracker.addEvent("ssqdata", ssqStats[4]);
            } else if (LotteryType.isKuai3(lotteryId)) {
                tracker.addEvent("xinkuai3data", kuai3Stats[4]);
            } else if (LotteryType.isY11(lotteryId)) {
                tracker.addEvent("y11data", y11Stats[3]);
            } else if (LotteryType.isKLPK(lotteryId)) {
                tracker.addEvent("klpk_trenddata", klpkStats[1]);
            } else if (LotteryType.isFeiyu(lotteryId)) {
                tracker.addEvent(lotteryId, feiyuStats[9]);
            }
        }
    }

    private void showSettingDialog() {
        // A new settings dialog is built on every open, so the option button arrays below are
        // rebuilt and replace the previous ones each time.
        settingDialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        View view = View.inflate(getContext(), R.layout.trendcharts_setting_dialog, null);
        // Period choices of 30, 50 and 100; each button's tag holds its index in this array.
        periodButtons = new ToggleButton[3];
        ToggleButton periodButton30 = periodButtons[0] = (ToggleButton) view.findViewById(R.id.period_30);
        ToggleButton periodButton50 = periodButtons[1] = (ToggleButton) view.findViewById(R.id.period_50);
        ToggleButton periodButton100 = periodButtons[2] = (ToggleButton) view.findViewById(R.id.period_100);
        View trendView = view.findViewById(R.id.trend_hint);
        if ("dlt".equals(lotteryId) || "ssq".equals(lotteryId) || (LotteryType.isKuai3(lotteryId) && playType == 0) ||
                LotteryType.isKLPK(lotteryId) || LotteryType.isKLSF(lotteryId) || "qlc".equals(lotteryId)) {
            trendView.setVisibility(View.VISIBLE);
        } else {
            trendView.setVisibility(View.GONE);
        }
        for (int i = 0; i < 3; i++) {
            periodButtons[i].setTag(Integer.valueOf(i));
            periodButtons[i].setOnClickListener(periodClickListener);
        }
        // Any stored maxPeriod other than 50 or 30 is treated as 100 and the field is rewritten,
        // e.g. a stored 80 checks the 100 button and sets maxPeriod to 100.
        if (maxPeriod == 50) {
            periodButton100.setChecked(false);
            periodButton30.setChecked(false);
            periodButton50.setChecked(true);
        } else if (maxPeriod == 30) {
            periodButton100.setChecked(false);
            periodButton30.setChecked(true);
            periodButton50.setChecked(false);
        } else {
            periodButton100.setChecked(true);
            periodButton30.setChecked(false);
            periodButton50.setChecked(false);
            maxPeriod = 100;
        }
        if (!hasFoldLine()) {
            view.findViewById(R.id.foldline).setVisibility(View.GONE);
        }
        // In this pair and the miss-number and analysis pairs below, index 0 is the show option
        // and index 1 the hide option; the checked one mirrors the current flag.
        lineButtons = new ToggleButton[2];
        lineButtons[0] = (ToggleButton) view.findViewById(R.id.show_line);
        lineButtons[1] = (ToggleButton) view.findViewById(R.id.hide_line);
        for (int i = 0; i < 2; i++) {
            lineButtons[i].setTag(Integer.valueOf(i));
            lineButtons[i].setOnClickListener(lineClickListener);
        }
        if (showLines) {
            lineButtons[0].setChecked(true);
            lineButtons[1].setChecked(false);
        } else {
            lineButtons[0].setChecked(false);
            lineButtons[1].setChecked(true);
        }
        missButtons = new ToggleButton[2];
        missButtons[0] = (ToggleButton) view.findViewById(R.id.show_missnumber);
        missButtons[1] = (ToggleButton) view.findViewById(R.id.hide_missnumber);
        for (int i = 0; i < 2; i++) {
            missButtons[i].setTag(Integer.valueOf(i));
            missButtons[i].setOnClickListener(missClickListener);
        }
        if (showMissNumber) {
            missButtons[0].setChecked(true);
            missButtons[1].setChecked(false);
        } else {
            missButtons[0].setChecked(false);
            missButtons[1].setChecked(true);
        }
        analysisButtons = new ToggleButton[2];
        analysisButtons[0] = (ToggleButton) view.findViewById(R.id.show_analysis);
        analysisButtons[1] = (ToggleButton) view.findViewById(R.id.hide_analysis);
        for (int i = 0; i < 2; i++) {
            analysisButtons[i].setTag(Integer.valueOf(i));
            analysisButtons[i].setOnClickListener(analysisClickListener);
        }
        if (showAnalysis) {
            analysisButtons[0].setChecked(true);
            analysisButtons[1].setChecked(false);
        } else {
            analysisButtons[0].setChecked(false);
            analysisButtons[1].setChecked(true);
        }
        settingDialog.setContentView(view);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_yes = (Button) view.findViewById(R.id.bt_yes);
        // Help, cancel and confirm listeners all receive this dialog.
        view.findViewById(R.id.trendcharts_help).setOnClickListener(new HelpClickListener(this));
        bt_cancel.setOnClickListener(new DismissDialogListener(this));
        bt_yes.setOnClickListener(new ConfirmSettingsListener(this));
        Window window = settingDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // No dimming behind the options dialog; -2 is WRAP_CONTENT, so it sizes to its layout and
        // sits centred.
        params.dimAmount = 0;
        params.width = -2;
        params.height = -2;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        settingDialog.show();
    }

    public TrendChartsDialog(Context context) {
        super(context,R.style.AlertDialogStyle);
    }

    /**
     * Decides whether the fold-line option appears in settings. Lotteries matched by none of the
     * checks keep the default true; for SSC and P3D the answer depends on the looked-up weight,
     * e.g. a weight of 6 hides the option and 5 shows it.
     */
    private boolean hasFoldLine() {
        boolean result = true;
        if (LotteryType.isY11(lotteryId)) {
            if (playType == 7 || playType == 8 || playType == 10) {
                result = true;
            } else {
                result = false;
            }
        } else if (LotteryType.isKuai3(lotteryId)) {
            if (playType == 0) {
                result = true;
            } else {
                result = false;
            }
        } else if (LotteryType.isSSC(lotteryId)) {
            if (TrendChartRenderer.lookupColumnWeight(lotteryId, playType) > 5) {
                result = false;
            } else {
                result = true;
            }
        } else if (LotteryType.isP3D(lotteryId)) {
            if (TrendChartRenderer.lookupP3dWeight(lotteryId, playType) > 5) {
                result = false;
            } else {
                result = true;
            }
        } else if ("dlt".equals(lotteryId) || LotteryType.isKLPK(lotteryId)) {
            result = false;
        } else if (LotteryType.isFeiyu(lotteryId)) {
            if (playType == 3 || playType == 4 || playType == 5) {
                result = true;
            } else {
                result = false;
           }
        } else if (LotteryType.isKLSF(lotteryId)) {
            result = false;
        } else if (LotteryType.isKLC(lotteryId)) {
            if (playType == 7 || playType == 8 || playType == 10) {
                result = true;
            } else {
                result = false;
            }
        } else if ("qlc".equals(lotteryId)) {
            result = false;
        } else if ("qxc".equals(lotteryId)) {
            result = true;
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        // The guide is attempted right after the dialog itself is shown.
        showGuideDialog();
    }

    private void showGuideDialog() {
        // The guide appears only in portrait, only for ssq, Y11 and dlt, and only while the stored
        // guide counter is still 0.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) return;
        if ("ssq".equals(lotteryId) || LotteryType.isY11(lotteryId) || "dlt".equals(lotteryId)) {
        } else {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int guideCount = prefs.getInt("guide_trendchart_guide", 0);
        if (guideCount > 0) {
            return;
        }
        // The counter is committed before the image is decoded, so a failed decode below still
        // counts as shown and the guide is not tried again.
        prefs.edit().putInt("guide_trendchart_guide", 1).commit();
        guideDialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        ImageView imageView = new ImageView(getContext());
        guideDialog.setContentView(imageView);
        guideDialog.setOnDismissListener(new RecycleOnDismissListener(this));
        imageView.setOnClickListener(new CloseDialogListener(this));
        try {
            Options opts = new Options();
            // RGB_565 uses two bytes per pixel instead of four, halving the memory the full-screen
            // image needs.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            guideBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.trendcharts_guide_bg, opts);
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setImageBitmap(guideBitmap);
        } catch (Exception ex) {
            return;
        } catch (Error error) {
            return;
        }
        Window window = guideDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT, so the guide image fills the screen.
        params.width = -1;
        params.height = -1;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        guideDialog.show();
    }

    public boolean[] getSelections() {
        // Delegates to the chart, so setupChart must have created it before this or setSelections
        // is called.
        return chart.getChecked();
    }

    public void setSelections(boolean[] selections) {
        chart.setChecked(selections);
    }

    public ArrayList<TrendGraphInfo> getTrendInfos() {
        return trendInfos;
    }

    public void setTrendInfos(ArrayList<TrendGraphInfo> trendInfos) {
        this.trendInfos = trendInfos;
    }

    /**
     * Reverse of onScrolled: pushes the scroll view's X into the chart as a negative offset while
     * keeping the chart's Y. The lastScrollX check skips work when nothing moved; e.g. a change
     * from 240 to 260 sets the chart X to -260 and schedules a DialogRefreshTask 100 ms later on
     * scrollHandler.
     */
    final void syncScrollPosition() {
        if (lastScrollX != chartViews.scrollView.getScrollX()) {
            lastScrollX = chartViews.scrollView.getScrollX();
            chartViews.chart.scrollTo(-lastScrollX, chartViews.chart.getOffY(), false);
            scrollHandler.postDelayed(new DialogRefreshTask(this), 100);
        }
    }

    /**
     * Sets the index and chart mode without restyling the tab buttons; setupChart may still reset
     * the index to 0 afterwards for most play types.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        chart.setMode(selectedIndex);
    }

    /**
     * Full-size window (-1 is MATCH_PARENT) anchored to the bottom with no dimming.
     */
    private void setWindowBottom(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0;
        params.width = -1;
        params.height = -1;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    /**
     * Maps a lottery id to its chart implementation; any id not listed yields null, and setupChart
     * calls initViews on the result straight away, so only these ids can be shown.
     */
    private AbstractTrendChart createChart(String lotteryId) {
        if ("ssq".equals(lotteryId)) {
            return new SsqTrendPanel();
        } else if ("dlt".equals(lotteryId)) {
            return new DltTrendChart();
        } else if (LotteryType.isP3D(lotteryId)) {
            return new P3dTrendChart();
        } else if (LotteryType.isKuai3(lotteryId)) {
            return new K3TrendChart();
        } else if (LotteryType.isSSC(lotteryId)) {
            return new SscTrendPanel();
        } else if ("pl5".equals(lotteryId)) {
            return new Pl5TrendChart();
        } else if (LotteryType.isY11(lotteryId)) {
            return new RenxuanTrendChart();
        } else if (LotteryType.isKLPK(lotteryId)) {
            return new KlpkTrendPanel();
        } else if (LotteryType.isFeiyu(lotteryId)) {
            return new FeiyuTrendChart();
        } else if (LotteryType.isKLSF(lotteryId)) {
            return new KlsfTrendChart();
        } else if (LotteryType.isKLC(lotteryId)) {
            return new DigitTrendChart();
        } else if ("qlc".equals(lotteryId)) {
            return new QlcTrendChart();
        } else if ("qxc".equals(lotteryId)) {
            return new QxcTrendChart();
        } else {
            return null;
        }
    }

    public void setupChart(String lotteryId, int playType) {
        // 40 dp in pixels, e.g. 80 px at a density of 2, used by dispatchTouchEvent as the minimum
        // horizontal distance for a tab swipe.
        swipeThreshold = StringUtils.dpToPx(getContext(), 40);
        // Display flags are stored per lottery id, e.g. the key "ssq_Analysis"; all default to on
        // and the period count to 100.
        showAnalysis = prefs.getBoolean(lotteryId + "_Analysis", true);
        showLines = prefs.getBoolean(lotteryId + "_LinkedLine", true);
        showMissNumber = prefs.getBoolean(lotteryId + "_MissNumber", true);
        maxPeriod = prefs.getInt(lotteryId + "_maxPeriod", 100);
        if (LotteryType.isY11(lotteryId)) {
            tracker.addEvent("y11data", y11Stats[4]);
        }
        View view = View.inflate(getContext(), R.layout.trend_charts_activity, null);
        chart = createChart(lotteryId);
        chartViews = chart.initViews(view, lotteryId, playType);
        setContentView(view);
        // lotteryId and playType are stored only after initViews, which receives them as arguments
        // instead of reading these fields.
        this.lotteryId = lotteryId;
        this.playType = playType;
        // The chart's row count bounds swipe navigation in selectPrevious and selectNext.
        periodCount = chart.getRowCount();
        setWindowBottom(getWindow());
        // only these play types keep the previously selected tab
        if (!(LotteryType.isY11(lotteryId) && (this.playType == 8 || this.playType == 10))
                && !(LotteryType.isKLC(lotteryId) && (this.playType == 8 || this.playType == 10))
                && !(LotteryType.isFeiyu(lotteryId) && (this.playType == 4 || this.playType == 5))) {
            selectedIndex = 0;
        }
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        btnOk = (Button) findViewById(R.id.btn_ok);
        // The dialog's own settings button is written into ChartViews so onClick can recognise it
        // by identity.
        chartViews.btnSet = (TextView) findViewById(R.id.btn_set);
        btnSetDivider = findViewById(R.id.btn_set_divider);
        chartViews.btnSet.setOnClickListener(this);
        for (ToggleButton button : chartViews.periodButtons) {
            button.setOnClickListener(this);
        }
        btnReload = (Button) chartViews.reloadBar.findViewById(R.id.btn_reload);
        chartViews.scrollView.setOnTouchListener(new ScrollTouchListener(this));
        chartViews.chart.setScrollListener(this);
        density = getContext().getResources().getDisplayMetrics().scaledDensity;
        // onOrientationChanged already selects the current tab and draws once; the mode is then
        // applied and the trend drawn again with the same settings.
        onOrientationChanged(getContext().getResources().getConfiguration().orientation);
        chart.setMode(selectedIndex);
        chart.drawTrend(trendInfos, showLines, maxPeriod, showAnalysis, showMissNumber);
        // Some play types override the starting tab: Kuai3 play types 1 and 3 start on tab 0,
        // other Kuai3 play types on tab 1, and SSC or P3D with a weight from 2 to 5 on tab 0.
        // These run after the draw and selectButton does not redraw, so they only restyle the
        // buttons and set the mode.
        if (LotteryType.isKuai3(lotteryId)) {
            if (this.playType == 1 || this.playType == 3) {
                selectButton(chartViews.periodButtons[0]);
            } else {
                selectButton(chartViews.periodButtons[1]);
            }
        } else if (LotteryType.isSSC(lotteryId)) {
            int weight = TrendChartRenderer.lookupColumnWeight(lotteryId, this.playType);
            if (weight > 1 && weight < 6) {
                selectButton(chartViews.periodButtons[0]);
            }
        } else if (LotteryType.isP3D(lotteryId)) {
            int weight = TrendChartRenderer.lookupP3dWeight(lotteryId, this.playType);
            if (1 < weight && weight < 6) {
                selectButton(chartViews.periodButtons[0]);
            }
        }
    }

    /**
     * Checks and disables the chosen button so it cannot be clicked again, re-enables all others,
     * stores its index and sets the chart mode; it never redraws.
     */
    private void selectButton(ToggleButton button) {
        for (int i = 0; i < chartViews.periodButtons.length; i++) {
            if (chartViews.periodButtons[i] == button) {
                button.setChecked(true);
                button.setEnabled(false);
                selectedIndex = i;
            } else {
                chartViews.periodButtons[i].setChecked(false);
                chartViews.periodButtons[i].setEnabled(true);
            }
        }
        chart.setMode(selectedIndex);
        // For qxc only a window of three tabs stays visible: indices 0 to 2 when index 0 is
        // selected, 4 to 6 when index 6 is, otherwise the selected one and its two neighbours,
        // e.g. index 3 shows 2, 3 and 4.
        if ("qxc".equals(lotteryId)) {
            for (ToggleButton buttonChild : chartViews.periodButtons) {
                buttonChild.setVisibility(View.GONE);
            }
            switch (selectedIndex) {
            case 0:
                chartViews.periodButtons[0].setVisibility(View.VISIBLE);
                chartViews.periodButtons[1].setVisibility(View.VISIBLE);
                chartViews.periodButtons[2].setVisibility(View.VISIBLE);
                break;
            case 6:
                chartViews.periodButtons[4].setVisibility(View.VISIBLE);
                chartViews.periodButtons[5].setVisibility(View.VISIBLE);
                chartViews.periodButtons[6].setVisibility(View.VISIBLE);
                break;
            default:
                chartViews.periodButtons[selectedIndex - 1].setVisibility(View.VISIBLE);
                chartViews.periodButtons[selectedIndex].setVisibility(View.VISIBLE);
                chartViews.periodButtons[selectedIndex + 1].setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Closes any open settings dialog, lets the chart rebuild its columns for the new orientation,
     * then reselects the current tab and redraws; click listeners are set again on whatever
     * buttons the periodButtons array now holds.
     */
    public void onOrientationChanged(int orientation) {
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        chart.onColumnsChanged(orientation);
        selectButton(chartViews.periodButtons[selectedIndex]);
        refreshChart();
        for (ToggleButton button : chartViews.periodButtons) {
            button.setOnClickListener(this);
        }
    }

    public void refreshChart() {
        // Restyles the current tab and redraws with the current flags, maxPeriod and trendInfos.
        selectButton(chartViews.periodButtons[selectedIndex]);
        chart.drawTrend(trendInfos, showLines, maxPeriod, showAnalysis, showMissNumber);
    }

    /**
     * Builds a title naming the closed period and a message naming the current one, falling back
     * to generic texts when either argument is empty; an alert still showing is dismissed first so
     * only one is visible.
     */
    public void showBetNotice(String currentPeriod, String closedPeriod) {
        String title = "当前期次已截止";
        if (!TextUtils.isEmpty(closedPeriod)) {
            title = closedPeriod + "期已截止";
        }
        String msg = "投注时请确认期次";
        if (!TextUtils.isEmpty(currentPeriod)) {
            msg = "当前是" + currentPeriod + "期，投注时请确认期次";
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertBuilder(getContext()).setTitle(title).setMessage(msg).setNeutralButton("确定", null).create();
        alertDialog.show();
    }

    private void selectPrevious() {
        // Goes through onClick so the offset is saved and the chart redrawn; nothing happens on
        // the first tab or when the chart has a single row.
        if (selectedIndex > 0 && periodCount > 1) {
            onClick(chartViews.periodButtons[selectedIndex - 1]);
        }
    }

    private void selectNext() {
        // Same as selectPrevious in the other direction; nothing happens on the last tab,
        // periodCount - 1.
        if (selectedIndex < periodCount - 1 && periodCount > 1) {
            onClick(chartViews.periodButtons[selectedIndex + 1]);
        }
    }

    // a horizontal swipe the chart can no longer scroll switches to the neighbouring tab
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event reaches the children first, so the chart still scrolls normally; swipe
        // detection only observes it.
        boolean result = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // swiping is cleared on each new touch, so one gesture switches at most one tab.
            swiping = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with an 80 px threshold, moving from x 300 to 180 while y changes by 20 is
            // horizontal (120 > 20) and past the threshold; if the chart cannot scroll left any
            // further, the next tab is selected.
            if (!swiping && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY) &&
                    Math.abs(event.getX() - downX) > swipeThreshold) {
                if (event.getX() > downX && !chartViews.chart.canScroll(ScrollDirection.RIGHT)) {
                    swiping = true;
                    selectPrevious();
                } else if (event.getX() < downX && !chartViews.chart.canScroll(ScrollDirection.LEFT)) {
                    swiping = true;
                    selectNext();
                }
            }
        }
        return result;
    }

    ChartViews chartViews;
    String lotteryId;
    int playType;
    int maxPeriod;
    int periodCount;
    /**
     * Stays null until setTrendInfos is called; every drawTrend call receives this list as it is.
     */
    ArrayList<TrendGraphInfo> trendInfos = null;
    Dialog settingDialog;

    View btnSetDivider;
    /**
     * Each option listener is given this dialog for the settings pairs built in showSettingDialog.
     */
    View.OnClickListener periodClickListener = new PeriodOptionListener(this);
    View.OnClickListener lineClickListener = new LinkedLineOptionListener(this);
    View.OnClickListener missClickListener = new MissNumberOptionListener(this);
    View.OnClickListener analysisClickListener = new AnalysisOptionListener(this);

    CustomAlertDialog alertDialog;

    Handler handler = new Handler();
    /**
     * Used only for the delayed refresh that syncScrollPosition schedules.
     */
    Handler scrollHandler = new Handler();
    Dialog guideDialog;
    Bitmap guideBitmap;
    float downX;
    float downY;
    boolean swiping;
    float density = 1.0f;
    /**
     * Last scroll view X that syncScrollPosition applied to the chart.
     */
    int lastScrollX;
    /**
     * Index of the active tab in chartViews.periodButtons.
     */
    int selectedIndex;
    boolean showLines = true;
    boolean showAnalysis = true;
    boolean showMissNumber = true;
    /**
     * Pixel default; setupChart replaces it with 40 dp converted to pixels.
     */
    int swipeThreshold = 40;

    Button btnOk;
    Button btnReload;
    /**
     * Period choices of the settings dialog, distinct from chartViews.periodButtons, which are the
     * chart's tabs.
     */
    ToggleButton[] periodButtons;
    ToggleButton[] lineButtons;
    ToggleButton[] missButtons;
    ToggleButton[] analysisButtons;
    TextView tvTime;
    AbstractTrendChart chart;
    /**
     * Initialized after the Dialog constructor, so getContext() is usable; setupChart reads the
     * per-lottery display flags from it.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
}
