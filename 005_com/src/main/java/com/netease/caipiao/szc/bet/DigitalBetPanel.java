/*
 * Builds the per-position ball rows of a digital-lottery bet page and fills its award hint line.
 * buildItemViews walks groupCount rows. On the first build it inflates a bet_item layout for each
 * row and stores it in itemViews; later builds reuse those stored views. Each row then gets its
 * position label, miss-statistic indicator toggles and a BetView ball grid, all driven by betItem
 * state and the activity's display flags. Each grid reports picks through a BallChoiceListener
 * that carries its row index. updateAwardInfo uses the rule code to pick a description and appends
 * the current bonus string.
 */
package com.netease.caipiao.szc.bet;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.Objects;

/**
 * 数字彩中的分位号码布局
 */
public class DigitalBetPanel extends SscBetPage {
	
    DigitalBetPanel(BettingActivity activity, String gameCode) {
		super(activity, gameCode);
	}

	@Override
	protected void buildItemViews() {
    	// Labels come from one resource array, but bet way 2 swaps in a different label set.
    	CharSequence[] chooseTexts = activity.getResources().getTextArray(R.array.digital_choose_indicator); 
		if(betItem.getBetWay() == 2) {
            chooseTexts = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        // The random-pick hint is shown only while the activity allows random betting, and its
        // clicks go to the activity.
        hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);
        // 指示文字按分位数从数组末尾取
        int indicatorOffset = chooseTexts.length - groupCount;
        boolean supportMissInfo = betItem.supportMissNumber();
      
        // The current-miss table is fetched once and shared by every row in the loop.
        int[][] missResult = getMissNumbers();
        
        for (int i = 0; i < groupCount; i++) {
            View itemView;
            // When needsInflate is false, itemViews must already hold groupCount views from an
            // earlier build, or this lookup yields null.
            if (this.needsInflate) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(itemView);
                itemViews[i] = itemView;
            } else {
                itemView = itemViews[i];
            }
            // Only the last row hides its separator. The null check allows for a layout without
            // view1.
            if(i == groupCount - 1){
            	View groupSeparator = itemView.findViewById(R.id.view1);
            	if(groupSeparator != null){
            		groupSeparator.setVisibility(View.GONE);
            	}
            }
            
            View indicatorNumber = itemView.findViewById(R.id.img_indicator);
            View indicatorHotCold = itemView.findViewById(R.id.img_indicator_hotcold);
            View indicatorMaxMiss = itemView.findViewById(R.id.img_indicator_maxmiss);
            View indicatorMissLast = itemView.findViewById(R.id.img_indicator_misslast);
           
            // The four indicator icons follow the activity's current display flags on every
            // rebuild, so toggling a flag and rebuilding updates all rows.
            indicatorNumber.setVisibility(activity.showCurrentMiss?View.VISIBLE:View.GONE);
            indicatorHotCold.setVisibility(activity.showHotCold?View.VISIBLE:View.GONE);
            indicatorMaxMiss.setVisibility(activity.showMaxMiss?View.VISIBLE:View.GONE);
            indicatorMissLast.setVisibility(activity.showLastMiss?View.VISIBLE:View.GONE);
            
           
            TextView hint = (TextView) itemView.findViewById(R.id.hint);
            // A non-null hintTexts needs one entry per row. Without it the hint line is hidden.
            if(hintTexts != null){
            	hint.setText(hintTexts[i]);
            }else{
            	hint.setVisibility(View.GONE);
            }
            TextView chooseIndicator = (TextView) itemView.findViewById(R.id.choose_indicator);
            
            // jxssc with rule code 0 keeps its positional label even when it has a single row.
            boolean jxssc_single = "jxssc".equals(gameCode) && betItem.getRuleCode() == 0;
            
            // Any other single-row layout gets the generic pick label instead of a positional one.
            if (groupCount == 1 && !jxssc_single){
            	chooseIndicator.setText("选号");
            } else {
            	chooseIndicator.setText(chooseTexts[i + indicatorOffset]);
            }
            
            // Labels longer than one character are left-aligned so they read from the start.
            // Single characters are centred.
            if(chooseIndicator.getText().length() > 1){
            	chooseIndicator.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
            }else{
            	chooseIndicator.setGravity(Gravity.CENTER);
            }

            // Indicator clicks reach the activity only when the bet item supports miss numbers.
            if (supportMissInfo) {
            	indicatorNumber.setOnClickListener(activity);
            	indicatorHotCold.setOnClickListener(activity);
            	indicatorMaxMiss.setOnClickListener(activity);
            	indicatorMissLast.setOnClickListener(activity);
            }

            BetView ballLayout = (BetView) itemView.findViewById(R.id.choose_panel);
            
            // Without miss support, all four omit rows are switched off and the second child of
            // the label's container is hidden.
            if(!supportMissInfo){
                ballLayout.setShowOmit(false,false,false,false);
                ballLayout.setRowValues(null,null,null,null);
                ViewGroup leftChooseIndicatorLinearLayout = (ViewGroup) chooseIndicator.getParent();
                leftChooseIndicatorLinearLayout.getChildAt(1).setVisibility(View.GONE);
            }else{
                ballLayout.setShowOmit(activity.showCurrentMiss,activity.showHotCold,activity.showMaxMiss,activity.showLastMiss);    
                int[][] missNumbersForKind = getMissNumbersForKind();
                int[][] missNumbersForMode = getMissNumbersForMode();
                int[][] missNumbersForPosition = getMissNumbersForPosition();
                
                // Each table is indexed by row when it has that many rows and falls back to row 0
                // otherwise. For example, a one-row table with 3 groups gives every row the same
                // data. A null table passes null.
                ballLayout.setRowValues( 
                		missResult != null ? missResult[missResult.length > i? i :0] : null, 
                		missNumbersForKind !=null ? missNumbersForKind[missNumbersForKind.length > i? i :0]: null, 
                		missNumbersForMode != null ? missNumbersForMode[missNumbersForMode.length > i? i :0] : null, 
                		missNumbersForPosition != null ? missNumbersForPosition[missNumbersForPosition.length > i? i :0] : null
                );
            }
            
            // Subgame 5 draws text from a resource array on the balls instead of plain numbers.
            if(betItem.getSubgame() == 5){
            	ballLayout.setTextOnBall(activity.getResources().getTextArray(R.array.daxiaodanshuang));
            }else{
                ballLayout.setTextOnBall(null);
            }
            // The style is 0 for up to 3 rows and 3 beyond that. Since it depends only on
            // groupCount, every row gets the same value, and it is also kept in the ballStyle
            // field.
            ballStyle = groupCount <= 3 ? 0 : 3;
            ballLayout.setBallStyle(ballStyle);
            // Each grid is seeded with that row's chosen balls and its total ball count.
            ballLayout.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));

            // requireNonNull throws at once if activity is null, before a listener can be built
            // around it.
            ballLayout.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
        }
    }
	
	@Override
	public void updateAwardInfo() {
		awardInfoView.setVisibility(View.VISIBLE);
		// The rule code is used as an index into this array. A code at or past its length hides
		// the award line.
		String[] jiajiangDescs = activity.getResources().getStringArray(R.array.jxssc_jiajiang_desc);
		if (jiajiangDescs!=null && jiajiangDescs.length > betItem.getRuleCode()) {
			awardInfoView.setVisibility(View.VISIBLE);
			// The text is the rule's description, then the bonus string in a coloured font, then
			// the currency character, all parsed as HTML.
			awardInfoView.setText(Html.fromHtml(jiajiangDescs[betItem.getRuleCode()] + "<font color='#C33F51'>" + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "</font>元"));	
		}else{
			awardInfoView.setVisibility(View.GONE);
		}
	}

}
