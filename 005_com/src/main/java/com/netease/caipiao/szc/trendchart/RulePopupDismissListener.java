/*
 * When the rule popup closes, unselects the rule button and turns its triangle back. This undoes
 * what RuleTrendChart.onViewAttached set when opening it.
 */
package com.netease.caipiao.szc.trendchart;

import com.netease.caipiao.common.popup.DismissCallback;

class RulePopupDismissListener implements DismissCallback {

	final RuleTrendChart page;
	RulePopupDismissListener(final RuleTrendChart page) {
		this.page = page;
	}
	
	@Override
	public void ensureTitleView() {
		page.views.ruleButton.setSelected(false);
		page.rotateTriangle(true);
	}

}
