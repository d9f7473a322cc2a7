/*
 * Draws a trend chart for one of seven positions of the QXC lottery, with a ten-ball picker under
 * it. The position buttons reuse the ball buttons, and mode picks the position shown.
 * buildPositionData extracts that position's winning digit and ten miss values per period. A
 * per-position colour is used for both the chart line and the selected-number text. Toggles fill a
 * 70-slot checked array that updateSelectedText renders for all seven positions.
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

public class QxcTrendChart extends AbstractTrendChart {
	public String[] positionLabels = new String[] { "一位", "二位", "三位", "四位", "五位", "六位", "七位" };
	/**
	 * The fallback colour from getColorForPosition for positions outside 0 to 6.
	 */
	public int defaultColor = 0xffdf4a5a;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checked == null) {
			// Ten digit slots for each of seven positions, addressed as mode * 10 + digit.
			checked = new boolean[70];
		}
		ToggleButton btn = (ToggleButton) buttonView;
		int index = (Integer) btn.getTag();
		checked[index + mode * 10] = isChecked;
		this.updateSelectedText();
	}

	@Override
	public ChartViews initViews(View root, String lotteryType, int playType) {
		ChartViews ret = super.initViews(root, lotteryType, playType);
		ret.contentView.setVisibility(View.GONE);
		// Every ball button becomes a period button with a position label, so there can be no more
		// than seven ball buttons. The loops below also need at least three, since only the first
		// three are shown.
		for (int i = 0; i < ballButtons.length; i++) {
			ret.periodButtons[i] = ballButtons[i];
			setBallSpanned(ballButtons[i], Html.fromHtml("第" + positionLabels[i]));
		}
		for (int i = 0; i < 3; i++)
			ballButtons[i].setVisibility(View.VISIBLE);
		for (int i = 3; i < ballButtons.length; i++)
			ballButtons[i].setVisibility(View.GONE);
		ret.mainView.setVisibility(View.GONE);
		return ret;
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> historyTrends, boolean showLinkedLine, int pageSize, boolean showMissNumber, boolean showAward) {
		TrendRecord[] historyTrendsArray;
		hideChartViews();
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
		// The colour is chosen from mode by the same switch order as the text tags, so chart and
		// selection text agree.
		historyTrendsArray = buildPositionData(list, mode);
		int color = getColorForPosition(mode);
		TrendChartRenderer.layoutWithRowCount(historyTrendsArray, viewHolder.chart, color, showMissNumber,11, lotteryCode,showAward,0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
		lp.width = viewHolder.chart.getColWidth()[0];
		viewHolder.btnSet.setLayoutParams(lp);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.hintText.getLayoutParams();
		lp1.width = viewHolder.chart.getColWidth()[0];
		viewHolder.hintText.setLayoutParams(lp1);
		viewHolder.hintText.setText("选号");
		viewHolder.timeText.setLayoutParams(lp1);
		viewHolder.timeText.setText("已选");
		int height = viewHolder.chart.getRowHeight()[0];
		fillBallGrid(viewHolder.leftContainer, 0, 10, height, false, null, 10, mode, 0, false);
		updateSelectedText();
		scheduleScrollRestore();
	}

	/**
	 * pos must be 0 to 6. It indexes the seven winning numbers and selects which getter supplies
	 * the miss values.
	 */
	public TrendRecord[] buildPositionData(List<TrendGraphInfo> historyTrends, int pos) {
		TrendRecord[] array = new TrendRecord[historyTrends.size()];
		int i = 0;
		for (TrendGraphInfo tgi : historyTrends) {
			TrendRecord record = new TrendRecord();
			record.label = tgi.period;
			// A period stores its single winning digit for pos only when exactly seven winning
			// numbers are present. Otherwise numbers stays unset.
			if (tgi.winnerNumber != null && tgi.winnerNumber.length == 7) {
				record.numbers = new int[1];
				record.numbers[0] = tgi.winnerNumber[pos];
			}
			if (tgi.missNumber != null) {
				int[] data = null;
				switch (pos) {
				case 0:
					data = tgi.missNumber.getNum1_general();
					break;
				case 1:
					data = tgi.missNumber.getNum2_general();
					break;
				case 2:
					data = tgi.missNumber.getNum3_general();
					break;
				case 3:
					data = tgi.missNumber.getNum4_general();
					break;
				case 4:
					data = tgi.missNumber.getNum5_general();
					break;
				case 5:
					data = tgi.missNumber.getNum6_general();
					break;
				case 6:
					data = tgi.missNumber.getNum7_general();
					break;
				default:
					// An unknown position yields an empty array, which fails the length check
					// below and leaves digits unset.
					data = new int[0];
				}
				// Miss values are copied only when exactly ten are present, one per digit 0 to 9.
				if (data != null && data.length == 10) {
					record.digits = new int[10];
					System.arraycopy(data, 0, record.digits, 0, record.digits.length);
				}
			}
			array[i++] = record;
		}
		return array;
	}

	private void updateSelectedText() {
		if (!"qxc".equals(lotteryCode))
			return;
		if (checked == null || checked.length != 70) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 7; i++) {
			sb.append(getFontColorTag(i));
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
			// The non-breaking space keeps positions apart, since Html.fromHtml collapses ordinary
			// trailing spaces.
			sb.append("&nbsp;</font>");
		}
		viewHolder.selectedNumbers.setText(Html.fromHtml(sb.toString()));
	}

	public String getFontColorTag(int position) {
		// Positions outside 0 to 6 fall back to this tag.
		String color = "<font color='#df4a5a'>";
		switch (position) {
		case 0:
			color = "<font color='#d95764'>";
			break;
		case 1:
			color = "<font color='#df7f4a'>";
			break;
		case 2:
			color = "<font color='#90b256'>";
			break;
		case 3:
			color = "<font color='#087dd5'>";
			break;
		case 4:
			color = "<font color='#ca64d9'>";
			break;
		case 5:
			color = "<font color='#56b281'>";
			break;
		case 6:
			color = "<font color='#e94998'>";
			break;
		}
		return color;
	}

	public int getColorForPosition(int pos) {
		int color = defaultColor;
		// Each case uses the same hex as the matching case in getFontColorTag, with full alpha
		// added, so the two switches must be changed together.
		switch (pos) {
		case 0:
			color = 0xffd95764;
			break;
		case 1:
			color = 0xffdf7f4a;
			break;
		case 2:
			color = 0xff90b256;
			break;
		case 3:
			color = 0xff087dd5;
			break;
		case 4:
			color = 0xffca64d9;
			break;
		case 5:
			color = 0xff56b281;
			break;
		case 6:
			color = 0xffe94998;
			break;
		}
		return color;
	}

	@Override
	public int getRowCount() {
		return 7;
	}
}
