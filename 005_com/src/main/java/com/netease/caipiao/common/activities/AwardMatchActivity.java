/*
 * Shows finished matches with their results for the game given by the "gameEn" extra, and lets the
 * user go on to betting or to a match's live page. For "jczq" and "jclq" the list covers a chosen
 * day and the two days before it. Each day is read from the shared MatchListCache or requested,
 * and the combined list is published only once all three days have a cache entry. For
 * "football_dcspf" and "football_dcsfgg" the list covers one period from the "periods" extra.
 * Every request answers through onLotteryRequestCompleted, which filters the matches into the
 * cache and the adapter; selectedPeriod, dateString and pendingDate carry the current key between
 * these calls.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.MatchInfoListener;
import com.netease.caipiao.common.adapter.MatchListAdapter;
import com.netease.caipiao.common.cache.MatchListCache;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.ClassifiedListView;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.DatePicker;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.common.widget.SelectorView;
import com.netease.caipiao.jjc.loader.DcSfggRequest;
import com.netease.caipiao.jjc.loader.DcSpfRequest;
import com.netease.caipiao.jjc.loader.JcAwardInfoRequest;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class AwardMatchActivity extends BaseActivity implements View.OnClickListener, MatchInfoListener, RequestCallback,
		OnRefreshListener {

	private String gameEn;
	private Button dateFilterButton;
	private Button gameFilterButton;
	private MatchListAdapter matchAdapter;
	private ClassifiedListView matchList;
	private ArrayList<String> periods;
	/**
	 * Period shown for the dc games; requestMatches reads it instead of its date argument, so it
	 * must be set before any request for those games.
	 */
	private String selectedPeriod;
	Button goTextButton;
	RefreshableView refreshView;
	SelectorView selectorView;
	private int year;
	private int month;
	private int day;
	/**
	 * Last date built by setDate in "yyyy-MM-dd" form; the three-day window ends on it and
	 * onRefresh starts again from it.
	 */
	private String dateString;
	/**
	 * Merged three-day list for "jczq" and "jclq"; it is only created for those games, so it stays
	 * null for the others.
	 */
	private ArrayList<MatchInfo> matches;
	private MatchListCache matchStore;
	private boolean fromMatchBet;
	/**
	 * Cache key that a non-jc response is stored under: the date or period last passed to
	 * loadMatches, replaced by selectedPeriod when a dc request is sent.
	 */
	private String pendingDate;
	private DcSpfRequest dcspfRequest;
	private JcAwardInfoRequest jczqRequest;
	private DcSfggRequest dcsfggRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// titleBarMode and the intent extras are assigned before super.onCreate, so they are
		// already in place while the base class sets itself up.
		titleBarMode = 0;

		gameEn = getIntent().getStringExtra("gameEn");
		fromMatchBet = getIntent().getBooleanExtra("isfrommatchbet", false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_match_activity);
		String periods = getIntent().getStringExtra("periods");
		if (!StringUtils.isEmpty(periods)) {
			// Parses the extra as a JSON array of period strings; when the extra is missing or
			// empty, periods stays null and the period dialog is never offered.
			this.periods = JsonMapper.getInstance().fromJsonCollection(periods, ArrayList.class, String.class);
		}
		matchStore = AppState.getInstance().getCommonCache();
		ensureTitleView();
	}

	@Override
	protected String getPageKey() {
		return gameEn;
	}

	private void ensureTitleView() {
		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);
		goTextButton = (Button) findViewById(R.id.go_text);
		goTextButton.setOnClickListener(this);

		matchList = (ClassifiedListView) findViewById(R.id.match_list);
		matchList.getListView().setDividerHeight(0);
		matchList.getListView().setCacheColorHint(0);
		matchList.setFloatVisible(true);
		View empty = View.inflate(this, R.layout.list_empty_view, null);
		((TextView) empty.findViewById(R.id.hint_text)).setText(R.string.no_award_matches);
		// Starts hidden; the list view switches it on by itself whenever the adapter has no rows.
		empty.setVisibility(View.GONE);
		matchList.getListView().setEmptyView(empty);
		matchAdapter = new MatchListAdapter(this, gameEn);
		matchList.setAdapter(matchAdapter);

		dateFilterButton = (Button) findViewById(R.id.date_filter);
		dateFilterButton.setOnClickListener(this);
		gameFilterButton = (Button) findViewById(R.id.game_filter);
		// The game button only labels the current game, because the game cannot be changed on this
		// page.
		gameFilterButton.setClickable(false);
		gameFilterButton.setText(LotteryType.getGameStrByGameEn(this, gameEn));

		View btBack = findViewById(R.id.btn_back);
		findViewById(R.id.img_title_triangle).setVisibility(View.GONE);
		
		if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
			matches = new ArrayList<MatchInfo>();
			// Today's date is split into year, month and day and passed to setDate, which rebuilds
			// the padded string and loads the three-day window.
			String[] date = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd").split("\\-");
			setDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
			findViewById(R.id.tv_matchhint).setVisibility(View.VISIBLE);
		} else if ("football_dcspf".equals(gameEn)) {
			// Starts on the first period in the list; with no periods, no initial load is made.
			if (periods != null && periods.size() > 0) {
				showPeriod(periods.get(0));
			}
			
			findViewById(R.id.tv_matchhint).setVisibility(View.GONE);
		} else if ("football_dcsfgg".equals(gameEn)) {
			if (periods != null && periods.size() > 0) {
				showPeriod(periods.get(0));
			}
			
			findViewById(R.id.tv_matchhint).setVisibility(View.GONE);
		}
		
		goTextButton.setText(getString(R.string.bet) + LotteryType.getGameStrByGameEn(this, gameEn));
		btBack.setOnClickListener(new AwardMatchCloseListener(this));
	}

	/**
	 * Returns true when the day or period was served from cache, and false when a request was
	 * started instead. A cached list that is empty counts as missing and is requested again. For
	 * the jc games a cache hit only calls refreshMatchList, which publishes once all three days
	 * are present; other games show the cached list at once.
	 */
	private boolean loadMatches(String date) {
		boolean loaded = true;
		ArrayList<MatchInfo> matches = matchStore.getMatches(gameEn, date);
		// Set before any request so the response knows which key it belongs to; requestMatches may
		// replace it with selectedPeriod.
		pendingDate = date;
		if (matches != null && matches.size() > 0) {
			if ("jczq".equals(gameEn) || "jclq".equals(gameEn))
				refreshMatchList(true, date, null);
			else
				matchAdapter.setMatchList(matches);
		} else {// 如果没有缓存就请求，并调用showLoading显示loading
			showLoading();
			requestMatches(date);
			loaded = false;
		}
		return loaded;
	}

	/**
	 * Loads the given day and the two days before it, newest first: for day d that is d, d-1 and
	 * d-2, built by DateUtil.addDays in the same "yyyy-MM-dd" form used as the cache key.
	 */
	private void loadDaysFrom(String date) {
		matches.clear();
		String tmpDate = date;
		for (int i = 0; i < 3; i++) {
			if (i > 0)
				tmpDate = DateUtil.addDays(date, -i, "yyyy-MM-dd");
			loadMatches(tmpDate);
		}
	}

	/**
	 * Stores one day's results and republishes the three-day window. With changed true and a
	 * non-empty scoreList, that list replaces the day's cache entry. Otherwise an empty entry is
	 * created only if none exists, so a day with no results, or a failed request, still counts as
	 * loaded without overwriting older data.
	 */
	private void refreshMatchList(boolean changed, String refreshDate, ArrayList<MatchInfo> scoreList) {
		if (!TextUtils.isEmpty(refreshDate)) {
			if (!changed || scoreList == null || scoreList.size() == 0) {
				ArrayList<MatchInfo> matches = matchStore.getMatches(gameEn, refreshDate);
				if (matches == null)
					matchStore.putMatches(gameEn, refreshDate, new ArrayList<MatchInfo>());
			} else {
				matchStore.putMatches(gameEn, refreshDate, scoreList);
			}
		}

		// Counts how many of the three days ending at dateString have a cache entry, collecting
		// their matches newest day first.
		int count = 0;
		String tmpDate = dateString;
		ArrayList<MatchInfo> todayEnded = new ArrayList<MatchInfo>();
		for (int i = 0; i < 3; i++) {
			if (i > 0)
				tmpDate = DateUtil.addDays(dateString, -i, "yyyy-MM-dd");
			ArrayList<MatchInfo> matches = matchStore.getMatches(gameEn, tmpDate);

			if (matches != null) {
				todayEnded.addAll(matches);
				count++;
			}
		}

		if (count == 3) {// 三天的数据都有了
			// Until all three days are present the adapter keeps its previous list; for example,
			// after two of the three responses count is 2 and nothing is published.
			matches = todayEnded;
			matchAdapter.setResultList(matches);
		}
	}

	/**
	 * Posts the reload task to the refresh view's message queue, so it runs after the current call
	 * returns rather than inside it.
	 */
	private void updateTitle() {
		refreshView.post(new AwardMatchReloadTask(this));
	}

	/**
	 * Ignores an index outside the period list; periods must be non-null here.
	 */
	void selectPeriod(int index) {
		if (index < 0 || index >= periods.size()) {
			return;
		}
		showPeriod(periods.get(index));
	}

	private void showPeriod(String period) {
		// Set before loadMatches because on a cache miss the request it sends reads
		// selectedPeriod.
		selectedPeriod = period;
		matchAdapter.setTitle(selectedPeriod);
		loadMatches(selectedPeriod);
	}

	/**
	 * Stores the date for the date picker and builds dateString with a two-digit month and day.
	 * For example, month 3 and day 5 give "-03-05", while 11 and 12 give "-11-12", matching the
	 * "yyyy-MM-dd" keys used by DateUtil.
	 */
	void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		dateString = year + "-";
		if (month < 10) {
			dateString += "0";
		}
		dateString += month + "-";
		if (day < 10) {
			dateString += "0";
		}
		dateString += day;
		if ("jczq".equals(gameEn) || "jclq".equals(gameEn))
			loadDaysFrom(dateString);
		else
			loadMatches(dateString);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		int dp10 = StringUtils.dpToPx(this, 0);
		AlertBuilder builder;
		CustomAlertDialog alertDialog;
		// Dialog 1 is the period wheel for the dc games and dialog 2 is the date picker for the jc
		// games; onClick only opens each one for its own games, and dialog 1 only when periods is
		// non-null.
		switch (id) {
		case 1:
			View popupContent = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
			selectorView = (SelectorView) popupContent.findViewById(R.id.wheel);
			selectorView.setLoop(false);
			// Each period is labelled with the period suffix string; the wheel starts on the first
			// entry, not on selectedPeriod.
			CharSequence[] items = new CharSequence[periods.size()];
			for (int i = 0; i < periods.size(); i++) {
				items[i] = periods.get(i) + getString(R.string.period);
			}
			selectorView.setItems(items);
			selectorView.setSelection(0);

			popupContent.findViewById(R.id.ok).setOnClickListener(new AwardMatchSelectListener(this));
			popupContent.findViewById(R.id.cancel).setOnClickListener(new AwardMatchCancelListener(this));
			builder = new AlertBuilder(this).setView(popupContent);
			alertDialog = builder.create();
			dialog = alertDialog;
			alertDialog.setDecorPadding(dp10, 0, dp10, 0);
			break;
		case 2:
			View asCal = LayoutInflater.from(this).inflate(R.layout.date_setting_layout, null);

			((TextView) asCal.findViewById(R.id.date_setting_title)).getPaint().setFakeBoldText(false);
			DatePicker datePicker1 = (DatePicker) asCal.findViewById(R.id.datePicker);
			// The picker opens on the date last passed to setDate.
			datePicker1.setDate(year, month, day);
			asCal.findViewById(R.id.ok).setOnClickListener(new AwardMatchDateListener(this, datePicker1));
			asCal.findViewById(R.id.cancel).setOnClickListener(new AwardMatchDateCancelListener(this));
			builder = new AlertBuilder(this).setView(asCal);
			alertDialog = builder.create();
			dialog = alertDialog;
			alertDialog.setGravity(Gravity.CENTER);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * For the dc games the date argument is ignored: the request uses selectedPeriod, and
	 * pendingDate is set to it so the response is cached under the period. An earlier request of
	 * the same kind is cancelled first. The jc branch cancels nothing, so the up to three day
	 * requests started by loadDaysFrom run side by side and each is answered separately.
	 */
	private void requestMatches(String date) {
		if ("football_dcspf".equals(gameEn)) {
			pendingDate = selectedPeriod;
			BaseLotteryRequest.cancel(dcspfRequest);
			dcspfRequest = new DcSpfRequest();
			dcspfRequest.requestDcSpf(gameEn, selectedPeriod, 2);
			dcspfRequest.setListener(this);
		} else if ("jclq".equals(gameEn) || "jczq".equals(gameEn)) {
			jczqRequest = new JcAwardInfoRequest();
			jczqRequest.requestJcAwardInfo(gameEn, date);
			jczqRequest.setListener(this);
		} else if ("football_dcsfgg".equals(gameEn)) {
			pendingDate = selectedPeriod;
			BaseLotteryRequest.cancel(dcsfggRequest);
			dcsfggRequest = new DcSfggRequest();
			dcsfggRequest.requestDcSfggAwarded(selectedPeriod);
			dcsfggRequest.setListener(this);
		}
	}

	private void showLoading() {
		findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.loading_text)).setText(R.string.loading_matches);
	}

	private void hideLoading() {
		findViewById(R.id.loading_view).setVisibility(View.GONE);
	}
	
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// The refresh indicator and the loading view are cleared for every response, whether it
		// succeeded or failed.
		refreshView.finishRefresh();
		hideLoading();
		// On failure the jc games record an empty day under the response's dateRange, if no entry
		// is cached, so the three-day merge can still complete. Other games fall back to the
		// cached list for pendingDate, or to an empty list.
		if (response == null || !response.isSuccessful()) {
			ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();

			if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
				if(response != null)
					refreshMatchList(false, ((MatchDataResponse)response).dateRange, matches);
			} else {
				if (matchStore.getMatches(gameEn, pendingDate) != null)
					matchAdapter.setMatchList(matchStore.getMatches(gameEn, pendingDate));
				else
					matchAdapter.setMatchList(matches);
			}
			return;
		}

		int type = response.getResponseType();
		// Only response type 46 is handled further, and it is cast to MatchDataResponse; any other
		// type is dropped once the indicators are cleared.
		if (!(type == 46))
			return;

		MatchDataResponse matchData = (MatchDataResponse) response;
		ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();
		// Walks the server list backwards and keeps only matches that have a score or were
		// cancelled; for example, [A scored, B unscored, C cancelled] becomes [C, A].
		for (int i = matchData.matchInfos.size() - 1; i >= 0; i--) {
			MatchInfo matchInfo = matchData.matchInfos.get(i);
			if (!StringUtils.isEmpty(matchInfo.getScores()) || matchInfo.isCanceled())
				matches.add(matchInfo);
		}

		// The cache key is the response's dateRange, or else the day of the first kept match; with
		// neither it is null, and refreshMatchList stores nothing but still rechecks the window.
		String refreshDate = matchData.dateRange != null ? matchData.dateRange :
			(matches.size() > 0 ? matches.get(0).getMatchDay() : null);

		if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
			refreshMatchList(true, refreshDate, matches);
		} else {
			// Non-jc results are cached under pendingDate, which requestMatches set to the period.
			if (!StringUtils.isEmpty(gameEn) && !StringUtils.isEmpty(pendingDate))
				matchStore.putMatches(gameEn, pendingDate, matches);

			matchAdapter.setMatchList(matches);
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// For the jc games the window is reloaded through the cache, so days that are already
		// cached are not requested again. The reload task is posted only when all three days came
		// from cache and no request is pending.
		if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
			matches.clear();
			boolean handled = true;
			String tmpDate = dateString;
			for (int i = 0; i < 3; i++) {
				if (i > 0)
					tmpDate = DateUtil.addDays(dateString, -i, "yyyy-MM-dd");
				boolean loadFromCache = loadMatches(tmpDate);
				if (!loadFromCache)
					handled = false;
			}

			if (handled)
				updateTitle();
		} else {
			// Other games always go to the network; for the dc games requestMatches uses
			// selectedPeriod rather than dateString.
			requestMatches(dateString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_text:
			// When this page was opened from jczq betting, the button closes it instead of
			// starting a new betting page.
			if("jczq".equals(gameEn) && fromMatchBet) {
				finish();
			} else {
		
			Integer status = PeriodManager.getInstance().getGameStatuses().get(gameEn);
			// Status 2 or 3 blocks betting with a toast; a game with no status entry lets betting
			// start.
			if(status != null && (status == 2 || status == 3)) {
				Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
			}
			else
				AwardDisplayUtil.startBetting(this, LotteryType.convertBetGameEn(gameEn));
			}
			break;
		case R.id.date_filter:
			if ("jczq".equals(gameEn) || "jclq".equals(gameEn))
				showDialog(2);
			else if (periods != null && ("football_dcspf".equals(gameEn) || "football_dcsfgg".equals(gameEn)))
				showDialog(1);
			break;

		}
	}

	@Override
	public void onMatchSelected(MatchInfo matchInfo) {
		// A live page needs the match id and both team ids, so a missing value makes the tap do
		// nothing; a tap on a "football_dcsfgg" match also does nothing.
		if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getMid()) 
				&& !TextUtils.isEmpty(matchInfo.getHostId())
				&& !TextUtils.isEmpty(matchInfo.getVisitId())) {
			if ("jclq".equals(gameEn)) {
				Intent intent = new Intent();
				intent.putExtra("gameEn", "jclq");
				intent.putExtra("bet_match_mid", matchInfo.getMid());
				intent.putExtra("hostId", matchInfo.getHostId());
				intent.putExtra("visitId", matchInfo.getVisitId());
				intent.putExtra("toWhichTab", 0);
				intent.putExtra("showbetbtn", true);
				LiveNavigator.openLive(intent);
			} else if ("jczq".equals(gameEn) || "football_dcspf".equals(gameEn)) {
				Intent intent = new Intent();
				intent.putExtra("bet_match_mid", matchInfo.getMid());
				intent.putExtra("hostId", matchInfo.getHostId());
				intent.putExtra("visitId", matchInfo.getVisitId());
				intent.putExtra("fromWhere", 5);
				// The live page receives "dczq" for a "football_dcspf" match instead of the game
				// name used on this page.
				intent.putExtra("gameEn", "football_dcspf".equals(gameEn) ? "dczq" : "jczq");
				intent.putExtra("toWhichTab", 0);
				intent.putExtra("showbetbtn", true);
				LiveNavigator.openLive(intent);
			}
		}
	}

}
