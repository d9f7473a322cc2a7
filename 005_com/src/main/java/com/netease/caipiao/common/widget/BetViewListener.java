/*
 * Callback that is handed a BetView through onBetView.
 */
package com.netease.caipiao.common.widget;

public interface BetViewListener {
	
    void onBetView(BetView newView);
}
