/*
 * Handles a pick in the rule grid popup: when the position differs from the current rule, it saves
 * a clone of the selection under the old rule code, switches the bet item, restores any selection
 * saved for the new rule, resets bet state, refreshes the rule text and persists the choice.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class RuleChangeListener implements ItemSelectListener {
	final BasePanel page;

	RuleChangeListener(BasePanel basePanel) {
		page = basePanel;
	}

	@Override
	public void onItemClick3(GridPopup parent, int position) {
		int old = page.betItem.getRuleCode();
		int rule = position;
		if (old != rule) {
			page.activity.eventTracker.addEvent("betting_page",
					page.activity.eventTagBetting[9]);
			page.itemChoices.put(old + "", (BetItem) page.betItem.clone());
			page.betItem.switchRule(rule);
			BetItem item = page.itemChoices.get(rule + "");
			if (item != null) {
				page.betItem.setBalls(item.getBalls());
			}
			if (page.activity.sliderView != null) {
				page.activity.sliderView.collapse(false);
			}
			page.activity.resetBetState();
			page.updateRuleDesc();
			BetSetting.getInstance().storeRuleCode(
					page.betItem.getGameEn(), position);
		}
	}
}
