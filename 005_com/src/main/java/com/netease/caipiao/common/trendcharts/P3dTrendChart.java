/*
 * Draws the digit trend chart for P3D lottery codes and lets the user pick balls under it. The
 * layout depends on a weight that TrendChartRenderer.lookupP3dWeight returns for the lottery code
 * and play type. initViews labels the position buttons and setMode records which position is
 * shown. drawTrend lays out the latest periods and rebuilds the ball grid. Each ball toggle writes
 * into the shared checked array at mode * 10 + digit, and updateSelectedText then renders that
 * array.
 */
package com.netease.caipiao.common.trendcharts;

import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.ArrayList;
import java.util.List;

public class P3dTrendChart extends AbstractTrendChart {
	String[] positionLabels = new String[] { "万位", "千位", "百位", "十位", "个位" };
	/**
	 * Unit prefixes used by updateSelectedText, which reads only indexes 2 to 4 (one per row of
	 * the three-row selection).
	 */
	private String[] unitLabels = new String[] { "万", "千", "百", "十", "个" };

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The array is created on the first toggle with ten slots for each of three positions, so
		// any read before a toggle must allow for null.
		if (checked == null) {
			checked = new boolean[30];
		}
		ToggleButton btn = (ToggleButton) buttonView;
		int index = (Integer) btn.getTag();
		checked[mode * 10 + index] = isChecked;
		// in group play a number is either a repeated or a single number, never both
		if (playType == 1 && isChecked) {
			if(index<10){
				for (int i = 0; i < 10; i++) {
					checked[i] = false;
				}
				// The group is cleared first, so at most one repeated number (slots 0 to 9) or one
				// single number (slots 10 to 19) stays checked.
				checked[index] = isChecked;
				uncheckAll(viewHolder.leftContainer);
				getBall(viewHolder.leftContainer, index).setChecked(true);
				// Unchecking the same digit in the other container keeps a number from being both
				// repeated and single.
				getBall(viewHolder.rightContainer, index).setChecked(false);
			}else{
				for (int i = 0; i < 10; i++) {
					checked[i+10] = false;
				}
				checked[index] = isChecked;
				uncheckAll(viewHolder.rightContainer);
				getBall(viewHolder.rightContainer, index-10).setChecked(true);
				getBall(viewHolder.leftContainer, index-10).setChecked(false);
			}
			
		}
		updateSelectedText();
	}

	@Override
	public ChartViews initViews(View root, String lotteryType, int playType) {
		ChartViews ret = super.initViews(root, lotteryType, playType);
		int count = TrendChartRenderer.lookupP3dWeight(lotteryType, playType);
		// When count fits the button row, the first count buttons get the last count position
		// labels: count 3 gives labels 2, 3 and 4.
		if (count <= ret.periodButtons.length) {
			for (int i = 0; i < count; i++) {
				ret.periodButtons[i].setVisibility(View.VISIBLE);
				setBallSpanned(ret.periodButtons[i], Html.fromHtml(positionLabels[5 - count + i]));
			}
			for (int i = count; i < ret.periodButtons.length; i++) {
				ret.periodButtons[i].setVisibility(View.GONE);
			}
		} else {
			setBallText(ret.periodButtons[0], "开奖号码分布");
			for (int i = 1; i < ret.periodButtons.length; i++) {
				ret.periodButtons[i].setVisibility(View.GONE);
			}
			ret.periodButtons[0].setClickable(false);
			ret.periodButtons[0].setChecked(false);
		}
		return ret;
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
		// A weight of 7 has no per-position buttons, so the lone summary button is kept unchecked
		// whatever mode is set.
		if (TrendChartRenderer.lookupP3dWeight(lotteryCode, playType) == 7) {
			viewHolder.periodButtons[0].setChecked(false);
		}
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> historyTrends, boolean showLinkedLine, int pageSize, boolean showMissNumber, boolean open) {
		String[] labels = new String[] {"百位", "十位", "个位"};
		hideChartViews();
		// A null list shows the empty view, while an empty list shows the reload bar instead.
		if (historyTrends == null) {
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			return;
		}
		if (historyTrends.size() == 0) {
			viewHolder.reloadBar.setVisibility(View.VISIBLE);
			return;
		}
		viewHolder.selectedBar.setVisibility(View.GONE);
		viewHolder.chart.setVisibility(View.VISIBLE);
		viewHolder.chart.setShowLinkedLine(showLinkedLine);
		List<TrendGraphInfo> list = tailTrend(historyTrends, pageSize);
		int weightCount = TrendChartRenderer.lookupP3dWeight(lotteryCode, playType);
		int span = 1;
		int start = mode;
		int color = TrendChartRenderer.colorByRank(weightCount - mode - 1);
		// Below 6 each mode charts one position, so labels[start] requires mode to be 0 to 2. At 6
		// or more, span = weight - 4 and start = 3 - span: weight 6 gives span 2 and start 1, and
		// weight 7 gives span 3 and start 0.
		if (weightCount < 6) {
			viewHolder.hintText.setText(Html.fromHtml(labels[start] + "选号"));
			viewHolder.selectedBar.setVisibility(View.VISIBLE);
		} else {
			color = TrendChartRenderer.colorByRank(0);
			viewHolder.hintText.setText(Html.fromHtml("选号"));
			if (playType == 1) {
				viewHolder.mainView.setVisibility(View.VISIBLE);
				viewHolder.hintText.setText(Html.fromHtml("重号"));
				viewHolder.rightHint.setText(Html.fromHtml("单号"));
			}
			span = weightCount - 4;
			start = 3 - span;
		}
		TrendRecord[] rows = TrendChartRenderer.convertToTrendRows(list, mode * 10, 10, start, span, lotteryCode, playType);
		TrendChartRenderer.layoutWithRowCount(rows, viewHolder.chart, color, showMissNumber,11, lotteryCode, open,0);
		// The column widths and row height are read only after layoutWithRowCount has laid out the
		// chart, so the hint, button and ball grid line up with its first column.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
		lp.width = viewHolder.chart.getColWidth()[0];
		viewHolder.btnSet.setLayoutParams(lp);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.hintText.getLayoutParams();
		lp1.width = viewHolder.chart.getColWidth()[0];
		viewHolder.hintText.setLayoutParams(lp1);
		viewHolder.rightHint.setLayoutParams(lp1);
		viewHolder.timeText.setLayoutParams(lp1);
		viewHolder.timeText.setText("已选");
		int height = viewHolder.chart.getRowHeight()[0];
		fillBallGrid(viewHolder.leftContainer, 0, 10, height, false, null, 10, mode, 0, false);
		if (playType == 1) {
			// Group play adds a second grid of ten balls that starts at tag 10, feeding the
			// single-number slots.
			fillBallGrid(viewHolder.rightContainer, 10, 10, height, false, null, 10, mode + 1, 0, false);
		}
		updateSelectedText();
		scheduleScrollRestore();
	}

	private void updateSelectedText() {
		if (!LotteryType.isP3D(lotteryCode)) {
			return;
		}
		if (checked == null)
			return;
		int line = 3;
		if (playType != 0)
			line = 1;
		// Only direct play (playType 0) produces text, because any other play type sets line to 1,
		// and that returns here.
		if (checked.length < 10 * line || line == 1) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < line; i++) {
			sb.append("<font ");
			// Rows are coloured in reverse rank: row 0 takes labelByIndex(2) and row 2 takes
			// labelByIndex(0).
			sb.append(TrendChartRenderer.labelByIndex(line - i - 1));
			sb.append(">");
			boolean select = true;
			for (int j = 0; j < 10; j++) {
				if (checked[i * 10 + j]) {
					if (select) {
						select = false;
						// The unit prefix is written once, before the first selected digit of a
						// row. For example, checked[12] gives row 1 with unitLabels[3] followed by
						// "2 ".
						sb.append(unitLabels[2 + i]);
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
		int count = TrendChartRenderer.lookupP3dWeight(lotteryCode, playType);
		// Weights of 1 or less and of 6 or more map to a single row, and weights 2 to 5 give one
		// row per position.
		if (count <= 1 || count >= 6)
			return 1;
		return count;
	}
}
