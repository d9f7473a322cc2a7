/*
 * On click, passes the holder's selector view to the panel's onViewAttached, reusing that method
 * as the click action.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class TrendRefreshClickListener implements View.OnClickListener {
    final BaseTrendChart panel;

    TrendRefreshClickListener(BaseTrendChart trendChartPanel) {
        this.panel = trendChartPanel;
    }

    @Override
    public void onClick(View v) {
        this.panel.onViewAttached(this.panel.views.selectorView);
    }
}
