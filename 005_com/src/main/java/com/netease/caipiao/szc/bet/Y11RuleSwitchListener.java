/*
 * Applies a rule picked in the y11 rule popup. The adapter turns the popup position into a flat
 * rule code; on a change it stores the current selection under the old code, switches the bet item
 * and history panel, restores any selection saved for the new code, reloads miss numbers and
 * persists the rule.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.context.AppState;

class Y11RuleSwitchListener implements ItemClickListener {
	final Y11BetPage page;
	final CategoryGridAdapter adapter;

	Y11RuleSwitchListener(Y11BetPage y11BetPage, CategoryGridAdapter adapter) {
		page = y11BetPage;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(NumberGridPopup popup, int category, int index) {
		int old = page.betItem.getRuleCode();
		int rule = adapter.getFlatIndex(category, index);
		if (old != rule) {
			page.activity.eventTracker.addEvent("betting_page", page.activity.eventTagBetting[9]);
			page.itemChoices.put(old + "", (BetItem) page.betItem.clone());
			page.betItem.switchRule(rule);
			page.activity.historyPanel.setRule(rule);
			BetItem item = page.itemChoices.get(rule+"");
			if(item != null) {
				page.betItem.setBalls(item.getBalls());
			}
			page.activity.resetBetState();
			page.updateRuleDesc();
			// Miss numbers are read under the key gameCode_ruleCode after switchRule, so the new
			// rule is used; the miss panels are shown only for a non-empty list.
			page.activity.combineMissNumbers = AppState.getInstance().getMissNumbers(page.gameCode+"_"+page.betItem.getRuleCode());
			if(page.activity.combineMissNumbers != null && page.activity.combineMissNumbers.size()>0) {
				page.activity.showMissPanels();
			}
			BetSetting.getInstance().storeRuleCode(page.betItem.getGameEn(), rule);
			page.activity.sliderView.collapse(true);
			// Only while the period is not expired is it refreshed, with true for non-kl8 games
			// and false for kl8.
			if(page.activity.isD11Mode()) {
				page.activity.loadTrendChart();
				if(!page.activity.isPeriodExpired()) {
					if(!"kl8".equals(page.gameCode)){
						page.activity.refreshPeriod(true);
					}else{
						page.activity.refreshPeriod(false);
					}
				}
			} else if(LotteryType.isY11(page.gameCode)){
				page.activity.loadTrendChart();
			}
			page.activity.updateBetConfirmState();
		}
	}
}
