/*
 * Handles the reply to the period query. On success it takes only the game whose code matches the
 * activity's, tags each period with that code as its remark, drops unnamed periods, caches the
 * rest and shows them. The cache is written first because showPeriods looks up the current period
 * there. A network error shows the network alert with an icon; any other failure shows the server
 * message, if there is one.
 */
package com.netease.plugin.calculate.prize;

import android.text.TextUtils;

import com.netease.plugin.calculate.prize.context.AppContextHolder;
import com.netease.plugin.calculate.prize.widget.ToastHelper;

import java.util.ArrayList;

import plugin.caculateprize.ApiResult;
import plugin.caculateprize.AwardListResult;
import plugin.caculateprize.Game;
import plugin.caculateprize.Period;
import plugin.caculateprize.ResultListener;

class PeriodsLoadCallback implements ResultListener {
    final ChooseNumbersActivity activity; 

	PeriodsLoadCallback(ChooseNumbersActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(ApiResult result) {
		if (result.isSuccess()) {
			for (Game game : ((AwardListResult) result).getItems()) {
				if (game.getGameCode().equals(activity.gameCode)) {
					for (Period period : game.getPeriods()) {
						period.setRemark(activity.gameCode);
					}
					ArrayList<Period> periods = activity.filterPeriods(game.getPeriods());
					AppContextHolder.getInstance().savePeriods(activity.gameCode, periods);
					activity.showPeriods(periods);
				}
			}
		} else if (result.isNetworkError()) {
			ToastHelper.show(activity,
					activity.getResources().getString(R.string.network_error_alert), false,
					R.drawable.icon_net_error);
		} else if (!TextUtils.isEmpty(result.getMessage())) {
			ToastHelper.show(activity, result.getMessage());
		}
	}
}
