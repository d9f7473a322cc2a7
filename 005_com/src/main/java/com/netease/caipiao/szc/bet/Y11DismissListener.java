/*
 * Undoes what showRulePopup set when the y11 rule popup closes: deselects the game button and its
 * parent and rotates the triangle back.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class Y11DismissListener implements DismissCallback {
	final Y11BetPage page;

	Y11DismissListener(Y11BetPage y11BetPage) {
		page = y11BetPage;
	}

	@Override
	public void ensureTitleView() {
		((View) page.activity.gameButton.getParent()).setSelected(false);
		page.activity.gameButton.setSelected(false);
		page.rotateTriangle(true);
	}
}
