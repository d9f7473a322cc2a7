/*
 * Handles a pick in the rule popup; picking the current rule does nothing. For a new rule, it
 * caches a clone of the bet item under the old code, switches and stores the rule, and restores
 * any balls cached for the new one. It then rebuilds the flags via onRuleChanged, updates the rule
 * button text, drops all scroll offsets and asks the dialog to reload data.
 */
package com.netease.caipiao.szc.trendchart;

import android.text.TextUtils;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class RuleTrendRuleSelectListener implements ItemSelectListener {

	final RuleTrendChart page;
	RuleTrendRuleSelectListener(final RuleTrendChart page) {
		this.page = page;
	}
	

	@Override
	public void onItemClick3(GridPopup gridPopup, int pos) {
		// 彩种玩法变化的情况
		int old = page.betItem.getRuleCode();
		if (old != pos) {
			// Cache keys are rule codes as strings; rule 2 is stored under "2".
			page.betItemCache.put(old + "", page.betItem.clone());
			page.ruleCode = pos;
			page.betItem.switchRule(pos);
			BetSetting.getInstance().storeRuleCode(page.betItem.getGameEn(), pos);
			// 获取已选号码
			BetItem oldItem = page.betItemCache.get(pos + "");
			if (oldItem != null) {
				page.betItem.setBalls(oldItem.getBalls());
			}
			// 更改选号区控件
			page.onRuleChanged();
			String ruleDesc = "";
			if (!TextUtils.isEmpty(page.betItem.getRuleDesc().toString())) {
				ruleDesc = page.betItem.getRuleDesc().toString();
			}
			page.views.ruleButton.setText(ruleDesc);
			page.scrollOffsets.clear();
			//刷新走势
			page.activity.chartDialog.refreshData();
		}
	}

}
