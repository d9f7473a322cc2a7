/*
 * Configures and draws a digit-lottery trend chart for many play types, using the inherited view
 * holder and the TrendChartRenderer layouts. initViews relabels the shared buttons and hints
 * according to playType. drawTrend trims the data to the requested rows and turns each
 * TrendGraphInfo into a TrendRecord, whose miss values and winning numbers depend on playType and
 * mode. It passes that array to a renderer layout, then sizes the left column to the chart's first
 * column and rebuilds the ball grid. onCheckedChanged and drawTrend share the checked array, in
 * which play types 8 and 10 keep one 12-entry block per position, selected by mode.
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

public class DigitTrendChart extends AbstractTrendChart implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Stores a ball toggle in checked, using the button's Integer tag as the ball index. For play
	 * types 8 and 10 the index is offset by mode*12, so with playType 8, mode 1 and tag 5 the flag
	 * goes to checked[17]. Other play types write the tag straight into a 12-entry array. The
	 * array is allocated only when null, sized 24, 36 or 12 by the playType at that moment.
	 */
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		if(8 == playType){
			if (this.checked == null) {
				this.checked = new boolean[24];
			}
			ToggleButton toggleButton = (ToggleButton) btn;
			int index = (Integer) toggleButton.getTag();
			this.checked[index + mode * 12] = checked;
		}else if(10 == playType){
			if (this.checked == null) {
				this.checked = new boolean[36];
			}
			ToggleButton toggleButton = (ToggleButton) btn;
			int index = (Integer) toggleButton.getTag();
			this.checked[index + mode * 12] = checked;
		}else{
			if (this.checked == null) {
				this.checked = new boolean[12];
			}
			ToggleButton toggleButton = (ToggleButton) btn;
			int index = (Integer) toggleButton.getTag();
			this.checked[index] = checked;
		}
	}

	@Override
	public ChartViews initViews(View view, String lotteryCode, int playType) {
		ChartViews views = super.initViews(view, lotteryCode, playType);

		// Hides contentView, then shows only the first two ball buttons, whose captions depend on
		// playType below.
		views.contentView.setVisibility(View.GONE);

		for (int i = 2; i < ballButtons.length; i++) {
			ballButtons[i].setVisibility(View.GONE);
		}
		ballButtons[0].setVisibility(View.VISIBLE);
		ballButtons[1].setVisibility(View.VISIBLE);
		if (playType == 7) {
			ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.winning_number_trend));
			ViewUtils.setToggleText(ballButtons[1],	context.getString(R.string.form_trend));
			views.leftHint.setText(Html.fromHtml("选号<br/>(万位)"));
		} else if (playType == 8 || playType == 10) {
			ViewUtils.setToggleText(views.periodButtons[0], Html.fromHtml("万位<small>(第一位)</small>"));
			ViewUtils.setToggleText(views.periodButtons[1], Html.fromHtml("千位<small>(第二位)</small>"));
			ViewUtils.setToggleText(views.periodButtons[2], Html.fromHtml("百位<small>(第三位)</small>"));
			if (playType == 10) {
				views.periodButtons[2].setVisibility(View.VISIBLE);
			}
		} else {
			ViewUtils.setToggleText(ballButtons[0],
					context.getString(R.string.trendcharts_award_area));
			ViewUtils.setToggleText(ballButtons[1],
					context.getString(R.string.pattern_statistics));
			// The hint array has seven entries, so only playType 0 to 6 gets a suffix; for
			// example, playType 2 shows 任四.
			if (playType >= 0 && playType <= 6) {
				String[] text = new String[] { "任二", "任三", "任四", "任五", "任六", "任七", "任八" };
				views.leftHint.setText(Html.fromHtml("选号<br/>(" + text[playType] + ")"));
			} else {
				views.leftHint.setText(Html.fromHtml("选号"));
			}
		}
		return views;
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> dataSet,
			boolean showVerticalLine, int rows, boolean showBasicMissValue,
			boolean showStatisticTable) {

		// hideChartViews runs first, so for null data only the title bar is made visible here, and
		// for empty data only the reload bar; both return before any layout.
		hideChartViews();
		String[] positions = new String[] { "万位", "千位", "百位" };
		if (dataSet == null) {
			viewHolder.titleBar.setVisibility(View.VISIBLE);
			return;
		} else if (dataSet.size() == 0) {
			viewHolder.reloadBar.setVisibility(View.VISIBLE);
			return;
		} else {
			viewHolder.chart.setVisibility(View.VISIBLE);
		}

		viewHolder.emptyView.setVisibility(View.GONE);

		viewHolder.chart.setShowLinkedLine(showVerticalLine);
		// Every branch below builds one TrendRecord per element returned by tailTrend, in the same
		// order.
		List<TrendGraphInfo> trendContents = tailTrend(dataSet, rows);
		// Each record copies 12 general miss values and the first five winning numbers. Mode 0
		// uses the twelve-column layout and any other mode uses the six-column sum/rate layout.
		if (playType >= 0 && playType <= 6
				|| playType >= 12 && playType <= 18) {
			TrendRecord[] data = new TrendRecord[trendContents.size()];
			int i = 0;
			for (TrendGraphInfo trend : trendContents) {
				TrendRecord record = new TrendRecord();
				record.label = trend.period;
				// A period with no miss data still gets a record with its winning numbers, but
				// digits stays unset.
				if (trend.missNumber != null) {
					record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getRenxuan_general(), 0, 12);
				}
				record.numbers = TrendChartRenderer.copyIntRange(trend.winnerNumber, 0, 5);
				data[i++] = record;
			}
			int statTint = TrendChartRenderer.colorHitHighlight;
			if (mode == 0) {
				TrendChartRenderer.layoutTwelveColumns(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);
			} else {
				TrendChartRenderer.layoutSixColumnsSumRate(data, viewHolder.chart, statTint, lotteryCode, showStatisticTable);
			}

		} else if (playType == 7) {
			TrendRecord[] data = new TrendRecord[trendContents.size()];
			int i = 0;
			for (TrendGraphInfo trend : trendContents) {
				TrendRecord record = new TrendRecord();
				record.label = trend.period;
				if (trend.missNumber != null) {
					// Here mode chooses both the miss source and the layout: 12 values for the
					// twelve-column table, or 7 form values for the seven-column one. Only the
					// first winning number is kept.
					if (mode == 0) {
						record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getQian1_danshi(), 0, 12);
					} else {
						record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getQian1_danshi_xingtai(), 0, 7);
					}
				}
				record.numbers = TrendChartRenderer.copyIntRange(trend.winnerNumber, 0, 1);
				data[i++] = record;
			}
			int statTint = TrendChartRenderer.colorHitHighlight;
			if (mode == 0) {
				TrendChartRenderer.layoutTwelveColumns(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);
			} else {
				TrendChartRenderer.layoutSevenColumnsRenderers(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);
			}
		} else if (playType == 9
				|| playType == 19) {
			TrendRecord[] data = new TrendRecord[trendContents.size()];
			int i = 0;
			for (TrendGraphInfo trend : trendContents) {
				TrendRecord record = new TrendRecord();
				record.label = trend.period;
				if (trend.missNumber != null) {
					record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getQian2_zuxuan(), 0, 12);
				}
				record.numbers = TrendChartRenderer.copyIntRange(trend.winnerNumber, 0, 2);
				data[i++] = record;
			}
			// Only modes 0 and 1 apply a layout here, with different tints; any other mode lays
			// out nothing.
			if (mode == 0) {
				int statTint = TrendChartRenderer.colorHitHighlight;
				TrendChartRenderer.layoutTwelveColumns(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);
			} else if (mode == 1) {
				int statTint = TrendChartRenderer.colorDivider;
				TrendChartRenderer.layoutSixColumnsSumRate(data, viewHolder.chart, statTint, lotteryCode, showStatisticTable);
			}
		} else if (8 == playType) {
			// positions[mode] means mode must be 0 to 2 on this path.
			viewHolder.leftHint.setText(Html.fromHtml("选号<br/>("
					+ positions[mode] + ")"));
			TrendRecord[] data = new TrendRecord[trendContents.size()];
			int i = 0;
			for (TrendGraphInfo trend : trendContents) {
				TrendRecord record = new TrendRecord();
				record.label = trend.period;
				if (trend.missNumber != null) {
					// The miss array holds 12 values per position, so mode selects a block. With
					// mode 1, entries 12 to 23 are copied and winnerNumber[1] becomes the record's
					// single number.
					record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getQian2_zhixuan(), mode * 12, 12);
				}
				record.numbers = TrendChartRenderer.copyIntRange(trend.winnerNumber, mode, 1);
				data[i++] = record;
			}
			// The tint also follows the position: mode 0, 1 and any other value each get a
			// different color.
			int statTint = mode == 0 ? TrendChartRenderer.colorHitHighlight : (mode == 1 ? TrendChartRenderer.colorDivider : TrendChartRenderer.colorLabelDark);
			TrendChartRenderer.layoutTwelveColumns(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);

		} else if (10 == playType) {
			viewHolder.leftHint.setText(Html.fromHtml("选号<br/>("
					+ positions[mode] + ")"));
			TrendRecord[] data = new TrendRecord[trendContents.size()];
			int i = 0;
			for (TrendGraphInfo trend : trendContents) {
				TrendRecord record = new TrendRecord();
				record.label = trend.period;
				if (trend.missNumber != null) {
					record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getQian3_zhixuan(), mode * 12, 12);
				}
				record.numbers = TrendChartRenderer.copyIntRange(trend.winnerNumber, mode, 1);
				data[i++] = record;
			}
			int statTint = mode == 0 ? TrendChartRenderer.colorHitHighlight : (mode == 1 ? TrendChartRenderer.colorDivider : TrendChartRenderer.colorLabelDark);
			TrendChartRenderer.layoutTwelveColumns(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);
		} else if (playType == 11
				|| 20 == playType) {
			TrendRecord[] data = new TrendRecord[trendContents.size()];
			int i = 0;

			for (TrendGraphInfo trend : trendContents) {
				TrendRecord record = new TrendRecord();
				record.label = trend.period;
				if (trend.missNumber != null) {
					record.digits = TrendChartRenderer.copyIntRange(trend.missNumber.getQian3_zuxuan(), 0, 12);
				}
				record.numbers = TrendChartRenderer.copyIntRange(trend.winnerNumber, 0, 3);
				data[i++] = record;
			}
			if (mode == 0) {
				int statTint = TrendChartRenderer.colorHitHighlight;
				TrendChartRenderer.layoutTwelveColumns(data, viewHolder.chart, statTint, showBasicMissValue, lotteryCode, showStatisticTable);
			} else if (mode == 1) {
				int statTint = TrendChartRenderer.colorDivider;
				TrendChartRenderer.layoutSixColumnsSumRate(data, viewHolder.chart, statTint, lotteryCode, showStatisticTable);
			}
		}

		// The settings button and the left hint take the first column's width from whatever layout
		// was just applied, so they line up with it.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
		params.width = viewHolder.chart.getColWidth()[0];
		viewHolder.btnSet.setLayoutParams(params);
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) viewHolder.leftHint.getLayoutParams();
		p.width = viewHolder.chart.getColWidth()[0];
		viewHolder.leftHint.setLayoutParams(p);

		int h = viewHolder.chart.getRowHeight()[0];
		// Play types 12 to 20 have no selection column. All others get the divider and a rebuilt
		// ball grid whose height comes from the first row height h.
		if (playType >= 12 && playType <= 18
				|| playType == 19
				|| playType == 20) {
			viewHolder.dividerView.setVisibility(View.GONE);
		} else {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
			viewHolder.leftContainer.removeAllViews();
			boolean[] numalls = new boolean[12];

			if (playType != 10 && playType != 8){
				// The grid is rebuilt only when checked exists with at least 12 entries; otherwise
				// the container stays empty after removeAllViews.
				if (this.checked != null && this.checked.length >= 12) {
					System.arraycopy(this.checked, 0, numalls, 0, 12);
					fillBallGrid(viewHolder.leftContainer, 0, 12, h, false, null,
							12, 0, 1, true);
				}
			}else{
				// selections of each position are stored in blocks of 12
				if (this.checked != null && this.checked.length >= 12 * mode + 12) {
					// Because of the length check, mode 2 needs a 36-entry array, which only the
					// playType 10 allocation provides.
					System.arraycopy(this.checked, 12 * mode, numalls, 0, 12);
					fillBallGrid(viewHolder.leftContainer, 0, 12, h, false, null,
							12, mode, 1, true);
				}
			}
		}

		scheduleScrollRestore();
	}

	/**
	 * Returns 3 only for playType 10, the one play type whose third position button is made
	 * visible; every other play type returns 2.
	 */
	@Override
	public int getRowCount(){
		if((10 == playType)){
			return 3;
		}
		return 2;
	}

}
