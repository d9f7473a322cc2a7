/*
 * Drives one trend-chart panel whose layout depends on a rule column weight looked up from the
 * game and rule code: it picks which tabs appear, draws the chart for the current tab and builds
 * ball buttons for picking numbers across up to five digit positions. Picks live in a 50-slot
 * selectedBalls array laid out in rows of ten, or rows of four for weight 8. onCheckedChanged
 * writes that array, prepare copies it into the bet item's ball lists, and onRuleChanged rebuilds
 * it from them. drawTrend dispatches on playType, which is the tab index, to the winner, position,
 * miss or hot/cold drawer, then calls clearDisplay to rebuild the selection bar. Sort state for
 * the winner and hot/cold tables comes from the activity's chart dialog.
 */
package com.netease.caipiao.szc.trendchart;

import android.graphics.drawable.Drawable;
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
import com.netease.caipiao.common.types.LotteryType;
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

public class TrendChartPanel extends BaseTrendChart implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Short place labels, indexed so the last entry is the ones place; a rule with ruleCol
	 * positions uses the last ruleCol entries.
	 */
	private String[] unitLabels = new String[]{"万","千","百","十","个"};
	/**
	 * Full place names with the same indexing as unitLabels, used in status text and event names.
	 */
	private String[] unitLabelsFull = new String[]{"万位","千位","百位","十位","个位"};

	/**
	 * Records a ball toggle; the button tag holds its column index. For positional rules (weight 2
	 * to 5) on a non-draw tab, the slot is 10*(playType-1)+idx, so playType 3 and ball 7 write
	 * slot 27. Weights 8 and 9 enforce one pick per group, then the summary and profit text are
	 * refreshed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Lazily created so a toggle before any rule change still has 50 slots to write into.
		if (selectedBalls == null) selectedBalls = new boolean[50];

		ToggleButton toggle = (ToggleButton)buttonView;
		int idx = ((Integer)toggle.getTag()).intValue();

		int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);

		// On the draw tab (playType 0) a positional rule has no row to write, so the toggle is
		// ignored there.
		if (ruleCol < 2 || ruleCol > 5) selectedBalls[idx] = isChecked;
		else if (playType != 0) {
			selectedBalls[10*(playType-1) + idx] = isChecked;
		}

		if (isChecked) {
			// 形态
			if (ruleCol == 8) {

				// Weight 8 has two groups of four buttons; picking one clears the other three of
				// its group in both the array and the view.
				if (idx < 4) {
					for (int i = 0; i < 4; i++) selectedBalls[i] = false;

					selectedBalls[idx] = isChecked;

					// Buttons 0 to 3 sit before the spacer that clearDisplay inserts at child
					// index 4, so their positions match idx.
					for (int i = 0; i < 4; i++) {
						ToggleButton btn = getBallButton(views.rootLayout, i);
						btn.setChecked(false);
					}
					toggle.setChecked(true);
				} else {
					for (int i = 0; i < 4; i++) {
						selectedBalls[i+4] = false;
					}
					selectedBalls[idx] = isChecked;

					// skip the spacer view at index 4
					for (int i = 0; i < 4; i++) {
						// The second group starts after the spacer, so slot 4+i is child i+4+1;
						// for example slot 6 is child 7.
						ToggleButton btn = getBallButton(views.rootLayout, i+4+1);
						btn.setChecked(false);
					}
					toggle.setChecked(true);
				}
			}
			// 重号
			else if (TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode) == 9) {

				// Weight 9 uses two rows of ten, the first in rootLayout and the second in
				// container. Picking a digit in one row makes it the only pick in that row and
				// unchecks the same digit in the other row.
				if (idx < 10) {
					for (int i = 0; i < 10; i++)  selectedBalls[i] = false;

					selectedBalls[idx] = isChecked;

					// Clears the whole row on screen before re-checking only the chosen button.
					uncheckAll(views.rootLayout);
					getBallButton(views.rootLayout, idx).setChecked(true);
					getBallButton(views.container   , idx).setChecked(false);

				} else {
					for (int i = 0; i < 10; i++) {
						selectedBalls[i+10] = false;
					}
					selectedBalls[idx] = isChecked;

					uncheckAll(views.container);
					// Second-row slots are numbered 10 to 19, while their buttons are at positions
					// 0 to 9 in container.
					getBallButton(views.container   , idx-10).setChecked(true);
					getBallButton(views.rootLayout, idx-10).setChecked(false);
				}
			}
		}

		updateSelectedText();

		refreshProfitText();
	}

	/**
	 * Rebuilds the left label of the selection bar and, for positional rules on a non-draw tab, an
	 * HTML summary of the picks per position.
	 */
	private void updateSelectedText() {

		// Adjust width
    	int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    	// Ball width is 3/37 of the screen; at 1080 px that is 87, leaving the label 1080 - 870 =
    	// 210 px beside ten balls.
    	int ballWidth = screenWidth * 3/37;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)views.titleLabel.getLayoutParams();
		lp.width = screenWidth - ballWidth*10;
		views.titleLabel.setLayoutParams(lp);

    	views.titleLabel.setText("已选");
    	views.subtitleLabel.setText("");

		// 各个直选
		if (LotteryType.isSSC(gameEn) && selectedBalls != null) {
			int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);
			if (playType != 0 && ruleCol >= 2 && ruleCol <= 5) {

				StringBuffer post = new StringBuffer();
				// One coloured span per position row; the colour index counts down, so the last
				// row uses index 0.
				for (int row = 0; row < ruleCol; row++) {

					post.append("<font ");
					post.append(TrendChartRenderer.labelByIndex(ruleCol-row-1));
					post.append(">");

					boolean first = true;
					for (int i = 0; i < 10; i++) {
						// Only the first picked digit of a row gets the place prefix. With ruleCol
						// 2 and row 0 holding 3 and 5, the row renders as 十 then 3 and 5, since
						// unitLabels[0 + 5 - 2] is 十.
						if (selectedBalls[row*10+i]) {
							if (first) {
								post.append(unitLabels[row + 5 - ruleCol] + "&nbsp;");
								first = false;
							}
							post.append("<big>" + i + "</big>&nbsp;");
						}
					}
					post.append("&nbsp;</font>");
				}

				views.subtitleLabel.setText(Html.fromHtml(post.toString()));

			}
		}

	}	

	/**
	 * Converts selectedBalls into the bet item's ball lists, one list per row, holding digit
	 * offsets within that row.
	 */
	@Override
	protected void prepare() {

		// 清空原来的投注信息
		for (ArrayList<Integer> balls : betItem.getBalls()) {
			balls.clear();
		}
		betItem.getBalls().clear();

    	int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);

    	int row, col;
    	// Row and column shape per weight: 8 gives 2 rows of 4, 6 and 7 give 1 row of 10, 9 gives
    	// 2 rows of 10, and any other weight gives one row of 10 per position.
    	int rowNum = ruleCol;

    	int colNum = 10;
    	if (ruleCol == 8) {
    		rowNum = 2;
    		colNum = 4;
		} else if (ruleCol == 6 || ruleCol == 7) {
			rowNum = 1;
		} else if (ruleCol == 9) {
			rowNum = 2;
		}

    	for (row = 0; row < rowNum; row++) {

    		ArrayList<Integer> balls = new ArrayList<Integer>();

        	for (col = row * colNum; col < (row + 1) * colNum; col++) {
        		// Stored as an offset inside the row; for weight 8, slot 6 becomes value 2 in row
        		// 1.
        		if (selectedBalls[col]) balls.add(Integer.valueOf(col - row*colNum));
        	}

        	betItem.getBalls().add(balls);
    	}

	}

	/**
	 * Inverse of prepare: rebuilds a fresh 50-slot array from the bet item's lists, using a stride
	 * of 4 for weight 8 and 10 otherwise, so picks survive a rule switch.
	 */
	@Override
	public void onRuleChanged() {

		boolean[] selected = new boolean[50];
		int row = 0;
		int col = 0;

		int rowNum = betItem.getBalls().size();

		// 形态
		if (TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode) == 8) {
			for (row = 0; row < rowNum; row++) {
				for (Integer num : betItem.getBalls().get(row)) {
					col = num.intValue();
					selected[0 + row*4 + col] = true;
				}
			}			
		} else {
			for (row = 0; row < rowNum; row++) {
				for (Integer num : betItem.getBalls().get(row)) {
					col = num.intValue();
					selected[col + row*10] = true;
				}
			}
		}
		selectedBalls = selected;
	}

	/**
	 * Binds the views through the base class, then lays out the tabs for the current rule and
	 * labels the rule button with the rule description.
	 */
	@Override
	public TrendChartHolder bindViews(View rootView, TrendChartsNewActivity activity,
			BetItem betItem, String gameEn, int playType) {

		TrendChartHolder ret = super.bindViews(rootView, activity, betItem, gameEn, playType);

		this.refresh();

		String label = !TextUtils.isEmpty(betItem.getRuleDesc().toString()) ? betItem.getRuleDesc().toString() : "";
		ret.ruleButton.setText(label);

		return ret;
	}

	/**
	 * Lays out the tab toggles for the rule weight; each label's position is the playType that
	 * drawTrend and getBallStates handle for it.
	 */
	@Override
	protected void refresh() {

		views.leftButton.setVisibility(View.GONE);
		views.sideView.setVisibility(View.GONE);

		String[] labels = new String[0];
		int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);
		switch (ruleCol) {
		case 1:
			labels = new String[] {"开奖", "个位走势", "个位振幅", "冷热"};
			break;
		case 2:
			labels = new String[] {"开奖", "十位走势", "个位走势"};
			break;
		case 6:
		case 7:
		case 9:
			labels = new String[] {"开奖", "走势", "跨度", "冷热"};
			break;
		case 3:
			labels = new String[] {"开奖", "百位走势", "十位走势", "个位走势"};
			break;
		case 4:
			labels = new String[] {"开奖", "千位走势", "百位走势", "十位走势", "个位走势"};
			break;
		case 5:
			labels = new String[] {"开奖", "万位走势", "千位走势", "百位走势", "十位走势", "个位走势"};
			break;
		case 8:
			labels = new String[] {"开奖", "形态走势"};
			break;
		default:
			break;
		}

		// Tabs normally share the width equally by weight 1.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

		// Adjust the width
		if (getExtraHeight() == 6) {
	    	int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
			lp = new LinearLayout.LayoutParams(screenWidth/5, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		int len = labels.length;
		for (int i = 0; i < len; i++) {
			ViewUtils.setToggleText(views.periodToggles[i], labels[i]);
			views.periodToggles[i].setLayoutParams(lp);
			views.periodToggles[i].setVisibility(View.VISIBLE);
		}

		// Toggles beyond the label count are hidden; periodToggles must hold at least as many
		// toggles as the longest label set, which is six.
		for (; len < views.periodToggles.length; len++) {
			views.periodToggles[len].setVisibility(View.GONE);
		}
	}

    /**
     * Draws a ten-column miss chart, one row per period, from the first ten values of the miss
     * array chosen by weight: swing for 1, two-digit span for 6, otherwise three-digit span.
     * Periods without miss data get a record with no digits.
     */
    private void drawMissTrend(List<TrendGraphInfo> infos, int ruleCol, boolean avgLine, boolean withPecentage) {

    	int downColor = -13448804;
    	TrendRecord[] chartData = new TrendRecord[infos.size()];
    	int idx = 0;
    	for (TrendGraphInfo info : infos) {

    		TrendRecord record 	  = new TrendRecord();
    		record.label 		  = info.period;

    		if (info.missNumber != null) {
        		if (ruleCol == 1) {
        			downColor = -13188646;
        			record.digits     = TrendChartRenderer.copyIntRange(info.missNumber.getYixing_zhixuan_swing(), 0, 10);
        		} else if (ruleCol == 6) {
        			record.digits     = TrendChartRenderer.copyIntRange(info.missNumber.getErxing_zuxuan_span(), 0, 10);
        		} else {
        			record.digits     = TrendChartRenderer.copyIntRange(info.missNumber.getSanxing_zuxuan_span(), 0, 10);
        		}
    		}

    		chartData[idx++] = record;
    	}

    	TrendChartRenderer.layoutTenColumnsFlagged(chartData, views.chartView, gameEn, downColor, avgLine, withPecentage);
	}

    /**
     * Draws the winning-number table using the first five drawn numbers of each period, reversed
     * when the period order state is 1.
     */
    private void drawWinnerTrend(List<TrendGraphInfo> infos) {

    	TrendRecord[] chartData = new TrendRecord[infos.size()];

    	int idx = 0;
    	for (TrendGraphInfo info : infos) {

    		TrendRecord record	= new TrendRecord();
    		record.label		= info.period;
    		record.numbers 		= TrendChartRenderer.copyIntRange(info.winnerNumber, 0, 5);

    		chartData[idx++] 	= record;
    	}

    	// The cached scroll offset for this tab is dropped because the row order may have changed.
    	if (scrollOffsets.get(playType) != null) scrollOffsets.remove(Integer.valueOf(playType));
    	int sortState = activity.chartDialog.getPeriodOrder();
    	if (sortState == 1) {
    		dataReady = true;
    		// In-place reversal; three records a, b, c become c, b, a after swapping positions 0
    		// and 2.
    		for (int left = 0, right = chartData.length - 1; left < right; left++, right--) {
    			TrendRecord r = chartData[left];
    			chartData[left] = chartData[right];
    			chartData[right] = r;
    		}
    	} else dataReady = false;

    	setupSortHeader(sortState);

		TrendChartRenderer.layoutTenColumnsSimple(chartData, views.chartView, gameEn, TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode));
    }
    
    /**
     * Sets up the winner table header: five columns, with the numbers column widened and only the
     * first toggle acting as the sort control.
     */
    private void setupSortHeader(int sortState) {

    	int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    	// At 1080 px the header width is 180 and colWidth 18, so column 1 becomes 45 + 270 + 45 =
    	// 360 px and each other column 180 px.
    	int headerWidth = (int)(screenWidth / 6.0);
    	int colWidth = headerWidth * 2/20;

		int[] widths = new int[5];
    	for (int i = 0; i < 5; i++) {
    		if (i == 1) widths[i] = colWidth*5/2 + colWidth*3*5 + colWidth*5/2;
    		else widths[i] = headerWidth;
    	}
    	String[] labels = new String[] {"期号", "开奖号码", "十位", "个位", "后三"};

    	for (int i = 0; i < views.trendOrderToggles.length; i++) {

    		if (i >= 5) {
    			views.columnViews[i].setVisibility(View.GONE);
    			continue;
    		}

    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths[i], LinearLayout.LayoutParams.MATCH_PARENT);
    		views.columnViews[i].setLayoutParams(lp);
    		views.columnViews[i].setVisibility(View.VISIBLE);

    		// Detaches any listener first, which also removes the shared sub-tab listener that
    		// setupColdTabs attaches to every toggle.
    		views.trendOrderToggles[i].setOnCheckedChangeListener(null);
    		views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds((Drawable)null, null, null, null);

    		ViewUtils.setToggleText(views.trendOrderToggles[i], labels[i]);
    	}

    	views.sideView.setVisibility(View.VISIBLE);

    	views.trendOrderToggles[0].setOnCheckedChangeListener(new OtherPageRefreshListener(TrendChartPanel.this));
    	// State 0 shows the ascending icon; any other value shows the descending icon.
    	if (sortState == 0) views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce), null);
    	else views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc), null);
    }
    
	// Draws the trend chart of the selected digit position or combined rule
	private void drawTrendByType(int ruleCol, List<TrendGraphInfo> infos, boolean avgLine, boolean withPecentage) {

		// Computes which digit block and place columns feed the chart. For positional rules the
		// place is 5 - ruleCol + playType - 1; ruleCol 3 on tab 2 gives place 3, the tens place,
		// colour rank 1 and a data offset of 30.
		int fixedCol    = 4;
		int leftNum		= 2;
		int startLeft   = 5 - ruleCol + (playType - 1);
		int color		= TrendChartRenderer.colorByRank(fixedCol - startLeft);
		int startCol    = 5 - ruleCol + (playType - 1);
		int validCol    = 10;

		// For weight 1 the place works out to 4, the ones place, but the colour is forced to rank
		// 0.
		if (ruleCol < 6) {
			if (ruleCol == 1) {
				color		= TrendChartRenderer.colorByRank(0);
			}
			leftNum = 1;
		}
		else {
			color		= TrendChartRenderer.colorByRank(0);

			if (ruleCol == 9) {
				startLeft  = 2;
				startCol   = 0;
				leftNum		= 3;
			} else if (ruleCol == 8) {
				validCol   = 8;
				startLeft  = 3;
				startCol   = 0;
			} else {
				// Weights 6 and 7 read 2 and 3 places ending at the ones place: leftNum 2 gives
				// startLeft 3, and leftNum 3 gives startLeft 2.
				leftNum		= ruleCol - 4;
				startLeft  = 5 - leftNum;
				startCol   = 0;
			}
		}

		TrendRecord[] chartData = TrendChartRenderer.convertToTrendRows(
				infos, startCol*10, validCol, startLeft, leftNum, gameEn, ruleCode);

		// Weight 8 uses eight valid columns and a nine-column layout, then resizes its own header
		// row.
		if (ruleCol == 8) {
			TrendChartRenderer.layoutNineColumns(chartData, views.chartView, color, avgLine, gameEn, withPecentage);

			// 重新调整下形态的界面
			layoutSscDxds();
		} else {
			TrendChartRenderer.layoutWithRowCount(chartData, views.chartView, color, avgLine, 11, gameEn, withPecentage, 0);
		}

		if (ruleCol == 8) {
			activity.eventRecorder.addEvent(getTrendDataKey(), "形态走势");
		} else if (ruleCol != 6 && ruleCol != 7 && ruleCol != 9) {
			int leftCol = 5 - ruleCol + (playType - 1);
			// Guards the unitLabelsFull lookup; a playType beyond the rule's position count would
			// run past index 4.
			if (leftCol < 5) {
				activity.eventRecorder.addEvent(getTrendDataKey(), unitLabelsFull[leftCol] + "走势");
			}
		} else {
			activity.eventRecorder.addEvent(getTrendDataKey(), "走势");
		}
	}

	/**
	 * Sizes the weight 8 header so period, draw and the two four-ball groups fill the screen; at
	 * 1080 px the balls are 87, the side columns 192 each and the groups 348 each.
	 */
	private void layoutSscDxds() {

		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
	    int ballWidth = screenWidth * 3/37;
	    int extra = (screenWidth - 8 * ballWidth) / 2;

	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(extra, LinearLayout.LayoutParams.MATCH_PARENT);
		views.contentView.findViewById(R.id.ssc_dxds_period).setLayoutParams(lp);
		views.contentView.findViewById(R.id.ssc_dxds_award).setLayoutParams(lp);

		lp = new LinearLayout.LayoutParams(ballWidth*4, LinearLayout.LayoutParams.WRAP_CONTENT);
		views.contentView.findViewById(R.id.ssc_dxds_shiwei).setLayoutParams(lp);
		views.contentView.findViewById(R.id.ssc_dxds_gewei).setLayoutParams(lp);
		
		views.contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the hot/cold table: one row per digit holding the digit, its counts over 30, 50 and
	 * 100 periods, and its current miss. The miss is -1 when no ten-value miss array is given, and
	 * negative values are clamped to 0.
	 */
	private void drawHotCold(HotCold hotcold, int[] miss, int ruleCol) {

		if (hotcold == null) return;

		HotCold.HotColdBean bean = null;
		if (ruleCol == 1) bean = hotcold.getYixing_zhixuan();
		else if (ruleCol == 6) bean = hotcold.getErxing_zuxuan();
		else bean = hotcold.getSanxing_zuxuan();

		boolean hasMiss = miss != null && miss.length == 10;
		ArrayList<ArrayList<Integer>> chartData = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < 10; i++) {
			ArrayList<Integer> data = new ArrayList<Integer>();

			data.add(Integer.valueOf(i));
			data.add(bean.getHotCold30()[i]);
			data.add(bean.getHotCold50()[i]);
			data.add(bean.getHotCold100()[i]);
			data.add(hasMiss ? (miss[i] < 0 ? 0 : miss[i]) : -1);

			chartData.add(data);
		}

		int[] sortState = activity.chartDialog.getColdHotOrder();
		// Sort column and direction come from the dialog; direction is 1 when the stored flag is
		// non-zero, otherwise -1. Sorting marks data ready and drops the cached scroll offset.
		if (sortState != null && chartData.size() > 1) {
			int sortCol = sortState[0];
			int sortDirection = sortState[1] != 0 ? 1 : -1;
			Collections.sort(chartData, new OtherPageColumnComparator(this, sortCol, sortDirection));

			if (scrollOffsets.get(playType) != null) scrollOffsets.remove(Integer.valueOf(playType));
			dataReady = true;
		}

		setupColdTabs(sortState);

		TrendChartRenderer.layoutIntegerGridMarked(chartData, views.chartView, TrendChartRenderer.colorHitHighlight, false);
	}

	/**
	 * Lays out the five hot/cold header toggles on a 14-unit grid: the digit column takes 2 units
	 * and each other column 3, so 2 + 4 * 3 fills the width.
	 */
	private void setupColdTabs(int[] sortState) {

    	SubTabCheckListener listener = new SubTabCheckListener(TrendChartPanel.this);

    	int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    	int colWidth = (int)(screenWidth / 14.0);
    	String[] labels = new String[] {"号码", "30期", "50期", "100期", "遗漏"};

    	for (int i = 0; i < views.trendOrderToggles.length; i++) {

    		if (i >= 5) {
    			views.columnViews[i].setVisibility(View.GONE);
    			continue;
    		}

    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(i == 0 ? colWidth*2 : colWidth*3, LinearLayout.LayoutParams.MATCH_PARENT);
    		views.columnViews[i].setLayoutParams(lp);
    		views.columnViews[i].setVisibility(View.VISIBLE);

    		// The tag carries the column index so the shared listener can tell which header was
    		// tapped.
    		views.trendOrderToggles[i].setTag(Integer.valueOf(i));
    		views.trendOrderToggles[i].setOnCheckedChangeListener(listener);
    		views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds((Drawable)null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_normal), null);

    		ViewUtils.setToggleText(views.trendOrderToggles[i], labels[i]);
    	}

    	views.sideView.setVisibility(View.VISIBLE);

    	// Only the sorted column gets an ascending or descending icon; the rest keep the neutral
    	// icon set above.
    	if (sortState != null) {
    		if (sortState[1] == 0) views.trendOrderToggles[sortState[0]].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_asce), null);
    		else views.trendOrderToggles[sortState[0]].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.trend_sub_tab_desc), null);
    	}
	}

	/**
	 * Only with six tabs, which overflow the screen, does the header row scroll: tab 1 scrolls to
	 * the start and tab 4 scrolls by a full screen width, five tab widths.
	 */
	private void scrollToTab() {

		if (getExtraHeight() <= 5) return;
		int width = activity.getResources().getDisplayMetrics().widthPixels / 5;
		if (playType == 1) views.headerScrollView.scrollTo(0, 0);
		else if (playType == 4) views.headerScrollView.scrollTo(width*5, 0);
	}

	/**
	 * Draws the current tab. A null list and an empty list each show their own placeholder view,
	 * and only a non-empty list reaches the dispatcher and the ball bar rebuild.
	 */
	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> infos, HotCold hotcold, boolean latestNumberSelected, int controlCount,
			boolean avgLine, boolean withPecentage) {

		hideViews();
		scrollToTab();

		dataReady = false;

		final int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);

		// The title is hidden exactly when tab 3 is the hot/cold table, matching the case 3 branch
		// below.
		if (playType == 3 && (ruleCol == 1 || ruleCol == 6 || ruleCol == 7 || ruleCol == 9)) {
			views.titleView.setVisibility(View.INVISIBLE);
		} else {
			views.titleView.setVisibility(View.VISIBLE);
		}

		if (infos == null) {
			views.legendView.setVisibility(View.VISIBLE);
		} else if (infos.size() == 0) {
			views.loadingView.setVisibility(View.VISIBLE);
		} else {
			views.chartView.setVisibility(View.VISIBLE);
			views.overlayView.setVisibility(View.GONE);

			views.chartView.setShowLinkedLine(latestNumberSelected);

			List<TrendGraphInfo> trends = getRecentTrends(infos, controlCount);

			// playType follows the tab order from refresh: 0 is the draw, and for weights 1, 6, 7
			// and 9, tab 2 is the miss chart and tab 3 is hot/cold; other tabs draw a position
			// trend.
			switch (playType) {
			case 0:
				drawWinnerTrend(trends);
				activity.eventRecorder.addEvent(getTrendDataKey(), "开奖");
				break;
			case 1:
				drawTrendByType(ruleCol, trends, avgLine, withPecentage);
				break;
			case 2:

				if (ruleCol == 1) {
					drawMissTrend(trends, ruleCol, avgLine, withPecentage);
					activity.eventRecorder.addEvent(getTrendDataKey(), "个位振幅");
					break;
				} else if (ruleCol == 6 || ruleCol == 7 || ruleCol == 9) {
					drawMissTrend(trends, ruleCol, avgLine, withPecentage);
					activity.eventRecorder.addEvent(getTrendDataKey(), "跨度");
					break;
				}

				drawTrendByType(ruleCol, trends, avgLine, withPecentage);
				break;
			case 3:

				if (ruleCol == 1 || ruleCol == 9 || ruleCol == 6 || ruleCol == 7) {

					// Miss numbers of the latest period
					TrendGraphInfo info = trends.get(trends.size() - 1);
					MissNumbers missNumber = info.getMissNumber();
					int[] miss = null;
					if (missNumber != null) {
						if (ruleCol == 1)
							miss = TrendChartRenderer.copyIntRange(missNumber.getWuxing_tongxuan(), 40, 10);
						else if (ruleCol == 6)
							miss = missNumber.getErxing_zuxuan();
						else
							miss = missNumber.getSanxing_zusan();
					}

					// When an earlier draw found no miss data, the next draw that has data clears
					// the flag and shows a toast that the period is drawn and the data is current.
					if (pendingRefresh && miss != null && miss.length > 0) {
						pendingRefresh = false;
						ToastUtils.showToastWithDuration(activity, StringUtils.formatPeriod(gameEn, info.getPeriod()) + "期已开奖，已更新至最新数据", true);
					}
					if (miss == null || miss.length == 0) pendingRefresh = true;

					drawHotCold(hotcold, miss, ruleCol);
					activity.eventRecorder.addEvent(getTrendDataKey(), "冷热");
					break;
				}

				drawTrendByType(ruleCol, trends, avgLine, withPecentage);
				break;
			case 4:
			case 5:
				drawTrendByType(ruleCol, trends, avgLine, withPecentage);
				break;
			default:
				break;
			}

			// Rebuilt after every chart draw so the ball bar matches the current rule and tab.
			clearDisplay();

			updateBetReturnVisibility();

			scheduleRedraw();
		}
	}

	/**
	 * Rebuilds the selection bar: status text, ball buttons and the spacer for weight 8.
	 * Positional rules on the draw tab show no bar, so the method returns early.
	 */
	@Override
	public void clearDisplay() {

		final int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);
		if (playType == 0 && (ruleCol >= 2 && ruleCol <= 5)) {
			return;
		}

		// Adjust width
    	int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    	int ballWidth = screenWidth * 3/37;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)views.statusText.getLayoutParams();
		// The status label takes the width the balls leave free: eight balls for weight 8, ten
		// otherwise.
		lp.width = screenWidth - (ruleCol == 8 ? 8: 10)*ballWidth;
		views.statusText.setLayoutParams(lp);

		// 重号要调整展示位置
		if (ruleCol == 9) {
			lp = (LinearLayout.LayoutParams)views.infoText.getLayoutParams();
			lp.width = screenWidth - ballWidth * 10;
			views.infoText.setLayoutParams(lp);
		}

    	int height = ballWidth;

    	showBetReturn = false;

		views.errorView.setVisibility(View.GONE);
		views.countLabel.setVisibility(View.GONE);

		if (ruleCol == 1) {
			views.statusText.setText(Html.fromHtml("选号<br/><font color='#a19c99'>个位</font>"));
		} else if (ruleCol == 9) {
			views.statusText.setText(Html.fromHtml("重号"));
			views.infoText.setText(Html.fromHtml("单号"));
			views.progressView.setVisibility(View.VISIBLE);
		} else if (ruleCol < 6 && playType != 0) {
			// Same place formula as drawTrendByType, so the status names the place whose picks
			// this tab edits.
			int leftCol = 5 - ruleCol + (playType - 1);
			views.statusText.setText(Html.fromHtml("选号<br/><font color='#a19c99'>" + unitLabelsFull[leftCol] + "</font>"));
			views.overlayView.setVisibility(View.VISIBLE);
		} else {
			views.statusText.setText(Html.fromHtml("选号"));
		}
		showBetReturn = true;

		if (ruleCol == 8) {
			addBallButtons(views.rootLayout, 0, 8, height, true, TrendChartRenderer.patternLabels, 8, 0, 0, false, false);

			// 间隔
			LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(StringUtils.dipToPx(activity, 2.5f), height*62/56);
			View view = new View(activity);
			view.setBackgroundColor(0xffd5cdc8);
			views.rootLayout.addView(view, 4, ap);

		} else if (ruleCol >= 2 && ruleCol <= 5) {
			// The row argument playType - 1 ties these ten buttons to this tab's row of
			// selectedBalls; the summary text is then refreshed.
			addBallButtonsSimple(views.rootLayout, 0, 10, height, false, null, 10, playType - 1, 0, false);
			updateSelectedText();
		} else {
			addBallButtonsSimple(views.rootLayout, 0, 10, height, false, null, 10, 0, 0, false);

			// 重号第2列
			if (ruleCol == 9) {
				// Weight 9 adds its second row in the separate container, with indices starting at
				// 10.
				addBallButtonsSimple(views.container, 10, 10, height, false, null, 10, 1, 0, false);
			}
		}

		views.errorView.setVisibility(View.VISIBLE);

		refreshProfitText();
	}

	/**
	 * Returns the number of tabs: weight 2 gives 3, weight 4 gives 5, weight 5 gives 6, weight 8
	 * gives 2 and others give 4. For every weight listed in refresh this equals its label count.
	 */
	@Override
	public int getExtraHeight() {

		int extraHeightRow = 5;
		final int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);
		if (ruleCol == 2) extraHeightRow = 3;
		else if (ruleCol != 4) extraHeightRow = ruleCol == 5 ? 6 : ruleCol == 8 ? 2 : 4;

		return extraHeightRow;
	}

    /**
     * Opens the rule picker under the host view, highlighting rules returned by getMoreAwardRules
     * and checking the current rule code; item clicks go to the rule-switch listener.
     */
    @Override
    public void onViewAttached(View hostView) {

		rotateTriangle(false);
		views.ruleButton.setSelected(true);
    	
    	rulePopup = new GridPopup(activity);

    	TitleGridAdapter adapter = new TitleGridAdapter(activity);
    	adapter.setTitles(betItem.getRuleChoices());

    	List<Integer> moreAwards = getMoreAwardRules();
    	if (moreAwards.size() > 0) adapter.setHighlights(moreAwards);

		rulePopup.setTextSize(14f);
		rulePopup.setCheckedIndex(betItem.getRuleCode());
		rulePopup.setDataSource(adapter);
		rulePopup.setBackgroundRes(R.drawable.popup_bg);
		rulePopup.showAt(hostView, true);

		rulePopup.setDismissCallback(new PopupDismissListener(this));
		rulePopup.setItemClickListener(new TrendPanelRuleSwitchListener(this));
	}

    /**
     * Recreated on each attach, so it refers to the most recently shown picker.
     */
    private GridPopup rulePopup;

	/**
	 * Returns per-tab button state flags: one set for the draw tab, one for the trend tab of
	 * weights 6, 7 and 9, and a third for the other chart tabs. Hot/cold tabs get null. New arrays
	 * are built on each call, so callers never share them.
	 */
	@Override
	protected boolean[] getBallStates() {

		boolean[] oddStates = new boolean[] {false, false, false, true , false, false};
		boolean[] flagStates = new boolean[] {false, true, true, false, false, true};
		boolean[] chosenAllStats = new boolean[] {true, true, true, false, false, true};

		boolean[] states = null;
		int ruleCol = TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode);

		switch (playType) {
		case 0:
			states = oddStates;
			break;
		case 1:
			states = (ruleCol == 6 || ruleCol == 7 || ruleCol == 9) ? flagStates : chosenAllStats;
			break;
		case 2:
			states = chosenAllStats;
			break;
		case 3:
			states = (ruleCol == 1 || ruleCol == 9 || ruleCol == 6 || ruleCol == 7) ? null : chosenAllStats;
			break;
		case 4:
		case 5:
			states = chosenAllStats;
			break;
		default:
		}

		return states;
	}
}
