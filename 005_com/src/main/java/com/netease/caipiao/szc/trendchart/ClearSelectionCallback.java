/*
 * When the popup is dismissed, unselects the page's rule button and calls the page's
 * rotateTriangle with true.
 */
package com.netease.caipiao.szc.trendchart;

import com.netease.caipiao.common.popup.DismissCallback;

class ClearSelectionCallback implements DismissCallback {
    final TrendChartY11Page owner;

    ClearSelectionCallback(TrendChartY11Page trendChartPage) {
        this.owner = trendChartPage;
    }

    @Override
    public void ensureTitleView() {
        this.owner.views.ruleButton.setSelected(false);
        this.owner.rotateTriangle(Boolean.valueOf(true));
    }
}
