/*
 * Builds the ball-selection rows for a seven-position digit game page and converts its selections
 * to and from a flat flag array. buildItemViews either inflates a new row per group into
 * betPanelLayout or reuses the rows kept in itemViews, as chosen by needsInflate. It then sets up
 * each row's label, hint, omit display and BetView from betItem. getChosenStates and
 * setChosenStates act only when gameCode is "qxc". They read or write seven panels of ten balls,
 * and panel i owns flags i*10 to i*10+9.
 */
package com.netease.caipiao.szc.bet;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

public class QxcBetPage extends BasePanel {

	QxcBetPage(BettingActivity activity, String gameCode) {
		super(activity, gameCode);
	}

	@Override
	protected void buildItemViews() {
		CharSequence[] indicatorTexts = activity.getResources().getTextArray(R.array.qxc_choose_indicator);
		if (betItem.getBetWay() == 2) {
			indicatorTexts = activity.getResources().getTextArray(R.array.zusan_single_indicator);
		}
		// For bet ways 1, 3 and 4, each row's indicator container is hidden further down.
		boolean separatorVisible = betItem.getBetWay() != 1
				&& betItem.getBetWay() != 4
				&& betItem.getBetWay() != 3;
		
		hint2View.setVisibility(activity.randomEnabled? View.VISIBLE : View.GONE);
		hint2View.setOnClickListener(activity);
		boolean supportMissNum = betItem.supportMissNumber();
		// Rows take the last groupCount labels. For example, with 7 labels and 3 groups the offset
		// is 4, so rows 0 to 2 show labels 4 to 6.
		int offset = indicatorTexts.length - groupCount;
		int[][] missNumbers = getMissNumbers();
		View itemView;
		for (int i = 0; i < groupCount; i++) {
			// When needsInflate is false, itemViews must already hold groupCount rows from an
			// earlier build.
			if (needsInflate) {
				itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
				betPanelLayout.addView(itemView);
				itemViews[i] = itemView;
			} else {
				itemView = itemViews[i];
			}
			
			// Only the last row hides its view1 child.
			if (i == groupCount - 1 ) {
				View view = itemView.findViewById(R.id.view1);
				if (view != null) {
					view.setVisibility(View.GONE);
				}
			}
			
			View indexView = itemView.findViewById(R.id.img_indicator);
			if (indexView != null) {
				indexView.setVisibility(supportMissNum? View.VISIBLE : View.GONE);
			}
			
			TextView hintView = (TextView) itemView.findViewById(R.id.hint);
			// A non-null hintTexts must have at least groupCount entries.
			if (hintTexts != null)
				hintView.setText(hintTexts[i]);
			else
				hintView.setVisibility(View.GONE);
			
			TextView indicator = (TextView) itemView.findViewById(R.id.choose_indicator);
			// A single group gets a fixed label instead of one from the indicator array.
			if(groupCount == 1){
				indicator.setText("选号");
			}else{
				indicator.setText(indicatorTexts[i + offset]);
			}
			
			if(indicator.getText().length() > 1){
				indicator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else{
				indicator.setGravity(Gravity.CENTER);
			}
			
			if(supportMissNum){
				indexView.setOnClickListener(activity);
			}
			
			BetView panel = (BetView) itemView.findViewById(R.id.choose_panel);
			// ballStyle is a shared field, set to 0 for up to three groups and to 3 otherwise.
			ballStyle = groupCount <= 3? 0 : 3;
			
			if (!separatorVisible) {
				((View)indicator.getParent()).setVisibility(View.GONE);
			}

			// Without miss support, the omit display is off and the second child of the
			// indicator's container is hidden.
			if(!supportMissNum){
				panel.setShowOmit(false);
				ViewGroup parent = (ViewGroup) indicator.getParent();
				parent.getChildAt(1).setVisibility(View.GONE);
			}else{
				// With no miss data, an empty row still turns the omit display on. Groups past the
				// end of missNumbers reuse row 0.
				if (missNumbers == null) {
					panel.setShowOmit(true);
		        	panel.setRowValues(new int[][]{new int[]{}});
		        } else {
		        	panel.setShowOmit(true);
		        	if (i >= missNumbers.length)
		        		panel.setRowValues(new int[][]{missNumbers[0]});
		        	else
		        		panel.setRowValues(new int[][]{missNumbers[i]});
		        }
			}
			
			panel.setBallStyle(ballStyle);
			panel.initBalls(betItem.getChosenBalls(i), betItem
					.getTotalBallCount(i));
			
			// Each listener carries its group index, so a ball toggle reports which row changed.
			panel.setSelectListener(new BallChoiceListener(activity, i));
		}
	}

    @Override
    public boolean[] getChosenStates() {
        if ("qxc".equals(gameCode))  {
            // 7 panels times 10 balls gives 70 flags. For example, ball 3 of panel 2 lands at
            // index 3 + 2*10 = 23.
            boolean[] flags = new boolean[70];
        	
        	int panelCount = 7, colCount = 10;
        	BetView panel;
        	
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
        // Any length other than 70 leaves the panels untouched.
        if (flags != null && "qxc".equals(gameCode) && flags.length == 70) {
            int panelCount = 7, colCount = 10;        
            BetView panel;
            
            for (int i = 0; i < panelCount; i++) {
                panel = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
                
                for (int j = 0; j < colCount; j++) {
                    panel.setChecked(j, flags[j + i * colCount]);
                }
                
                // onBallToggled(0) is called once per panel, after all ten of its balls are set.
                panel.onBallToggled(0);
            }
        }
    }

	@Override
	protected void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        // With several groups the text is a fixed string. With one group it states the minimum
        // count for group 0.
        if (groupCount > 1) {
            awardInfoView.setText(R.string.at_lease_one_per_item);
        } else {
            awardInfoView.setText(activity.getString(R.string.at_lease_choose) + betItem.getMinimumCount(0) + activity.getString(R.string.numbers));
        }
	}

}
