/*
 * Declares the one method a bet panel exposes: its root View.
 */
package com.netease.plugin.calculate.prize.bet.panel;

import android.view.View;

public interface BetPanelInterface {
	public View getView();
	
}
