/*
 * Shows a menu screen with three rows: expert recommendations, live scores and news. Each row
 * opens its own activity and shows up to two summary lines. A news request and a live-score
 * request are sent on create and again on pull-to-refresh, and both report to
 * onLotteryRequestCompleted. That method counts down sendingRequestCount, and when the last of the
 * pair arrives it ends the refresh animation and hides the progress bar. News results are split
 * into runs of equal type for showNewsSummary, while live-score results fill the live summary
 * directly.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.requests.LiveScoreRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.NewsRequest;
import com.netease.caipiao.responses.LiveScoreResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.NewsListResponse;
import com.netease.caipiao.types.LiveScoreMatchInfo;
import com.netease.caipiao.types.News;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class LotteryToolsActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener, RefreshListener {

	private RefreshableView refreshRoot;
	private LinearLayout expertSummary;
	private LinearLayout liveScoreSummary;
	private LinearLayout newsSummary;
	private NewsRequest newsRequest;
	private LiveScoreRequest liveScoreRequest;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
	 * destroyed older instance never wipes a newer one's reference.
	 */
	private static LotteryToolsActivity sInstance;

	private ProgressBar progressBar;

	/**
	 * Requests still awaited: set to 2 by initTitleView, lowered by one per completed response,
	 * and never below zero.
	 */
	private int sendingRequestCount = 0;

	private boolean bRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the base class already sees these values if it reads
		// them during its own setup.
		titleStyle = 2;
		pageName = "info";
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lottery_tool_activity);

		View newsView = findViewById(R.id.caipiao_news);
		// The listener goes on the parent row, so onClick receives the row itself, and the row's
		// id must match one of its cases for the tap to navigate.
		View newsParent = (View) newsView.getParent();
		newsParent.setOnClickListener(this);

		View scoreView = findViewById(R.id.live_score);
		View scoreParent = (View) scoreView.getParent();
		scoreParent.setOnClickListener(this);

		View expertView = findViewById(R.id.expert);
		View expertParent = (View) expertView.getParent();
		expertParent.setOnClickListener(this);

		refreshRoot = (RefreshableView) findViewById(R.id.refresh_root);
		refreshRoot.setRefreshEnabled(true);
		refreshRoot.setRefreshListener(this);

		expertSummary = (LinearLayout) findViewById(R.id.summary_expert);
		liveScoreSummary = (LinearLayout) findViewById(R.id.summary_live);
		newsSummary = (LinearLayout) findViewById(R.id.summary_news);

		//send news and live score request
		newsRequest = new NewsRequest();
		newsRequest.setRequestListener(this);
		newsRequest.send();

		liveScoreRequest = new LiveScoreRequest((byte) 0);
		liveScoreRequest.setRequestListener(this);
		liveScoreRequest.send();
		
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);

		initTitleView();
		sInstance = this;
		
		showLeftButton();
	}

	private void initTitleView() {
		// Assumes exactly the two requests sent just before. Example: the first response sees 2
		// and lowers it to 1, and the second sees 1, ends the refresh and lowers it to 0.
		sendingRequestCount = 2;
		bRefresh = true;
		showProgressBar();
	}

	@Override
	public final void onRefresh() {
		// Each old request is cancelled before the field is replaced, and the counter is reset to
		// 2 afterwards whatever was still pending.
		if(newsRequest != null)
			newsRequest.cancel();
		newsRequest = new NewsRequest();
		newsRequest.setRequestListener(this);
		newsRequest.send();

		if(liveScoreRequest != null)
			liveScoreRequest.cancel();
		liveScoreRequest = new LiveScoreRequest((byte) 0);
		liveScoreRequest.setRequestListener(this);
		liveScoreRequest.send();

		initTitleView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The orientation is locked to portrait each time the activity becomes visible again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (newsRequest != null)
			newsRequest.cancel();
		if (liveScoreRequest != null)
			liveScoreRequest.cancel();
		if (sInstance == this)
			sInstance = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.live_score:
		case R.id.line2:
			goToLiveScore();
			break;
		case R.id.expert:
		case R.id.line1:
			goToExpertRecommend();
			break;
		case R.id.caipiao_news:
		case R.id.line3:
			goToNews();
			break;
		case R.id.btn_right:
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity; repeats from a held key fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goToExpertRecommend() {
		Intent i = new Intent(LotteryToolsActivity.this, ExpertRecommendActivity.class);
		startActivity(i);
	}

	private void goToLiveScore() {
		Intent i = new Intent(LotteryToolsActivity.this, LiveScoreActivity.class);
		startActivity(i);
	}

	private void goToNews() {
		Intent i = new Intent(LotteryToolsActivity.this, NewsActivity.class);
		startActivity(i);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// The count is tested before it is lowered, so this branch runs for the response that
		// finds one request left, and it runs whether that response succeeded or failed.
		if (sendingRequestCount == 1) {
			this.refreshRoot.finishRefresh();
			bRefresh = false;
			this.hideProgressBar();
		}
		
		if(sendingRequestCount > 0) {
			sendingRequestCount--;
		}

		if (response.isSuccessful()) {
			// The type code decides which response subclass the object is cast to.
			if(response.getResponseType() == 45) {
				List<News> newsList = ((NewsListResponse)response).getNewsList();
				int len = newsList.size();
				// group consecutive news of the same type and show each group in its summary
				List<News> currentList = new ArrayList<News>();
				// Consecutive items of equal type form a group, so each group is never empty.
				// Example: types A, A, B, A give calls (A, items 1–2), (B, item 3) and (A, item
				// 4), and the later A group overwrites the first. An empty list shows nothing.
				for (int i = 0; i < len; i++) {
					if (i> 0 && !newsList.get(i).getType().equals(newsList.get(i - 1).getType())) {
						showNewsSummary(((News) newsList.get(i-1)).getType(), currentList);
						currentList = new ArrayList<News>();
					}
					currentList.add(newsList.get(i));
				}
				if (len > 0) {
					showNewsSummary(((News) newsList.get(len - 1)).getType(), currentList);
				}
			} else if (response.getResponseType() == 49) {
				List<LiveScoreMatchInfo> liveList = ((LiveScoreResponse)response).matchList;
				// Children 0 to 2 are taken as the label and two text lines. With one match the
				// second line keeps whatever visibility and text it had.
				if(liveList != null && liveList.size() > 0) {
					liveScoreSummary.getChildAt(0).setVisibility(View.VISIBLE);
					TextView liveScore1 = (TextView) liveScoreSummary.getChildAt(1);
					TextView liveScore2 = (TextView) liveScoreSummary.getChildAt(2);
					liveScore1.setVisibility(View.VISIBLE);
					liveScore1.setText(formatMatchSummary(liveList.get(0)));
					if(liveList.size() > 1) {
						liveScore2.setVisibility(View.VISIBLE);
						liveScore2.setText(formatMatchSummary(liveList.get(1)));
					}
				}
			}
		}
	}
	
	/**
	 * Only two type strings map to a summary layout, and any other type returns without change.
	 * The list must hold at least one item, because its first title is read unconditionally.
	 */
	private void showNewsSummary(String type, List<News> newsList) {
		View lblView = null;
		TextView newsView1 = null;
		TextView newsView2 = null;
		if (type.equals("expertRecommend")) {
			lblView = expertSummary.getChildAt(0);
			newsView1 = (TextView) expertSummary.getChildAt(1);
			newsView2 = (TextView) expertSummary.getChildAt(2);
		} else if (type.equals("lotteryNews")) {
			lblView = newsSummary.getChildAt(0);
			newsView1 = (TextView) newsSummary.getChildAt(1);
			newsView2 = (TextView) newsSummary.getChildAt(2);
		} else {
			return;
		}
		lblView.setVisibility(View.VISIBLE);
		newsView1.setVisibility(View.VISIBLE);
		newsView1.setText(newsList.get(0).getTitle());
		if (newsList.size() > 1) {
			newsView2.setVisibility(View.VISIBLE);
			newsView2.setText(newsList.get(1).getTitle());
		}
	}

	/**
	 * The result is an optional status prefix followed by "teamA VS teamB". For example, a live
	 * match between X and Y gives "[正在直播]X VS Y". If anything throws, the text built up to that
	 * point is returned, which may be empty.
	 */
	private static String formatMatchSummary(LiveScoreMatchInfo mi){
		String result = "";
		try{
			result = "";
			if(StringUtil.toInt(mi.getMatchStatus()) == LiveScoreMatchInfo.MatchStatus.LIVE.getValue())
				result += "[正在直播]";
			else if(StringUtil.toInt(mi.getMatchStatus()) == LiveScoreMatchInfo.MatchStatus.NOT_OPEN.getValue())
				result += "[即将开赛]";
			result += mi.getTeamA();
			result += " VS ";
			result += mi.getTeamB();
		}catch (Exception e){
		}
		
		return result;
	}


}
