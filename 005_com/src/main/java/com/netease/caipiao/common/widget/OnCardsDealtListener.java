/*
 * Called when a deal ends; CardHideListener fires it once per deal, as the first card hides.
 */
package com.netease.caipiao.common.widget;

public interface OnCardsDealtListener {
	public void onCardsDealt();
}
