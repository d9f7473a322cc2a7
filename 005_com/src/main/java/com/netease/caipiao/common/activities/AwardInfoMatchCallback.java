/*
 * Turns a match-info response into award-list rows for AwardInfoActivity. On success with a
 * non-null map it stores the response's match ids and filter ids on the activity. It then builds
 * an AwardInfoItem for each of four fixed keys found in the map and puts it into gameItems under
 * that key, replacing any earlier row. It ends by asking the activity to refresh its game list.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchInfoMapResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.HashMap;

class AwardInfoMatchCallback implements RequestCallback {

	final AwardInfoActivity	activity;

	AwardInfoMatchCallback(AwardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response.isSuccessful()) {
			// Assumes a successful response is a MatchInfoMapResponse; any other type would throw
			// ClassCastException.
			MatchInfoMapResponse matchInfoMapResponse = (MatchInfoMapResponse) response;
			HashMap<String, MatchInfo> matchInfoMap = matchInfoMapResponse.getMatchInfoMap();
			// A null map leaves the activity untouched and skips the refresh.
			if (matchInfoMap != null) {
				this.activity.awardGameEns = matchInfoMapResponse.getMatchIds();
				this.activity.awardDcsfggEns = matchInfoMapResponse.getFilterIds();
				MatchInfo dcspfMatch = matchInfoMap.get("football_dcspf");
				if (dcspfMatch != null) {
					AwardInfoItem item = new AwardInfoItem();
					item.gameEn = "football_dcspf";
					// These two keys take the match's period, while jczq and jclq below take
					// getMatchDay as the period.
					item.period = dcspfMatch.getPeriod();
					item.matchInfo = dcspfMatch;
					this.activity.gameItems.put("football_dcspf", item);
				}
				MatchInfo dcsfMatch = matchInfoMap.get("football_dcsfgg");
				if (dcsfMatch != null) {
					AwardInfoItem item = new AwardInfoItem();
					item.gameEn = "football_dcsfgg";
					item.period = dcsfMatch.getPeriod();
					item.matchInfo = dcsfMatch;
					this.activity.gameItems.put("football_dcsfgg", item);
				}

				MatchInfo jczqMatch = matchInfoMap.get("jczq");
				if (jczqMatch != null) {
					AwardInfoItem item = new AwardInfoItem();
					item.gameEn = "jczq";
					item.period = jczqMatch.getMatchDay();
					item.matchInfo = jczqMatch;
					this.activity.gameItems.put("jczq", item);
				}
				MatchInfo jclqMatch = matchInfoMap.get("jclq");
				if (jclqMatch != null) {
					AwardInfoItem item = new AwardInfoItem();
					item.gameEn = "jclq";
					item.period = jclqMatch.getMatchDay();
					item.matchInfo = jclqMatch;
					this.activity.gameItems.put("jclq", item);
				}

				// Runs once after all four keys are checked, even when none of them was present.
				this.activity.refreshGameList();
			}
		}
	}

}
