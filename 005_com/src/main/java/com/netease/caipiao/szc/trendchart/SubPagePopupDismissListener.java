/*
 * Popup dismiss callback for K3TrendChart: unselects the rule button and calls
 * rotateTriangle(true) on the page.
 */
package com.netease.caipiao.szc.trendchart;

import com.netease.caipiao.common.popup.DismissCallback;

class SubPagePopupDismissListener implements DismissCallback {

	final K3TrendChart page;
	
	SubPagePopupDismissListener(final K3TrendChart page) {
		this.page = page;
	}
	
	@Override
	public void ensureTitleView() {
		page.views.ruleButton.setSelected(false);
		page.rotateTriangle(true);
	}

}
