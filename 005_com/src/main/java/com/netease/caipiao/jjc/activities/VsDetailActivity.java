/*
 * Shows a match table for one game and period, marking the result numbers and the user's chosen
 * numbers taken from the intent extras. When the shared AppState cache has matches for that game
 * and period, they are used directly. Otherwise an SfcRequest is sent with this activity as
 * listener and a progress indicator is shown. A successful response fills the adapter and stores
 * the matches in the cache, so a later visit to the same period needs no request.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.cache.MatchListCache;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.adapter.MatchTableAdapter;
import com.netease.caipiao.jjc.loader.SfcRequest;
import com.netease.caipiao.jjc.response.MatchListResponse;

public class VsDetailActivity extends BaseActivity implements RequestCallback{
	private String stakeNo;
	private String awardNumber;
	private String gameEn;
	private String period;
	private ListView matchList;
	private MatchTableAdapter adapter;
	private MatchListCache resultCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_detail_activity);
		resultCache = AppState.getInstance().getCommonCache();
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, no list is set up or loaded; only the back button is shown.
		if(bundle != null){
			stakeNo = bundle.getString("StakeNo");
			awardNumber = bundle.getString("awardNumber");
			gameEn = bundle.getString("gameEn");
			period = bundle.getString("period");
			ensureTitleView();
		}
		showBackButton();
	}
	
	private void ensureTitleView(){
		matchList = (ListView) findViewById(R.id.match_list);
		adapter = new MatchTableAdapter(this);
		adapter.setResults(awardNumber);
		adapter.setChosenNumbers(stakeNo);
		matchList.setAdapter(adapter);
		updateTitle();
	}

	private void updateTitle(){
		if(resultCache.getMatches(gameEn, period) != null) {
			adapter.setItems(resultCache.getMatches(gameEn, period));
		} else {
			SfcRequest r = new SfcRequest();
			r.requestSfc(gameEn, period);
			r.setListener(this);
			showProgress();
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		hideProgress();
		// On failure only the progress indicator is hidden; the list stays empty and nothing is
		// cached.
		if (!response.isSuccessful()) {
			return;
		}

		MatchListResponse mlResponse = (MatchListResponse) response;
		adapter.setItems(mlResponse.getMatchInfos());
		resultCache.putMatches(gameEn, period, mlResponse.getMatchInfos());
	}
}
