/*
 * Builds the ball-selection rows for SSC-type games and overlays up to four kinds of per-ball
 * statistics on each row. buildItemViews fetches hot/cold data for the current rule only when the
 * cached data belongs to the previous period. It then inflates or reuses one row per group and
 * gives each BetView its selected balls, its omit rows and its group-indexed listener.
 * getChosenStates and setChosenStates map the rule's column weight from TrendChartRenderer to a
 * panel and column layout. They copy selections between the panels and a flat array in which panel
 * i owns flags i*colCount onward. updateAwardInfo shows rule-specific extra-bonus text with the
 * current bonus amount.
 */
package com.netease.caipiao.szc.bet;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

public class SscBetPage extends BasePanel {

    SscBetPage(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        CharSequence[] indicatorTexts = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        if (betItem.getBetWay() == 2) {
            indicatorTexts = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        hint2View.setVisibility(activity.randomEnabled? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);
        // Hot/cold rows are used only if the previous period's number matches data.maxKey.
        // Otherwise hotColdArray stays null and every row gets a null hot array.
        HotColdKeys data = AppState.getInstance().getDataListener(gameCode);
        int[][] hotColdArray = null;
        String previousPeriodNumber = BetPageFactory.getPreviousPeriod(activity.period, gameCode);
        if (!StringUtils.isEmpty(previousPeriodNumber) && data != null && previousPeriodNumber.equals(data.maxKey)) {
            hotColdArray = data.dataCache.get(AwardDisplayUtil.getRuleKey(betItem));
        }
        
        // Rows use the last groupCount labels. For example, with 5 labels and 2 groups, rows 0 and
        // 1 show labels 3 and 4.
        int offset = indicatorTexts.length - groupCount;
        
        boolean supportMissNum = betItem.supportMissNumber();
        View itemView;
        for (int i = 0; i < groupCount; i++) {
            if (needsInflate) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(itemView);
                itemViews[i] = itemView;
            } else {
                itemView = itemViews[i];
            }
            // Only the last row hides its view1 child.
            if (i == groupCount - 1) {
                View view = itemView.findViewById(R.id.view1);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            View missIndicator = itemView.findViewById(R.id.img_indicator);
            View hotColdIndicator = itemView.findViewById(R.id.img_indicator_hotcold);
            View maxMissIndicator = itemView.findViewById(R.id.img_indicator_maxmiss);
            View missLastIndicator = itemView.findViewById(R.id.img_indicator_misslast);
            
            // Each of the four statistic indicators follows its own activity flag, whether or not
            // the bet item supports miss numbers.
            missIndicator.setVisibility(activity.showCurrentMiss? View.VISIBLE : View.GONE);
            hotColdIndicator.setVisibility(activity.showHotCold? View.VISIBLE : View.GONE);
            maxMissIndicator.setVisibility(activity.showMaxMiss? View.VISIBLE : View.GONE);
            missLastIndicator.setVisibility( activity.showLastMiss ? View .VISIBLE : View .GONE );

            TextView hintView = (TextView) itemView.findViewById(R.id.hint);
            if (hintTexts != null) {
                hintView.setText(hintTexts[i]);
            } else {
                hintView.setVisibility(View.GONE);
            }
            TextView indicator = (TextView) itemView.findViewById(R.id.choose_indicator);
            
            // For "ssc" with rule code 0, even a single group shows its label from the array
            // instead of the fixed text.
            boolean shouldShowIndicatorTexts = "ssc".equals(gameCode)
            		&& betItem.getRuleCode() == 0;
            if(groupCount == 1 && !shouldShowIndicatorTexts){
                indicator.setText("选号");
            }else{
                indicator.setText(indicatorTexts[i + offset]);
            }
            if(indicator.getText().length() > 1){
                indicator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }else{
                indicator.setGravity(Gravity.CENTER);
            }

            // Click listeners are attached only when miss numbers are supported. Otherwise the
            // indicators may still be visible but do nothing on tap.
            if(supportMissNum){
            	missIndicator.setOnClickListener(activity);
            	hotColdIndicator.setOnClickListener(activity);
            	maxMissIndicator.setOnClickListener(activity);
            	missLastIndicator.setOnClickListener( activity );
            }

            BetView panel = (BetView) itemView.findViewById(R.id.choose_panel);
            // ballStyle is a shared field, set to 0 for up to three groups and to 3 otherwise.
            ballStyle = groupCount <= 3? 0 : 3;

            // Turning off all four overlays and passing null rows clears any statistics left from
            // an earlier build when the row is reused.
            if(!supportMissNum){
                panel.setShowOmit(false, false, false, false);
                panel.setRowValues(null, null, null, null);
                ViewGroup parent = (ViewGroup) indicator.getParent();
                parent.getChildAt(1).setVisibility(View.GONE);
            }else{
                panel.setShowOmit(activity.showCurrentMiss, activity.showHotCold, activity.showMaxMiss, activity.showLastMiss );
                int[][] missNumbers;
                int idx;

                int[] hotArray = null;
                // Each source picks row i, or row 0 when it has fewer rows than groups. For
                // example, one miss row shared across five position groups gives every group the
                // same values. A null source leaves that overlay's row null.
                if (hotColdArray != null) {
                    idx = hotColdArray.length > i? i : 0;
                    hotArray = hotColdArray[idx];
                }

                missNumbers = getMissNumbersForKind();
                int[] missK = null;
                if (missNumbers != null) {
                	idx = missNumbers.length > i? i : 0;
                	missK = missNumbers[idx];
                }

                missNumbers = getMissNumbersForMode();
                int[] missJ = null;
                if (missNumbers != null) {
                	idx = missNumbers.length > i? i : 0;
                	missJ = missNumbers[idx];
                }

                missNumbers = getMissNumbersForPosition();
                int[] missW = null;
                if (missNumbers != null) {
                	idx = missNumbers.length > i? i : 0;
                	missW = missNumbers[idx];
                }

                // The four rows are passed in the same order as the flags given to setShowOmit:
                // hot/cold, then the three miss kinds.
                panel.setRowValues(hotArray, missK, missJ, missW);
            }
            
            // Subgame 4 labels balls with texts from an array. Other subgames clear the labels so
            // that a reused row does not keep them.
            if (betItem.getSubgame() == 4) {
            	panel.setTextOnBall(activity.getResources().getTextArray(R.array.daxiaodanshuang));
            } else {
            	panel.setTextOnBall(null);
            }
            
            panel.setBallStyle(ballStyle);
            panel.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            panel.setSelectListener(new BallChoiceListener(activity, i));
        }
    }

    @Override
    public boolean[] getChosenStates() {
        if (LotteryType.isSSC(gameCode))  {
            // 50 flags fit the largest layout, five panels of ten. Unused tail flags stay false.
            boolean[] flags = new boolean[50];
        	
        	BetView panel;
        	int panelCount = 2, colCount = 10;
        	int weight = TrendChartRenderer.lookupColumnWeight(gameCode, betItem.getRuleCode());
        	// Weight 9 gives 2 panels of 10, and weight 8 gives 2 panels of 4 (flags 0 to 7). Any
        	// other weight up to 5 gives that many panels of 10; for example, weight 3 fills flags
        	// 0 to 29. Above 5, one panel of 10 is used. A weight of zero or less reads no panels.
        	switch (weight) {
            case 9:
                colCount = 10;
                panelCount = 2;
                break;
            case 8:
                colCount = 4;
                panelCount = 2;
                break;
            default:
            	panelCount = weight;
            	if (panelCount > 5) {
            		panelCount = 1;
            		colCount = 10;            		
            	}
            	break;
        	}
        	for (int i = 0; i < panelCount; i++) {
        	    panel = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
                
                for (int j = 0; j < colCount; j++) {
                    flags[j + i * colCount] = panel.getCheckedStates().get(j);
                }
            }

            return flags;            
        } else {
        	return null;
        }
    }

    @Override
    public void setChosenStates(boolean[] flags) {
        if (flags != null && LotteryType.isSSC(gameCode)) {
        	// The layout follows the same weight mapping as getChosenStates, so a flag array saved
        	// under one rule restores correctly only under a rule with the same weight.
        	int weight = TrendChartRenderer.lookupColumnWeight(gameCode, betItem.getRuleCode());
        	int panelCount = weight, colCount = 10;
        	boolean needSpecial = false;
        	switch (weight) {
            case 9:
            	panelCount = 2;
                colCount = 10;
                needSpecial = true;
                break;
            case 8:
            	panelCount = 2;
                colCount = 4;
                needSpecial = false;
                break;
            default:
	        	if (weight > 5) {
	        		panelCount = 1;
	        		colCount = 10;            		
	        	}
	        	break;
        	}
        	
        	// Arrays shorter than the layout needs are ignored entirely.
        	if (flags.length >= panelCount * colCount) {
                BetView panel;
                
                for (int i = 0; i < panelCount; i++) {
                    panel = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
                    
                    for (int j = 0; j < colCount; j++) {
                        panel.setChecked(j, flags[j + i * colCount]);
                    }
                    
                    // onBallToggled(0) is called once per panel, after all of its balls are set.
                    panel.onBallToggled(0);
                }
                
                // For weight 9 only, ball 0 of the first panel is checked and toggled once more
                // after both panels are filled, when flags[0] is set.
                if (needSpecial && flags[0]) {
                	panel = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
                    panel.setChecked(0, true);
                    panel.onBallToggled(0);
                }
            }
        }
    }

    @Override
    public boolean isSpecialMode() {
        // Always true for this page, whatever the game or rule.
        return true;
    }

    @Override
    public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        String[] texts = activity.getResources().getStringArray(R.array.ssc_jiajiang_desc);
        // Texts are indexed by rule code. A rule code beyond the array hides the view. The HTML
        // joins the rule's text, the bonus string in a colored font, and a fixed suffix.
        if(texts != null && texts.length > betItem.getRuleCode()){
            awardInfoView.setVisibility(View.VISIBLE);
            awardInfoView.setText(Html.fromHtml(texts[betItem.getRuleCode()] + "<font color='#C33F51'>" + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "</font>元"));
        }else{
            awardInfoView.setVisibility(View.GONE);
        }
    }
}
