/*
 * Shows the matches for a game and period passed in the intent extras. The list comes from the
 * shared BetCache if present, otherwise from a MatchRequest whose successful result fills the
 * adapter and is stored in the cache under the same game and period. The stake number and award
 * number from the extras go to the adapter.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.MatchAdapter;
import com.netease.caipiao.cache.BetCache;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.MatchRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.MatchListResponse;

public class VsDetailActivity extends BaseActivity implements
		LotteryRequestListener {

	private ListView matchList;
	private MatchAdapter matchAdapter;
	private BetCache matchCache;
	
	private String stakeNo;
	private String awardNumber;
	private String gameEn;
	private String period;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_detail_activity);

		matchCache = AppContext.getInstance().getBetCache();

		Bundle extras = this.getIntent().getExtras();
		// Without extras, the list and adapter are never set up and only the left button is shown.
		if (extras != null) {
			stakeNo = extras.getString("StakeNo");
			awardNumber = extras.getString("awardNumber");

			gameEn = extras.getString("gameEn");
			period = extras.getString("period");

			matchList = (ListView) findViewById(R.id.match_list);
			matchAdapter = new MatchAdapter(this);
			matchAdapter.setAwardNumber(awardNumber);
			matchAdapter.setStakeNo(stakeNo);
			matchList.setAdapter(matchAdapter);
			// A cache hit shows the matches right away; a miss starts a request and shows the
			// progress bar until the callback.
			if (matchCache.getMatches(gameEn, period) != null) {
				matchAdapter.setMatches(matchCache.getMatches(gameEn, period));
			} else {
				MatchRequest request = new MatchRequest();
				request.requestMatches(gameEn, period);
				request.setListener(this);
				showProgressBar();
			}
		}
		showLeftButton();
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// The progress bar is hidden whatever the outcome; a failed response leaves the list as it
		// was.
		hideProgressBar();
		if (response.isSuccessful()) {
			MatchListResponse res = (MatchListResponse) response;
			matchAdapter.setMatches(res.getMatches());
			// Caching under gameEn and period lets a later open with the same keys skip the
			// request.
			matchCache.putMatches(gameEn, period, res.getMatches());
		}
	}

}
