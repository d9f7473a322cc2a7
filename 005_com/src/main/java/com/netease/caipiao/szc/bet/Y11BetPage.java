/*
 * Bet panel for y11-type games. buildItemViews picks group labels and dantuo state from the bet
 * way, then sets up each group's row: split line, miss indicators, hints, ball style, miss values
 * and choose-all button. getChosenStates and setChosenStates flatten the eleven-ball groups of
 * some rules into one boolean array. showRulePopup opens the rule grid, handing picks to
 * Y11RuleSwitchListener and closing to Y11DismissListener.
 */
package com.netease.caipiao.szc.bet;

import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.List;
import java.util.Objects;

public class Y11BetPage extends BasePanel {
	
	Y11BetPage(BettingActivity activity, String gameCode) {
		super(activity, gameCode);
	}

	@Override
	protected void buildItemViews() {
		// Labels default to the digital indicators, bet way 2 swaps in another set, and bet way 50
		// (dantuo) overrides both with two fixed labels and generated hints.
		CharSequence[] hints = activity.getResources().getTextArray(R.array.digital_choose_indicator);
		if(betItem.getBetWay() == 2){
			hints = activity.getResources().getTextArray(R.array.zusan_single_indicator);
		}
		if (betItem.getBetWay() == 50) {
			showDantuoHint();
			// Random pick is disabled before hint2View's visibility is read below, so this order
			// matters.
			activity.randomEnabled = false;
			hintTexts = ((Y11BetItem)betItem).generateY11HintText();
			hints = new String[]{"胆码","拖码"};
		} else {
			hideDantuoHint();
		}
		// 0 and 8 are View.VISIBLE and View.GONE.
		hint2View.setVisibility(activity.randomEnabled ? 0 : 8);
		hint2View.setOnClickListener(activity);
		
		// Read once; it decides both whether indicator clicks are wired and whether each BetView
		// shows miss values.
		boolean supportMissNumber = betItem.supportMissNumber();
		
		for (int i = 0; i < groupCount; i++) {
			View itemView = null;
			if (needsInflate) {
				itemView = LayoutInflater.from(activity).inflate(
						R.layout.bet_item_new, null);
				betPanelLayout.addView(itemView);
				itemViews[i] = itemView;
			} else {
				itemView = itemViews[i];
			}
			// This check sits outside the inflate branch, so the split line is hidden on reused
			// rows as well.
			if (i == groupCount - 1) {
				View splitColumn = itemView.findViewById(R.id.view1);
				if (splitColumn != null) {
					splitColumn.setVisibility(View.GONE);/* 最后一组时，隐藏掉分隔竖线 */
				}
			}
			View indicatorImg = itemView.findViewById(R.id.img_indicator);
			View indicatorImg3 = itemView.findViewById(R.id.img_indicator_hotcold);
			View indicatorImg4 = itemView.findViewById(R.id.img_indicator_maxmiss);
			View indicatorImg5 = itemView.findViewById(R.id.img_indicator_misslast);
			if (indicatorImg != null) {
				indicatorImg.setVisibility(activity.showCurrentMiss ? 0: 8);
				indicatorImg3.setVisibility(activity.showHotCold ? 0: 8);
				indicatorImg4.setVisibility(activity.showMaxMiss ? 0: 8);
				indicatorImg5.setVisibility(activity.showLastMiss ? 0: 8);
			}
			TextView hintText = (TextView) itemView.findViewById(R.id.choose_indicator);
			TextView hintText2 = (TextView) itemView.findViewById(R.id.hint);
			// With generated hints, y11 rules 12 and up keep choose_indicator and push the hint
			// down 8dp; otherwise, and when there are no hints, the label moves to
			// choose_indicator2.
			if (hintTexts != null) {
				hintText2.setTextColor(Color.BLACK);
				hintText2.setText(Html.fromHtml(hintTexts[i].toString()));
				if (LotteryType.isY11(gameCode) && betItem.getRuleCode() >= 12) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hintText2
							.getLayoutParams();
					layoutParams.topMargin = StringUtils.dip2px(activity, 8);
					hintText2.setLayoutParams(layoutParams);
				} else {
					hintText.setVisibility(View.GONE);
					hintText = (TextView) itemView
							.findViewById(R.id.choose_indicator2);
					hintText.setVisibility(View.VISIBLE);
				}
			} else {
				hintText2.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				hintText = (TextView) itemView
						.findViewById(R.id.choose_indicator2);
				hintText.setVisibility(View.VISIBLE);
			}
			// A single group gets a fixed label; otherwise labels come from hints by group index,
			// so hints must have at least groupCount entries.
			if (groupCount == 1) {
				hintText.setText("选号");
			} else {
				hintText.setText(hints[i + 0]);
			}
			int hintIndicatorLen = hintText.getText().length();
			// Labels longer than one character are left aligned; a single character is centered.
			if (hintIndicatorLen > 1) {
				hintText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} else {
				hintText.setGravity(Gravity.CENTER);
			}
			if(supportMissNumber){
				indicatorImg.setOnClickListener(activity);
				indicatorImg3.setOnClickListener(activity);
				indicatorImg4.setOnClickListener(activity);
				indicatorImg5.setOnClickListener(activity);
			}
			BetView betView = (BetView) itemView.findViewById(R.id.choose_panel);
			
			if(groupCount <= 3) {
				ballStyle = 0;
			} else {
				ballStyle = 3;
			}
			
			// Without miss support the omission overlays are switched off and the indicator row
			// becomes invisible, still keeping its space in the layout.
			if(!supportMissNumber){
				betView.setShowOmit(false, false, false, false);
				itemView.findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
			} else {
				betView.setShowOmit(activity.showCurrentMiss, activity.showHotCold, activity.showMaxMiss, activity.showLastMiss);
				int[][] missNumbers = getMissNumbers();
				int[][] missNumbersForKind = getMissNumbersForKind();
				int[][] missNumbersForMode = getMissNumbersForMode();
				int[][] missNumbersForPosition = getMissNumbersForPosition();
				// Fall back to the first row when there is no row for this group
				betView.setRowValues(
						missNumbers != null ? missNumbers[missNumbers.length > i ? i : 0] : null,
						missNumbersForKind != null ? missNumbersForKind[missNumbersForKind.length > i ? i : 0] : null,
						missNumbersForMode != null ? missNumbersForMode[missNumbersForMode.length > i ? i : 0] : null,
						missNumbersForPosition != null ? missNumbersForPosition[missNumbersForPosition.length > i ? i : 0] : null);
			}
			
			betView.setBallStyle(ballStyle);
			int betMode = betItem.getRuleCode();
			// Choose-all buttons: rules 0 to 6, 9 and 11 get one on every group; rules 12 to 20
			// only on group 1; all others none. E.g. rule 15 with two groups shows it on the
			// second group only.
			if((betMode >= 0 && betMode <= 6) || 9 == betMode || 11 == betMode) {
				betView.setHasChooseAllButton(true);
				betView.setClickListener(activity);
			} else {
				if(i == 1 && betMode >= 12 && betMode <= 20) {
					betView.setHasChooseAllButton(true);
					betView.setClickListener(activity);
				} else {
					betView.setHasChooseAllButton(false);
				}
			}
			betView.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
			betView.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
		}
	}
	
	@Override
	public boolean isSpecialMode() {
		return true;
	}
	
	@Override
	public boolean[] getChosenStates() {
		boolean[] chosenStates = null;
		// The condition reduces to y11 rule codes below 12 or above 20; rules 12 to 20 return
		// null. Rule 8 reads two groups of 11 into 22 entries and rule 10 three into 33, at index
		// i * 11 + j (group 2, ball 4 is 26); others read only the first group.
		if(LotteryType.isY11(gameCode) && (betItem.getRuleCode() < 12 || betItem.getRuleCode() > 18) && betItem.getRuleCode() != 19 && betItem.getRuleCode() != 20) {
			if(betItem.getRuleCode() == 8) {
				chosenStates = new boolean[22];
				for(int i = 0; i < 2; i++) {
					BetView betView = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
					for(int j = 0; j < 11; j++) {
						chosenStates[i * 11 + j] = betView.getCheckedStates().get(j);
					}
				}
			} else if(betItem.getRuleCode() == 10) {
				chosenStates = new boolean[33];
				for(int i = 0; i < 3; i++) {
					BetView betView = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
					for(int j = 0; j < 11; j++) {
						chosenStates[i * 11 + j] = betView.getCheckedStates().get(j);
					}
				}
			} else {
				chosenStates = new boolean[11];
				BetView betView = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
				for(int i = 0; i < 11; i++) {
					chosenStates[i] = betView.getCheckedStates().get(i);
				}
			}
		}
		return chosenStates;
	}

	@Override
	public void setChosenStates(boolean[] chosenStates) {
		if(chosenStates != null) {
			// States are applied only for the same rules and only when the length fits the rule's
			// layout (22, 33 or 11); a mismatched array is ignored.
			if(LotteryType.isY11(gameCode) && (betItem.getRuleCode() < 12 || betItem.getRuleCode() > 18) && betItem.getRuleCode() != 19 && betItem.getRuleCode() != 20) {
				if(betItem.getRuleCode() == 8 && chosenStates.length == 22) {
					for(int i = 0; i < 2; i++) {
						BetView betView = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
						for(int j = 0; j < 11; j++) {
							betView.setChecked(j, chosenStates[i * 11 + j]);
						}
						betView.onBallToggled(0);
					}
				} else if(betItem.getRuleCode() == 10 && chosenStates.length == 33) {
					for(int i = 0; i < 3; i++) {
						BetView betView = (BetView)betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
						for(int j = 0; j < 11; j++) {
							betView.setChecked(j, chosenStates[i * 11 + j]);
						}
						betView.onBallToggled(0);
					}
				} else {
					if(chosenStates.length == 11) {
						BetView betView = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
						for(int i = 0; i < 11; i++) {
							betView.setChecked(i, chosenStates[i]);
						}
						betView.onBallToggled(0);
					}
				}
			}
		}
	}
	
	@Override
	public void updateAwardInfo() {
		awardInfoView.setVisibility(View.VISIBLE);
		// switchRuleToNormal maps the rule to an index into y11_rule_info, and a negative result
		// hides the view. When the mapping changed the rule and the text has exactly two parts
		// around the full-width comma, only the second part is shown.
		int ruleCode = Y11BetItem.switchRuleToNormal(betItem.getRuleCode());
		CharSequence[] rules = activity.getResources().getTextArray(R.array.y11_rule_info);
		String info = ruleCode >= 0 ? rules[ruleCode].toString() : "";
		if(ruleCode != betItem.getRuleCode() && info.split("，").length == 2) {
			info = rules[ruleCode].toString().split("，")[1];
		}
		if (ruleCode >= 0) {
			// The bonus is appended in red with the 元 unit, looked up with the unmapped rule code.
			awardInfoView.setText(Html
					.fromHtml(info + "<font color='#C33F51'>"
							+ DynamicBonus
							.getInstance()
							.getJiajiangBonusString(
									gameCode,
									betItem.getRuleCode()) + "元"
							+ "</font>"));
		} else {
			awardInfoView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showRulePopup(View titleView) {
		// The triangle and the selected state of the game button and its parent set here are
		// undone by Y11DismissListener when the popup closes.
		rotateTriangle(false);
		activity.eventTracker.addEvent("switch_betway", gameCode);
		((View) activity.gameButton.getParent()).setSelected(true);
		activity.gameButton.setSelected(true);
		NumberGridPopup popup = new NumberGridPopup(activity);
		CategoryGridAdapter adapter = new CategoryGridAdapter(activity);
		@SuppressWarnings("unchecked")
		List<CharSequence[]> list = (List<CharSequence[]>) ((Y11BetItem)betItem).generateY11RuleChoices();
		adapter.setData(list, ((Y11BetItem)betItem).generateY11RuleChoicesCategory());
		List<Integer> highlightIndices = activity.getMoreAwardRules();
		if(highlightIndices.size() > 0){
			adapter.setHighlightIndices(highlightIndices);
		}
		// Converts the flat rule code to a popup position: codes below the first category's length
		// stay in category 0, 19 and 20 become positions 7 and 8 of category 1, and others
		// subtract that length. E.g. with 12 items in category 0, code 14 becomes category 1,
		// index 2.
		int category = 0;
		int index = betItem.getRuleCode();
		if(index < list.get(0).length) {
			category = 0;
		} else if(index == 19) {
			category = 1;
			index = 7;
		} else if(index == 20) {
			category = 1;
			index = 8;
		} else {
			category = 1;
			index -= list.get(0).length;
		}
		popup.setPreselected(category, index);
		popup.setTextSize(14.0f);
		popup.setDataSource(adapter);
		popup.setBackground(R.drawable.popup_bg);
		popup.show(titleView);
		popup.setItemListener(new Y11RuleSwitchListener(this, adapter));
		popup.setDismissListener(new Y11DismissListener(this));
	}
}
