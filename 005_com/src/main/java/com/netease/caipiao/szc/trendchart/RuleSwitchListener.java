/*
 * Handles a rule picked in the grid popup; picking the current rule does nothing. Otherwise it
 * caches a clone of the bet item under the old code, switches and stores the new rule, and
 * restores that rule's cached balls. It then lets the chart rebuild, relabels the rule button,
 * drops saved offsets and reloads data.
 */
package com.netease.caipiao.szc.trendchart;

import android.text.TextUtils;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class RuleSwitchListener implements ItemSelectListener {
	final BallTrendChart owner;

	RuleSwitchListener(BallTrendChart owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick3(GridPopup popup, int item) {
		int oldItem = owner.betItem.getRuleCode();
		if (oldItem != item) {
			owner.betItemCache.put("" + oldItem, owner.betItem.clone());
			owner.ruleCode = item;
			owner.betItem.switchRule(item);
			BetSetting.getInstance().storeRuleCode(owner.betItem.getGameEn(), item);
			// Because keys are rule codes as strings, going from rule A to B and back to A
			// restores the balls chosen under A.
			BetItem loadFromCache = owner.betItemCache.get("" + item);
			if (loadFromCache != null) {
				owner.betItem.setBalls(loadFromCache.getBalls());
			}
			owner.onRuleChanged();
			String ruleDesc = "";
			if (!TextUtils.isEmpty(owner.betItem.getRuleDesc().toString())) {
				ruleDesc = owner.betItem.getRuleDesc().toString();
			}
			owner.views.ruleButton.setText(ruleDesc);
			owner.scrollOffsets.clear();
			owner.activity.chartDialog.refreshData();
		}
	}
}
