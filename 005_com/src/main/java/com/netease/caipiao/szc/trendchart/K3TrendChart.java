/*
 * Builds the trend-chart page for a game whose draws are three numbers from 1 to 6, with sums from
 * 3 to 18. The page state comes from the base class: ruleCode, playType, selectedBalls, dataReady,
 * scrollOffsets and pendingRefresh. bindViews calls refresh, which sets the tab strip and restyles
 * the page. drawTrend turns TrendGraphInfo entries into TrendRecord rows and sends them to a
 * renderer chosen by playType, then calls clearDisplay to rebuild the number selector for the
 * current rule. Each selector toggle writes its index into selectedBalls. prepare copies those
 * flags into the bet item's ball lists, and onRuleChanged reads them back.
 */
package com.netease.caipiao.szc.trendchart;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.trendcharts.TrendRecord;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;
import com.netease.caipiao.szc.adapter.K3GridAdapter;
import com.netease.caipiao.szc.types.HotCold;
import com.netease.caipiao.szc.types.HotCold.HotColdBean;
import com.netease.caipiao.szc.types.MissNumbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class K3TrendChart extends BaseTrendChart {

	/**
	 * Rebuilds the period tab strip for the current ruleCode from a string-array resource. Rules 3
	 * and 5 share one array, and rules 4 and 6 share another. An unknown code gives no titles, so
	 * every toggle is hidden. periodToggles must have at least as many entries as the chosen array
	 * has titles.
	 */
	@Override
	protected void refresh() {
		views.leftButton.setVisibility(View.GONE);

		views.sideView.setVisibility(View.GONE);
		switch (ruleCode) {
		case 0:
			CharSequence[] t0 = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_sum_title);
			tabTitles = new String[t0.length];
			for (int i = 0; i < t0.length; i++) tabTitles[i] = t0[i].toString();
			break;
		case 1:
			CharSequence[] t1 = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_same3_title);
			tabTitles = new String[t1.length];
			for (int i = 0; i < t1.length; i++) tabTitles[i] = t1[i].toString();
			break;
		case 2:
			CharSequence[] t2 = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_same2_title);
			tabTitles = new String[t2.length];
			for (int i = 0; i < t2.length; i++) tabTitles[i] = t2[i].toString();
			break;
		case 3:
		case 5:
			CharSequence[] t3 = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_unsame3_and_dan_unsame3_title);
			tabTitles = new String[t3.length];
			for (int i = 0; i < t3.length; i++) tabTitles[i] = t3[i].toString();
			break;
		case 4:
		case 6:
			CharSequence[] t4 = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_unsame2_and_dan_unsame2_title);
			tabTitles = new String[t4.length];
			for (int i = 0; i < t4.length; i++) tabTitles[i] = t4[i].toString();
			break;
		default:
			tabTitles = new String[0];
			break;
		}
		int len = tabTitles.length;
		for (int i = 0; i < len; i++) {
			views.periodToggles[i].setVisibility(View.VISIBLE);
			views.periodToggles[i].setTextColor(activity.getResources().getColorStateList(R.color.trend_tg_yellow_tv));
			views.periodToggles[i].setBackgroundResource(R.drawable.trend_tab_bg_k3);
			views.periodToggles[i].setPadding(0, StringUtils.dpToPx(activity, 8), 0, StringUtils.dpToPx(activity, 8));
			ViewUtils.setToggleText(views.periodToggles[i], tabTitles[i]);
		}
		// Toggles past the title count are hidden so tabs left over from a longer previous rule do
		// not stay on screen.
		for (int i = len; i < views.periodToggles.length; ++i) {
			views.periodToggles[i].setVisibility(View.GONE);
		}
		// applyTitleStyle also clears every header toggle's listener and icon, so the header setup
		// in showDrawResults and loadHotCold must run after refresh.
		applyTitleStyle();
	}
	
	/**
	 * Shows the raw draw list. It drops any saved scroll offset for this playType, reverses the
	 * records when the period order is 1, and builds the column headers. It then lays out sum
	 * columns for rule 0 or pattern columns for every other rule.
	 */
	private void showDrawResults(TrendRecord[] data) {
		if (scrollOffsets.get(playType) != null) {
			scrollOffsets.remove(Integer.valueOf(playType));
		}
		int ordinal = activity.chartDialog.getPeriodOrder();
		if (ordinal == 1) {
			// newest first: reverse the records in place
			int high = data.length - 1;
			// Swaps from both ends inward. For length 5 it swaps (0,4) and (1,3) and leaves the
			// middle in place; lengths 0 and 1 swap nothing.
			for (int i = 0; i < high; i++, high--) {
				TrendRecord t = data[i];
				data[i] = data[high];
				data[high] = t;
			}
			// dataReady is set here only when the records were reordered; loadHotCold sets it the
			// same way after sorting.
			dataReady = true;
		} else {
			dataReady = false;
		}

		setupColumnHeaders(ordinal);
		if(ruleCode == 0) {
			TrendChartRenderer.layoutFiveColumnSums(data, views.chartView, gameEn);
		} else {
			TrendChartRenderer.layoutThreeDigitPatterns(data, views.chartView, gameEn);
		}
	}

	/**
	 * Sizes the header columns from the shorter screen side divided into six units. Rule 0 has
	 * five columns and the second is double width. For a 1080 px side the unit is 180 and the
	 * widths are 180, 360, 180, 180, 180. Every other rule gets 180, 450, 450. Both cases add up
	 * to the full 1080.
	 */
	private void setupColumnHeaders(int ordinal) {
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		int threshold = Math.min(screenWidth, screenHeight);
		int[] widths;
		String[] labels = null;
		if (ruleCode == 0) {
			labels = new String[] {"期号", "开奖号码", "和值", "大小", "单双"};
			threshold = threshold / 6;
			// The array holds six slots, but the loop fills only the first five; the five labels
			// use no more than that.
			widths = new int[6];
			for (int i = 0; i < widths.length - 1; i++) {
				if (i == 1) {
					widths[i] = threshold * 2;
				} else {
					widths[i] = threshold;
				}
			}
		} else {
			labels = new String[] { "期号", "开奖号码", "形态" };
			threshold = threshold / 6;
			widths = new int[] { threshold, threshold * 5 / 2, threshold * 5 / 2 };
		}
		// columnViews is indexed with the same i, so it must be at least as long as
		// trendOrderToggles. Each shown column loses its listener and icon so that only column 0
		// gets the sort listener below.
		for (int i = 0; i < views.trendOrderToggles.length; i++) {
			if (i >= labels.length) {
				views.columnViews[i].setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(widths[i], LinearLayout.LayoutParams.MATCH_PARENT);
				views.columnViews[i].setLayoutParams(columnParams);
				views.columnViews[i].setVisibility(View.VISIBLE);
				views.trendOrderToggles[i].setOnCheckedChangeListener(null);
				views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				ViewUtils.setToggleText(views.trendOrderToggles[i], labels[i]);
			}
		}

		views.sideView.setVisibility(View.VISIBLE);
		// Only the first column toggles the period order. Its arrow shows ascending for ordinal 0
		// and descending for any other value, matching the reversal done when ordinal is 1.
		views.trendOrderToggles[0].setOnCheckedChangeListener(new SubPageRefreshListener(this));
		if (ordinal == 0) {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce_k3), null);
		} else {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc_k3), null);
		}
	}

	/**
	 * Builds the hot/cold table. Rule 0 uses the sum statistics with 16 rows. Rules 4 and 6 use
	 * the two-distinct statistics and every other rule uses the three-distinct statistics, both
	 * with 6 rows. Each row is [label, 30-period count, 50-period count, 100-period count, miss].
	 * A null hotcold draws nothing. The chosen bean and its three arrays must exist and hold at
	 * least rowLen entries.
	 */
	private void loadHotCold(HotCold hotcold, int[] miss) {
		if (hotcold == null) {
			return;
		}
		HotColdBean bean = null;
		int rowLen = 0;
		if (ruleCode == 0) {
			bean = hotcold.getSum();
			rowLen = 16;
		} else if (ruleCode == 4 || ruleCode == 6) {
			bean = hotcold.getErbutong();
			rowLen = 6;
		} else {
			bean = hotcold.getSanbutong();
			rowLen = 6;
		}
		// Miss values are used only when the array length matches the row count exactly; any other
		// length, or null, puts -1 in every row's miss cell.
		boolean missLoaded = miss == null || miss.length != rowLen ? false : true;

		ArrayList<ArrayList<Integer>> hotColdOrig = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < rowLen; i++) {
			ArrayList<Integer> arr = new ArrayList<Integer>();
			if (ruleCode == 0) {
				// Sum labels start at 3, so row 0 is sum 3 and row 15 is sum 18. Other rules label
				// their rows 1 to 6.
				arr.add(i + 3);
			} else {
				arr.add(i+1);
			}
			arr.add(bean.getHotCold30()[i]);
			arr.add(bean.getHotCold50()[i]);
			arr.add(bean.getHotCold100()[i]);
			// Negative misses are clamped to 0. For example, miss[0] = -2 becomes 0, while a
			// missing array gives -1.
			arr.add(missLoaded ? ((miss[i] < 0) ? 0 : miss[i]) : -1);
			hotColdOrig.add(arr);
		}

		int[] state = activity.chartDialog.getColdHotOrder();
		// Sorting needs a saved order and at least two rows. state[0] is the column index and
		// state[1] picks the direction. The comparator gets -1 for ascending and 1 for descending.
		if (state != null && hotColdOrig.size() > 1) {
			int column = state[0];
			// state[1]: 0 - 升序；1 - 降序
			int order = state[1] == 0 ? -1 : 1;
			SubPageColumnComparator cp = new SubPageColumnComparator(this, column, order);
			Collections.sort(hotColdOrig, cp);
			// After a re-sort the old scroll position no longer matches the rows, so it is
			// dropped.
			if (scrollOffsets.get(playType) != null) {
				scrollOffsets.remove(Integer.valueOf(playType));
			}
			dataReady = true;
		}

		// Headers are set even when no order is saved, so every column still gets its listener and
		// neutral icon.
		setupHotColdHeaders(state);
		TrendChartRenderer.layoutIntegerGrid(hotColdOrig, views.chartView);
	}

	/**
	 * Sizes the five hot/cold header columns in units of the shorter screen side divided by 14.
	 * The first column takes 2 units and the other four take 3 each, so the total is 14 units. For
	 * 1080 px the unit is 77, giving 154 + 4×231 = 1078 px. Every column shares one listener, and
	 * the sorted column gets an arrow.
	 */
	private void setupHotColdHeaders(int[] state) {
		SubPageButtonListener cp = new SubPageButtonListener(this);
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		int threshold = Math.min(screenWidth, screenHeight);
		String[] labels = new String[] { "号码", "30期", "50期", "100期", "遗漏" };
		if (ruleCode == 0) {
			labels = new String[] { "和值", "30期", "50期", "100期", "遗漏" };
		}
		threshold = threshold / 14;
		for (int i = 0; i < views.trendOrderToggles.length; i++) {
			if (i >= labels.length) {
				views.columnViews[i].setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams lp;
				if (i == 0) {
					lp = new LinearLayout.LayoutParams(threshold*2, LinearLayout.LayoutParams.MATCH_PARENT);
				} else {
					lp = new LinearLayout.LayoutParams(threshold*3, LinearLayout.LayoutParams.MATCH_PARENT);
				}
				views.columnViews[i].setLayoutParams(lp);
				views.columnViews[i].setVisibility(View.VISIBLE);
				// The tag holds the column index so the shared listener can tell which header was
				// tapped.
				views.trendOrderToggles[i].setTag(i);
				views.trendOrderToggles[i].setOnCheckedChangeListener(cp);
				views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_normal_k3), null);
				ViewUtils.setToggleText(views.trendOrderToggles[i], labels[i]);
			}
		}
		views.sideView.setVisibility(View.VISIBLE);

		if (state == null) {
			return;
		}
		// 0 - 升序；1 - 降序
		if (state[1] == 0) {
			views.trendOrderToggles[state[0]].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce_k3), null);
		} else {
			views.trendOrderToggles[state[0]].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc_k3), null);
		}
	}

	/**
	 * Draws one chart page. A null list shows the legend view and an empty list shows the loading
	 * view. Otherwise the method styles the chart and converts the recent entries returned by
	 * getRecentTrends into TrendRecord rows. It then dispatches on playType: 0 for draw results, 1
	 * for basic trend, 2 for the rule-specific chart, 3 for hot/cold. Other playType values draw
	 * nothing but still run the trailing selector and redraw steps.
	 */
	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> trendData, HotCold hotcold, boolean drawR, int recentTrendMax, boolean showMiss, boolean drawTendency) {
		hideViews();
		dataReady = false;
		// PlayType 3 starts with the content hidden; the earlier hideViews call and this step
		// clear whatever the previous page left visible.
		if(playType == 3) {
			views.contentView.setVisibility(View.INVISIBLE);
		} else {
			views.contentView.setVisibility(View.VISIBLE);
		}
		if (trendData == null) {
			views.legendView.setVisibility(View.VISIBLE);
			return;
		}
		if (trendData.size() == 0) {
			views.loadingView.setVisibility(View.VISIBLE);
			return;
		}

		views.chartView.setShowLinkedLine(drawR);
		views.chartView.setBackgroundResource(R.drawable.k3_betting_root_bg);
		views.chartView.setBorderColor(0, TrendChartRenderer.colorTitleText);
		views.chartView.setLineColor(TrendChartRenderer.colorStripeB);
		views.chartView.setHeaderColor(TrendChartRenderer.colorDeepText);

		views.chartView.setAnalysisDivilerColor(TrendChartRenderer.colorTitleText);
		views.chartView.setVisibility(View.VISIBLE);
		views.overlayView.setVisibility(View.GONE);
		List<TrendGraphInfo> subData = getRecentTrends(trendData, recentTrendMax);

		TrendRecord[] ys = new TrendRecord[subData.size()];
		int j = 0;
		for (TrendGraphInfo tgi : subData) {
			TrendRecord record = new TrendRecord();
			record.label = tgi.period;
			// Miss digits are filled only for playTypes 1 and 2. The slice length follows the
			// chart's column count: 6 for number or pattern, 16 for sums, 15 for rules 4, 6 and
			// any other unlisted rule. For playTypes 0 and 3, digits keeps its default value.
			if (tgi.missNumber != null) {
				switch (playType) {
				case 1:
					record.digits = TrendChartRenderer.copyIntRange(tgi.getMissNumber().getShuzi(), 0, 6);
					break;
				case 2:
					if (ruleCode == 0) {
						record.digits = TrendChartRenderer.copyIntRange(tgi.getMissNumber().getSum(), 0, 16);
					} else if (ruleCode == 1 || ruleCode == 3 || ruleCode == 5){
						record.digits = TrendChartRenderer.copyIntRange(tgi.getMissNumber().getXingtai(), 0, 6);
					} else if(ruleCode == 2) {
						record.digits = TrendChartRenderer.copyIntRange(tgi.getMissNumber().getErtong(), 0, 6);
					} else {
						record.digits = TrendChartRenderer.copyIntRange(tgi.getMissNumber().getErbutong(), 0, 15);
					}
					break;
				}
			}
			
			// Only the first three winning numbers are kept, one per drawn number.
			record.numbers = TrendChartRenderer.copyIntRange(tgi.winnerNumber, 0, 3);
			ys[j++] = record;
		}

		switch (playType) {
		case 0:
			showDrawResults(ys);
			activity.eventRecorder.addEvent(getTrendDataKey(), "开奖");
			break;
		case 1:
			TrendChartRenderer.layoutTenColumnsStats(ys, views.chartView, showMiss, gameEn, drawTendency);
			activity.eventRecorder.addEvent(getTrendDataKey(), "基本走势");
			break;
		case 2:
			if (ruleCode == 0) {
				TrendChartRenderer.layoutSeventeenColumns(ys, views.chartView, showMiss, gameEn, drawTendency);
				activity.eventRecorder.addEvent(getTrendDataKey(), "和值走势");
			} else if(ruleCode == 2){
				TrendChartRenderer.layoutEightColumnsStats(ys, views.chartView, showMiss, gameEn, drawTendency);
				activity.eventRecorder.addEvent(getTrendDataKey(), "号码分布");
			} else if (ruleCode == 4 || ruleCode == 6) {
				TrendChartRenderer.layoutSeventeenPatternColumns(ys, views.chartView, showMiss, gameEn, drawTendency);
				activity.eventRecorder.addEvent(getTrendDataKey(), "号码分布");
			} else {
				TrendChartRenderer.layoutSixColumnsStats(ys, views.chartView, showMiss, gameEn, drawTendency);
				activity.eventRecorder.addEvent(getTrendDataKey(), "形态走势");
			}
			break;
		case 3:
			// The hot/cold miss column comes from the last record in the list. Rule 0 reads its
			// sum misses and every other rule reads the number misses.
			TrendGraphInfo info = subData.get(subData.size() - 1);
			HotCold newCold = hotcold;
			MissNumbers mn = info.getMissNumber();
			int[] miss = mn == null ? null : (ruleCode == 0 ? mn.getSum() : mn.getShuzi());
			// The two checks work as a pair. A fetch with no miss data sets pendingRefresh. The
			// next fetch that has miss data shows the toast once and clears the flag, so the toast
			// is not shown twice.
			if (pendingRefresh && miss != null && miss.length > 0) {
				pendingRefresh = false;
				ToastUtils.showToastWithDuration(
						activity,
						StringUtils.formatPeriod(gameEn, info.getPeriod()) + "期已开奖，已更新至最新数据", true);
			}
			if (miss == null || miss.length == 0) {
				pendingRefresh = true;
			}
			loadHotCold(newCold, miss);
			activity.eventRecorder.addEvent(getTrendDataKey(), "冷热");
			break;
		}
		// The selector is rebuilt after every chart draw, so its size and labels always follow the
		// current rule and playType.
		clearDisplay();
		updateBetReturnVisibility();
		scheduleRedraw();
	}

	/**
	 * Clears the bet-return flag and rebuilds the number selector for the current rule; the setup
	 * methods turn the flag back on when they show a selector. Rules 5, 6 and any unknown rule
	 * build no selector and hide the error view and count label.
	 */
	@Override
	public void clearDisplay() {
		showBetReturn = false;
		switch (ruleCode) {
		case 0:
			setupSumSelector();
			break;
		case 1:
			setupSameSelector();
			break;
		case 2:
			setupPairSelector();
			break;
		case 3:
		case 4:
			setupDistinctSelector();
			break;
		default:
			views.errorView.setVisibility(View.GONE);
			views.countLabel.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Writes the current selection into the bet item. It empties each inner ball list and then the
	 * outer list, and collects the indexes of checked flags. For example, flags {F,T,F,T,F,F} give
	 * [1,3]. It then places that list in the slot layout for the rule. selectedBalls must be set,
	 * because the for-each reads it directly. Rules 5 and 6 leave the outer list empty.
	 */
	@Override
	protected void prepare() {
		for (ArrayList<Integer> balls : betItem.getBalls()) {
			balls.clear();
		}
		betItem.getBalls().clear();

		ArrayList<Integer> sels = new ArrayList<Integer>();
		int i = 0;
		for (boolean selected : selectedBalls) {
			if (selected) {
				sels.add(i);
			}
			i++;
		}

		switch (ruleCode) {
		case 0:// 和值
			betItem.getBalls().add(sels);
			break;
		case 1:// 三同号
			betItem.getBalls().add(sels);
			betItem.getBalls().add(new ArrayList<Integer>());
			break;
		// For this rule the selection goes in slot 2 behind two empty lists; onRuleChanged reads
		// slot 2 for the same reason.
		case 2:// 二同号
			betItem.getBalls().add(new ArrayList<Integer>());
			betItem.getBalls().add(new ArrayList<Integer>());
			betItem.getBalls().add(sels);
			break;
		case 3:// 三不同号
			betItem.getBalls().add(sels);
			betItem.getBalls().add(new ArrayList<Integer>());
			break;
		case 4:// 二不同号
			betItem.getBalls().add(sels);
			break;
		}
	}

	/**
	 * Rebuilds selectedBalls from the bet item, the reverse of prepare. It reads slot 2 for rule 2
	 * and slot 0 otherwise, and sizes the flag array to 16 for sums or 6 for other rules. A
	 * missing slot leaves every flag false. Each stored index must fit the array size, or the
	 * assignment throws.
	 */
	@Override
	public void onRuleChanged() {
		boolean[] selected = (ruleCode == 0) ? new boolean[16] : new boolean[6];
		new ArrayList<Integer>();
		int slot = ruleCode == 2 ? 2 : 0;
		List<Integer> orand = betItem.getBalls().size() > slot ? betItem.getBalls().get(slot) : new ArrayList<Integer>();
		for (Integer i : orand) {
			selected[i] = true;
		}
		selectedBalls = selected;
	}
	
	/**
	 * Shared listener for every selector toggle. It creates the flag array on first use, sized 16
	 * for sums or 6 otherwise. The toggle's tag, set in the setup methods, gives the flag index.
	 * refreshProfitText then reflects the change.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (ruleCode == 0) {
			ToggleButton tb = (ToggleButton) buttonView;
			if (selectedBalls == null) {
				selectedBalls = new boolean[16];
			}
			int index = (Integer) tb.getTag();
			selectedBalls[index] = isChecked;
		} else {
			ToggleButton tb = (ToggleButton) buttonView;
			if (selectedBalls == null) {
				selectedBalls = new boolean[6];
			}
			int index = (Integer) tb.getTag();
			selectedBalls[index] = isChecked;
		}
		refreshProfitText();
	}

	@Override
	public TrendChartHolder bindViews(View view, TrendChartsNewActivity activity,
			BetItem item, String subRules, int enabledItemNumber) {
		// refresh runs after the base binding because it uses the bound views and activity.
		TrendChartHolder holder = super.bindViews(view, activity, item, subRules, enabledItemNumber);

		refresh();


		// The rule button shows the item's rule description, or an empty string when the
		// description is empty.
		String hint = !TextUtils.isEmpty(item.getRuleDesc().toString()) ? item.getRuleDesc().toString() : "";
		holder.ruleButton.setText(hint);
		return holder;
	}

	/**
	 * Builds the sum selector with 16 square toggles labelled 3 to 18. It is hidden when playType
	 * is 1. Sizes come from a 14 sp font converted to pixels. With scaledDensity 3 the font is 42
	 * px, the square side is 96 px less two 1 dp margins, and the label column is 4×42+12 = 180
	 * px. setTextSize(fontSize / scale) converts back to 14 sp. When selectedBalls is set it must
	 * hold at least 16 flags for the copy.
	 */
	private void setupSumSelector() {
		if(playType==1) {
			views.errorView.setVisibility(View.GONE);
			views.countLabel.setVisibility(View.GONE);
		} else {
			showBetReturn = true;
			views.errorView.setVisibility(View.VISIBLE);
			float scale = activity.getResources().getDisplayMetrics().scaledDensity;
			float fontSize = 14 * scale;
			int squareSide = (int) (fontSize*2 + 4 * scale);
	
			boolean[] selected = new boolean[16];
			if (selectedBalls != null) {
				System.arraycopy(selectedBalls, 0, selected, 0, 16);
			}
	
			int hisWidth = (int) (fontSize*4 + 4 * scale);
	
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) views.statusText.getLayoutParams();
			lp.width = hisWidth;
			views.statusText.setLayoutParams(lp);
			views.statusText.setTextSize(fontSize / scale);
			views.statusText.setText(Html.fromHtml("<font color='#a29d9a'>选号</font><font color='#666462'><br/>和值</font>"));
	
			views.rootLayout.removeAllViews();
			for (int i = 0; i < 16; i++) {
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(squareSide - StringUtils.dpToPx(activity, 1) * 2, 
						squareSide - StringUtils.dpToPx(activity, 1) * 2);
				buttonParams.gravity = Gravity.CENTER;
				buttonParams.bottomMargin = StringUtils.dpToPx(activity, 4);
				buttonParams.topMargin = StringUtils.dpToPx(activity, 4);
				buttonParams.leftMargin = StringUtils.dpToPx(activity, 1);
				buttonParams.rightMargin = StringUtils.dpToPx(activity, 1);
	
				ToggleButton tb = new ToggleButton(activity);
				ViewUtils.setToggleText(tb, String.valueOf(i + 3));
				tb.setTextSize(fontSize / scale);
				tb.setTextColor(activity.getResources().getColorStateList(R.color.choosable_k3_bt_bg));
				tb.setBackgroundResource(R.drawable.trendcharts_k3_bt_bg);
				// selected is always non-null here; each toggle starts from the copied flag and
				// carries its index as its tag.
				if (selected != null) {
					tb.setChecked(selected[i]);
				}
				tb.setTag(i);
				tb.setPadding(0, 0, 0, 0);
				tb.setOnCheckedChangeListener(this);
	
				LinearLayout ll = new LinearLayout(activity);
				LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(tb, buttonParams);
				views.rootLayout.addView(ll, wrapperParams);
			}
			refreshProfitText();
		}
	}

	/**
	 * Builds six three-of-a-kind toggles labelled 111 to 666. They are hidden when playType is 2.
	 * The screen width is split into sixths and each button takes five sixths of one part. At 1080
	 * px the part is 180, each button is 150 px less margins, and the label column is 180 px.
	 */
	private void setupSameSelector() {
		if(playType==2) {
			views.errorView.setVisibility(View.GONE);
			views.countLabel.setVisibility(View.GONE);
		} else {
			showBetReturn = true;
			views.errorView.setVisibility(View.VISIBLE);
			float scale = activity.getResources().getDisplayMetrics().scaledDensity;
			float fontSize = 14 * scale;
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			width = width / 6;
			int buttonWidth = 5 * width / 6;
			int buttonHeight = (int) (fontSize*2 + 4 * scale);
	
			boolean[] selected = new boolean[6];
			if (selectedBalls != null) {
				System.arraycopy(selectedBalls, 0, selected, 0, 6);
			}
	
			int hisWidth = width;
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) views.statusText.getLayoutParams();
			lp.width = hisWidth;
			views.statusText.setLayoutParams(lp);
			views.statusText.setTextSize(fontSize / scale);
			views.statusText.setText(Html.fromHtml("<font color='#a29d9a'>选号</font><font color='#666462'><br/>三同号</font>"));
	
			views.rootLayout.removeAllViews();
			for (int i = 0; i < 6; i++) {
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth - StringUtils.dpToPx(activity, 1) * 2, 
						buttonHeight - StringUtils.dpToPx(activity, 1) * 2);
				buttonParams.gravity = Gravity.CENTER;
				buttonParams.bottomMargin = StringUtils.dpToPx(activity, 4);
				buttonParams.topMargin = StringUtils.dpToPx(activity, 4);
				buttonParams.leftMargin = StringUtils.dpToPx(activity, 1);
				buttonParams.rightMargin = StringUtils.dpToPx(activity, 1);
	
				ToggleButton tb = new ToggleButton(activity);
				ViewUtils.setToggleText(tb, "" + (i + 1) + (i + 1) + (i + 1));
				tb.setTextSize(fontSize / scale);
				tb.setTextColor(activity.getResources().getColorStateList(R.color.choosable_k3_bt_bg));
				tb.setBackgroundResource(R.drawable.trendcharts_k3_bt_bg);
				if (selected != null) {
					tb.setChecked(selected[i]);
				}
				tb.setTag(i);
				tb.setPadding(0, 0, 0, 0);
				tb.setOnCheckedChangeListener(this);
	
				LinearLayout ll = new LinearLayout(activity);
				LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(tb, buttonParams);
				views.rootLayout.addView(ll, wrapperParams);
			}
			refreshProfitText();
		}
	}

	/**
	 * Builds six pair toggles labelled 11* to 66*, and is always shown. Buttons take a tenth of
	 * the shorter screen side, and the label column takes what is left after six buttons. At 1080
	 * px each button is 108 px and the label column is 1080 − 648 = 432 px.
	 */
	private void setupPairSelector() {
		showBetReturn = true;
		views.errorView.setVisibility(View.VISIBLE);
		float scale = activity.getResources().getDisplayMetrics().scaledDensity;
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		width = Math.min(width, height);
		float fontSize = 14 * scale;
		int buttonWidth = width / 10;
		int buttonHeight = (int) (fontSize*2 + 4 * scale);

		boolean[] selected = new boolean[6];
		if (selectedBalls != null) {
			System.arraycopy(selectedBalls, 0, selected, 0, 6);
		}

		int hisWidth = width-buttonWidth*6;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) views.statusText.getLayoutParams();
		lp.width = hisWidth;
		views.statusText.setLayoutParams(lp);
		views.statusText.setTextSize(fontSize / scale);
		views.statusText.setText(Html.fromHtml("<font color='#a29d9a'>选号</font><font color='#666462'><br/>二同号</font>"));

		views.rootLayout.removeAllViews();
		for (int i = 0; i < 6; i++) {
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth - StringUtils.dpToPx(activity, 1) * 2, 
					buttonHeight - StringUtils.dpToPx(activity, 1) * 2);
			buttonParams.gravity = Gravity.CENTER;
			buttonParams.bottomMargin = StringUtils.dpToPx(activity, 4);
			buttonParams.topMargin = StringUtils.dpToPx(activity, 4);
			buttonParams.leftMargin = StringUtils.dpToPx(activity, 1);
			buttonParams.rightMargin = StringUtils.dpToPx(activity, 1);

			ToggleButton tb = new ToggleButton(activity);
			ViewUtils.setToggleText(tb, "" + (i + 1) + (i + 1) + "*");
			tb.setTextSize(fontSize / scale);
			tb.setTextColor(activity.getResources().getColorStateList(R.color.choosable_k3_bt_bg));
			tb.setBackgroundResource(R.drawable.trendcharts_k3_bt_bg);
			if (selected != null) {
				tb.setChecked(selected[i]);
			}
			tb.setTag(i);
			tb.setPadding(0, 0, 0, 0);
			tb.setOnCheckedChangeListener(this);

			LinearLayout ll = new LinearLayout(activity);
			LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(tb, buttonParams);
			views.rootLayout.addView(ll, wrapperParams);
		}
		refreshProfitText();
	}

	/**
	 * Builds six single-number toggles labelled 1 to 6 for rules 3 and 4. It is hidden only for
	 * rule 3 on playType 2. Buttons take 2/25 of the shorter side and the label column takes the
	 * rest. At 1080 px each button is 2160/25 = 86 px after integer division, and the label column
	 * is 1080 − 516 = 564 px.
	 */
	private void setupDistinctSelector() {
		if(ruleCode == 3 && playType==2) {
			views.errorView.setVisibility(View.GONE);
			views.countLabel.setVisibility(View.GONE);
		} else {
			showBetReturn = true;
			views.errorView.setVisibility(View.VISIBLE);
			float scale = activity.getResources().getDisplayMetrics().scaledDensity;
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			int height = activity.getResources().getDisplayMetrics().heightPixels;
			width = Math.min(width, height);
			float fontSize = 14 * scale;
			int buttonWidth = width * 2 / 25;
			int buttonHeight = (int) (fontSize*2 + 4 * scale);

			boolean[] selected = new boolean[6];
			if (selectedBalls != null) {
				System.arraycopy(selectedBalls, 0, selected, 0, 6);
			}

			int hisWidth = width-buttonWidth*6;
	
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) views.statusText.getLayoutParams();
			lp.width = hisWidth;
			views.statusText.setLayoutParams(lp);
			views.statusText.setTextSize(fontSize / scale);
			// Only rules 3 and 4 set a label, matching the two rules that clearDisplay routes
			// here.
			if(ruleCode == 3) {
				views.statusText.setText(Html.fromHtml("<font color='#a29d9a'>选号</font><font color='#666462'><br/>三不同号</font>"));
			} else if(ruleCode == 4) {
				views.statusText.setText(Html.fromHtml("<font color='#a29d9a'>选号</font><font color='#666462'><br/>二不同号</font>"));
			}
	
			views.rootLayout.removeAllViews();
			for (int i = 0; i < 6; i++) {
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth - StringUtils.dpToPx(activity, 1) * 2, 
						buttonHeight - StringUtils.dpToPx(activity, 1) * 2);
				buttonParams.gravity = Gravity.CENTER;
				buttonParams.bottomMargin = StringUtils.dpToPx(activity, 4);
				buttonParams.topMargin = StringUtils.dpToPx(activity, 4);
				buttonParams.leftMargin = StringUtils.dpToPx(activity, 1);
				buttonParams.rightMargin = StringUtils.dpToPx(activity, 1);
	
				ToggleButton tb = new ToggleButton(activity);
				ViewUtils.setToggleText(tb, String.valueOf(i + 1));
				tb.setTextSize(fontSize / scale);
				tb.setTextColor(activity.getResources().getColorStateList(R.color.choosable_k3_bt_bg));
				tb.setBackgroundResource(R.drawable.trendcharts_k3_bt_bg);
				if (selected != null) {
					tb.setChecked(selected[i]);
				}
				tb.setTag(i);
				tb.setPadding(0, 0, 0, 0);
				tb.setOnCheckedChangeListener(this);
	
				LinearLayout ll = new LinearLayout(activity);
				LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(tb, buttonParams);
				views.rootLayout.addView(ll, wrapperParams);
			}
			refreshProfitText();
		}
	}


	/**
	 * Returns one of three six-flag arrays chosen by playType, and by rule for playType 2.
	 * PlayType 0 gets the sum flags and playType 1 the "or" flags. PlayType 2 gets the "and" flags
	 * for rule 0 and the "or" flags for rules 1 to 6. Any other combination returns null. New
	 * arrays are made on each call, so callers may change the result.
	 */
	@Override
	protected boolean[] getBallStates() {
		boolean[] sumstates = new boolean[]{false,false,false,true,false,false};
		boolean[] orstates = new boolean[]{false,true,true,false,false,true};
		boolean[] andstates = new boolean[]{true,true,true,false,true,true};
		switch (playType) {
		case 0:	
			return sumstates;
		case 1:
			return orstates;
		case 2:
			if(ruleCode==0) {
				return andstates;
			} else if(ruleCode==1 || ruleCode==2 || ruleCode==3 || ruleCode==5|| ruleCode==4|| ruleCode==6) {
				return orstates;
			}
		}
		return null;
	}

	/**
	 * True only for the sum rule on playType 2.
	 */
	@Override
	protected boolean hasExtraControls() {
		return (ruleCode == 0 && playType == 2);
	}

	/**
	 * Only the sum rule reacts to tab changes. Tab 2 hides the selector and shows the left button,
	 * and tab 1 does the reverse. Other tabs and rules change nothing.
	 */
	@Override
	public void onTabChanged(int tab) {
		if(tab==2) {
			if(ruleCode==0) {
				views.selectorView.setVisibility(View.GONE);
				views.leftButton.setVisibility(View.VISIBLE);
			}
		} else if(tab==1) {
			if(ruleCode==0) {
				views.selectorView.setVisibility(View.VISIBLE);
				views.leftButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rules 1 and 2 return 3 and every other rule returns 4.
	 */
	@Override
	public int getExtraHeight() {
		if(ruleCode==1 || ruleCode==2) {
			return 3;
		} else {
			return 4;
		}
	}

	/**
	 * Opens the rule-picker popup, with the current rule preselected and the extra-award rules
	 * marked. The flat rule code is split across two groups by the size of the first choice group.
	 * If that group had 5 entries, code 3 maps to group 0 child 3 and code 6 maps to group 1 child
	 * 1. betItem must be a K3BetItem for the casts.
	 */
	@Override
	public void onViewAttached(View view) {
		rotateTriangle(false);
		views.ruleButton.setSelected(true);

		NumberGridPopup filterPopup = new NumberGridPopup(activity);
		K3GridAdapter ruleAdapter = new K3GridAdapter(activity);
		List<CharSequence[]> k3Choices = ((K3BetItem) betItem).generateK3RuleChoices();
		ruleAdapter.setData(k3Choices, ((K3BetItem) betItem).generateK3RuleChoicesCategory());
		List<Integer> SelectedRules = getMoreAwardRules();
		if(SelectedRules.size() > 0){
			ruleAdapter.setSelectedPositions(SelectedRules);
		}
		// This local copy from the bet item hides the field of the same name for the rest of the
		// method.
		int ruleCode = betItem.getRuleCode();
		int groupPosition = 0;
		int childPosition = 0;
		if (ruleCode < k3Choices.get(0).length) {
			childPosition = ruleCode;
		} else {
			groupPosition = 1;
			childPosition = ruleCode - k3Choices.get(0).length;
		}
		filterPopup.setPreselected(groupPosition,childPosition);
		filterPopup.setGameType(gameEn);
		filterPopup.setTextSize(14.0F);
		filterPopup.setTextColor(activity.getResources().getColorStateList(R.color.k3_title_button));
		filterPopup.setDataSource(ruleAdapter);
		filterPopup.setBackground(R.drawable.k3_panel_bg);
		filterPopup.setSeparator(R.color.black);
		
		filterPopup.showAt(view, true);
		// The item and dismiss listeners are set after showAt, on the popup already shown.
		filterPopup.setItemListener(new SubPageRuleSwitchListener(this,ruleAdapter));
		filterPopup.setDismissListener(new SubPagePopupDismissListener(this));
	}

	/**
	 * Applies the page's background, title, rule-button, bottom-panel and reload-button styling.
	 * It ends by resetting every header toggle: listener cleared, icon removed, cell text color
	 * and 5 dp vertical padding applied. The header setup methods must run after this to restore
	 * sorting.
	 */
	private void applyTitleStyle() {
		rootView.setBackgroundResource(R.drawable.k3_betting_root_bg);

		rootView.findViewById(R.id.fl_title).setBackgroundResource(R.drawable.k3_title_bg);

		((Button) rootView.findViewById(R.id.back_btn_v)).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.title_back), null, null, null);
		((Button)rootView.findViewById(R.id.back_btn_h)).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.title_back), null, null, null);
		((Button)rootView.findViewById(R.id.back_btn_h)).setBackgroundResource(R.drawable.k3_betting_root_bg);
		((ImageView) rootView.findViewById(R.id.back_divider)).setImageResource(R.drawable.title_diliver);

		((TextView) rootView.findViewById(R.id.btn_set)).setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
				.getDrawable(R.drawable.setting_trendchart_k3),null);

		// The rule area is given new wrap-content params, right-aligned, in place of its layout
		// params.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		View mGameRuleLayout = rootView.findViewById(R.id.game_rule_ll);
		mGameRuleLayout.setLayoutParams(lp);
		mGameRuleLayout.setBackgroundResource(R.drawable.rule_bg_trendchart_k3);
		mGameRuleLayout.setPadding(StringUtils.dpToPx(activity, 10), StringUtils.dpToPx(activity, 3), StringUtils.dpToPx(activity, 10),
				StringUtils.dpToPx(activity, 3));
		((Button) rootView.findViewById(R.id.game_rule_btn)).setTextColor(0xffe0e0e0);
		((TextView) rootView.findViewById(R.id.game_rule_tv)).setTextColor(0xffe0e0e0);
		((ImageView) rootView.findViewById(R.id.game_rule_triangle)).setImageResource(R.drawable.triangle_down_yellow);
		
		// The bet-return button is restyled here; updateBetReturnVisibility, called from
		// drawTrend, uses showBetReturn to decide whether it is shown.
		Button betReturnBtn = (Button) rootView.findViewById(R.id.bet_return_btn);
		betReturnBtn.setBackgroundResource(R.drawable.confirm_bg_yellow);
		betReturnBtn.setTextColor(0xff660000);

		rootView.findViewById(R.id.ll_ball).setBackgroundResource(R.drawable.k3_bottom_bg1);
		rootView.findViewById(R.id.bet_time_panel_ll).setBackgroundResource(R.drawable.k3_bottom_bg2);
		((TextView) rootView.findViewById(R.id.revenue_tv)).setTextColor(0xffa29d9a);
		((TextView) rootView.findViewById(R.id.revenue_tv)).setCompoundDrawablesWithIntrinsicBounds(
				activity.getResources().getDrawable(R.drawable.dot_gray), null, null, null);
		((TextView) rootView.findViewById(R.id.tv_time)).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
				R.drawable.dot_gray), null, null, null);

		rootView.findViewById(R.id.ll_action).setBackgroundColor(Color.TRANSPARENT);

		Button mReloadBtn = (Button) views.loadingView.findViewById(R.id.btn_reload);
		mReloadBtn.setBackgroundResource(R.drawable.k3_btn_toggle_bg);
		mReloadBtn.setTextColor(activity.getResources().getColor(R.color.white));

		// columnViews is indexed in step with trendOrderToggles, so both arrays must be at least
		// the same length.
		for (int i = 0; i < views.trendOrderToggles.length; i++) {
			views.trendOrderToggles[i].setOnCheckedChangeListener(null);
			views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			views.trendOrderToggles[i].setTextColor(TrendChartRenderer.colorCellText);
			views.trendOrderToggles[i].setPadding(0, StringUtils.dpToPx(activity, 5), 0, StringUtils.dpToPx(activity, 5));

			views.columnViews[i].setBackgroundResource(R.drawable.trend_sub_tab_bg_k3);
		}
	}

}
