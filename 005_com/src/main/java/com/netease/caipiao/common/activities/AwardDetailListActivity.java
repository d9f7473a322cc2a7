/*
 * Shows the draw-result history of one game, named by the "gameEn" extra. onCreate compares the
 * cached latest period with PeriodManager's current period and requests fresh awards when they
 * differ. A successful type-18 reply stores the awards in the lottery cache and calls updateTitle.
 * updateTitle rebuilds the buttons, the header, the loading footer and the period list from the
 * cache, then queries the current period. A tap opens push settings for the header, the period
 * detail for a row, or loads more for the footer. The bottom buttons start betting or prize
 * calculation.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.PeriodInfoAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.AwardQueryRequest;
import com.netease.caipiao.common.request.AwardUpdateRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.AwardInfoListResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class AwardDetailListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, RequestCallback {
	String gameEn;
	PeriodInfoAdapter periodAdapter;
	AwardDetailReceiver periodLoader;

	ArrayList<PeriodInfo> periods;
	SharedPreferences preferences;

	TextView headerView;
	private View footerView;
	private TextView loadingText;
	private ProgressBar progressBar;
	private ListView periodList;

	private AwardQueryRequest latestRequest;
	private AwardQueryRequest periodRequest;
	private PeriodInfo currentPeriod;

	@Override
	protected void onCreate(Bundle icicle) {
		// gameEn is read before super.onCreate, and the intent must carry extras.
		gameEn = getIntent().getExtras().getString("gameEn");
		super.onCreate(icicle);
		setContentView(R.layout.award_detail_list_activity);
		initLoadingFooter();

		// football_sfc and football_9 share one title, the one for football_sfc.
		if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
			setTitle(LotteryType.getGameStrByGameEn(this, "football_sfc"));
		} else {
			setTitle(LotteryType.getGameStrByGameEn(this, gameEn));
		}
		this.showBackButton();
		
		currentPeriod = AppState.getInstance().getLotteryCache().getLatestPeriod(gameEn);
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		// && binds tighter than ||, so a refresh is requested when no named period is cached, or
		// when the game's current period has a different name.
		if (currentPeriod == null || currentPeriod.getPeroidName() == null || 
				game != null && game.getCurPeriod() != null && 
				!currentPeriod.getPeroidName().equals(game.getCurPeriod().getPeroidName())
				) {
			requestLatestPeriod();
		}

		TextView buyButton = (TextView) findViewById(R.id.list_go_text);
		TextView fb9Button = (TextView) findViewById(R.id.prize_query);
		
		if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			params.rightMargin = 0;
			params.leftMargin = 0;
			buyButton.setLayoutParams(params);
			buyButton.setTextColor(0xffbdbdbd);
			buyButton.setBackgroundResource(R.drawable.btn_gray);
			buyButton.setText(getString(R.string.bet) + getString(R.string.sfc));
			fb9Button.setText(getString(R.string.bet) + getString(R.string.f9_short));
			buyButton.setOnClickListener(this);
			fb9Button.setOnClickListener(this);
			fb9Button.setVisibility(View.VISIBLE);
		}else {
			buyButton.setText(getString(R.string.bet) + LotteryType.getGameStrByGameEn(AwardDetailListActivity.this, gameEn));
			buyButton.setOnClickListener(this);
		}
		
		// The list is built now only when a period is cached; otherwise updateTitle runs after a
		// successful reply in onLotteryRequestCompleted.
		if (currentPeriod != null) {
			updateTitle();

			periodLoader = new AwardDetailReceiver(this);
			periodLoader.register();
		}
	}
	
	/**
	 * Can run more than once (from onCreate and after each reply), so each step below is written
	 * to be repeatable.
	 */
	private void updateTitle() {
		TextView buyButton = (TextView) findViewById(R.id.list_go_text);
		// 购买该彩种按钮
		buyButton.setText(getString(R.string.bet) + LotteryType.getGameStrByGameEn(AwardDetailListActivity.this, gameEn));
		buyButton.setOnClickListener(this);

		TextView prizeQuery = (TextView) findViewById(R.id.prize_query);
		// 只有双色球、大乐透才有奖金计算
		if("ssq".equals(gameEn) || "dlt".equals(gameEn)) {
			// 购买按钮置灰，显示奖金计算按钮
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			params.rightMargin = 0;
			params.leftMargin = 0;
			buyButton.setLayoutParams(params);
			buyButton.setTextColor(0xffbdbdbd);
			buyButton.setBackgroundResource(R.drawable.btn_gray);
			prizeQuery.setOnClickListener(AwardDetailListActivity.this);
			prizeQuery.setVisibility(View.VISIBLE);
		} else if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			params.rightMargin = 0;
			params.leftMargin = 0;
			buyButton.setLayoutParams(params);
			buyButton.setTextColor(0xffbdbdbd);
			buyButton.setBackgroundResource(R.drawable.btn_gray);
			buyButton.setText(getString(R.string.bet) + getString(R.string.sfc));
			prizeQuery.setText(getString(R.string.bet) + getString(R.string.f9_short));
			prizeQuery.setOnClickListener(this);
			prizeQuery.setVisibility(View.VISIBLE);
		} else {
			prizeQuery.setVisibility(View.GONE);
		}
		
		periodList = (ListView) findViewById(R.id.period_list);
		periodAdapter = new PeriodInfoAdapter(AwardDetailListActivity.this);
		periodList.setSelector(android.R.color.transparent);
		// Removing the footer before adding it keeps repeated calls from attaching it twice.
		periodList.removeFooterView(footerView);
		periodList.addFooterView(footerView);
		// The header is added before setAdapter so the list accepts header views.
		updateHeader();
		periodList.setAdapter(periodAdapter);

		// Copies the cached Vector into a new list, so the x3d insert below does not touch the
		// cache.
		Vector<PeriodInfo> vtemp = AppState.getInstance().getLotteryCache().getPeriodsByGame(gameEn);
		if (vtemp != null) {
			periods = new ArrayList<PeriodInfo>();
			for (int i = 0; i < vtemp.size(); i++) {
				periods.add(vtemp.elementAt(i));
			}
			if ("x3d".equals(gameEn)) {
				String extra = AppState.getInstance().getExtraText();
				String period = AppState.getInstance().getX3DExtra() != null ? AppState.getInstance().getX3DExtra().period : null;
				String latestPeriod = null;
				if (periods.size() > 0) {
					latestPeriod = periods.get(0).getPeroidName();
				}
				// Adds a synthetic top row for x3d when extra text and an extra period exist and
				// the newest cached name sorts lower as a string; for example, latest "100" versus
				// extra "101" gives compareTo < 0, so the row is inserted.
				if (extra != null && period != null && latestPeriod != null && latestPeriod.compareTo(period) < 0) {
					PeriodInfo fc3d = new PeriodInfo();
					fc3d.setGameEn(gameEn);
					fc3d.setExtra(extra);
					fc3d.setAwardTime("");
					fc3d.setPeroidName(period);
					periods.add(0, fc3d);
				}
			}
			periodAdapter.setItems(periods);
		}

		periodList.setOnItemClickListener(this);
		loadPeriodRequest();
		
	}

	/**
	 * Resets any earlier query, then asks for the award of the game's current sale period; nothing
	 * is sent if that period name is empty.
	 */
	private void loadPeriodRequest() {
		if (periodRequest != null) {
			periodRequest.reset();
		}

		LotteryGame lotteryGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		String period = "";
		if (lotteryGame != null) {
			PeriodInfo periodInfo = lotteryGame.getCurPeriod();
			if (periodInfo != null) {
				period = periodInfo.getPeroidName();
			}
		}
		if (!TextUtils.isEmpty(period)) {
			periodRequest = new AwardQueryRequest(gameEn, period);
			periodRequest.queryAwardByCond();
			periodRequest.setListener(new AwardDetailListCallback(this, true));
		}
	}

	private String getAwardDesc() {
		// Looks up a string resource named gameEn + "_award_desc"; for example, "ssq" gives
		// "ssq_award_desc", and 0 means no such resource.
		int resId = getResources().getIdentifier(gameEn + "_award_desc", "string", getPackageName());
		if (resId > 0) {
			return getString(resId);
		} else {
			return null;
		}
	}

	/**
	 * Shows a header only when a description exists; the header is added once and its text is
	 * refreshed each call from the "award_push_" + gameEn preference.
	 */
	final void updateHeader() {
		String desc = getAwardDesc();
		if (!TextUtils.isEmpty(desc)) {
			if (periodList != null) {
				if (periodList.getHeaderViewsCount() == 0) {
					if (headerView == null)
						headerView = new TextView(this);
					headerView.setTextColor(0xffd99d28);
					headerView.setBackgroundColor(0xfffffcd9);
					int padding = StringUtils.dipToPx(this, 8);
					headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right, 0);
					headerView.setTextSize(16);
					headerView.setGravity(Gravity.CENTER_VERTICAL);
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
					headerView.setLayoutParams(params);
					headerView.setPadding(padding, padding, padding, padding);
					periodList.addHeaderView(headerView);
				}
				if (preferences == null) {
					preferences = PreferenceManager.getDefaultSharedPreferences(this);
				}
				boolean pushOpen = preferences.getBoolean("award_push_" + gameEn, false);
				headerView.setText(desc + "，" + (pushOpen ? "开奖推送已开启" : "点击打开开奖推送"));
			}
		}
	}

	private void initLoadingFooter() {
		footerView = View.inflate(this, R.layout.loading_item, null);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
		loadingText = (TextView) footerView.findViewById(R.id.loading);
		loadingText.setTextColor(getResources().getColor(R.color.black));
		showLoadMore();
	}

	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setTextColor(getResources().getColor(R.color.black));
		loadingText.setText(getResources().getString(R.string.loading));
	}

	final void showLoadMore() {
		progressBar.setVisibility(View.GONE);
		loadingText.setTextColor(getResources().getColor(R.color.black));
		loadingText.setText(getResources().getString(R.string.click_set_more));
	}

	/**
	 * Maps each non-empty period name to its PeriodInfo; if a name repeats, the later entry wins.
	 */
	HashMap<String, PeriodInfo> indexByPeriod(ArrayList<PeriodInfo> periods) {
		HashMap<String, PeriodInfo> hashMap = new HashMap<String, PeriodInfo>();
		if (periods != null && periods.size() > 0) {
			for (PeriodInfo period : periods) {
				if (!TextUtils.isEmpty(period.getPeroidName()))
					hashMap.put(period.getPeroidName(), period);
			}
		}
		return hashMap;
	}

	/**
	 * Gives false for jcgj, football_dcspf, jczq and jclq, and for any game PeriodManager marks as
	 * standby.
	 */
	private boolean supportsAwardDetail() {
		boolean result = !"jcgj".equals(gameEn) && !"football_dcspf".equals(gameEn) && !"jczq".equals(gameEn) && !"jclq".equals(gameEn);
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		if (game != null && game.isStandby()) {
			result = false;
		}
		return result;
	}

	/**
	 * Sends the game with its newest cached period name, or null when none is cached; the reply
	 * arrives in onLotteryRequestCompleted.
	 */
	private void requestLatestPeriod() {
		AwardUpdateRequest request = new AwardUpdateRequest();
		request.setListener(this);
		ArrayList<String> periods = new ArrayList<String>();
		StringBuffer gameEns = new StringBuffer();
		if (supportsAwardDetail()) {
			gameEns.append(gameEn);
			Vector<PeriodInfo> lotteryPeriods = AppState.getInstance().getLotteryCache().getPeriodsByGame(gameEn);
			if(lotteryPeriods != null && lotteryPeriods.size() > 0) {
				periods.add(lotteryPeriods.elementAt(0).getPeroidName());
			} else {
				periods.add(null);
			}
			request.loadAwardUpdate(gameEns.toString(),periods);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A footer tap starts loading more; the footer's position is past the range checked below,
		// so it opens nothing.
		if (view.getId() == R.id.loading_item) {
			showLoading();
			loadLatestAward();
		}
		if (periodList.getHeaderViewsCount() > 0 && position == 0) {
			startActivity(new Intent(this, AwardPushActivity.class));
		} else if (position >= 0 && position < periodAdapter.getCount() + periodList.getHeaderViewsCount()) {
			PeriodInfo periodInfo = periodAdapter.getItem(position - periodList.getHeaderViewsCount());
			if (periodInfo != null) {
				Intent intent = new Intent(this, AwardDetailPeriodActivity.class);
				intent.putExtra("period", JsonMapper.getInstance().toJson(periodInfo));
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.list_go_text:
			if("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
				startBet("football_sfc");
			} else {
				ensureTitleView();
			}
			break;
		case R.id.prize_query:
			if("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
				startBet("football_9");
			} else {
				if ("ssq".equals(gameEn)) {
					AppState.getInstance().getDataHelper().addEvent("cal_prize_ssq", getString(R.string.event_award_list_awardquery));
				} else if ("dlt".equals(gameEn)) {
					AppState.getInstance().getDataHelper().addEvent("cal_prize_dlt", getString(R.string.event_award_list_awardquery));
				}
				// Prize calculation opens through the app's own URI scheme, handled by the UI bus.
				Uri uri = Uri.parse("ntescaipiao://calculatePrize?gameEn=" + gameEn);
				AppState.getInstance().getUiBus().openUri(uri, null);
			}
			break;
		}

	}

	public void ensureTitleView() {
		startBet(gameEn);
	}
	
	public void startBet(String gameEn) {
		Integer status = PeriodManager.getInstance().getGameStatuses().get(gameEn);
		// Status 2 or 3 blocks betting with a toast saying sales are paused.
		if (status != null && (status == 2 || status == 3)) {
			Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
		} else {
			String period = AwardDisplayUtil.getPeriodName(gameEn);
			Intent intent = new Intent(this, BettingActivity.class);
			// Sports games open MatchBetActivity, and all others open BettingActivity.
			if (LotteryGame.isSportsGame(gameEn)) {
				intent = new Intent(this,MatchBetActivity.class);
			}
			intent.putExtra("gameEn", gameEn);
			intent.putExtra("period", period);
			startActivity(intent);
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Only successful replies of type 18 are handled; they refresh the cache and rebuild the
		// screen.
		if (response.getResponseType() == 18) {
			if (response.isSuccessful()) {
				ArrayList<AwardInfo> awardInfos = ((AwardInfoListResponse) response).getAwardInfos();
				AppState.getInstance().getLotteryCache().addAwards(awardInfos);
				currentPeriod = AppState.getInstance().getLotteryCache().getLatestPeriod(gameEn);
				updateTitle();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// periodLoader exists only if onCreate found a cached period and registered it.
		if (periodLoader != null) {
			periodLoader.unregister();
		}
	}

	private void loadLatestAward() {
		if (latestRequest != null) {
			latestRequest.reset();
		}
		// Queries the award of the last period in the list, and only when its name and gameEn are
		// known.
		if (periods != null && periods.size() > 0 && periods.get(periods.size() - 1).getPeroidName() != null && gameEn != null) {
			latestRequest = new AwardQueryRequest(gameEn, periods.get(periods.size() - 1).getPeroidName());
			latestRequest.queryAwardByCond();
			latestRequest.setListener(new AwardDetailListCallback(this, false));
		}
	}
}
