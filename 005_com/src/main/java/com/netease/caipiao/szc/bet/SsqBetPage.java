/*
 * Builds the ball-selection rows for a lottery with red and blue ball groups and supports a plain
 * mode (rule code 0) and a dantuo mode (rule code 1). The rule code picks the hint texts, ball
 * drawables and text colors. buildItemViews then indexes these per row, so their lengths must
 * cover groupCount. Each row's BetView gets miss data through applyMissData with a row index
 * mapped from the group. saveMissTag runs once after all rows are built. Flag-array conversion
 * exists only for "ssq" in plain mode: 33 red flags followed by 16 blue.
 */
package com.netease.caipiao.szc.bet;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

public class SsqBetPage extends BasePanel {
    SsqBetPage(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        // Every row on this page uses ballStyle 1.
        ballStyle = 1;

		if (betItem.getRuleCode() == 0) {
			hintTexts = activity.getResources().getTextArray(R.array.choose_hint_ssq);
			omitIndexes = new int[] { R.drawable.btn_ball_red, R.drawable.btn_ball_blue };
			ballTextColors = new ColorStateList[] { activity.getResources().getColorStateList( 
					R.color.choosable_red_ball_text_color), 
					activity.getResources().getColorStateList( 
					R.color.choosable_blue_ball_text_color) };
			// Clearing the second hint hides the second row's hint text in plain mode, through the
			// empty check below.
			hintTexts[1] = "";
			
			hideDantuoHint();
    	} else if (betItem.getRuleCode() == 1) {
    	    // Dantuo mode turns off random selection on the activity. This also stops the random
    	    // button from being shown on the first row below.
    	    activity.randomEnabled = false;
    		hintTexts = activity.getResources().getTextArray(R.array.choose_hint_ssq_dantuo);
        	omitIndexes = new int[] { R.drawable.btn_ball_red, R.drawable.btn_ball_red, R.drawable.btn_ball_blue };
			ballTextColors = new ColorStateList[] { activity.getResources().getColorStateList( 
					R.color.choosable_red_ball_text_color), 
					activity.getResources().getColorStateList( 
					R.color.choosable_red_ball_text_color),
				   activity.getResources().getColorStateList( 
					 R.color.choosable_blue_ball_text_color) };
			
			showDantuoHint();
    	} 

        View itemView;
        for (int i = 0; i < groupCount; i++) {
            if (needsInflate) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item_with_random_button, null);
                betPanelLayout.addView(itemView);
                itemViews[i] = itemView;
                
                // The split is hidden and hint2 is shown only when rows are first inflated. Reused
                // rows keep their earlier state.
                if (i == groupCount - 1) {
                    View view = itemView.findViewById(R.id.split);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                
                if (i == 0 && activity.randomEnabled) {
                	View view = itemView.findViewById(R.id.hint2);
                    view.setOnClickListener(activity);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                itemView = itemViews[i];
            }

            TextView hintView = (TextView) itemView.findViewById(R.id.hint);
            if (hintTexts != null) {
                hintView.setText(hintTexts[i]);
                if (StringUtils.isEmpty(hintTexts[i])) {
                    hintView.setVisibility(View.GONE);
                }
            } else {
                hintView.setText(activity.getString(R.string.at_lease_choose) + betItem.getMinimumCount(i) + activity.getString(R.string.numbers));
            }

            // The first row's hint is right-aligned when random selection is on, and every other
            // row is left-aligned.
            if (i == 0 && activity.randomEnabled) {
            	hintView.setGravity(Gravity.RIGHT);
            } else {
            	hintView.setGravity(Gravity.LEFT);
            }
            
            BetView panel = (BetView) itemView.findViewById(R.id.choose_panel);

            int idx;
            // In "ssq" dantuo mode, rows 0 and 1 both read miss row 0 and row 2 reads row 1, so
            // both red groups share red data. Elsewhere the index alternates by group parity: row
            // 2 maps to 0 and row 3 to 1.
            if ("ssq".equals(gameCode) && betItem.getRuleCode() == 1) {
	            if (i > 0) {
	            	idx = i - 1;
	            } else {
	            	idx = i;
	            }
            } else {
            	idx = i % 2;
            }
            applyMissData(panel, idx);

            panel.setBallStyle(ballStyle);
            panel.setTextColorList(ballTextColors[i]);
            panel.setBallResId(omitIndexes[i]);
            panel.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            panel.setSelectListener(new BallChoiceListener(activity, i));
        }
        
        saveMissTag();
    }

    @Override
    public boolean[] getChosenStates() {
        if ("ssq".equals(gameCode) && betItem.getRuleCode() == 0)  {
            // 33 + 16 = 49 flags. Blue ball j of the second panel is stored at index j + 33, so
            // blue ball 0 lands at 33 and blue ball 15 at 48.
            boolean[] flags = new boolean[49];
            
            BetView panel1 = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
            for (int j = 0; j < 33; j++) {
                flags[j] = panel1.getCheckedStates().get(j);
            }

            BetView panel2 = (BetView)betPanelLayout.getChildAt(1).findViewById(R.id.choose_panel);
            for (int j = 0; j < 16; j++) {
                flags[j + 33] = panel2.getCheckedStates().get(j);
            }
            
            return flags;            
        } else {
        	return null;
        }
    }

    @Override
    public void setChosenStates(boolean[] flags) {
        // The array must be exactly 49 long, and the page must be "ssq" in plain mode. Otherwise
        // nothing changes.
        if (flags != null && "ssq".equals(gameCode) && betItem.getRuleCode() == 0 && flags.length == 49) {
            BetView panel1 = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
            for (int j = 0; j < 33; j++) {
                panel1.setChecked(j, flags[j]);
            }
            // onBallToggled(0) is called once per panel, after all of its balls are set.
            panel1.onBallToggled(0);
            
            BetView panel2 = (BetView)betPanelLayout.getChildAt(1).findViewById(R.id.choose_panel);
            for (int j = 0; j < 16; j++) {
                panel2.setChecked(j, flags[j + 33]);
            }
            panel2.onBallToggled(0);
        }
    }
}
