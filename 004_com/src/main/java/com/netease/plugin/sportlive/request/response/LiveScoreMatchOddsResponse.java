/*
 * Holds the reply to a live-score odds request, tagged with RESPONSE_LIVE_SCORE_ASIA_ODDS. Its
 * odds data lives in public fields that other code fills and reads directly. The match info is
 * reached through a getter and setter.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.type.YingkuiViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveScoreMatchOddsResponse extends LotteryResponse
{
	private LiveMatchInfo liveMatchInfo;
	/**
	 * Left null until assigned, unlike the two maps below, which start empty.
	 */
	public YingkuiViewModel[] yingkuiModels;
    /**
     * Both maps use String keys and hold a list of Company entries per key. Nothing in this class
     * fills them.
     */
    public HashMap<String, ArrayList<Company>> companyArray = new HashMap<String, ArrayList<Company>>();
    public HashMap<String, ArrayList<Company>> kailiArray = new HashMap<String, ArrayList<Company>>();

    public LiveScoreMatchOddsResponse()
    {
        super(LotteryResponse.RESPONSE_LIVE_SCORE_ASIA_ODDS);
    }
    @Override
    public boolean isSuccessful() {
    	return this.result == STATUS_SUCCESS;
    }

	public LiveMatchInfo getLiveMatchInfo() {
		return liveMatchInfo;
	}

	public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
	}

}
