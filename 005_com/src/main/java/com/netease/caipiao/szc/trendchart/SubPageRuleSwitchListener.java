/*
 * Handles a cell click in a number grid popup. The adapter turns the column and row into a flat
 * rule position. For a new position, it caches a clone of the bet item under the old code,
 * switches and stores the rule, and restores any balls cached for the new code. It then rebuilds
 * selection via onRuleChanged, updates the rule button, clears scroll offsets and reloads data.
 */
package com.netease.caipiao.szc.trendchart;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.szc.adapter.K3GridAdapter;

class SubPageRuleSwitchListener implements ItemClickListener {

	final K3TrendChart page;
	final K3GridAdapter zoneSelector;
	
	SubPageRuleSwitchListener(final K3TrendChart page, final K3GridAdapter k3GridAdapter) {
		this.page = page;
		this.zoneSelector = k3GridAdapter;
	}
	
	@Override
	public void onItemClick(NumberGridPopup popup, int col, int row) {
		int old = this.page.betItem.getRuleCode();
		int pos = zoneSelector.getFlatPosition(col, row);
		// 彩种玩法变化的情况
		if (old != pos) {
			this.page.betItemCache.put(old + "", this.page.betItem.clone());
			this.page.ruleCode = pos;
			this.page.betItem.switchRule(pos);
			BetSetting.getInstance().storeRuleCode(this.page.betItem.getGameEn(), pos);
			// 获取已选号码
			BetItem oldItem = this.page.betItemCache.get(pos + "");
			if (oldItem != null) {
				this.page.betItem.setBalls(oldItem.getBalls());
			}
			// 更改选号区控件
			this.page.onRuleChanged();

			String ruleDesc = "";
			if (!TextUtils.isEmpty(this.page.betItem.getRuleDesc().toString())) {
				ruleDesc = this.page.betItem.getRuleDesc().toString();
			}
			this.page.views.ruleButton.setText(ruleDesc);
			
			this.page.scrollOffsets.clear();
			
			// Rule 0 leaves orientation to the system; any other rule locks portrait. This is set
			// before refreshData, so the reload happens under the new setting.
			if(this.page.ruleCode == 0) {
				this.page.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				this.page.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			this.page.activity.chartDialog.refreshData();
		}
	}

}
