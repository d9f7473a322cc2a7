/*
 * Drives a two-zone number chart page whose selection is a 47-flag array: flags 0–34 are
 * front-zone balls and flags 35–46 are back-zone balls. playType picks one of five tabs: 0 is the
 * results table, 1 and 2 are the front and back trend tables, and 3 and 4 are the front and back
 * hot/cold tables. drawTrend lays out the chosen table through TrendChartRenderer, then
 * clearDisplay rebuilds the ball picker. Ball toggles update the flags, the coloured summary and,
 * through prepare, the two ball lists in betItem. onRuleChanged works in the other direction,
 * rebuilding the flags from betItem.
 */
package com.netease.caipiao.szc.trendchart;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout.LayoutParams;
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
import com.netease.caipiao.szc.types.HotCold.HotColdBean;
import com.netease.caipiao.szc.types.MissNumbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RuleTrendChart extends BaseTrendChart {
	/**
	 * Created anew on each onViewAttached and null before the first one; onTabChanged closes it
	 * when it is showing.
	 */
	private GridPopup rulePopup;

	/**
	 * The tag is the ball's index within its zone. Front tabs 1 and 3 set flags 0–34 directly, and
	 * every other tab offsets the index by 35, so back ball tag 2 sets flag 37. Afterwards the
	 * summary, the base-class hook and betItem are updated, in that order.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (selectedBalls == null) {
			selectedBalls = new boolean[47];
		}
		if(this.playType==1||this.playType==3){
			int index = (Integer) ((ToggleButton) buttonView).getTag();
			selectedBalls[index] = isChecked;
		}else{
			int index = (Integer) ((ToggleButton) buttonView).getTag();
			selectedBalls[35 + index] = isChecked;
		}
		refreshSelectedHtml();
		onBallClicked((ToggleButton) buttonView);
		prepare();
	}

	/**
	 * Rebuilds betItem from the flags. List 0 gets front indices 0–34 and list 1 gets back indices
	 * rebased to 0–11, so flag 40 becomes 5. Inner and outer lists are cleared first, so without
	 * 47 flags betItem ends up holding no lists.
	 */
	@Override
	protected void prepare() {
		for (ArrayList<Integer> balls : betItem.getBalls()) {
			balls.clear();
		}
		betItem.getBalls().clear();
		if (selectedBalls != null && selectedBalls.length == 47) {
			ArrayList<Integer> bfBalls = new ArrayList<Integer>();
			for (int k = 0; k < 35; k++) {
				if (selectedBalls[k]) {
					bfBalls.add(k);
				}
			}
			ArrayList<Integer> bbBalls = new ArrayList<Integer>();
			for (int k = 35; k < 47; k++) {
				if (selectedBalls[k]) {
					bbBalls.add(k - 35);
				}
			}
			betItem.getBalls().add(bfBalls);
			betItem.getBalls().add(bbBalls);
		}
	}

	/**
	 * Inverse of prepare: sets one flag per front value and one per back value plus 35. Unless
	 * betItem holds exactly two lists, every flag stays false. Front values must be below 47 and
	 * back values below 12 to fit the array.
	 */
	@Override
	public void onRuleChanged() {
		boolean[] cb = new boolean[47];
		if (betItem.getBalls().size() == 2) {
			for (int i : betItem.getBalls().get(0)) {
				cb[i] = true;
			}
			for (int i : betItem.getBalls().get(1)) {
				cb[35 + i] = true;
			}
		}
		selectedBalls = cb;
	}

	/**
	 * Binds through the base class, relabels the tab toggles via refresh, and shows the current
	 * rule description on the rule button, or empty text if there is none.
	 */
	@Override
	public TrendChartHolder bindViews(View layout,
			TrendChartsNewActivity activity, BetItem betItemShare,
			String gameEn, int defaultPlayType) {
		TrendChartHolder holder = super.bindViews(layout, activity,
				betItemShare, gameEn, defaultPlayType);
		// 赋值
		refresh();
		String ruleText = "";
		if (!TextUtils.isEmpty(betItemShare.getRuleDesc().toString())) {
			ruleText = betItemShare.getRuleDesc().toString();
		}
		holder.ruleButton.setText(ruleText);
		return holder;
	}

	@Override
	protected void refresh() {
		this.views.leftButton.setVisibility(View.GONE);
		this.views.sideView.setVisibility(View.GONE);
		// Label order matches playType 0–4 and uses the same names that drawTrend records as
		// events.
		String[] playStrs = { "开奖", "前区走势", "后区走势", "前区冷热", "后区冷热" };
		int playLength = playStrs.length;
		for (int i = 0; i < playLength; i++) {
			ViewUtils.setToggleText(views.periodToggles[i], playStrs[i]);
			views.periodToggles[i].setVisibility(View.VISIBLE);
		}
		for (int i = playLength; i < views.periodToggles.length; i++) {
			views.periodToggles[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Null data shows the legend and an empty list shows the loading view. Any other data draws
	 * the chart for the current tab, and tabs 0–4 each record an event named after the tab. After
	 * drawing, the picker is rebuilt, bet-return visibility is updated and a redraw is scheduled.
	 */
	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> data, HotCold hotCold,
			final boolean reorder, int trendNum, final boolean missNumber,
			final boolean totalCount) {
		hideViews();
		// 初始化
		dataReady = false;
		// Hot/cold tabs hide the title, but INVISIBLE keeps its space in the layout.
		if (playType == 3 || playType == 4) {
			this.views.titleView.setVisibility(View.INVISIBLE);
		} else {
			this.views.titleView.setVisibility(View.VISIBLE);
		}
		if (data == null) {
			views.legendView.setVisibility(View.VISIBLE);
		} else {
			if (data.size() == 0) {// 未获取到走势图
				views.loadingView.setVisibility(View.VISIBLE);
			} else {// 绘制走势图
				views.chartView.setVisibility(View.VISIBLE);
				super.views.chartView.setShowLinkedLine(reorder);
				List<TrendGraphInfo> trends = getRecentTrends(data, trendNum);
				switch (playType) {
				case 0:
					drawTrendCharts(trends, missNumber, totalCount);
					activity.eventRecorder.addEvent(this.getTrendDataKey(), "开奖");
					break;
				case 1:
				case 2:
					// playType - 1 passes 0 for the front trend tab and 1 for the back one.
					TrendChartRenderer.layoutGraphInfoTable(trends, views.chartView,
							playType - 1, 14, missNumber, gameEn, totalCount);
					if (playType == 1) {
						activity.eventRecorder.addEvent(this.getTrendDataKey(),
								"前区走势");
					} else if (playType == 2) {
						activity.eventRecorder.addEvent(this.getTrendDataKey(),
								"后区走势");
					}
					break;
				case 3:
				case 4:
					TrendGraphInfo trendItem = trends.get(trends.size() - 1);
					MissNumbers trendMissItem = trendItem.getMissNumber();
					int[] temp;
					if (trendMissItem != null) {
						temp = trendMissItem.getGeneral();
					} else {
						temp = null;
					}
					// A pass with no miss data arms pendingRefresh. The next pass that has data
					// clears it and shows a one-time toast naming the formatted period.
					if (pendingRefresh && temp != null && temp.length > 0) {
						this.pendingRefresh = false;
						ToastUtils.showToastWithDuration(activity,
								StringUtils.formatPeriod(gameEn, trendItem.getPeriod()) + "期已开奖，已更新至最新数据", true);
					}
					if (temp == null || temp.length == 0) {
						this.pendingRefresh = true;
					}
					drawHotColdChart(hotCold, temp);
					if (playType == 3) {
						activity.eventRecorder.addEvent(this.getTrendDataKey(),
								"前区冷热");
					} else if (playType == 4) {
						activity.eventRecorder.addEvent(this.getTrendDataKey(),
								"后区冷热");
					}
					break;
				}
				this.clearDisplay();
				this.updateBetReturnVisibility();
				// 绘制面板
				this.scheduleRedraw();
			}
		}
	}

	/**
	 * Builds the ball picker only for tabs other than 0, and only while ruleCode is 0. Front tabs
	 * show 35 balls and back tabs show 12.
	 */
	@Override
	public void clearDisplay() {
		if (this.playType == 0 || ruleCode != 0) {
			return;
		}
		this.views.errorView.setVisibility(View.VISIBLE);
		showBetReturn = true;
		// At scale 2.0, mheight is 28 and both labels get 2*4+28*4 = 120 px.
		final float scale = activity.getResources().getDisplayMetrics().scaledDensity;
		int mheight = (int) (14 * scale);
		LayoutParams param = (LayoutParams) this.views.statusText
				.getLayoutParams();
		param.width = (int) (scale * 4 + mheight * 4);
		this.views.statusText.setLayoutParams(param);
		this.views.statusText.setText("选号");
		this.views.titleLabel.setLayoutParams(param);
		this.views.titleLabel.setText("已选");
		views.rootLayout.removeAllViews();
		boolean[] cb = new boolean[35];
		int lb = 0;
		int max = 35;
		if (this.playType == 2 || this.playType == 4) {
			cb = new boolean[12];
			lb = 1;
			max = 12;
		}
		if (selectedBalls != null) {
			if(this.playType==1||this.playType==3){
				System.arraycopy(selectedBalls, 0, cb, 0, 35);
			}else{
				System.arraycopy(selectedBalls, 35, cb, 0, 12);
			}
		}
		// At scale 2.0, each ball is 28*3/2 + 8 = 50 px wide.
		int mWidth = (int) (mheight * 3 / 2 + 4 * scale);
		this.addBallButtons(views.rootLayout, 0, max, mWidth, false, null, 35,
				lb, 1, true, true);
		this.refreshSelectedHtml();
		prepare();
	}

	/**
	 * Copies the first 47 miss values and the first 7 winning numbers only when the source arrays
	 * are at least that long. Otherwise digits or numbers is left unassigned.
	 */
	private TrendRecord[] toChartData(List<TrendGraphInfo> data ){
		TrendRecord[] tmp = new TrendRecord[data.size()];
		int i = 0;
		for(TrendGraphInfo info : data){
			TrendRecord record = new TrendRecord();
			record.label = info.period;
			if (info.missNumber != null && info.missNumber.getGeneral()!=null && info.missNumber.getGeneral().length >= 47) {
				int data2[] = info.missNumber.getGeneral();
				record.digits = new int[47];
				System.arraycopy(data2, 0, record.digits, 0, 47);
			}
			if(info.winnerNumber != null && info.winnerNumber.length >= 7){
				int numbers[] = info.winnerNumber;
				record.numbers = new int[7];
				System.arraycopy(numbers, 0, record.numbers, 0, 7);
			}
			tmp[i++] = record;
		}
		return tmp;
	}
	
	/**
	 * Drops this tab's saved scroll offset and reverses the records when period order is 1,
	 * setting dataReady only in that case. It then sets up the headers and lays out the table.
	 */
	private void drawTrendCharts(List<TrendGraphInfo> list, final boolean sortable1, final boolean __totalCount){
		TrendRecord[] tmp = toChartData(list);
		if (scrollOffsets.get(this.playType) != null) {
			scrollOffsets.remove(Integer.valueOf(this.playType));
		}
		int sort = this.activity.chartDialog.getPeriodOrder();
		if (sort == 1) {
			this.dataReady = true;
			// In-place reverse: for 5 records it swaps 0 with 4 and 1 with 3, leaving 2 in place.
			// Empty and single-record arrays are untouched.
			for (int k = 0, l = tmp.length - 1; k < l; k++, l--) {
				TrendRecord t = tmp[k];
				tmp[k] = tmp[l];
				tmp[l] = t;
			}
		} else {
			this.dataReady = false;
		}
		
		setupSortHeaders(sort);
		TrendChartRenderer.layoutThreeNumberTable(tmp, views.chartView, gameEn);
	}
	
	/**
	 * Three headers are 2, 6 and 3 steps wide, where a step is the shorter screen side over 11. A
	 * 1080 px side gives step 98 and widths 196, 588 and 294. Any further headers are hidden.
	 */
	private void setupSortHeaders(int sort){
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		// 设置按钮宽度
		int step = ((screenWidth <= screenHeight ? screenWidth : screenHeight) / 11);
		final int columnHeight = LayoutParams.FILL_PARENT;
		int columnWidth[] = new int[] { step * 2, step * 6, step * 3 };
		String columnTitle[] = new String[] { "期号", "前区", "后区" };
		for (int i = 0; i < this.views.trendOrderToggles.length; i++) {
			if (i >= columnWidth.length) {
				this.views.columnViews[i].setVisibility(View.GONE);
			} else {
				LayoutParams param = new LayoutParams(columnWidth[i], columnHeight);
				this.views.columnViews[i].setLayoutParams(param);
				this.views.columnViews[i].setVisibility(View.VISIBLE);
				// Clearing each listener also drops column handlers left by setupHotColdHeaders,
				// so afterwards only the period header reacts.
				this.views.trendOrderToggles[i].setOnCheckedChangeListener(null);
				this.views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(
						null, null, null, null);
				ViewUtils.setToggleText(this.views.trendOrderToggles[i],
						columnTitle[i]);
			}
		}
		this.views.sideView.setVisibility(View.VISIBLE);
		this.views.trendOrderToggles[0]
				.setOnCheckedChangeListener(new SortRefreshListener(this));
		// Period order 0 shows the ascending icon; any other value shows the descending one.
		if(sort==0){
			this.views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null,activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce), null);
		}else{
			this.views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null,activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc), null);
		}
	}
	
	/**
	 * Each row is [ball number from 1, the bean's 30, 50 and 100 values, miss]. Tab 3 reads the
	 * red bean with 35 rows from miss offset 0. Other tabs read the blue bean with 12 rows from
	 * offset 35, in the hot-number colour. A null hotCold draws nothing.
	 */
	private void drawHotColdChart(HotCold hotCold, int[] missNumber){
		if (hotCold != null) {
			HotCold hc = hotCold;
			HotColdBean allbean;
			int cellCount;
			int lb;
			int color = TrendChartRenderer.colorPrimary;
			if(playType==3){
				allbean = hc.getRed();
				cellCount = 35;
				lb = 0;
			}else{
				allbean = hc.getBlue();
				cellCount = 12;
				lb = 35;
				color = TrendChartRenderer.colorHotNumber;
			}
			// Miss values are used only when all 47 are present, and negatives show as 0. Without
			// them, every row gets -1. For example, back ball 3 reads missNumber[37].
			final boolean meiliNum = missNumber != null
					&& missNumber.length == 47;
			ArrayList<ArrayList<Integer>> data = new ArrayList<ArrayList<Integer>>();
			for (int k = 0; k < cellCount; k++) {
				ArrayList<Integer> row = new ArrayList<Integer>();
				// 号码
				row.add(k + 1);
				row.add(allbean.getHotCold30()[k]);
				row.add(allbean.getHotCold50()[k]);
				row.add(allbean.getHotCold100()[k]);
				// 遗漏
				row.add(meiliNum ? ((missNumber[lb + k] < 0) ? 0
						: missNumber[lb + k]) : -1);
				data.add(row);
			}
			
			
			
			// sortSpec is [column, direction]. Direction 0 maps to order -1 (smaller first) and
			// any other value maps to 1 (larger first). Sorting drops the saved scroll offset, and
			// a single row is never sorted.
			int sortSpec[] = this.activity.chartDialog.getColdHotOrder();
			if (sortSpec != null && data.size() > 1) {
				int cp = sortSpec[0];
				int currentOrder = sortSpec[1] == 0 ? -1 : 1;
				Collections.sort(data, new TrendColumnComparator(this, cp, currentOrder));
				if (this.scrollOffsets.get(playType) != null) {
					scrollOffsets.remove(Integer.valueOf(playType));
				}
				dataReady = true;
			}
			
			setupHotColdHeaders(sortSpec);
			TrendChartRenderer.layoutIntegerGridMarked(data, views.chartView, color, true);
		}
	}
	
	/**
	 * Five headers: the number column takes 2 steps and the other four take 3 each, where a step
	 * is the shorter screen side over 14. A 1080 px side gives step 77, so widths of 154 and 231.
	 * Each tag is the column index, which ColumnButtonListener reads back.
	 */
	private void setupHotColdHeaders(int[] sortSpec){
		ColumnButtonListener listener = new ColumnButtonListener(this);
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		// 设置按钮宽度
		int step = ((screenWidth <= screenHeight ? screenWidth : screenHeight) / 14);
		final int columnHeight = LayoutParams.FILL_PARENT;
		String columnTitle[] = new String[] { "号码", "30期", "50期", "100期", "遗漏" };
		for (int i = 0; i < this.views.trendOrderToggles.length; i++) {
			if (i >= columnTitle.length) {
				this.views.columnViews[i].setVisibility(View.GONE);
			} else {
				int pdx = i == 0 ? step * 2 : step * 3;
				LayoutParams param = new LayoutParams(pdx, columnHeight);
				this.views.columnViews[i].setLayoutParams(param);
				this.views.columnViews[i].setVisibility(View.VISIBLE);
				this.views.trendOrderToggles[i].setTag(i);
				this.views.trendOrderToggles[i]
						.setOnCheckedChangeListener(listener);
				this.views.trendOrderToggles[i]
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								activity.getResources().getDrawable(
										R.drawable.trend_sub_tab_normal), null);
				ViewUtils.setToggleText(this.views.trendOrderToggles[i],
						columnTitle[i]);
			}
		}
		this.views.sideView.setVisibility(View.VISIBLE);
		// Only the sorted column swaps its neutral icon for an arrow, so sortSpec[0] must be a
		// valid header index.
		if (sortSpec != null) {
			if (sortSpec[1] == 0) {
				this.views.trendOrderToggles[sortSpec[0]]
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								activity.getResources().getDrawable(
										R.drawable.trend_sub_tab_asce), null);
			} else {
				this.views.trendOrderToggles[sortSpec[0]]
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								activity.getResources().getDrawable(
										R.drawable.trend_sub_tab_desc), null);
			}
		}
	}

	/**
	 * Runs only for gameEn "dlt" with 47 flags. Front and back balls go into separate coloured
	 * spans, each written as a one-based two-digit number plus a space. For example, flag 4 gives
	 * "05 " and flag 45 gives "11 ".
	 */
	private void refreshSelectedHtml() {
		if ("dlt".equals(gameEn) && selectedBalls != null
				&& selectedBalls.length == 47) {
			StringBuffer selectedHtml = new StringBuffer();
			selectedHtml.append("<font color='#B92626'>");
			for (int i = 0; i < 35; i++) {
				if (selectedBalls[i]) {
					if (i < 9) {
						selectedHtml.append("0" + (i + 1) + ' ');
					} else {
						selectedHtml.append((i + 1) + " ");
					}
				}
			}
			selectedHtml.append("</font>");
			selectedHtml.append("<font color='#588FCD'>");
			for (int i = 0; i < 12; i++) {
				if (selectedBalls[35 + i]) {
					if (i < 9) {
						selectedHtml.append("0" + (i + 1) + ' ');
					} else {
						selectedHtml.append((i + 1) + " ");
					}
				}
			}
			selectedHtml.append("</font>");
			views.subtitleLabel.setText(Html.fromHtml(selectedHtml.toString()));
		}
	}

	/**
	 * Closes any open rule popup first. Mode 2 hides the selector, shows the left button and gives
	 * the first five tab toggles equal weight. Mode 1 restores the selector and hides the left
	 * button.
	 */
	@Override
	public void onTabChanged(final int __mode) {
		// 选号栏切换事件
		if (this.rulePopup != null && this.rulePopup.isShowing()) {
			this.rulePopup.dismiss();
		}
		if (__mode == 2) {// 三级按钮状态
			views.selectorView.setVisibility(View.GONE);
			views.leftButton.setVisibility(View.VISIBLE);
			for (int i = 0; i < 5; i++) {
				LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
				views.periodToggles[i].setLayoutParams(param);
			}
		} else if (__mode == 1) {// 二级按钮状态
			views.selectorView.setVisibility(View.VISIBLE);
			views.leftButton.setVisibility(View.GONE);
		}
	}

	@Override
	public int getExtraHeight() {
		return 5;
	}

	/**
	 * Marks the rule button selected and turns its triangle, both undone by
	 * RulePopupDismissListener. It then fills a new popup with rule choices, highlights any
	 * positions from getMoreAwardRules and checks the current rule.
	 */
	@Override
	public void onViewAttached(View view) {
		// 对二级选号区进行操作
		rotateTriangle(false);
		views.ruleButton.setSelected(true);
		this.rulePopup = new GridPopup(activity);
		TitleGridAdapter adapter = new TitleGridAdapter(activity);
		// 对adapter填入数据
		adapter.setTitles(this.betItem.getRuleChoices());
		List<Integer> yellowBgPos = this.getMoreAwardRules();
		if (yellowBgPos.size() > 0) {
			adapter.setHighlights(yellowBgPos);
		}
		rulePopup.setTextSize(14f);
		rulePopup.setCheckedIndex(betItem.getRuleCode());
		rulePopup.setDataSource(adapter);
		rulePopup.setBackgroundRes(R.drawable.popup_bg);
		rulePopup.showAt(view, true);
		rulePopup.setItemClickListener(new RuleTrendRuleSelectListener(this));
		rulePopup.setDismissCallback(new RulePopupDismissListener(this));
	}

	/**
	 * Returns six flags for tabs 0–2 and null for other tabs; every branch replaces the initial
	 * array.
	 */
	@Override
	protected boolean[] getBallStates() {
		boolean[] cb = { false, false, false, true, false, false };
		switch (playType) {
		case 0:
			cb = new boolean[] { false, false, false, true, false, false };
			break;
		case 1:
		case 2:
			cb = new boolean[] { false, true, true, false, true, true };
			break;
		default:
			cb = null;
		}
		return cb;
	}

	@Override
	protected boolean hasExtraControls() {
		return this.playType == 1 || this.playType == 2;
	}

}
