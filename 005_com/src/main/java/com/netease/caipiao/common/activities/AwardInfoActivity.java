/*
 * Shows a pull-to-refresh list with one row per lottery game and its latest draw result, plus a
 * header that rolls a total bonus amount. Rows come from refreshGameList, which merges the game
 * order, user preferences, periods from the award-home response, the lottery cache and the extra
 * 3D data held in AppState. refreshAll marks the screen as refreshing and sends the award-home,
 * match-award and 3D-extra requests. onLotteryRequestCompleted clears that flag, stores the
 * returned periods, rebuilds the rows and shows either the bonus header or an error footer. Row
 * taps and the title button are routed through onClick.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.AwardHomeRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.AwardInfoJsonResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.common.types.HallCardFrequence;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.PlayFrequence;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.caipiao.common.widget.CPRefreshableView;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.common.widget.RollingNumberEx;
import com.netease.caipiao.jjc.loader.AwardInfoRequest;
import com.netease.caipiao.szc.request.Extra3DRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AwardInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener {
	private AwardInfoReceiver gameListLoader;
	private PlayFrequence playingFrequence;
	private ArrayList<String> gameEns;
	private SharedPreferences prefs;
	/**
	 * Static, so every instance shares it; set by refreshAll and cleared by
	 * onLotteryRequestCompleted, and row taps are ignored while it is true.
	 */
	static boolean sRefreshing = false;
	public static final String CLASS_NAME = AwardInfoActivity.class.getName();

	/** Row style handed to AwardDisplayUtil for every row of the list. */
	static int listStyle = 0;

	CPRefreshableView refreshRoot;

	AwardInfoAdapter adapter;
	ArrayList<String> awardGameEns = new ArrayList<String>();
	ArrayList<String> awardDcsfggEns = new ArrayList<String>();
	/**
	 * Per-game rows for sports games; refreshGameList reuses an entry here in place of a
	 * placeholder row.
	 */
	HashMap<String, AwardInfoItem> gameItems = new HashMap<String, AwardInfoItem>();
	/**
	 * Newest period per game, taken from the award-home response; it takes precedence over the
	 * lottery cache in refreshGameList.
	 */
	private Map<String, PeriodInfo> latestPeriods = new HashMap<String, PeriodInfo>();

	ListView gameList;
	EventTracker eventTracker;
	CharSequence[] eventTags;
	View footerView;

	boolean firstLoad = true;
	private LinearLayout rootLayout;

	private View headerView;
	private View headerLayout;
	private RollingNumberEx wanNumber;
	private RollingNumberEx yiNumber;

	/**
	 * Starts at zero, so the first onResume always passes the 120-second check and fetches the 3D
	 * extra data.
	 */
	long lastRefreshTime;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts the header view, so it is shifted to an adapter index; a tap on
		// the header becomes negative and is dropped.
		position -= gameList.getHeaderViewsCount();
		if (position >= 0) {
			// A throwaway view carrying the game code as its tag lets row taps share the tag
			// branch of onClick.
			View v = new View(this);
			v.setTag(adapter.getItem(position).gameEn);
			AwardInfoItem item = adapter.getItem(position);
			// ignore clicks while refreshing
			if(!sRefreshing && !item.highlight)
				onClick(v);
		}
	}

	/**
	 * Makes the bonus header appear only on the first response that carries a total bonus.
	 */
	private boolean showHeaderPending = true;
	Extra3DRequest infoLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the base class already sees this title bar mode.
		titleBarMode = 0;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.award_info_activity);
		rootLayout = (LinearLayout) findViewById(R.id.root);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		eventTracker = AppState.getInstance().getDataHelper();
		eventTags = getResources().getTextArray(R.array.event_tag_lottery_history);
		ensureTitleView();

		gameListLoader = new AwardInfoReceiver(this);
		// The receiver registered here is unregistered in onDestroy.
		gameListLoader.register();

		adapter = new AwardInfoAdapter(this);
		gameList = (ListView) rootLayout.findViewById(R.id.game_list);
		headerLayout = getLayoutInflater().inflate(R.layout.award_info_header, gameList, false);
		headerView = headerLayout.findViewById(R.id.header);

		yiNumber = (RollingNumberEx) headerView.findViewById(R.id.yi);

		wanNumber = (RollingNumberEx) headerView.findViewById(R.id.wan);

		// The header stays in the list for the life of the screen; only its inner view is hidden
		// or shown.
		gameList.addHeaderView(headerLayout);

		hideHeader();
		gameList.setAdapter(adapter);
		gameList.setOnItemClickListener(this);

		footerView = new NetErrorEmptyView(this);
		footerView.setOnClickListener(this);
		firstLoad = true;

		updateTitle();

		// Must run after ensureTitleView and adapter setup, because it builds the rows from
		// gameEns at once.
		setupRefresh();

	}



	@SuppressWarnings("deprecation")
	private void hideHeader(){
		headerView.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	private void showHeader(){
		headerView.setVisibility(View.VISIBLE);
	}

	public void ensureTitleView() {
		playingFrequence = PeriodManager.getInstance().getLotteryInfo()
				.getPlayingFrequence();
		// Game codes in display order; refreshGameList iterates this list, so it must be set
		// before the first rebuild.
		gameEns = playingFrequence.sortGamesEx();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Tag index 0 marks a page view; index 1 is the menu refresh and index 4 the pull refresh.
		eventTracker.addEvent("lottery_history", eventTags[0]);
	}

	@Override
	protected String getPageKey() {
		return "@1";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getParent() must not be null here, so this screen expects to be hosted inside a parent
		// activity.
		View hideTab = getParent().findViewById(R.id.taborderhide);
		if (hideTab != null) {
			hideTab.setVisibility(View.GONE);
		}
		long current = System.currentTimeMillis();
		// Throttles the 3D extra fetch to one per 120 seconds, for example a resume 90000 ms after
		// the last fetch only rebuilds the rows.
		if((current - lastRefreshTime)>120*1000l){
			lastRefreshTime = current;
			fetchAwardInfo();
		}
		// Rebuilt on every resume so preference changes made on other screens, such as hiding a
		// game, take effect.
		refreshGameList();
	}

	public void updateTitle() {
		View view = findViewById(R.id.title_view);
		findViewById(R.id.ll_title_msg).setVisibility(View.GONE);
		findViewById(R.id.btn_worldcup_attention).setVisibility(View.GONE);
		view.findViewById(R.id.custom_title_panel).setBackgroundColor(getResources().getColor(R.color.title_bar_red));
		view.findViewById(R.id.btn_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_bg));
		TextView tv = ((TextView) findViewById(R.id.title_text));
		tv.setText(R.string.award_info);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		findViewById(R.id.img_activity).setVisibility(View.GONE);


		Button pushBtn = (Button) findViewById(R.id.btn_right);
		pushBtn.setText(R.string.lottery_result_push);
		pushBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
		pushBtn.setCompoundDrawables(null, null, null, null);
		// The right button is recognised in onClick by its id and opens the push settings screen.
		pushBtn.setOnClickListener(this);
	}

	private void fetchAwardInfo() {
		String text = AppState.getInstance().getExtraText();
		long now = System.currentTimeMillis();
		// Sends a request only when none has been created yet and the extra text is missing or
		// older than 180 seconds.
		if(infoLoader == null&&(text == null||(now-AppState.getInstance().getLastUpdateTime()>180*1000l))){
			infoLoader = new Extra3DRequest();
			infoLoader.setListener(new AwardInfoCallback(this, now));
			infoLoader.fetch3DExtra();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameListLoader != null) {
			gameListLoader.unregister();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 matches the case in onOptionsItemSelected.
		menu.add(0, 2, 0, R.string.refresh).setIcon(
				R.drawable.icon_refresh);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			eventTracker.addEvent("lottery_history", eventTags[1]);
			refreshAll();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void fetchJjcInfo(){
		AwardInfoRequest jjcRequest = new AwardInfoRequest();
		jjcRequest.setListener(new AwardInfoMatchCallback(this));
		jjcRequest.requestAwardInfo();

	}

	final void refreshAll() {
		// The flag is raised before any request so that row taps are blocked until
		// onLotteryRequestCompleted runs.
		sRefreshing = true;
		// Drops any error footer left by an earlier failure; it is added again only if this load
		// fails.
		gameList.removeFooterView(footerView);
		refreshGameList();

		AwardHomeRequest awardHome = new AwardHomeRequest();
		// This activity is the listener, so the response comes back through
		// onLotteryRequestCompleted.
		awardHome.setListener(this);
		awardHome.loadAwardHome();

		fetchJjcInfo();
		fetchAwardInfo();
	}

	private void setupRefresh() {
		refreshRoot = (CPRefreshableView) findViewById(R.id.refresh_root);
		refreshRoot.setRefreshEnabled(true);
		refreshRoot.setRefreshListener(this);
		// Loads the time saved by saveRefreshTime, zero if none, so the view can show when the
		// list was last updated.
		Long lastRefresh = prefs.getLong("refresh_time_award_info", 0);
		refreshRoot.setLastUpdateTime(lastRefresh);
		refreshGameList();
		fetchJjcInfo();

		// Rows built from cached data are shown first, then the pull-to-refresh view starts a
		// refresh 800 ms later.
		refreshRoot.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshRoot.refresh();
			}
		}, 800);
	}

	public void refreshGameList() {
		ArrayList<AwardInfoItem> items = new ArrayList<AwardInfoItem>();
		for (String en : gameEns) {
			// These two codes never get a row, whatever the preferences say.
			if("jcgj".equals(en)||"football_9".equals(en)){
				continue;
			}
			// A game that is allowed by the whitelist but not enabled is left out of the list.
			if (GameWhitelist.isGameAllowed(en) && !GameWhitelist.isGameEnabled(en))
				continue;
			// The preference keyed by the game code defaults to true, so a game is shown unless
			// the user turned it off.
			if (!prefs.getBoolean(en, true))
				continue;
			AwardInfoItem item = new AwardInfoItem();
			item.gameEn = en;
			// Sports games other than football_sfc use their stored entry if present; otherwise
			// they get a highlighted placeholder, which onItemClick will not open.
			if (LotteryGame.isSportsGame(en) && !"football_sfc".equals(en) && !"football_9".equals(en)) {
				AwardInfoItem info = gameItems.get(en);
				if (info != null) {
					info.highlight = false;
					items.add(info);
				} else {
					item.highlight = true;
					items.add(item);
				}
			}
			else {
				PeriodInfo period = latestPeriods.get(en);
				if(period==null){
					String gameEn = en;
					// Without a period from the server, the first cached period for the game is
					// used.
					Vector<PeriodInfo> postList = AppState.getInstance().getLotteryCache().getPeriodsByGame(gameEn);
					if(postList!=null&&postList.size()>0){
						period = postList.get(0);
					}
				}
				if (period == null) {
					LotteryGame gameGame = PeriodManager.getInstance().getLotteryInfo()
							.getGameInfoByGameEn(en);
					item.highlight = true;
					// A standby game with no period still gets a tappable row when it has both an
					// award URL and a bet URL; if either is empty the game is skipped.
					if (gameGame != null && gameGame.isStandby()) {
						String awardUrl = gameGame.getAwardUrl();
						String betUrl = gameGame.getBetUrl();
						if (StringUtils.isEmpty(awardUrl) || StringUtils.isEmpty(betUrl)) {
							continue;
						}
						item.highlight = false;
					}
				} else {
					item.highlight = false;
				}
				// 3D: show the extra period when it is newer than the cached one
				if("x3d".equals(en)){
					String text = AppState.getInstance().getExtraText();
					String data = AppState.getInstance().getX3DExtra()==null ?
							null : AppState.getInstance().getX3DExtra().period;
					if(period == null){
						item.highlight = true;
						items.add(item);
						continue;
					}else{
						String currentData = period.getPeroidName();
						// Period names are compared as strings, so with a cached period "100" and
						// an extra period "101", "100".compareTo("101") is negative and a row
						// built from the extra text and period is shown instead.
						if(text!=null&&currentData!=null&&data!=null&&currentData.compareTo(data)<0){
							item.periodInfo = new PeriodInfo();
							item.periodInfo.setExtra(text);
							// The built period has no award time, so an empty string is set
							// instead.
							item.periodInfo.setAwardTime("");
							item.periodInfo.setPeroidName(data);
							item.highlight = false;
							items.add(item);
							continue;
						}
					}
				}
				item.periodInfo = period;
				items.add(item);
			}
		}
		// Sorting happens on every rebuild, so the shown order follows the hall card frequency
		// comparator rather than gameEns.
		items = sortGameList(items);
		adapter.setItems(items);
	}

	private ArrayList<AwardInfoItem> sortGameList(
			ArrayList<AwardInfoItem> items) {
		HallCardFrequence mHallCardFrequence = HallCardConfigManager.getInstance().getFrequence();
		Collections.sort(items, new AwardInfoCardComparator(this, mHallCardFrequence));
		return items;
	}

	public void saveRefreshTime() {
		Long tm = System.currentTimeMillis();
		refreshRoot.setLastUpdateTime(tm);
		SharedPreferences.Editor e = prefs.edit();
		e.putLong("refresh_time_award_info", tm);
		// Saved under the key read back in setupRefresh.
		e.commit();
	}



	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		sRefreshing = false;
		refreshRoot.finishRefresh();
		// Removing the footer first keeps a second failure from adding a duplicate error footer.
		gameList.removeFooterView(footerView);
		int[] xy = new int[2];

		gameList.getLocationOnScreen(xy);
		// Rebuilds before looking at the result, so rows reflect any data stored while the request
		// was running.
		refreshGameList();
		if (response.isSuccessful()) {

			int typeId = response.getResponseType();
			saveRefreshTime();
			// Only this response type is cast to AwardInfoJsonResponse; other successful responses
			// only save the refresh time.
			if(typeId== -97){
				AwardInfoJsonResponse res = (AwardInfoJsonResponse) response;
				if (res.getAwardInfoJson() == null) {
					return;
				}
				ArrayList<AwardInfo> mDayList = res.getAwardInfoJson().toAwardInfoList();
				for (AwardInfo day : mDayList) {
					// Keeps only the first period of each game, which refreshGameList then prefers
					// to the cache.
					latestPeriods.put(day.getGameEn(), day.getPeriods().get(0));
				}
				refreshGameList();
				if(!TextUtils.isEmpty(res.getAwardInfoJson().getTotalBonus())){
					// The bonus string is split into two numbers, index 0 for the yi counter and
					// index 1 for the wan counter.
					int[] values = StringUtils.splitBonusAmount(res.getAwardInfoJson().getTotalBonus());

					if(showHeaderPending){
						showHeader();
						showHeaderPending = false;						
					}
					yiNumber.setNumber(values[0], 0);
					// The wan counter starts where the yi counter ends, so the two roll as one
					// continuous number.
					wanNumber.setNumber(values[1], yiNumber.getEndPosition());
					yiNumber.startRolling();
					wanNumber.startRolling();
				}
			}
		} else {
			// On failure the error footer appears; tapping it calls refreshAll, which removes it
			// again.
			gameList.addFooterView(footerView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == footerView) {
			refreshAll();
		} else if (v.getId() == R.id.btn_right) {
			Intent intent = new Intent(this, AwardPushActivity.class);
			startActivity(intent);  

		}else if (v.getTag() instanceof String) {
			String gameEn = (String) v.getTag();
			LotteryGame gameGame = PeriodManager.getInstance().getLotteryInfo()
					.getGameInfoByGameEn(gameEn);
			// Standby games open their award URL through the UI bus instead of a native screen;
			// without a URL the tap does nothing.
			if (gameGame != null && gameGame.isStandby()) {
				String awardUrl = gameGame.getAwardUrl();
				if (!TextUtils.isEmpty(awardUrl)) {
					if (awardUrl.startsWith("http")) {
						// Only http(s) URLs get the extra parameters; other URIs are opened as
						// they are.
						awardUrl = UrlUtils.appendParams(awardUrl, false, true);
					}
					AppState.getInstance().getUiBus().openUri(awardUrl, null);
				}
				return;
			} else if ("football_dcspf".equals(gameEn)) {
				Intent intent = new Intent(AwardInfoActivity.this,
						AwardMatchActivity.class);
				intent.putExtra("gameEn", gameEn);
				// Each of the two football_dc games passes its own period list, serialised to
				// JSON, to the match screen.
				intent.putExtra("periods", JsonMapper.getInstance().toJson(awardGameEns));
				startActivity(intent);
			} else if ("football_dcsfgg".equals(gameEn)) {
				Intent intent = new Intent(AwardInfoActivity.this,
						AwardMatchActivity.class);
				intent.putExtra("gameEn", gameEn);
				intent.putExtra("periods", JsonMapper.getInstance().toJson(awardDcsfggEns));
				startActivity(intent);
			} else if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
				Intent intent = new Intent(AwardInfoActivity.this, AwardMatchActivity.class);
				intent.putExtra("gameEn", gameEn);
				startActivity(intent);
			} else {
				Intent intent = new Intent(AwardInfoActivity.this,
						AwardDetailListActivity.class);
				intent.putExtra("gameEn", gameEn);
				startActivity(intent);
			}
		}
	}

	/**
	 * A login or logout can change which games are permitted, so the list is rebuilt.
	 */
	final void onLoginStateChanged() {
		// Only rebuilds from data already held; no request is sent.
		refreshGameList();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// A pull refresh is logged with tag index 4 and then runs the same path as the menu
		// refresh and the error footer.
		eventTracker.addEvent("lottery_history", eventTags[4]);
		refreshAll();
	}

}
