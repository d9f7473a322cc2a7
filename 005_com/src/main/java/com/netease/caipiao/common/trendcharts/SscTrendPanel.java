/*
 * Trend panel whose layout is driven by the column weight that
 * TrendChartRenderer.lookupColumnWeight returns for the lottery and play type. initViews labels
 * the ball and period buttons according to that weight. drawTrend turns the latest periods into
 * rows and lays out the chart and ball grids. onCheckedChanged records ball picks in the shared
 * checked array, with single choice enforced for weights 8 and 9. updateSelectionText renders that
 * array as HTML in timeText, and setMode resets the period buttons when mode changes.
 */
package com.netease.caipiao.common.trendcharts;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.ArrayList;
import java.util.List;

public class SscTrendPanel extends AbstractTrendChart{
    /**
     * Position labels indexed 0 to 4; initViews takes the last typeID of them, starting at index 5
     * - typeID.
     */
    String[] unitLabels = new String[]{"万位","千位","百位","十位","个位"};
    
    @Override
    public int getRowCount() {
        int columnCount = TrendChartRenderer.lookupColumnWeight(lotteryCode, playType);
        if(columnCount <= 1 || columnCount >= 6){
            return 1;
        }else{
            return columnCount;
        }
    }

    /**
     * Short position names, used for the ball buttons and as the prefix of each row in the
     * selection text.
     */
    private String[] unitNames = {"万","千","百","十","个"};
    @Override
    public ChartViews initViews(View contentView, String lotteryID, int playType) {
        ChartViews chartViews = super.initViews(contentView, lotteryID, playType);
        chartViews.contentView.setVisibility(View.GONE);
        
        // Relies on ballButtons having no more entries than unitNames, which has five.
        for(int i=0;i<this.ballButtons.length;i++){
            this.ballButtons[i].setVisibility(View.VISIBLE);
            Spanned text =  Html.fromHtml(unitNames[i]);
            setBallSpanned(this.ballButtons[i], text);
        }
        
        int typeID = TrendChartRenderer.lookupColumnWeight(lotteryID, playType);
        int visibleCount = 0;
        // The length test runs before the checks for 6 and 8, so any weight up to the number of
        // period buttons takes this branch.
        if(typeID <= chartViews.periodButtons.length){
            if(typeID == 1){
                visibleCount = 1;
                // Weight 1 shows a single fixed label on a button that is unchecked and made
                // unclickable.
                this.setBallText(chartViews.periodButtons[0], "个位号码走势");
                chartViews.periodButtons[0].setChecked(false);
                chartViews.periodButtons[0].setClickable(false);
            }else{
                visibleCount = typeID;
                for(int i=0;i<visibleCount;i++){
                    // Labels come from the tail of unitLabels; for example, typeID 3 uses indexes
                    // 2, 3 and 4.
                    this.setBallText(chartViews.periodButtons[i], unitLabels[5-typeID +i]);
                }
            }
            
            for(int i = visibleCount;i<chartViews.periodButtons.length;i++){
                chartViews.periodButtons[i].setVisibility(View.GONE);
            }
        }else if(typeID != 8){
            if(typeID == 6){
                this.setBallText(chartViews.periodButtons[0], "开奖的后2位号码分布");
            }else{
                this.setBallText(chartViews.periodButtons[0], "开奖的后3位号码分布");
            }
            
            for(int i=1;i<chartViews.periodButtons.length;i++){
                chartViews.periodButtons[i].setVisibility(View.GONE);
            }
            chartViews.periodButtons[0].setClickable(false);
            chartViews.periodButtons[0].setChecked(false);
            chartViews.periodButtons[1].setChecked(false);
        }else{
            // Weight 8 shows two fixed labels on buttons that are unchecked and unclickable, and
            // hides the remaining buttons.
            setBallText(chartViews.periodButtons[0], "十位");
            setBallText(chartViews.periodButtons[1], "个位");
            
            for(int i=2;i<chartViews.periodButtons.length;i++){
                chartViews.periodButtons[i].setVisibility(View.GONE);
            }
            chartViews.periodButtons[0].setChecked(false);
            chartViews.periodButtons[1].setChecked(false);
            
            chartViews.periodButtons[0].setClickable(false);
            chartViews.periodButtons[1].setClickable(false);
        }
        return chartViews;
    }
    
    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> trendInfos, boolean hasLines,
            int maxPeriod, boolean showAnalysis, boolean showMissNumber) {
        // Every chart view is hidden first: null data shows titleBar, an empty list shows
        // reloadBar, and only non-empty data draws the chart.
        this.hideChartViews();
        String[] hints = new String[]{"万位","千位","百位","十位","个位"};
        if(trendInfos == null){
            this.viewHolder.titleBar.setVisibility(View.VISIBLE);
        }else if(trendInfos.size() == 0){
            this.viewHolder.reloadBar.setVisibility(View.VISIBLE);
        }else{
            this.viewHolder.chart.setVisibility(View.VISIBLE);
            this.viewHolder.emptyView.setVisibility(View.GONE);
            this.viewHolder.chart.setShowLinkedLine(hasLines);
            List<TrendGraphInfo> shownInfos = this.tailTrend(trendInfos, maxPeriod);
            int columnWeight = TrendChartRenderer.lookupColumnWeight(lotteryCode, this.playType);
            // start is the row of the active position. For example, weight 3 with mode 1 gives 5 -
            // 3 + 1 = 3, colour rank 4 - 3 = 1, and a missWidth of 3, which is passed on as 30.
            int start = 5 - columnWeight + mode;
            int numberNum = 10;
            int commonColor = TrendChartRenderer.colorByRank(4-start);
            int missWidth = 5-columnWeight+mode;
            int divideCount = 1;
            
            // Weights 6 and up have no miss offset and use the rank-0 colour. Weight 9 adds a
            // second grid with three divisions from row 2, and weight 8 uses eight numbers from
            // row 3. Other weights derive their divisions from the weight; for example, weight 7
            // gives 7 - 4 = 3 divisions starting at row 5 - 3 = 2.
            if (columnWeight >= 6) {
                missWidth = 0;
                commonColor = TrendChartRenderer.colorByRank(0);
                viewHolder.leftHint.setText(Html.fromHtml("选号"));
                numberNum = 10;
                if(columnWeight == 9){
                    this.viewHolder.mainView.setVisibility(View.VISIBLE);
                    divideCount = 3;
                    viewHolder.leftHint.setText(Html.fromHtml("重号"));
                    viewHolder.rightHint.setText(Html.fromHtml("单号"));
                    numberNum = 10;
                    start = 2;
                } else if(columnWeight == 8) {
                    this.viewHolder.titleText.setVisibility(View.VISIBLE);
                    divideCount = 2;
                    numberNum = 8;
                    start = 3;
                }else {
                    divideCount = columnWeight - 4;
                    start = (5 - divideCount);
                }

            } else if (columnWeight == 1) {
                commonColor = TrendChartRenderer.colorByRank(0);
                this.viewHolder.leftHint.setText(Html.fromHtml("选号<br/>(" + hints[4] + ")"));
            } else {
                // The remaining weights label the left hint with the position at start; for
                // example, start 3 reads hints[3].
                viewHolder.leftHint.setText(Html.fromHtml(hints[start] + "选号"));
                viewHolder.emptyView.setVisibility(View.VISIBLE);
                
            }
            TrendRecord[] data = TrendChartRenderer.convertToTrendRows(shownInfos, missWidth * 10, numberNum, start, divideCount,lotteryCode, playType);
            // Weight 8 uses the nine-column layout, and every other weight uses the row-count
            // layout with 11.
            if (columnWeight == 8) {
                TrendChartRenderer.layoutNineColumns(
                        data, this.viewHolder.chart, commonColor, showAnalysis, this.lotteryCode, showMissNumber);
            } else {
                TrendChartRenderer.layoutWithRowCount(data, this.viewHolder.chart, commonColor,
                        showAnalysis, 11, this.lotteryCode, showMissNumber, 0);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.btnSet
                    .getLayoutParams();
            params.width = viewHolder.chart.getColWidth()[0];
            if (columnWeight == 8) {
                LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) viewHolder.titleText
                        .getLayoutParams();
                pp.width = viewHolder.chart.getColWidth()[1];
                viewHolder.titleText.setLayoutParams(pp);
            }
            viewHolder.btnSet.setLayoutParams(params);

            // A single params object, sized to column 0 plus column 1 for weight 8, is applied to
            // leftHint, rightHint and hintText, so all three share it.
            params = (LinearLayout.LayoutParams) viewHolder.leftHint.getLayoutParams();
                params.width = viewHolder.chart.getColWidth()[0];
                if (columnWeight == 8) {
                    params.width += viewHolder.chart.getColWidth()[1];
                }
                viewHolder.leftHint.setLayoutParams(params);
                viewHolder.rightHint.setLayoutParams(params);
                viewHolder.hintText.setLayoutParams(params);
                viewHolder.hintText.setText("已选");
            int rowHeight = this.viewHolder.chart.getRowHeight()[0];
            ViewGroup left = this.viewHolder.leftContainer;

                int count = 10;
                //display number
                if(columnWeight == 8) {
                    count = numberNum = 8;
                    fillBallGrid(left, 0, count, rowHeight, true, TrendChartRenderer.patternLabels, 8, this.mode, 0, false);
                }else{
                    fillBallGrid(left, 0, count, rowHeight, false, null,10, this.mode, 0, false);
                }

                // Weight 9 also fills the right container, with balls starting at index 10 and
                // drawn for mode + 1.
                if (columnWeight == 9) {
                    fillBallGrid(this.viewHolder.rightContainer, 10, count, rowHeight, false, null,10, this.mode + 1, 0, false);
                }
            this.updateSelectionText();
            scheduleScrollRestore();
        }
        // Runs on every path, including null or empty data, so the scroll position is restored
        // after any redraw; on the data path it is scheduled a second time.
        scheduleScrollRestore();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // checked is allocated lazily with 50 slots, ten per mode; the index is mode * 10 + tag,
        // so mode 2 with tag 7 sets checked[27].
        if(checked == null){
            checked = new boolean[50];
        }
        int type = (Integer) ((ToggleButton)button).getTag();
        checked[mode*10+type] = isChecked;
        if(isChecked){
            // For weight 8, tags 0 to 3 and tags 4 to 7 form two single-choice groups; these group
            // indexes ignore mode. Selecting one clears its group in checked and on the left
            // balls, then re-checks the clicked button.
            if(TrendChartRenderer.lookupColumnWeight(lotteryCode, this.playType) == 8) {
                if (type < 4) {
                    for(int i = 0; i < 4; i++) {
                        checked[i] = !isChecked;
                    }
                    checked[type] = isChecked;
                    
                    for(int i = 0; i < 4; i++) {
                        getBall(this.viewHolder.leftContainer, i).setChecked(false);
                    }
                    ((ToggleButton) button).setChecked(true);

                } else {
                    for(int i = 0; i < 4; i++) {
                        checked[i + 4] = !isChecked;
                    }
                    checked[type] = isChecked;

                    for(int i = 0; i < 4; i++) {
                        getBall(this.viewHolder.leftContainer, i + 4).setChecked(false);
                    }
                    
                    ((ToggleButton) button).setChecked(true);
                }
            }else if(TrendChartRenderer.lookupColumnWeight(lotteryCode, this.playType) == 9) {
                if (type < 10) {
                    for(int i = 0; i < 10; i++) {
                        checked[i] = !isChecked;
                    }
                    checked[type] = isChecked;

                    this.uncheckAll(this.viewHolder.leftContainer);
                    getBall(this.viewHolder.leftContainer, type).setChecked(true);
                    getBall(this.viewHolder.rightContainer, type).setChecked(false);

                } else {
                    for(int i = 0; i < 10; i++) {
                        checked[i + 10] = !isChecked;
                    }
                    checked[type] = isChecked;

                    this.uncheckAll(this.viewHolder.rightContainer);
                    getBall(this.viewHolder.rightContainer, type-10).setChecked(true);
                    getBall(this.viewHolder.leftContainer, type-10).setChecked(false);
                }
            }
        }
        this.updateSelectionText();
    }
    
    private void updateSelectionText(){
        // Returns unless LotteryType.isSSC accepts the lottery and checked exists. After that,
        // only weights up to 5 whose rows fit in checked continue, with row i reading
        // checked[i*10] to checked[i*10+9].
        if(!LotteryType.isSSC(lotteryCode) || checked == null){
            return;
        }
        int typeID = TrendChartRenderer.lookupColumnWeight(lotteryCode, this.playType);
        int itemCount = 10;
        if(typeID == 8){
            itemCount = 4;
        }
        if(checked.length < itemCount*typeID || typeID > 5){
            return;
        }
        
        StringBuffer sb = new StringBuffer();
        if(typeID != 8){
            // Each row is wrapped in a font tag from labelByIndex(typeID - i - 1), and its
            // position name is added only before its first picked number. For example, typeID 2
            // with checked[3] and checked[15] yields unitNames[3] then 3, followed by unitNames[4]
            // then 5.
            for(int i=0;i<typeID;i++){
                sb.append("<font ");
                sb.append(TrendChartRenderer.labelByIndex(typeID-i-1));
                sb.append(">");
                boolean first = true;
                for(int j=0;j<10;j++){
                    if(checked[i*10+j]){
                        if(first){
                            first = false;
                            sb.append(unitNames[i+5-typeID]);
                        }
                        sb.append(j+" ");
                    }
                }
                sb.append("  ");
                sb.append("</font>");
            }
        }
        Spanned spanned = Html.fromHtml(sb.toString());
        this.viewHolder.timeText.setText(spanned);
    }

    @Override
    public void onColumnsChanged(int columnNum) {
        
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        int typeID = TrendChartRenderer.lookupColumnWeight(lotteryCode, this.playType);
        if(typeID == 1 || typeID == 6 || typeID == 7 || typeID == 9){
            viewHolder.periodButtons[0].setChecked(false);
        }else if(typeID == 8){
            viewHolder.periodButtons[0].setChecked(false);
            viewHolder.periodButtons[1].setChecked(false);
            viewHolder.periodButtons[0].setClickable(false);
            viewHolder.periodButtons[1].setClickable(false);
        }
    }
}
