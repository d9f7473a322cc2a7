/*
 * Switches the bet rule when the user picks a different entry in the rule popup; picking the
 * current rule does nothing. Before switching, a clone of the bet item is cached under the old
 * rule code as a string, so returning to that rule restores its balls. The new rule is then stored
 * for the game, the selection is rebuilt through onRuleChanged, the button text is updated, scroll
 * offsets are cleared and the dialog data is reloaded.
 */
package com.netease.caipiao.szc.trendchart;

import android.text.TextUtils;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class TrendPanelRuleSwitchListener implements ItemSelectListener {
    final TrendChartPanel owner;

    TrendPanelRuleSwitchListener(TrendChartPanel p) {
        owner = p;
    }

    @Override
    public void onItemClick3(GridPopup gridPopup, int position) {
        int ruleCodeBefore = owner.betItem.getRuleCode();
        if (ruleCodeBefore != position) {
            owner.betItemCache.put(ruleCodeBefore + "", owner.betItem.clone());
            owner.ruleCode = position;
            owner.betItem.switchRule(position);
            BetSetting.getInstance().storeRuleCode(owner.betItem.getGameEn(), position);
            BetItem betItemCache_item = owner.betItemCache.get(position + "");
            if (betItemCache_item != null) {
                owner.betItem.setBalls(betItemCache_item.getBalls());
            }
            owner.onRuleChanged();
            String str = "";
            if (!TextUtils.isEmpty(owner.betItem.getRuleDesc().toString()))
                str = owner.betItem.getRuleDesc().toString();
            owner.views.ruleButton.setText(str);
            owner.scrollOffsets.clear();
            owner.activity.chartDialog.refreshData();
        }
    }
}
