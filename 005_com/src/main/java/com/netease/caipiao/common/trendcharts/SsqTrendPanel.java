/*
 * Trend panel with two number pools held in one 49-slot checked array: indexes 0 to 32 for the
 * 33-number pool and 33 to 48 for the 16-number pool, chosen by mode. drawTrend builds one
 * TrendRecord per shown period, lays out the split miss table and, for playType 0, adds a
 * selection grid for the current pool. onCheckedChanged records toggles, and updateSelectionText
 * renders them as two coloured HTML spans. onColumnsChanged swaps the period slots between the
 * title buttons and the ball buttons.
 */
package com.netease.caipiao.common.trendcharts;

import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SsqTrendPanel extends AbstractTrendChart{
    /**
     * Loaded in initViews; onColumnsChanged reads entry 7, so initViews must run first and the
     * array must hold at least eight entries.
     */
    private CharSequence[] statisticsLabels;

    @Override
    public ChartViews initViews(View contentView, String lotteryCode, int playType) {
        ChartViews chartViews = super.initViews(contentView, lotteryCode, playType);
        this.statisticsLabels = context.getResources().getTextArray(R.array.ssq_data_statistics);
        
        ViewUtils.setToggleText(this.titleButtons[0],context.getString(R.string.red_trend));
        ViewUtils.setToggleText(this.titleButtons[1], context.getString(R.string.blue_trend));
        // Only two trends exist here, so the third title button and every ball button past index 1
        // are hidden.
        this.titleButtons[2].setVisibility(View.GONE);
        
        ViewUtils.setToggleText(this.ballButtons[0], context.getString(R.string.red_trend));
        ViewUtils.setToggleText(this.ballButtons[1], context.getString(R.string.blue_trend));
        for(int i=2;i<this.ballButtons.length;i++){
            this.ballButtons[i].setVisibility(View.GONE);
        }
        // playType 1 hides the divider and the empty view; drawTrend repeats this after
        // hideChartViews.
        if(playType == 1){
        	chartViews.dividerView.setVisibility(View.GONE);			
        	chartViews.emptyView.setVisibility(View.GONE);		
        }
        return chartViews;
    }
    
    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> trendInfos, boolean hasLines,
            int maxPeriod, boolean showAnalysis, boolean showMissNumber) {
        this.hideChartViews();
        if(playType == 1){
        	this.viewHolder.dividerView.setVisibility(View.GONE);
        	this.viewHolder.emptyView.setVisibility(View.GONE);
        }
        if(trendInfos == null){
            this.viewHolder.titleBar.setVisibility(View.VISIBLE);
        }else if(trendInfos.size() == 0){
            this.viewHolder.reloadBar.setVisibility(View.VISIBLE);
        }else{
            this.viewHolder.chart.setVisibility(View.VISIBLE);
            this.viewHolder.chart.setShowLinkedLine(hasLines);
            
            List<TrendGraphInfo> shownInfos = this.tailTrend(trendInfos, maxPeriod);
            
            // One record per period: label is the period, digits holds the first 49 general miss
            // values when at least 49 exist, and numbers holds the first 7 winning numbers when at
            // least 7 exist. A shorter or null array leaves the field null.
            TrendRecord[] drawItems = new TrendRecord[shownInfos.size()];
            int count = 0;
            for(TrendGraphInfo info : shownInfos){
                TrendRecord item = new TrendRecord();
                item.label = info.period;
                int[] numbers = null;
                
                if(info.missNumber != null && info.missNumber.getGeneral() != null && info.missNumber.getGeneral().length >= 49){
                    numbers = info.missNumber.getGeneral();
                    item.digits = new int[49];
                    System.arraycopy(numbers, 0, item.digits, 0, 49);
                }
                
                numbers = info.winnerNumber;
                if(numbers != null && numbers.length >= 7){
                    item.numbers = new int[7];
                    System.arraycopy(numbers, 0, item.numbers, 0, 7);
                }
                
                drawItems[count] = item;
                count++;
            }
            TrendChartRenderer.layoutSplitMissTable(drawItems, this.viewHolder.chart, mode,14, showAnalysis, this.lotteryCode, showMissNumber);
            
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.viewHolder.btnSet.getLayoutParams();
            params.width = this.viewHolder.chart.getColWidth()[0];
            this.viewHolder.btnSet.setLayoutParams(params);
            
            // Only playType 0 shows the selection grid; leftHint and hintText share one params
            // object sized to column 0.
            if (playType == 0) {
				this.viewHolder.dividerView.setVisibility(View.VISIBLE);				
				params = (LinearLayout.LayoutParams)this.viewHolder.leftHint.getLayoutParams();
	            params.width = this.viewHolder.chart.getColWidth()[0];
	            this.viewHolder.leftHint.setLayoutParams(params);	            
	            this.viewHolder.leftHint.setText("选号");
	            
				this.viewHolder.hintText.setLayoutParams(params);
				this.viewHolder.hintText.setText("已选");
				
				int rowHeight = this.viewHolder.chart.getRowHeight()[0];
				
				ViewGroup left = this.viewHolder.leftContainer;
				// The left grid is cleared before it is refilled, with 33 balls in mode 0 and 16
				// in any other mode.
				this.viewHolder.leftContainer.removeAllViews();
				
				int needCount = 33;
				boolean copy[] = new boolean[33];
				
				if(mode == 1){
					needCount = 16;
					copy = new boolean[16];
				}
				if (checked != null) {
					if (mode == 0) {
						System.arraycopy(checked, 0, copy, 0, 33);
					} else {// 蓝球有自己的选号
						System.arraycopy(checked, 33, copy, 0, 16);
					}
				}
				fillBallGrid(left, 0, needCount, rowHeight, false, null, 33, mode, 1, true);
				
				updateSelectionText();
			} else {
				this.viewHolder.dividerView.setVisibility(View.GONE);
			}
			scheduleScrollRestore();
		}
	}
    
    @Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Allocated lazily as 49 slots; mode 0 writes the tag directly and other modes offset it
		// by 33, so tag 5 in mode 1 sets checked[38].
		if(checked == null){
			checked = new boolean[49];
		}
		
		if(mode == 0){
			int type = (Integer) ((ToggleButton)button).getTag();
			checked[type] = isChecked;
		}else{//blue
			int type = (Integer) ((ToggleButton)button).getTag();
			checked[type+33] = isChecked;
		}
		updateSelectionText();
	}        

	
	private void updateSelectionText(){
		// Runs only for lotteryCode "ssq" with the 49-slot array. Numbers are printed 1-based and
		// zero-padded below 10, so index 4 gives "05 " and index 11 gives "12 ", in one font span
		// per pool.
		if("ssq".equals(lotteryCode) && checked != null && (checked.length == 49)){
			StringBuffer sb = new StringBuffer();
			sb.append("<font color='#B92626'>");
			for(int i=0;i<33;i++){
				if(checked[i]){
					if(i<9){
					sb.append("0" + (i + 1) + " ");
					}else{
						sb.append((i+1) + " ");
					}					
				}
			}
			sb.append("</font>");
			sb.append("<font color='#588FCD'>");
			for(int i=0;i<16;i++){
				if(checked[i+33]){
					if(i<9){
						sb.append("0" + (i + 1) + " ");
					}else{
						sb.append((i+1) + " ");
					}
				}
			}
			sb.append("</font>");
			
			Spanned content = Html.fromHtml(sb.toString());
			this.viewHolder.timeText.setText(content);
		}
	}
    
    @Override
    public void onColumnsChanged(int columnNum) {
        // Two columns show the content view, point period slots 0 and 1 at the title buttons and
        // log a "ssqdata" event with statistics label 7. One column shows the footer and points
        // the slots at the ball buttons. Any other value does nothing.
        if(columnNum == 2){
            this.viewHolder.footerView.setVisibility(View.GONE);
            this.viewHolder.contentView.setVisibility(View.VISIBLE);
            
            this.viewHolder.periodButtons[0] = this.titleButtons[0];
            this.viewHolder.periodButtons[1] = this.titleButtons[1];
            AppState.getInstance().getDataHelper().addEvent("ssqdata", this.statisticsLabels[7]);
        }else if(columnNum == 1){
            this.viewHolder.footerView.setVisibility(View.VISIBLE);
            this.viewHolder.contentView.setVisibility(View.GONE);
            
            this.viewHolder.periodButtons[0] = this.ballButtons[0];
            this.viewHolder.periodButtons[1] = this.ballButtons[1];
        }
    }
	
	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * the panel.
	 */
	Handler handler = new Handler();
}
