/*
 * Draws trend charts for a game whose selectable numbers are 1 to 6, or 3 to 18 for sums, and
 * keeps the state of the number toggles. initViews loads the statistics labels and restyles the
 * shared layout. drawTrend labels the two period buttons by playType, builds one TrendRecord per
 * draw from the miss data chosen by playType and mode, and picks a renderer. For some play types
 * it also fills the left container with toggle buttons whose tags feed back into onCheckedChanged.
 * onColumnsChanged swaps which buttons act as period buttons when the column count changes, and
 * relies on initViews having loaded statisticsLabels.
 */
package com.netease.caipiao.common.trendcharts;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class K3TrendChart extends AbstractTrendChart {

	/**
	 * Loaded in initViews. onColumnsChanged reads index 7 as an event label, so that array needs
	 * at least eight entries.
	 */
	private CharSequence[] statisticsLabels;
	public K3TrendChart() {
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// PlayType 0 uses one flag per sum toggle, so 16 slots for the sums 3 to 18. PlayTypes 3
		// and 4 use six slots, one per number. Other play types record nothing. The array is
		// created on the first toggle, sized for the playType current at that moment.
		if (playType == 0) {
			ToggleButton toggleButton = (ToggleButton) button;
			if (this.checked == null) {
				this.checked = new boolean[8*2];
			}
			int index = (Integer) toggleButton.getTag();
			this.checked[index] = checked;
		}else if(playType == 4 || playType == 3) {
			ToggleButton toggleButton = (ToggleButton) button;
			if (this.checked == null) {
				this.checked = new boolean[6];
			}
			int index = (Integer) toggleButton.getTag();
			this.checked[index] = checked;
		}
	}
	
	@Override
	public ChartViews initViews(View rootView, String lotteryCode, int playType) {
		ChartViews views = super.initViews(rootView, lotteryCode, playType);
		statisticsLabels = context.getResources().
				getTextArray(R.array.xinkuai3_data_statistics);
		// Gives the title and ball button pairs the same two labels. onColumnsChanged later swaps
		// these buttons into periodButtons.
		ViewUtils.setToggleText(titleButtons[0], context.getString(R.string.red_trend));
		ViewUtils.setToggleText(titleButtons[1], context.getString(R.string.blue_trend));
		ViewUtils.setToggleText(ballButtons[0], context.getString(R.string.red_trend));
		ViewUtils.setToggleText(ballButtons[1], context.getString(R.string.blue_trend));
		applyThemeStyles();
		return views;
	}
	
	/**
	 * Uses rootView, viewHolder and context, so it runs only after super.initViews has set them
	 * up.
	 */
	private void applyThemeStyles(){
		rootView.setBackgroundResource(R.drawable.k3_betting_root_bg);
		viewHolder.btnSet.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		rootView.findViewById(R.id.btn_set_divider).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fl_title).setBackgroundResource(R.drawable.k3_title_bg);
		Button btnOK = (Button)rootView.findViewById(R.id.btn_ok);
		btnOK.setBackgroundResource(R.drawable.smartfollow_change_plan_k3_bg);
		rootView.findViewById(R.id.divider_gray).setVisibility(View.GONE);
		// The 14 dp and 4 dp padding are converted to pixels for the current screen through
		// StringUtils.dipToPx.
		btnOK.setPadding(StringUtils.dipToPx(context, 14), StringUtils.dipToPx(context, 4),StringUtils.dipToPx(context, 14),StringUtils.dipToPx(context, 4));
		btnOK.setTextColor(context.getResources().getColor(R.color.white));
		rootView.findViewById(R.id.ll_ball).setBackgroundResource(R.drawable.k3_pay_panel_dark);
		rootView.findViewById(R.id.ll_action).setBackgroundColor(Color.TRANSPARENT);
		viewHolder.btnSet.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.k3_icon_set),
				null,null,null);
		viewHolder.btnSet.setCompoundDrawablePadding(StringUtils.dipToPx(context, 2));
		viewHolder.btnSet.setTextColor(context.getResources().getColor(R.color.white));
		Button btnLoad = (Button)viewHolder.reloadBar.findViewById(R.id.btn_reload);
		btnLoad.setBackgroundResource(R.drawable.k3_btn_toggle_bg);
		btnLoad.setTextColor(context.getResources().getColor(R.color.white));
	}
	
	@Override
	public void drawTrend(ArrayList<TrendGraphInfo> trendData, boolean drawLine,
			int columnsIndex, boolean showAnalysis, boolean vibrate) {
		hideChartViews();
		String btnStr0 = context.getString(R.string.basic_trend);
		String btnStr1 = "";
		// The second period button's label depends on playType. PlayTypes 4 and 6 share one label,
		// and any play type without a case gets the form-trend label.
		switch (playType) {
		case 0:
			btnStr1 = context.getString(R.string.sum_trend);
			break;

		case 2:
			btnStr1 = context.getString(R.string.same_two_dist);
			break;
		case 4:
		case 6:
			btnStr1 = context.getString(R.string.different_two_dist);
			break;
		default:
			btnStr1 = context.getString(R.string.form_trend);
			break;
		}
		ViewUtils.setToggleText(viewHolder.periodButtons[0], btnStr0);
		viewHolder.periodButtons[0].setTextColor(context.getResources().getColorStateList(R.color.trend_tg_yellow_tv));
		ViewUtils.setToggleText(viewHolder.periodButtons[1], btnStr1);
		viewHolder.periodButtons[1].setTextColor(context.getResources().getColorStateList(R.color.trend_tg_yellow_tv));
		// Portrait uses the yellow button background and landscape the black one, matching the
		// backgrounds onColumnsChanged sets.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			viewHolder.periodButtons[0].setBackgroundResource(R.drawable.k3_trend_bg_yellow);
			viewHolder.periodButtons[1].setBackgroundResource(R.drawable.k3_trend_bg_yellow);
		}else{
			viewHolder.periodButtons[0].setBackgroundResource(R.drawable.k3_trend_bg_black);
			viewHolder.periodButtons[1].setBackgroundResource(R.drawable.k3_trend_bg_black);
		}
		viewHolder.periodButtons[2].setVisibility(View.GONE);
		// A null list shows the title bar and an empty list shows the reload bar. Only a non-empty
		// list builds the chart.
		if (trendData == null) {
			viewHolder.titleBar.setVisibility(View.VISIBLE);
		} else if (trendData.size() == 0) {
			viewHolder.reloadBar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.chart.setShowLinkedLine(drawLine);
			viewHolder.chart.setBackgroundResource(R.drawable.k3_betting_root_bg);
			viewHolder.chart.setBorderColor(0, TrendChartRenderer.colorStripeB);
			viewHolder.chart.setLineColor(TrendChartRenderer.colorTitleText);
			viewHolder.chart.setAnalysisDivilerColor(TrendChartRenderer.colorStripeB);
			viewHolder.chart.setVisibility(View.VISIBLE);
			viewHolder.emptyView.setVisibility(View.GONE);
			List<TrendGraphInfo> trendData1 = tailTrend(trendData, columnsIndex);
			
			TrendRecord[] data = new TrendRecord[trendData1.size()];
			int i = 0;
			for (TrendGraphInfo old : trendData1) {
				TrendRecord e = new TrendRecord();
				e.label = old.period;
				if (old.missNumber != null) {
					// Mode 0 always reads six per-number miss values. In mode 1 the source depends
					// on playType: 16 sum values for playType 0, six pattern or pair values for 1,
					// 2, 3 and 5, and 15 values for any other playType. Every record copies all
					// three winning numbers.
					if (mode == 0) { 
						e.digits = TrendChartRenderer.copyIntRange(old.getMissNumber().getShuzi(), 0, 6);
					} else { 
						if (playType == 0) {
							e.digits = TrendChartRenderer.copyIntRange(old.getMissNumber().getSum(), 0, 16);
						} else if (playType == 1
								|| playType == 3 || playType == 5) {
							e.digits = TrendChartRenderer.copyIntRange(old.getMissNumber().getXingtai(), 0, 6);
						} else if (playType == 2) {
							e.digits = TrendChartRenderer.copyIntRange(old.getMissNumber().getErtong(), 0, 6);
						} else {
							e.digits = TrendChartRenderer.copyIntRange(old.getMissNumber().getErbutong(), 0, 15);
						}
					}
				}
				e.numbers = TrendChartRenderer.copyIntRange(old.winnerNumber, 0, 3);
				data[i] = e;
				i++;
			}
			// Picks the renderer. PlayType 0 in mode 1 uses seventeen columns, and any other mode
			// 0 uses ten columns. Otherwise playType 2 uses eight columns, playTypes 4 and 6 use
			// seventeen pattern columns, and the rest use six.
			if(playType == 0 && mode == 1){
				TrendChartRenderer.layoutSeventeenColumns(data, this.viewHolder.chart, showAnalysis, lotteryCode, vibrate);
			}else{
				if (mode == 0) {
					TrendChartRenderer.layoutTenColumnsStats(data, this.viewHolder.chart, showAnalysis, lotteryCode, vibrate);
				} else {
					if(playType == 2){
						TrendChartRenderer.layoutEightColumnsStats(data, this.viewHolder.chart, showAnalysis, lotteryCode, vibrate);
					}else if(playType == 4 || playType == 6){
						TrendChartRenderer.layoutSeventeenPatternColumns(data, this.viewHolder.chart, showAnalysis, lotteryCode, vibrate);
					}else {
						TrendChartRenderer.layoutSixColumnsStats(data, this.viewHolder.chart, showAnalysis, lotteryCode, vibrate);
					}
				}
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.viewHolder.
					btnSet.getLayoutParams();
			lp.width = this.viewHolder.chart.getColWidth()[0];
			this.viewHolder.btnSet.setLayoutParams(lp);
			
			// The left selection panel appears only for playType 4, playType 3 in mode 0, and
			// playType 0 in mode 1. Every other case hides the divider and leaves the container as
			// it was.
			if((playType == 4) || (playType == 3 && mode == 0) || (playType == 0 && mode == 1)){
				viewHolder.dividerView.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.viewHolder.leftHint.getLayoutParams();
				// The hint spans chart columns so it sits over the matching area. It covers column
				// 0 for sums, columns 0 and 1 for playType 4 in mode 1, and columns 0 to 3
				// otherwise.
				if(playType == 0)
					lp2.width = this.viewHolder.chart.getColWidth()[0];
				else if(playType == 4 && mode == 1){
					lp2.width = this.viewHolder.chart.getColWidth()[0] 
							  +this.viewHolder.chart.getColWidth()[1];
				}
				else {
					lp2.width = this.viewHolder.chart.getColWidth()[0] 
								+this.viewHolder.chart.getColWidth()[1]
								+this.viewHolder.chart.getColWidth()[2] 
								+this.viewHolder.chart.getColWidth()[3]
								;
				}
				this.viewHolder.leftHint.setLayoutParams(lp2);
				String strText = "选号";
				final int m = this.viewHolder.chart.getRowHeight()[0]; //按钮的行高
				if(playType == 0){
					strText += "(和值)";
					// Text size is two fifths of the header row height divided by density. For
					// example, m = 90 gives 36, and 36 / 3 = 12 when density is 3.
					viewHolder.leftHint.setTextSize(m * 2/5/density);
				}else if(playType == 4){
					strText += "(二不同号)";
				}else if(playType == 3){
					strText += "(三不同号)";
				}
				viewHolder.leftHint.setText(strText);
				viewHolder.leftHint.setTextColor(android.graphics.Color.WHITE);
				// clear and refill
				this.viewHolder.leftContainer.removeAllViews();
				// Sums need 16 buttons and the other panels need six. selected must match that
				// count, because the loop below indexes it with i.
				int nButtons = 6;
				boolean selected[] = new boolean[6];
				if(playType == 0){
					nButtons = 16;
					selected = new boolean[16];
				}
				if (checked != null) {
					if(playType == 0){
						// Copies the stored flags so buttons keep their checked state after a
						// redraw. The copy length follows the current playType, not the length of
						// checked.
						System.arraycopy(checked, 0, selected, 0, 16);
					}else{
						System.arraycopy(checked, 0, selected, 0, 6);
					}
				}
				for (i = 0; i < nButtons; i++) {
					 ToggleButton tgButton = new ToggleButton(context);
			         // Each button is square, as wide as chart column 4 less 2 dp. That leaves
			         // room for the 1 dp left and right margins.
			         LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
			        		 viewHolder.chart.getColWidth()[4] - StringUtils.dipToPx(context, 1)*2, 
			        		 viewHolder.chart.getColWidth()[4] - StringUtils.dipToPx(context, 1)*2);
		        	buttonLayoutParams.gravity = Gravity.CENTER;
		        	buttonLayoutParams.bottomMargin = StringUtils.dipToPx(context, 8);
		        	buttonLayoutParams.topMargin = StringUtils.dipToPx(context, 4);
		        	buttonLayoutParams.leftMargin = StringUtils.dipToPx(context, 1);
		        	buttonLayoutParams.rightMargin = StringUtils.dipToPx(context, 1);
		        	LinearLayout cLayout = new LinearLayout(context);
		           	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		           			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        	tgButton.setTextSize(m * 2 / 3 / density);
		        	if(playType == 0) {
		        		// Sum buttons are labelled i + 3, so 3 to 18. The other buttons are
		        		// labelled i + 1, so 1 to 6.
		        		ViewUtils.setToggleText(tgButton, String.valueOf(i + 3));
		        	}else{
		        		ViewUtils.setToggleText(tgButton, String.valueOf(i + 1));
		        	}
						
		        	tgButton.setTextColor(context.getResources().getColorStateList(R.color.choosable_k3_bt_bg));
		        	tgButton.setBackgroundResource(R.drawable.trendcharts_k3_bt_bg);
					if (selected != null) {
						tgButton.setChecked(selected[i]);
					}
					// The tag is the button's index, which onCheckedChanged uses as the slot in
					// checked.
					tgButton.setTag(i);
					tgButton.setPadding(0, 0, 0 ,0);
					tgButton.setOnCheckedChangeListener(this);
					cLayout.addView(tgButton, buttonLayoutParams);
					this.viewHolder.leftContainer.addView(cLayout, layoutParams);
				}
			}else{
				viewHolder.dividerView.setVisibility(View.GONE);
			}
			scheduleScrollRestore();
		}
	}
	
	@Override
	public void onColumnsChanged(int columnCount) {
		// With two columns the footer hides. For playType 0 the content view appears and the title
		// buttons take over as period buttons, with black backgrounds. The view is also logged
		// under statisticsLabels[7].
		if (columnCount == 2) {
			viewHolder.footerView.setVisibility(View.GONE);
			if(playType == 0){
				viewHolder.contentView.setVisibility(View.VISIBLE);
				viewHolder.periodButtons[0] = titleButtons[0];
				viewHolder.periodButtons[1] = titleButtons[1];
				ViewUtils.setToggleText(viewHolder.periodButtons[0], context.getString(R.string.basic_trend));
				ViewUtils.setToggleText(viewHolder.periodButtons[1], context.getString(R.string.sum_trend));
				for(int i = 0; i < 2; i++){
					viewHolder.periodButtons[i].setBackgroundResource(R.drawable.k3_trend_bg_black);
					viewHolder.periodButtons[i].setTextColor(context.getResources().getColorStateList(R.color.trend_tg_yellow_tv));
				}
				AppState.getInstance().getDataHelper().addEvent("xinkuai3data", statisticsLabels[7]);
			}
		} else if (columnCount == 1) {
			// With one column the footer shows. For playType 0 the content view hides and the ball
			// buttons act as period buttons again, with yellow backgrounds. Nothing is logged
			// here.
			viewHolder.footerView.setVisibility(View.VISIBLE);
			if(playType == 0){
				viewHolder.contentView.setVisibility(View.GONE);
				viewHolder.periodButtons[0] = ballButtons[0];
				viewHolder.periodButtons[1] = ballButtons[1];
				ViewUtils.setToggleText(viewHolder.periodButtons[0], context.getString(R.string.basic_trend));
				ViewUtils.setToggleText(viewHolder.periodButtons[1], context.getString(R.string.sum_trend));
				for(int i = 0; i < 2; i++){
					viewHolder.periodButtons[i].setBackgroundResource(R.drawable.k3_trend_bg_yellow);
					viewHolder.periodButtons[i].setTextColor(context.getResources().getColorStateList(R.color.trend_tg_yellow_tv));
				}
			}
		}
	}
	
	@Override
	public int getRowCount() {
		// PlayType 0 reports no rows and every other playType reports two.
		if(playType == 0)
			return 0;  
		else 
			return 2;   
	}
}
