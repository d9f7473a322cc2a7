package com.netease.plugin.sportlive.popup;

/**
 * Called after an outside tap has already dismissed the dialog, so the callback cannot prevent the
 * dismissal.
 */
public interface OutsideTouchCallback {
	/**
	 * 概述:当外部被点击 <br>
	 * 
	 * @param popupDialog
	 */
	public void onOutsideTouch(PopupDialog popupDialog);

}
