/*
 * Pre-payment check for follow bets. paramValidation passes unless followTimes is positive and the
 * period being paid differs from the local current one. In that case it fails and requests fresh
 * periods. SmartFollowPeriodCallback caches them and calls showPeriodConfirm, and that dialog's
 * listener calls applyPeriods and notifies dataSetObservable. applyPeriods writes into params, so
 * it relies on the observable and map kept from the last paramValidation call.
 */
package com.netease.caipiao.szc.activities;

import android.app.Activity;
import android.database.DataSetObservable;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.FollowPeriodsRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.szc.types.SmartFollowPlanItem;

import java.util.HashMap;
import java.util.List;

public class SmartFollowPayValidation implements IPayValidation {

	/**
	 * Set by paramValidation and notified later by SmartFollowPeriodConfirmListener.
	 */
	DataSetObservable dataSetObservable;

	/**
	 * The caller's map, kept so applyPeriods can rewrite it in place.
	 */
	HashMap<String, String> params;

	@Override
	public boolean paramValidation(DataSetObservable dataSetObservable, HashMap<String, String> params) {
		this.dataSetObservable = dataSetObservable;
		this.params = params;
		boolean result = true;
		String gameEn = params.get("gameEn");
		String localPeriod = AwardDisplayUtil.getPeriodName(gameEn);

		Activity activity = (Activity) AppState.getInstance().getContext();
		// With no Activity context the check passes without comparing periods.
		if (activity == null) {
			return true;
		}

		/**
		 * Refresh period data when the period to pay for is no longer the current one.
		 */
		String postPeriod = params.get("period");
		// For example, followTimes "3" with local period A and posted period B fails and requests
		// periods. Any mismatch with followTimes 0 passes.
		if (StringUtils.parseInt(params.get("followTimes")) > 0 && !localPeriod.equals(postPeriod)) {
			result = false;
			requestPeriods(gameEn, postPeriod);
		}

		return result;
	}

	private void requestPeriods(String gameEn, String postPeriod) {
		FollowPeriodsRequest req = new FollowPeriodsRequest();
		RequestCallback callback = new SmartFollowPeriodCallback(this, gameEn, postPeriod);
		req.setListener(callback);
		req.loadFollowPeriods(gameEn);
	}

	/**
	 * Shows nothing when no Activity context is available.
	 */
	final void showPeriodConfirm(String gameEn, String postPeriod) {
		Activity activity = (Activity) AppState.getInstance().getContext();
		if (activity != null) {
			CustomAlertDialog dlg = DialogFactory.buildPeriodExpiringDialog(activity, gameEn, postPeriod);
			dlg.setNegativeButton(activity.getString(R.string.ok), new SmartFollowPeriodConfirmListener(this, gameEn, postPeriod));
			dlg.show();
		}
	}

	final void applyPeriods(FollowPeriod followPeriod) {
		List<SmartFollowPlanItem> items = AppState.getInstance().getSmartFollowPlan();
		if (items != null && followPeriod != null && items.size() > 0 && followPeriod.getPeriods().length > 0) {
			// Uses the smaller of the two lengths. With 5 plan items and 3 periods, items 0 to 2
			// get new periods, items 3 and 4 keep theirs, and followTimes becomes "3".
			int uncoliding = items.size() < followPeriod.getPeriods().length ? items.size() : followPeriod.getPeriods().length;
			for (int i = 0; i < uncoliding; i++) {
				items.get(i).setPeriod(followPeriod.getPeriods()[i]);
			}
			params.put("followTimes", "" + uncoliding);
			// period is taken from the first item after reassignment, and followData is rebuilt
			// from all items.
			params.put("period", items.get(0).getPeriod());
			params.put("followData", SmartFollowBetActivity.buildFollowData(items));
		}
	}

}
