/*
 * Draws the trend chart for a 20-number game. Each period's 20 miss values and first eight winning
 * numbers go into one TrendChartRenderer miss table, with mode passed through. For playType 0 to
 * 3, a left column of 20 toggle balls is built and captioned from labels. For playType 4 and
 * above, the divider and empty view are hidden and there is no selection column. Toggles reach the
 * shared 20-entry checked array only in mode 0, and updateSelectionText copies the checked numbers
 * into timeText.
 */
package com.netease.caipiao.common.trendcharts;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class KlsfTrendChart extends AbstractTrendChart {
	/**
	 * Indexed by playType in drawTrend; the playType < 4 guard keeps the index within these four
	 * entries.
	 */
	String[] labels = new String[] { "任二", "任三", "任四", "任五" };

	Handler handler2 = new Handler();

	/**
	 * The tag is a ball index from 0 to 19. In any mode other than 0 the toggle is not stored, but
	 * the selection text is still refreshed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		if (this.checked == null) {
			this.checked = new boolean[20];
		}
		if (this.mode == 0) {
			ToggleButton toggleButton = (ToggleButton) btn;
			int index = (Integer) toggleButton.getTag();
			this.checked[index] = checked;
		}
		updateSelectionText();
	};

	@Override
	public ChartViews initViews(View view, String lotteryCode, int playType) {
		ChartViews views = super.initViews(view, lotteryCode, playType);

		// Hides all three title buttons and every ball button except the first, which is
		// relabelled and restyled.
		titleButtons[0].setVisibility(View.GONE);
		titleButtons[1].setVisibility(View.GONE);
		titleButtons[2].setVisibility(View.GONE);

		ViewUtils.setToggleText(ballButtons[0],
				context.getString(R.string.trendcharts_award_area));
		ballButtons[0].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trendcharts_bt_bg_normal));
		ballButtons[0].setTextColor(context.getResources().getColor(R.color.tc_default));
		for (int i = 1; i < ballButtons.length; i++) {
			ballButtons[i].setVisibility(View.GONE);
		}

		if (playType >= 4) {
			views.dividerView.setVisibility(View.GONE);
			views.emptyView.setVisibility(View.GONE);
		}
		return views;
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> dataSet,
			boolean showVerticalLine, int rows, boolean showBasicMissValue,
			boolean showStatisticTable) {
		hideChartViews();
		// Repeated on each draw because hideChartViews has just run.
		if (playType >= 4) {
			viewHolder.dividerView.setVisibility(View.GONE);
			viewHolder.emptyView.setVisibility(View.GONE);
		}

		if (dataSet == null) {
			viewHolder.titleBar.setVisibility(View.VISIBLE);
			return;
		} else if (dataSet.size() == 0) {
			viewHolder.reloadBar.setVisibility(View.VISIBLE);
			return;
		} else {
			viewHolder.chart.setVisibility(View.VISIBLE);
		}

		viewHolder.chart.setShowLinkedLine(showVerticalLine);
		List<TrendGraphInfo> trendContents = tailTrend(dataSet, rows);
		TrendRecord[] data = new TrendRecord[trendContents.size()];
		int i = 0;

		for (TrendGraphInfo trend : trendContents) {
			TrendRecord record = new TrendRecord();
			record.label = trend.period;
			// Miss values are copied only when exactly 20 are present, and winning numbers only
			// when at least 8, keeping the first 8. Otherwise the field stays null and the record
			// is still added.
			if (trend.missNumber != null) {
				if ((trend.missNumber.getGeneral() != null) && (trend.missNumber.getGeneral().length == 20)) {
					int[] ms = trend.missNumber.getGeneral();
					record.digits = new int[20];
					System.arraycopy(ms, 0, record.digits, 0, 20);
				}				
			}
			
			if ((trend.winnerNumber != null) && (trend.winnerNumber.length >= 8)) {
				int[] ms = trend.winnerNumber;
				record.numbers = new int[8];
				System.arraycopy(ms, 0, record.numbers, 0, 8);
			}
			data[i++] = record;
		}
		int statTint = 14;
		TrendChartRenderer.layoutMissTable20(data, viewHolder.chart, mode, statTint, showBasicMissValue, lotteryCode, showStatisticTable);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
		params.width = viewHolder.chart.getColWidth()[0];
		viewHolder.btnSet.setLayoutParams(params);

		// Only the selectable play types get the captioned left column; labels[playType] fills the
		// hint, for example (任三) for playType 1.
		if (playType < 4) {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) viewHolder.leftHint.getLayoutParams();
			p.width = viewHolder.chart.getColWidth()[0];
			viewHolder.leftHint.setLayoutParams(p);
			viewHolder.leftHint.setText("选号");
			viewHolder.hintText.setLayoutParams(p);
			viewHolder.hintText.setText("("+ labels[playType] + ")");
			int h = viewHolder.chart.getRowHeight()[0];
			viewHolder.leftContainer.removeAllViews();

			boolean[] numalls = new boolean[20];
			// onCheckedChanged always allocates 20 entries, so this 20-element copy fits whenever
			// checked exists.
			if ((this.checked) != null) {

				System.arraycopy(this.checked, 0, numalls, 0, 20);
			}
			
			fillBallGrid(viewHolder.leftContainer, 0, 20, h, false, null, 20,
					mode, 1, true);
			updateSelectionText();
		} else {
			viewHolder.dividerView.setVisibility(View.GONE);
		}

		scheduleScrollRestore();
	}

	/**
	 * Runs only for a KLSF code with a 20-entry checked array. Ball i is printed as i+1,
	 * zero-padded below 10, so i=8 gives 09 and i=9 gives 10. The whole list sits inside one red
	 * font tag and replaces timeText.
	 */
	private void updateSelectionText() {
		if (LotteryType.isKLSF(lotteryCode) && checked != null
				&& checked.length == 20) {
			StringBuffer sb = new StringBuffer();
			sb.append("<font color='#B92626'>");
			for (int i = 0; i < 20; i++) {
				if (checked[i]) {
					if (i < 9) {
						sb.append("0" + (i + 1) + " ");
					} else {
						sb.append((i + 1) + " ");
					}
				}
			}
			sb.append("</font>");
			viewHolder.timeText.setText(Html.fromHtml(sb.toString()));
		}
	}

	/**
	 * Column 2 shows the content view and hides the footer. Column 1 does the reverse and also
	 * puts the first ball button into slot 0 of periodButtons. Any other value changes nothing.
	 */
	@Override
	public void onColumnsChanged(int column) {
		if (column == 2) {
			viewHolder.footerView.setVisibility(View.GONE);
			viewHolder.contentView.setVisibility(View.VISIBLE);
		} else if (column == 1) {
			viewHolder.footerView.setVisibility(View.VISIBLE);
			viewHolder.contentView.setVisibility(View.GONE);
			this.viewHolder.periodButtons[0] = ballButtons[0];
		}
	}

}
