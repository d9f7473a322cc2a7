/*
 * Draws trend charts for a game of eight numbers and up to three positions, and keeps the state of
 * the ball toggles beside the chart. initViews sets which period buttons show and what they say,
 * based on playType. drawTrend turns each TrendGraphInfo into a TrendRecord, picks the miss data
 * and the renderer by playType and mode, then sizes the left column to the chart and rebuilds the
 * ball grid there. onCheckedChanged writes each toggle into the shared checked array, which
 * drawTrend reads back. drawTrendChart sets the cell sizes for the eight-column layout.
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

public class FeiyuTrendChart extends AbstractTrendChart implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Indexed by playType 0 to 2 in initViews to label the left hint.
	 */
	String[] renxuanLabels = new String[] {
		"任选一",
		"任选二",
		"任选三",
	};
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// For playTypes 4 and 5 the flags are kept in blocks of eight, one block per position,
		// chosen by mode. A toggle tagged 3 while mode is 1 is stored at 3 + 8 = 11. The array is
		// created on the first toggle and reused after that.
		if (4 == playType) {
			if (this.checked == null) {
				this.checked = new boolean[8 * 2];
			}
			int index = (Integer) ((ToggleButton) button).getTag();
			this.checked[index + (mode) * 8] = checked;
		} else if(5 == playType){
			if (this.checked == null) {
				this.checked = new boolean[8 * 3];
			}
			int index = (Integer) ((ToggleButton) button).getTag();
			this.checked[index + (mode) * 8] = checked;
		}
		else {
			// Every other playType keeps a single block of eight, so the button tag is the index.
			if (this.checked == null) {
				this.checked = new boolean[8];
			}
			int index = (Integer) ((ToggleButton) button).getTag();
			this.checked[index] = checked;
		}
	}
	
	@Override
	public ChartViews initViews(View rootView, String lotteryCode, int playType) {
		ChartViews views = super.initViews(rootView, lotteryCode, playType);
		views.contentView.setVisibility(View.GONE);
		// Hides every period button except the first. The branches below then show the second, and
		// the third for playType 5, so the visible buttons match getRowCount.
		for(int i=1;i<views.periodButtons.length;i++){
			views.periodButtons[i].setVisibility(View.GONE);
		}
		views.periodButtons[0].setVisibility(View.VISIBLE);
		if (playType == 4 || playType == 5) {
			ViewUtils.setToggleText(views.periodButtons[0], Html.fromHtml("百位<small>(第一位)</small>"));
			ViewUtils.setToggleText(views.periodButtons[1], Html.fromHtml("十位<small>(第二位)</small>"));
			ViewUtils.setToggleText(views.periodButtons[2], Html.fromHtml("个位<small>(第三位)</small>"));
			views.periodButtons[1].setVisibility(View.VISIBLE);
			if(playType == 5)
				views.periodButtons[2].setVisibility(View.VISIBLE);
		}
		else {
			// Labels ballButtons, not periodButtons, in this branch. The left hint gets the
			// renxuanLabels entry for playTypes 0 to 2 only.
			ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.trendcharts_award_area));
			ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.pattern_statistics));
			views.periodButtons[1].setVisibility(View.VISIBLE);
			if (playType >=0 && playType <=2) {
				views.leftHint.setText(Html.fromHtml("选号<br/>(" + renxuanLabels[0 + playType] + ")"));
			} else {
				views.leftHint.setText(Html.fromHtml("选号"));
			}
		}
		return views;
	}

	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> trendData,
			boolean drawLine, int columnsIndex, 
			boolean showAnalysis, boolean vibrate) {
		hideChartViews();
		final String[] positionLabels = new String[] {
			 "百位", "十位", "个位",
		};
		// A null list shows the title bar and an empty list shows the reload bar. Only a non-empty
		// list builds a chart.
		if (trendData == null) {
			this.viewHolder.titleBar.setVisibility(View.VISIBLE);
		} else if (trendData.size() == 0) {
			this.viewHolder.reloadBar.setVisibility(View.VISIBLE);
		} else {
			this.viewHolder.chart.setVisibility(View.VISIBLE);
			this.viewHolder.emptyView.setVisibility(View.GONE);
			this.viewHolder.chart.setShowLinkedLine(drawLine);
			
			List<TrendGraphInfo> tailData = tailTrend(trendData, columnsIndex);
			
			// Each record copies eight miss values from offset 0 and the first three winning
			// numbers.
			if ((playType >= 0 && playType <= 2) || playType >= 6 && playType <= 7) {
					TrendRecord[] data = new TrendRecord[tailData.size()];
					int i = 0;
					for (TrendGraphInfo old : tailData) {
						TrendRecord e = new TrendRecord();
						e.label = old.period;
						if (old.missNumber != null) {
							e.digits = TrendChartRenderer.copyIntRange(old.missNumber.getRenxuan_general(), 0, 8);
						}
						e.numbers = TrendChartRenderer.copyIntRange(old.winnerNumber, 0, 3);
						data[i] = e;
						i++;
					}
					int highlightColor = TrendChartRenderer.colorHitHighlight;
					// Mode 0 uses the eight-column layout below, and any other mode uses the
					// renderer's six-column layout.
					if (mode == 0) {
						drawTrendChart(data, this.viewHolder.chart, highlightColor, showAnalysis, lotteryCode, vibrate);
					} else {
						TrendChartRenderer.layoutSixColumnsByLottery(data, this.viewHolder.chart, highlightColor, lotteryCode, vibrate);
					}
			}else if(playType == 3){
				viewHolder.leftHint.setText(Html.fromHtml("选号<br/>(" + positionLabels[0] + ")"));
				TrendRecord[] data = new TrendRecord[tailData.size()];
				int i = 0;
				for (TrendGraphInfo old : tailData) {
					TrendRecord e = new TrendRecord();
					e.label = old.period;
					if (old.missNumber != null) {
						// Mode 0 reads eight direct-pick miss values and any other mode reads
						// seven pattern values. Only the first winning number is copied.
						if(mode == 0){
							e.digits = TrendChartRenderer.copyIntRange(old.missNumber.getQian1_zhixuan(), 0, 8);
						}
						else {
							e.digits = TrendChartRenderer.copyIntRange(old.missNumber.getQian1_danshi_xingtai(), 0, 7);
						}
					}
					e.numbers = TrendChartRenderer.copyIntRange(old.winnerNumber, 0, 1);
					data[i] = e;
					i++;
				}
				int highlightColor = TrendChartRenderer.colorHitHighlight;
				if (mode == 0) {
					drawTrendChart(data, this.viewHolder.chart, highlightColor, showAnalysis, lotteryCode, vibrate);
				} else{
					TrendChartRenderer.layoutSevenColumnsRenderers(data, this.viewHolder.chart, highlightColor, showAnalysis, lotteryCode, vibrate);
				}
			}else if(playType == 4) {
				// mode indexes positionLabels, so it must stay between 0 and 2.
				viewHolder.leftHint.setText(Html.fromHtml("选号<br/>(" + positionLabels[mode] + ")"));
				final TrendRecord[] data = new TrendRecord[tailData.size()];
				int i = 0;
				for (TrendGraphInfo old : tailData) {
					TrendRecord e = new TrendRecord();
					e.label = old.period;
					if (old.missNumber != null) {
						// Picks the eight miss values for one position at offset mode * 8, so mode
						// 1 reads entries 8 to 15. It pairs them with the single winning number at
						// index mode. The highlight colour below also depends on mode.
						e.digits = TrendChartRenderer.copyIntRange(old.missNumber.getQian2_zhixuan(), mode * 8, 8);
					}
					e.numbers = TrendChartRenderer.copyIntRange(old.winnerNumber, (int)mode, 1);
					data[i] = e;
					i++;
				}
				int highlightColor = mode == 0? TrendChartRenderer.colorHitHighlight : (mode == 1? TrendChartRenderer.colorDivider : TrendChartRenderer.colorLabelDark);
				drawTrendChart(data, this.viewHolder.chart, highlightColor, showAnalysis, lotteryCode, vibrate);
			}else if(playType == 5) {
				viewHolder.leftHint.setText(Html.fromHtml("选号<br/>(" + positionLabels[mode] + ")"));
				final TrendRecord[] data = new TrendRecord[tailData.size()];
				int i = 0;
				for (TrendGraphInfo old : tailData) {
					TrendRecord e = new TrendRecord();
					e.label = old.period;
					if (old.missNumber != null) {
						// Same as playType 4, but reads the three-position miss data, so mode can
						// reach 2 (offset 16).
						e .digits = TrendChartRenderer.copyIntRange(old.missNumber.getQian3_zhixuan(), mode * 8, 8);
					}
					e.numbers = TrendChartRenderer.copyIntRange(old.winnerNumber, (int)mode, 1);
					data[i] = e;
					i++;
				}
				int highlightColor = mode == 0? TrendChartRenderer.colorHitHighlight : (mode == 1? TrendChartRenderer.colorDivider : TrendChartRenderer.colorLabelDark);
				drawTrendChart(data, this.viewHolder.chart, highlightColor, showAnalysis, lotteryCode, vibrate);
			}
			
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.viewHolder.
					btnSet.getLayoutParams();
			// Makes the settings button and the left hint exactly as wide as the chart's first
			// column, so they line up with the period labels.
			lp.width = this.viewHolder.chart.getColWidth()[0];
			this.viewHolder.btnSet.setLayoutParams(lp);
			
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.viewHolder.leftHint.getLayoutParams();
			lp2.width = this.viewHolder.chart.getColWidth()[0];
			this.viewHolder.leftHint.setLayoutParams(lp2);
			final int m = this.viewHolder.chart.getRowHeight()[0]; //按钮的行高
			int n = m;
			// n starts as the header row height m and is handed to fillBallGrid. In the alternate
			// layouts it shrinks to a share of the first number column. With a column 104 px wide,
			// that is 104 * 5 / 8 = 65 px, or 104 * 7 / 8 = 91 px for playType 3.
			if(((playType >= 0 && playType <= 2) || (playType >= 6 && playType <= 7)) && mode == 1){
			   n = this.viewHolder.chart.getColWidth()[1] * 5/8;
			}
			else if(playType == 3 && mode == 1){
				n = this.viewHolder.chart.getColWidth()[1] * 7/8;
			}
			// PlayTypes 6 and 7 hide the divider and get no ball grid in the left container.
			if(playType == 6 || playType == 7){
				viewHolder.dividerView.setVisibility(View.GONE);
			}
			else{
				viewHolder.dividerView.setVisibility(View.VISIBLE);
				
				// clear and refill
				this.viewHolder.leftContainer.removeAllViews();
				boolean selected[] = new boolean[8];
				if (playType == 4 || playType == 5) {
					// Only the block for the current position is used. Mode 2 needs at least 24
					// stored flags, or the selection is not restored.
					if (this.checked != null && checked.length >= 8 * mode + 8) {
						System.arraycopy(this.checked, 8 * mode, selected, 0, 8);
					}
					fillBallGrid(this.viewHolder.leftContainer, 0, 8, n, 
							false, null, 8, (int)mode, 1, false);
				}else{
					if (this.checked != null && checked.length >= 8) {
						System.arraycopy(this.checked, 0, selected, 0, 8);
					}
					// Builds eight balls starting at 0 with offset 0. The playType 4 and 5 branch
					// passes mode as the offset instead.
					fillBallGrid(this.viewHolder.leftContainer, 0, 8, n, 
							false, null, 8, 0, 1, false);
				}
				
			}
			// Runs only after the chart and the left column are laid out.
			scheduleScrollRestore();
		}
	}

	@Override
	public int getRowCount() {
		// One row of period buttons per position: two by default and three for playType 5.
		int nRows = 2;
		if (playType == 5) {
			nRows++;
		}
		return nRows;
	}
	
	/**
	 * 按屏幕宽度计算八列走势图的字号和行列尺寸
	 */
	public static void drawTrendChart(TrendRecord[] data, PokerTrendView pokerView, int highlightColor, boolean divide, String lotteryCode, boolean vibrate) {
		// Worked example for a screen 1080 px wide: textSize = 1080 / 31 = 34, then 34 * 3 / 2 =
		// 51. The cell size w = 3240 / 31 = 104.
		int width = pokerView.getContext().getResources().getDisplayMetrics().widthPixels;
		int textSize = width / 31 * 3 / 2;

		pokerView.setTextSize(textSize);
		TrendChartRenderer.layoutBaseRows(data, pokerView, textSize,
				8, highlightColor, TrendChartRenderer.colorMutedText, divide, lotteryCode, vibrate);
		int divideLines = 0;
		if (divide) {
			divideLines = 4;
		}

		// Eight number columns take w each, and column 0 takes what is left. At 1080 px that is
		// 1080 - 832 = 248 px, so the row adds up to the full width.
		int[] colWidth = new int[9];
		int w = (width) * 3 / 31;
		for (int i=1; i<colWidth.length; i++) {
			colWidth[i] = w;
		}
		colWidth[0] = width - w * 8;

		// One row per record plus one header row. When divide is true, four more rows hold the
		// analysis lines: 30 records give 35 rows. All rows are square with the number columns.
		int[] rowHeight = new int[data.length + 1 + divideLines];
		for (int i=0; i<rowHeight.length; i++) {
			rowHeight[i] = w;
		}

		pokerView.setCellSizes(colWidth, rowHeight);
		pokerView.setShowAnalysis(divide);
	}
	
}
