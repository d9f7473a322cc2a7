/*
 * When a popup is dismissed, clears the selected state of the game button and its parent and
 * rotates the panel's triangle back.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class BetPageDismissListener implements DismissCallback {
	final BasePanel page;

	BetPageDismissListener(BasePanel basePanel) {
		page = basePanel;
	}

	@Override
	public void ensureTitleView() {
		((View) page.activity.gameButton.getParent()).setSelected(false);
		page.activity.gameButton.setSelected(false);
		page.rotateTriangle(true);
	}
}
