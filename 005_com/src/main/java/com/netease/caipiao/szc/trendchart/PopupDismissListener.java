/*
 * Undoes the opened state when the rule popup closes: the rule button is deselected and
 * rotateTriangle gets true, where onViewAttached passed false.
 */
package com.netease.caipiao.szc.trendchart;

import com.netease.caipiao.common.popup.DismissCallback;

class PopupDismissListener implements DismissCallback {
    final TrendChartPanel owner;

    PopupDismissListener(TrendChartPanel p) {
        owner = p;
    }

    @Override
    public void ensureTitleView() {
        owner.views.ruleButton.setSelected(false);
        owner.rotateTriangle(Boolean.valueOf(true));
    }
}
