/*
 * Bet panel for dlt-category games. buildItemViews sets hints, ball drawables and text colors per
 * rule, then fills one row per ball group. getChosenStates and setChosenStates flatten the two
 * groups of the standard rule into one boolean array and back. hintTexts, omitIndexes and
 * ballTextColors are indexed by group, so their lengths must cover groupCount.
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

import java.util.Objects;

public class DltBetPage extends BasePanel {
	
	DltBetPage(BettingActivity activity, String gameCode) {
		super(activity, gameCode);
	}

	@Override
	protected void buildItemViews() {
		ballStyle = 1;
		// Rule 0 sets two entries (red then blue) and rule 1 four entries alternating red and
		// blue; any other rule code leaves these arrays unset here.
		if (betItem.getRuleCode() == 0) {
			hintTexts = activity.getResources().getTextArray(
							R.array.choose_hint_dlt);
			// Blanking the second hint makes the loop below hide the second group's hint view.
			hintTexts[1] = "";
			omitIndexes = new int[] { R.drawable.btn_ball_red,
					R.drawable.btn_ball_blue};
			ballTextColors = new ColorStateList[]{
					activity.getResources().getColorStateList(
							R.color.choosable_red_ball_text_color),
					activity.getResources().getColorStateList(
							R.color.choosable_blue_ball_text_color)};
			hideDantuoHint();
		} else if (betItem.getRuleCode() == 1) {
			// Switching random pick off for dantuo also keeps the loop from showing the random
			// button or right-aligning the first hint.
			activity.randomEnabled = false;
			hintTexts = activity.getResources().getTextArray(R.array.choose_hint_dlt_dantuo);
			omitIndexes = new int[] {
					R.drawable.btn_ball_red, R.drawable.btn_ball_blue,
					R.drawable.btn_ball_red, R.drawable.btn_ball_blue };
			ballTextColors = new ColorStateList[]{
					activity.getResources().getColorStateList(
							R.color.choosable_red_ball_text_color),
					activity.getResources().getColorStateList(
							R.color.choosable_blue_ball_text_color),
					activity.getResources().getColorStateList(
							R.color.choosable_red_ball_text_color),
					activity.getResources().getColorStateList(
							R.color.choosable_blue_ball_text_color)};
			showDantuoHint();
		}

		for (int i = 0; i < groupCount; i++) {
			View itemView = null;
			// needsInflate chooses between creating rows (added to betPanelLayout and kept in
			// itemViews) and reusing earlier ones; split-line and random-button setup only happen
			// on inflation.
			if (needsInflate) {
				itemView = LayoutInflater.from(activity).inflate(
						R.layout.bet_item_with_random_button, null);
				betPanelLayout.addView(itemView);
				itemViews[i] = itemView;
				if (i == groupCount - 1) {
					View splitColumn = itemView.findViewById(R.id.split);
					if (splitColumn != null) {
						splitColumn.setVisibility(View.GONE);/* 最后一组时，隐藏掉分隔竖线 */
					}
				}
				if (i == 0 && activity.randomEnabled) {
					View button = itemView.findViewById(R.id.hint2);
					button.setOnClickListener(activity);
					if (button != null) {
						button.setVisibility(View.VISIBLE);
					}/* 第一组时，显示 “机选” */
				}
			} else {
				itemView = itemViews[i];
			}

			TextView hintText = (TextView) itemView.findViewById(R.id.hint);
			if (hintTexts != null) {
				hintText.setText(hintTexts[i]);
				if(StringUtils.isEmpty(hintTexts[i])){
					hintText.setVisibility(View.GONE);
				}
			} else {
				hintText.setText(activity.getString(R.string.at_lease_choose)
						+ betItem.getMinimumCount(i)
						+ activity.getString(R.string.numbers));
			}
			if (i == 0 && activity.randomEnabled) {/* 当对第一组出现 “机选” 字样时，调整文字靠右 */
				hintText.setGravity(Gravity.RIGHT);
			} else {
				hintText.setGravity(Gravity.LEFT);
			}

			// Panel
			BetView betView = (BetView) itemView.findViewById(R.id.choose_panel);
			// i % 2 picks the miss-data row: groups 0 and 2 use row 0, groups 1 and 3 row 1,
			// matching the red/blue alternation.
			applyMissData(betView, i % 2);
			betView.setBallStyle(ballStyle);
			betView.setTextColorList(ballTextColors[i]);
			betView.setBallResId(omitIndexes[i]);
			betView.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
			betView.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
		}
		
		saveMissTag();
	}
	
	@Override
	public boolean[] getChosenStates() {
		boolean[] chosenStates = null;
		// Only dlt itself under rule 0 is flattened: 35 red states then 12 blue states, read from
		// the first two children of betPanelLayout; every other case returns null.
		if("dlt".equals(gameCode) && betItem.getRuleCode() == 0) {
			chosenStates = new boolean[35 + 12];
			BetView betView = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
			for(int i = 0; i < 35; i++) {
				chosenStates[i] = betView.getCheckedStates().get(i);
			}
			betView = (BetView)betPanelLayout.getChildAt(1).findViewById(R.id.choose_panel);
			for(int i = 0; i < 12; i++) {
				chosenStates[i + 35] = betView.getCheckedStates().get(i) ;
			}
		}
		return chosenStates;
	}

	@Override
	public void setChosenStates(boolean[] chosenStates) {
		if(chosenStates != null) {
			// States are applied only for dlt rule 0 and an array of exactly 47 entries; anything
			// else is ignored. onBallToggled(0) is called once per group after its checks are set.
			if("dlt".equals(gameCode) && betItem.getRuleCode() == 0 && chosenStates.length == 35 + 12) {
				BetView betView = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
				for(int i = 0; i < 35; i++) {
					betView.setChecked(i, chosenStates[i]);
				}
				betView.onBallToggled(0);
				betView = (BetView)betPanelLayout.getChildAt(1).findViewById(R.id.choose_panel);
				for(int i = 0; i < 12; i++) {
					betView.setChecked(i, chosenStates[i + 35]);
				}
				betView.onBallToggled(0);
			}
		}
	}
	
}
