/*
 * Shows a 30-number miss table for the QLC lottery and, in play type 0, a 30-ball picker under it.
 * drawTrend copies each recent period's 30 miss values and first 8 winning numbers into
 * TrendRecords for layoutMissTable30. Ball toggles in mode 0 update a 30-slot checked array,
 * capped at 24 picks, and updateSelectedText lists them as two-digit numbers. onColumnsChanged
 * switches between the footer and content views.
 */
package com.netease.caipiao.common.trendcharts;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QlcTrendChart extends AbstractTrendChart {
	Handler handler3 = new Handler();

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checked == null) {
			checked = new boolean[30];
		}
		// Only mode 0 records toggles, and the tag is used directly as the slot index. Other modes
		// leave the array unchanged but still refresh the text.
		if (mode == 0) {
			ToggleButton btn = (ToggleButton) buttonView;
			int index = (Integer) btn.getTag();
			boolean allow = checkSelectionLimit(isChecked);
			if (allow)
				checked[index] = isChecked;
			else
				btn.setChecked(!isChecked);
		}
		this.updateSelectedText();
	}

	private boolean checkSelectionLimit(boolean isChecked) {
		// Clearing a pick is always allowed, and only new picks count against the cap.
		if (!isChecked)
			return true;

		int cnt = 0;
		for (boolean b : checked)
			if (b)
				cnt++;

		// The count is taken before the new pick is stored, so the 25th pick is the first one
		// refused.
		if (cnt >= 24) {
			ToastUtils.showToast(context, "最多只能选择24个号");
			return false;
		}
		return true;
	}

	@Override
	public ChartViews initViews(View root, String lotteryType, int playType) {
		ChartViews ret = super.initViews(root, lotteryType, playType);
		// Of the title buttons, the first three are hidden. Only ballButtons[0] stays visible,
		// restyled as the award-area label.
		titleButtons[0].setVisibility(View.GONE);
		titleButtons[1].setVisibility(View.GONE);
		titleButtons[2].setVisibility(View.GONE);
		ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.trendcharts_award_area));
		ballButtons[0].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trendcharts_bt_bg_normal));
		ballButtons[0].setTextColor(context.getResources().getColor(R.color.tc_default));
		for (int i = 1; i < ballButtons.length; i++)
			ballButtons[i].setVisibility(View.GONE);
		if (playType == 1) {
			ret.dividerView.setVisibility(View.GONE);
			ret.selectedBar.setVisibility(View.GONE);
		}
		return ret;
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> historyTrends, boolean showLinkedLine, int pageSize, boolean showMissNumber, boolean showAward) {
		hideChartViews();
		TrendRecord[] historyTrendsArray;
		// These are hidden before the early returns, so group play keeps them hidden even when
		// there is no data.
		if (playType == 1) {
			viewHolder.dividerView.setVisibility(View.GONE);
			viewHolder.selectedBar.setVisibility(View.GONE);
		}
		if (historyTrends == null) {
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			return;
		}
		if (historyTrends.size() == 0) {
			viewHolder.reloadBar.setVisibility(View.VISIBLE);
			return;
		}
		viewHolder.chart.setVisibility(View.VISIBLE);
		viewHolder.chart.setShowLinkedLine(showLinkedLine);
		List<TrendGraphInfo> list = tailTrend(historyTrends, pageSize);
		historyTrendsArray = new TrendRecord[list.size()];
		int i = 0;
		for (TrendGraphInfo tgi : list) {
			TrendRecord record = new TrendRecord();
			record.label = tgi.period;
			// Miss values are copied only when exactly 30 are present. Otherwise digits stays
			// unset on that record.
			if (tgi.missNumber != null && tgi.missNumber.getGeneral() != null && tgi.missNumber.getGeneral().length == 30) {
				int[] data = tgi.missNumber.getGeneral();
				record.digits = new int[30];
				System.arraycopy(data, 0, record.digits, 0, record.digits.length);
			}
			// Only the first 8 winning numbers are kept. Records with fewer keep numbers unset.
			if (tgi.winnerNumber != null && tgi.winnerNumber.length >= 8) {
				int[] data = tgi.winnerNumber;
				record.numbers = new int[8];
				System.arraycopy(data, 0, record.numbers, 0, record.numbers.length);
			}
			historyTrendsArray[i++] = record;
		}
		TrendChartRenderer.layoutMissTable30(historyTrendsArray, viewHolder.chart, 14, showMissNumber, lotteryCode, showAward);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.btnSet.getLayoutParams();
		lp.width = viewHolder.chart.getColWidth()[0];
		viewHolder.btnSet.setLayoutParams(lp);
		// Only play type 0 gets the hint, the counter and the ball grid. Other play types show the
		// table alone.
		if (playType == 0) {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.hintText.getLayoutParams();
			lp1.width = viewHolder.chart.getColWidth()[0];
			viewHolder.hintText.setLayoutParams(lp1);
			viewHolder.hintText.setText("选号");
			viewHolder.timeText.setLayoutParams(lp1);
			viewHolder.timeText.setText("已选");
			int height = viewHolder.chart.getRowHeight()[0];
			// The grid is emptied before fillBallGrid adds its 30 balls.
			viewHolder.leftContainer.removeAllViews();

			boolean[] tmp = new boolean[30];
			if (checked != null)
				System.arraycopy(checked, 0, tmp, 0, tmp.length);
			fillBallGrid(viewHolder.leftContainer, 0, 30, height, false, null, 30, mode, 1, true);
			updateSelectedText();
		} else {
			viewHolder.dividerView.setVisibility(View.GONE);
		}
		scheduleScrollRestore();
	}

	private void updateSelectedText() {
		if (!"qlc".equals(lotteryCode))
			return;
		if (checked == null || checked.length != 30) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<font color='#B92626'>");
		for (int i = 0; i < 30; i++) {
			if (checked[i]) {
				// Numbers are shown 1-based and zero-padded to two digits: index 4 prints "05" and
				// index 9 prints "10".
				if (i < 9)
					sb.append("0" + (i + 1) + " ");
				else
					sb.append((i + 1) + " ");
			}
		}
		sb.append("</font>");
		viewHolder.selectedNumbers.setText(Html.fromHtml(sb.toString()));
	}

	@Override
	public void onColumnsChanged(int columns) {
		// Two columns show the content view. One column shows the footer and points
		// periodButtons[0] at ballButtons[0]. Any other value leaves the views unchanged.
		if (columns == 2) {
			viewHolder.footerView.setVisibility(View.GONE);
			viewHolder.contentView.setVisibility(View.VISIBLE);
		} else if (columns == 1) {
			viewHolder.footerView.setVisibility(View.VISIBLE);
			viewHolder.contentView.setVisibility(View.GONE);
			viewHolder.periodButtons[0] = ballButtons[0];
		}
	}
}
