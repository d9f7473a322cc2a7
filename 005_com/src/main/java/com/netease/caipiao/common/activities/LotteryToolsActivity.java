/*
 * Shows a tools hub with three summary panels: expert picks, lottery news and live scores, each
 * tapped to open its own screen. ensureTitleView, run from onCreate, wires the clicks and
 * pull-to-refresh and issues a news request and a live-score request in parallel. onRefresh
 * cancels and reissues both. Both responses reach onLotteryRequestCompleted, which counts them
 * against pendingRequests (set to 2 by updateTitle) and ends progress and refresh only when the
 * second one arrives. News items are grouped into consecutive runs of the same type, and each
 * run's first two titles fill a panel.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.request.NewsListRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewsListResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.loader.LiveJczqRequest;
import com.netease.caipiao.jjc.response.LiveScoreResponse;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.types.LiveScoreMatchInfo;
import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;
import java.util.List;

public class LotteryToolsActivity extends BaseActivity implements View.OnClickListener, RequestCallback, OnRefreshListener{
	
	private NewsListRequest newsRequest;
	private LiveJczqRequest liveScoreRequest;
	private RefreshableView refreshView;
	private LinearLayout expertSummary, liveSummary, newsSummary;
	/**
	 * Responses still outstanding in the current batch; updateTitle sets it to 2 and
	 * onRequestFinished lowers it, never below zero.
	 */
	private int pendingRequests;
	
	/**
	 * True from the start of a batch until its last response has arrived.
	 */
	boolean loading = false;
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static LotteryToolsActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleBarMode = 2;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lottery_tool_activity);
		this.ensureTitleView();
		instance = this;
		this.showBackButton();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		if(newsRequest != null){
			BaseLotteryRequest.cancel(newsRequest);
		}
		if(liveScoreRequest != null){
			BaseLotteryRequest.cancel(liveScoreRequest);
		}
		// Cleared only if it still points at this activity, so a newer instance that replaced it
		// keeps its reference.
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Listeners go on the parent row of each title view, so taps anywhere on a row reach onClick,
	 * which accepts both row and title ids.
	 */
	public void ensureTitleView() {
		
		((View) findViewById(R.id.caipiao_news).getParent()).setOnClickListener(this);
		((View) findViewById(R.id.live_score).getParent()).setOnClickListener(this);
		((View) findViewById(R.id.expert).getParent()).setOnClickListener(this);
		
		refreshView = (RefreshableView)findViewById(R.id.refresh_root);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);

		expertSummary = (LinearLayout)findViewById(R.id.summary_expert);
		liveSummary = (LinearLayout)findViewById(R.id.summary_live);
		newsSummary = (LinearLayout)findViewById(R.id.summary_news);		
		
		// 资讯
		newsRequest = new NewsListRequest();
		this.newsRequest.setListener(this);
		this.newsRequest.loadNewsIndex();
		// 即时比分
		liveScoreRequest = new LiveJczqRequest();
		this.liveScoreRequest.setListener(this);
		this.liveScoreRequest.requestLiveJczq();
		
		updateTitle();
	}
	
	/**
	 * Starts tracking a two-request batch and shows the progress indicator.
	 */
	public void updateTitle() {
		pendingRequests = 2;
		loading = true;
		showProgress();
	}

	/**
	 * With the counter at 2, the first response drops it to 1; the second finds 1, ends refresh
	 * and progress, then drops it to 0. Later calls at 0 change nothing.
	 */
	public void onRequestFinished() {
		if (pendingRequests == 1){
			refreshView.finishRefresh();
			loading = false;
			hideProgress();
		}
		if(pendingRequests > 0)
			pendingRequests -= 1;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_right:
			finish();
			break;
		case R.id.line1:
		case R.id.expert:
			startActivity(new Intent(this, ExpertRecommendActivity.class));
			break;
		case R.id.line2:
		case R.id.live_score:
			LiveNavigator.openLiveScore();
			break;
		case R.id.line3:
		case R.id.caipiao_news:
			startActivity(new Intent(this, NewsActivity.class));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press finishes the screen; auto-repeated events go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Each kind of request is cancelled before it is replaced, then the counter is reset to 2 for
	 * the new pair.
	 */
	@Override
	public void onRefresh(RefreshableView view){
		if(newsRequest != null){
			BaseLotteryRequest.cancel(newsRequest);
		}
		newsRequest = new NewsListRequest();
		this.newsRequest.setListener(this);
		this.newsRequest.loadNewsIndex();
		// 即时比分
		if(liveScoreRequest != null){
			BaseLotteryRequest.cancel(liveScoreRequest);
		}
		liveScoreRequest = new LiveJczqRequest();
		this.liveScoreRequest.setListener(this);
		this.liveScoreRequest.requestLiveJczq();
		updateTitle();
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Counted before the success check, so failed responses still finish the batch.
		onRequestFinished();
		if(response.isSuccessful()){
			if(response.getResponseType() == 45){
				List<News> list = ((NewsListResponse)response).getNewsList();
				List<News> listToBeFilled = new ArrayList<News>();
				int newsListSize = list.size();
				// A new run starts whenever the type differs from the previous item. For types
				// [expert, expert, news], index 2 flushes the two expert items, and the news item
				// is flushed after the loop.
				for(int i = 0; i < newsListSize; ++i){
					// 当和前一项的类型不一样时
					if(i > 0 && !list.get(i).getType().equals(list.get(i - 1).getType())){
						// 填充上一类型的摘要
						fillSummary(list.get(i - 1).getType(), listToBeFilled);
						listToBeFilled = new ArrayList<News>();
					}
					listToBeFilled.add(list.get(i));
				}
				if(newsListSize > 0){
					fillSummary(list.get(newsListSize - 1).getType(), listToBeFilled);
				}
			}else if(response.getResponseType() == 49){
				List<LiveScoreMatchInfo> list = ((LiveScoreResponse)response).matchList;
				if(list != null && list.size() > 0){
					fillLiveSummary(list);
				}
			}
		}
	}
	
	/*
	 * 向摘要区域填充新闻标题
	 */
	private void fillSummary(String newsType, List<News> newsList){
		TextView title1 = null, title2 = null;
		if("expertRecommend".equals(newsType)){
			expertSummary.getChildAt(0).setVisibility(View.VISIBLE);
			title1 = (TextView)expertSummary.getChildAt(1);
			title2 = (TextView)expertSummary.getChildAt(2);			
		}else if("lotteryNews".equals(newsType)){
			newsSummary.getChildAt(0).setVisibility(View.VISIBLE);
			title1 = (TextView)newsSummary.getChildAt(1);
			title2 = (TextView)newsSummary.getChildAt(2);				
		}
		if(title1 == null){
			return;
		}
		title1.setVisibility(View.VISIBLE);
		title1.setText(newsList.get(0).getTitle());
		if(newsList.size() > 1){
			title2.setVisibility(View.VISIBLE);
			title2.setText(newsList.get(1).getTitle());
		}
	}
	
	/**
	 * The caller passes only non-empty lists; a single match leaves the second line unchanged.
	 */
	private void fillLiveSummary(List<LiveScoreMatchInfo> listToBeFilled){
		TextView title1 = null, title2 = null;
		liveSummary.getChildAt(0).setVisibility(View.VISIBLE);
		title1 = (TextView)liveSummary.getChildAt(1);
		title2 = (TextView)liveSummary.getChildAt(2);
		title1.setVisibility(View.VISIBLE);
		title1.setText(formatMatch(listToBeFilled.get(0)));
		if(listToBeFilled.size() > 1){
			title2.setVisibility(View.VISIBLE);
			title2.setText(formatMatch(listToBeFilled.get(1)));
		}
	}
	
	/**
	 * Prefixes a live or not-yet-started marker based on the numeric status, then appends "teamA
	 * VS teamB". Any exception while building the text yields an empty string.
	 */
	private String formatMatch(LiveScoreMatchInfo info){
		try{
			String result = "";
			if(StringUtils.toInt(info.getMatchStatus()) == LiveScoreMatchInfo.MatchStatus.LIVE.getValue()){
				result += "[正在直播]";
			}else if(StringUtils.toInt(info.getMatchStatus()) == LiveScoreMatchInfo.MatchStatus.NOT_OPEN.getValue()){
				result += "[即将开赛]";
			}
			result += info.getTeamA() + " VS " + info.getTeamB();
			return result;
		}catch(Exception e){
			return "";
		}
	}	
}
