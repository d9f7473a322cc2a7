/*
 * Handles the result of an award-list request for AwardDetailListActivity, either merging
 * refreshed values into the periods already shown or appending a further page. In merge mode it
 * compares each returned period with the shown period that has the same key. It pushes only those
 * whose award number, award time or extra differ into the lottery cache, then rebuilds the
 * activity's list from the cache. In append mode it tags the returned periods with the activity's
 * gameEn and adds them to the end of the list. Both modes finish by handing the list to
 * periodAdapter.
 */
package com.netease.caipiao.common.activities;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.AwardInfoListResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.common.types.PeriodInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

class AwardDetailListCallback implements RequestCallback {
	final AwardDetailListActivity activity;
	/**
	 * True to refresh periods already on screen, false to append the returned periods as a new
	 * page.
	 */
	boolean merge;

	public AwardDetailListCallback(AwardDetailListActivity activity,
			boolean merge) {
		this.activity = activity;
		this.merge = merge;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Runs before any check, so the load-more control comes back even when the response failed
		// or held no data.
		activity.showLoadMore();
		if (response.isSuccessful()
				&& response.getResponseType() == 18) {
			ArrayList<AwardInfo> list = ((AwardInfoListResponse) response)
					.getAwardInfos();
			if (this.merge) {
				// With nothing shown or nothing returned there is nothing to compare, so the list
				// is left as it is.
				if (activity.periods == null || activity.periods.size() <= 0
						|| list == null || list.size() <= 0)
					return;
				ArrayList<PeriodInfo> newPeriods = new ArrayList<PeriodInfo>();
				for (AwardInfo info : list) {
					// Only the entry for the displayed game is used, and the break below stops
					// after the first matching entry.
					if (!activity.gameEn.equals(info.getGameEn())) {
						continue;
					}

					HashMap<String, PeriodInfo> old = activity
							.indexByPeriod(activity.periods);
					HashMap<String, PeriodInfo> updated = activity
							.indexByPeriod(info.getPeriods());
					Set<String> periods = updated.keySet();

					for (String period : periods) {
						PeriodInfo oldPeriodInfo = old.get(period);
						PeriodInfo updatedPeriodInfo = updated.get(period);
						if (oldPeriodInfo == null || updatedPeriodInfo == null) {
							continue;
						}
						// A period counts as changed only when a non-empty new field differs from
						// the old one; an empty new value never wins, so new awardNo "" against
						// old "01 02" is not a change.
						if ((!TextUtils.isEmpty(updatedPeriodInfo.getAwardNo()) && !updatedPeriodInfo
								.getAwardNo().equals(
										oldPeriodInfo.getAwardNo()))
								|| ((!TextUtils.isEmpty(updatedPeriodInfo
										.getAwardTime()) && !updatedPeriodInfo
										.getAwardTime().equals(
												oldPeriodInfo.getAwardTime())))
								|| ((!TextUtils.isEmpty(updatedPeriodInfo
										.getExtra()) && !updatedPeriodInfo
										.getExtra().equals(
												oldPeriodInfo.getExtra())))) {
							// Returned periods are tagged with the displayed game before they
							// reach the cache.
							updatedPeriodInfo.setGameEn(activity.gameEn);
							newPeriods.add(updatedPeriodInfo);
						}
					}
					break;
				}

				if (newPeriods.size() > 0) {
					// After the update the activity's list is replaced by a copy of the cache's
					// Vector for this game rather than patched in place.
					AppState.getInstance().getLotteryCache().updatePeriods(newPeriods);
					Vector<PeriodInfo> data = AppState.getInstance()
							.getLotteryCache().getPeriodsByGame(activity.gameEn);
					// If the cache holds nothing for the game, the activity keeps its old list and
					// adapter items.
					if (data == null) {
						return;
					}
					activity.periods = new ArrayList<PeriodInfo>();
					for (int i = 0; i < data.size(); i++) {
						activity.periods.add(data.elementAt(i));
					}
					activity.periodAdapter.setItems(activity.periods);
				}
			} else {
				for (AwardInfo info : list) {
					// Append mode: each returned period of the displayed game gets gameEn set
					// before it is added to the end of the existing list.
					if (info.getGameEn().equals(activity.gameEn)) {
						for (int i = 0; i < info.getPeriods().size(); i++) {
							info.getPeriods().get(i)
									.setGameEn(activity.gameEn);
						}
						activity.periods.addAll(info.getPeriods());
						activity.periodAdapter.setItems(activity.periods);
					}
				}
			}
		}
	}
}
