/*
 * Draws a five-position digit trend chart for the PL5 lottery with ball selection under it. The
 * position buttons reuse the ball buttons, and mode picks one position at a time. drawTrend charts
 * the ten digits of that position and rebuilds its ball grid. Toggles write into a 50-slot checked
 * array, and updateSelectedText lists the picks for every position together.
 */
package com.netease.caipiao.common.trendcharts;

import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.ArrayList;
import java.util.List;

public class Pl5TrendChart extends AbstractTrendChart {
	String[] positionLabels = new String[] { "万位", "千位", "百位", "十位", "个位" };

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checked == null)
			checked = new boolean[50];
		ToggleButton btn = (ToggleButton) buttonView;
		int index = (Integer) btn.getTag();
		checked[index + mode * 10] = isChecked;
		this.updateSelectedText();
	}

	@Override
	public ChartViews initViews(View root, String lotteryType, int playType) {
		ChartViews ret = super.initViews(root, lotteryType, playType);
		ret.contentView.setVisibility(View.GONE);
		// Each ball button is stored into periodButtons, so periodButtons must be at least as long
		// as ballButtons, and there can be no more than five ball buttons to match positionLabels.
		for (int i = 0; i < ballButtons.length; i++) {
			ret.periodButtons[i] = ballButtons[i];
			ballButtons[i].setVisibility(View.VISIBLE);
			setBallSpanned(ballButtons[i], Html.fromHtml(positionLabels[i]));
		}
		ret.mainView.setVisibility(View.GONE);
		return ret;
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> historyTrends, boolean showLinkedLine, int pageSize, boolean showMissNumber, boolean open) {
		hideChartViews();
		// The colour rank runs backwards from the position: mode 0 takes rank 4 and mode 4 takes
		// rank 0.
		int c = 4 - mode;
		if (historyTrends == null) {
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			return;
		}
		if (historyTrends.size() == 0) {
			viewHolder.reloadBar.setVisibility(View.VISIBLE);
			return;
		}
		viewHolder.chart.setVisibility(View.VISIBLE);
		viewHolder.selectedBar.setVisibility(View.VISIBLE);
		viewHolder.chart.setShowLinkedLine(showLinkedLine);
		List<TrendGraphInfo> list = tailTrend(historyTrends, pageSize);
		viewHolder.hintText.setText(Html.fromHtml(positionLabels[mode] + "选号"));
		// Only the current position is charted: slots from mode * 10, ten columns, starting at
		// position mode with a span of 1.
		TrendRecord[] historyTrendsArray = TrendChartRenderer.convertToTrendRows(list, mode * 10, 10, mode, 1,lotteryCode, playType);
		int color = TrendChartRenderer.colorByRank(c);
		TrendChartRenderer.layoutWithRowCount(historyTrendsArray, viewHolder.chart, color, showMissNumber,11, lotteryCode,open,0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
		lp.width = viewHolder.chart.getColWidth()[0];
		viewHolder.btnSet.setLayoutParams(lp);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.hintText.getLayoutParams();
		lp1.width = viewHolder.chart.getColWidth()[0];
		viewHolder.hintText.setLayoutParams(lp1);
		viewHolder.timeText.setLayoutParams(lp1);
		viewHolder.timeText.setText("已选");
		int height = viewHolder.chart.getRowHeight()[0];
		fillBallGrid(viewHolder.leftContainer, 0, 10, height, false, null, 10, mode, 0, false);
		updateSelectedText();
		scheduleScrollRestore();
	}

	private void updateSelectedText() {
		if (!"pl5".equals(lotteryCode))
			return;
		// The text is built only once the 50-slot array exists, that is, after the first toggle.
		if (checked == null || checked.length != 50) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 5; i++) {
			sb.append("<font ");
			// Row i is coloured with labelByIndex(4 - i) and prefixed with positionLabels[i]
			// before its first selected digit.
			sb.append(TrendChartRenderer.labelByIndex(4 - i));
			sb.append(">");
			boolean select = true;
			for (int j = 0; j < 10; j++) {
				if (checked[i * 10 + j]) {
					if (select) {
						select = false;
						sb.append(positionLabels[i]);
					}
					sb.append(j + " ");
				}
			}
			sb.append("  ");
			sb.append("</font>");
		}
		viewHolder.selectedNumbers.setText(Html.fromHtml(sb.toString()));
	}

	@Override
	public int getRowCount() {
		return 5;
	}
}
