/*
 * Maps a tapped grid cell to a rule code. When that code differs from the current one, the
 * listener stores the old state under the old code and restores any balls cached for the new code.
 * It then persists the choice and reloads the chart dialog's data.
 */
package com.netease.caipiao.szc.trendchart;

import android.text.TextUtils;

import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

/**
 * Switches the play rule when another cell is picked, caching the balls of the previous rule.
 */
class RuleSelectListener implements ItemClickListener {
    final TrendChartY11Page owner;
    final CategoryGridAdapter adapter;

    RuleSelectListener(TrendChartY11Page trendChartPage, CategoryGridAdapter categoryGridAdapter) {
        this.owner = trendChartPage;
        this.adapter = categoryGridAdapter;
    }

    @Override
    public void onItemClick(NumberGridPopup numberGridPopup, int position, int cell) {
        int prevRule;
        prevRule = this.owner.betItem.getRuleCode();
        // The adapter turns the row position and cell into one flat index, which is used directly
        // as the rule code.
        int ruleCode = this.adapter.getFlatIndex(position, cell);
        // Picking the rule that is already active does nothing.
        if (prevRule != ruleCode) {
            // The cache key is the rule code as a string, so rule 5 is stored under "5", the same
            // form the lookup below uses.
            this.owner.betItemCache.put("" + prevRule, this.owner.betItem.clone());
            this.owner.ruleCode = ruleCode;
            this.owner.betItem.switchRule(ruleCode);
            BetSetting.getInstance().storeRuleCode(this.owner.betItem.getGameEn(), ruleCode);
            // With no cached item for the new rule, the balls stay as switchRule left them.
            BetItem betItem = this.owner.betItemCache.get("" + ruleCode);
            if (betItem != null) {
                this.owner.betItem.setBalls(betItem.getBalls());
            }
            this.owner.onRuleChanged();
            String newText = !TextUtils.isEmpty(this.owner.betItem.getRuleDesc().toString()) ?
                    this.owner.betItem.getRuleDesc().toString() : "";
            this.owner.views.ruleButton.setText(newText);
            // Saved scroll offsets are cleared so positions from the previous rule are not
            // reapplied; with no offset stored, the chart scrolls back to 0,0.
            this.owner.scrollOffsets.clear();
            this.owner.activity.chartDialog.refreshData();
        }
    }
}
