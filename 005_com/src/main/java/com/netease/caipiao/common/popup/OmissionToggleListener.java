/*
 * Toggles the betting activity's omission display. When it is switched on, the listener checks
 * that cached omission data belongs to the period before the current issue and shows a toast if it
 * does not. It then resets bet state, shows the first-omission tip, dismisses the popup and hides
 * the bet slider.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.bet.BetPageFactory;

final class OmissionToggleListener implements View.OnClickListener{
	final String gameType;
	final BettingActivity activity;
	final String issue;
	final PopupDialog dialog;
	
	OmissionToggleListener(String gameType, 
			BettingActivity activity, 
			String issue,
			PopupDialog dialog){
		this.gameType = gameType;
		this.activity = activity;
		this.issue = issue;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

    	if (LotteryType.isKLPK(gameType)) {
             activity.eventTracker.addEvent("klpkdata", activity.klpkStats[6]);
    	
         }
		// The flag is flipped before the check, so only switching on runs the data check.
		activity.showMissFlag = !activity.showMissFlag;
		if (activity.showMissFlag) {
			boolean hasMiss = false;
			HotColdKeys keys = AppState.getInstance().getDataListener(gameType);
			String prev = BetPageFactory.getPreviousPeriod(issue, gameType);
			// Data counts as present only when the previous period is non-empty, keys exist,
			// maxKey equals that period, and dataCache is non-null. Any mismatch leads to the
			// toast.
			if (!StringUtils.isEmpty(prev) && keys != null && prev.equals(keys.maxKey)) {
				hasMiss = true;
				if (keys.dataCache == null) {
					hasMiss = false;
				}
			}
			if (!hasMiss) {
				ToastUtils.showToast(activity, "未获取到遗漏信息，请下拉刷新重试");
			}
		}
		activity.resetBetState();
		ReferencePopupHelper.showFirstMissTip(activity, gameType);
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.showBetSlider(false);
	}
}
