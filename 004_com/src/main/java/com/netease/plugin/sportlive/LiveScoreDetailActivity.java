/*
 * Shows the detail screen of one football match: a score header above five swipeable tabs, each
 * tab loaded by its own request slot. Match data comes first from intent extras and an optional
 * JSON extra, and the package-visible refreshMatchView redraws the header from the shared
 * matchInfo. Tab buttons, the ViewPager and DetailPageChangeListener stay in step through
 * selectedTab, which onClick sets before it moves the pager, so the listener does not click a
 * second time. A one-second handler tick runs from onCreate and onResume until onPause. It blinks
 * the live-minute dot and reloads the open tab every 60 ticks while the match is live or not yet
 * started.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.plugin.circle.service.CircleLiveService;
import com.netease.plugin.circle.service.LiveTalkBallAction;
import com.netease.plugin.sportlive.adapter.LiveScorePagerAdapter;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.widget.MyLotteryView;
import com.netease.plugin.sportlive.widget.OnScrollOffsetListener;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;
import com.netease.plugin.sportlive.widget.ResizeRelativeLayout;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.sportlive.AndroidVersion;
import plugin.sportlive.BetUtils;
import plugin.sportlive.BiFenDetailRequest;
import plugin.sportlive.BundleServices;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.LotteryRequest;
import plugin.sportlive.PicassoHelper;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ToastUtils;
import plugin.sportlive.UrlHelper;
import plugin.sportlive.ViewUtils;

public class LiveScoreDetailActivity extends BaseActivity implements View.OnClickListener, RefreshListener, Runnable {

	/**
	 * Bottom bar shown or hidden by updateInputVisibility; setupCircleLive appends the comment
	 * input area to it.
	 */
	private View buttonsLayout;
	private View betButtonsLayout;

	/**
	 * Comment thread id, copied from matchInfo by refreshMatchView when non-empty and read by
	 * loadTabOneData.
	 */
	String circlePostId;
	/**
	 * Page opened by the right title button; refreshMatchView shows that button only while this is
	 * non-empty.
	 */
	private String betRadarUrl;
	private Button betButton;
	/**
	 * Decides, on every tab except tab 1, whether the bottom bar shows the bet button or is
	 * hidden.
	 */
	private boolean showBetButton;
	private LoginCircleReceiver refresher;
	View refreshView, moveView, scoresLayout, layout3View, detailTimeView;
	private View inputAreaView, refreshIconView;
	TextView timeDotView, dotView, timeView, hostScoreView, visitScoreView, pointGoalView, extraTimeView, beginTimeView;
	LinearLayout detailTimeLayout;
	RefreshableView refreshableView;
	final static int[] scrollLocation1 = new int[2];
	final static int[] scrollLocation2 = new int[2];
	final static int[] scrollLocation3 = new int[2];
	final static int[] scrollLocation4 = new int[2];
	LiveTalkBallAction talkBallAction;

	private ViewPager expertPager;

	/**
	 * -1 means the intent asked for no tab, so defaultTabIndex picks one.
	 */
	private int initialTabIndex = -1;
	private int fromWhere;

	LiveScorePagerAdapter pagerAdapter;
	/**
	 * Filled in onCreate; a button's array index, its tag and its pager page are the same number.
	 */
	ToggleButton[] tabButtons = new ToggleButton[5];
	private int[] tabButtonIds = { R.id.toggleButton1, R.id.toggleButton2, R.id.toggleButton3, R.id.toggleButton4,
			R.id.toggleButton5 };

	/**
	 * Counted in ticks of tickLiveTimer, which reposts itself every 1000 ms, so 60 ticks is about
	 * a minute.
	 */
	private final static int LIVE_STATUS_UPDATE_INTERVAL_SECONDS = 60;

	/**
	 * Ticks since the last automatic reload; onResume presets it so the first tick after a pause
	 * reloads at once.
	 */
	private int refreshCounter;

	float heightRatio = 0.4f;
	float widthRatio1 = 0.55f;
	float widthRatio2 = 0.6f;
	float widthRatio3 = 0.62f;

	/**
	 * True from the end of onCreate until onPause; automatic reloads only happen while it is true.
	 */
	private boolean resumed;

	private String gameEn = "";
	String hostId, visitId;
	/**
	 * The one match model shared by every view update and every tab request; it is filled in
	 * place, never replaced.
	 */
	LiveMatchInfo matchInfo = new LiveMatchInfo();
	View hostTeamLayout;

	View visitTeamLayout;
	MyLotteryView slider;

	TextView visitNameView, hostNameView, visitRankView, hostRankView;
	TextView hintView;
	private ResizeRelativeLayout rootLayout;

	ImageView hostLogo, visitLogo;
	private OnScrollOffsetListener scrollListener = new LiveScoreScrollListener(this);

	/**
	 * Drives the one-second tick with this activity as its Runnable.
	 */
	private final Handler handler = new Handler();
	/**
	 * Index of the open tab (0 to 4); set before the pager moves so DetailPageChangeListener sees
	 * the page as already selected.
	 */
	int selectedTab;

	/**
	 * Read from the isrqspf extra (default 0) and passed to the tab 0, 2 and 3 requests.
	 */
	private int rqspfFlag;

	@Override
	public void onRefresh(RefreshableView view) {

		// Pull-to-refresh reloads the visible tab even if it already has data, and asks tab 1 to
		// reload its comments too.
		refreshTab(true, true);

	}

	/**
	 * Tab opened when neither the intent nor the match status picks another.
	 */
	private static final int DEFAULT_TAB_INDEX = 2;

	@Override
	public void onClick(View v) {

		// The right title button only opens the stored page, and does nothing while no URL is
		// known.
		if (v == getRightButton()) {
			if (!TextUtils.isEmpty(betRadarUrl)) UrlHelper.openPage(betRadarUrl, "示例应用");

			return;
		}

		// Tab buttons are the only ToggleButtons given this listener, and each carries its index
		// as its tag.
		if (v instanceof ToggleButton) {
			selectedTab = (Integer) v.getTag();
			for (int i = 0; i < tabButtonIds.length; i++) {
				// Checks exactly one button, so refreshTab finds one checked tab.
				tabButtons[i].setChecked(i == selectedTab);
			}

			// selectedTab already holds this index, so the page change this causes does not click
			// the button again.
			expertPager.setCurrentItem(selectedTab, true);

			updateInputVisibility(true);
			// Loads the tab only when its page is still empty; switching back to a filled tab
			// sends no request.
			refreshTab(false, false);

			// Points the slider at the list of the newly shown page.
			slider.setCurrentListView(pagerAdapter.getPageView(selectedTab));
			return;
		}

		switch (v.getId()) {

		case R.id.title:
		case R.id.title_view:
			// Tapping the title while tab 1 is open sends an in-package broadcast asking for its
			// comment list to refresh.
			if (tabButtons[1].isChecked()) {
				Intent intentCircle = new Intent();
				intentCircle.setAction("com.netease.caipiao.intent.action.REFRESH_LSDADAPTER_IN_CIRCLE");
				intentCircle.setPackage(getPackageName());
				sendBroadcast(intentCircle);
			}
			break;
		case R.id.bet_bt:
			// Any gameEn other than the three handled values bets as jczq without a stop-sale
			// check.
			String type = "jczq";
			if ("jczq".equals(gameEn)) {
				type = "jczq";
				// A game whose sale is stopped shows a toast and breaks out of the switch before
				// the bet page opens.
				if (BetUtils.isGameStopped("jczq")) {
					Toast.makeText(this, R.string.stop_sale, Toast.LENGTH_SHORT).show();
					break;
				}
			} else if ("dczq".equals(gameEn)) {
				type = "football_dcspf";
				if (BetUtils.isGameStopped("football_dcspf")) {
					Toast.makeText(this, R.string.stop_sale, Toast.LENGTH_SHORT).show();
					break;
				}
			} else if ("sfc".equals(gameEn)) {
				type = "football_sfc";
				if (BetUtils.isGameStopped("football_sfc")) {
					Toast.makeText(this, R.string.stop_sale, Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// Only jczq sends a source tag to the bet page; the other games pass null.
			String from = "jczq".equals(gameEn) ? "jczq_mix_p" : null;
			BetUtils.openBetPage(type, from, matchInfo.getMatchCode());
			break;
		default:
			 break;
		}

	}

	/**
	 * Picks tab 0 for a live or finished match and tab 2 otherwise; a missing or unknown status
	 * also gives tab 2.
	 */
	private int defaultTabIndex() {
		int tab = DEFAULT_TAB_INDEX;
		if (matchInfo == null) return tab;

		int status = SportUtils.parseInt(matchInfo.getMatchStatus());
		if (status == LiveScoreMatchInfo.MatchStatus.NOT_OPEN.getValue()) {
			return tab;
		} else if (status == LiveScoreMatchInfo.MatchStatus.LIVE.getValue()
				|| status == LiveScoreMatchInfo.MatchStatus.END.getValue()) {
			return 0;
		}
		return tab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Cleared before super.onCreate so the base activity setup sees the new value.
		if (AndroidVersion.isHoneycombOrLater()) useCustomTitle = 0;

		super.onCreate(savedInstanceState);

		// Honeycomb and later get the scrolling layout and also look up titleView in bindViews.
		setContentView(AndroidVersion.isHoneycombOrLater() ? R.layout.live_score_detail_activity_with_scroll
				: R.layout.live_score_detail_activity);

		bindViews();
		setTitle(R.string.mls_title);
		titleView.setOnClickListener(this);

		betButton = (Button) findViewById(R.id.bet_bt);
		betButton.setOnClickListener(this);

		gameEn = getIntent().getStringExtra("gameEn");
		hostId = (getIntent().getStringExtra("hostId"));
		visitId = (getIntent().getStringExtra("visitId"));
		// Ids are only stored when present, so missing extras leave matchInfo unchanged.
		if (!TextUtils.isEmpty(hostId)) matchInfo.setHostId(hostId);
		if (!TextUtils.isEmpty(visitId)) matchInfo.setVisitId(visitId);

		// An absent fromWhere counts as 3, which is not one of the bet-button sources 1, 4 and 5.
		fromWhere = getIntent().getIntExtra("fromWhere", 3);
		initialTabIndex = getIntent().getIntExtra("toWhichTab", -1);
		rqspfFlag = getIntent().getIntExtra("isrqspf", 0);

		// An explicit showbetbtn extra wins; without it the bet button shows only for fromWhere 1,
		// 4 or 5.
		showBetButton = getIntent().getBooleanExtra("showbetbtn", fromWhere == 1 || fromWhere == 4 || fromWhere == 5);
		// Must run before setupExpertPager, which passes the talkBallAction created here to the
		// pager adapter.
		setupCircleLive();
		// Only the bet-button sources set a game-specific button label; other sources keep the
		// layout's default text.
		if (fromWhere == 1 || fromWhere == 4 || fromWhere == 5) {
			updateInputVisibility(true);
			betButton.setOnClickListener(this);
			if ("jczq".equals(gameEn)) {
				betButton.setText(R.string.bet_for_jc);
			} else if ("dczq".equals(gameEn)) {
				betButton.setText(R.string.bet_for_dc);
			} else if ("sfc".equals(gameEn)) {
				betButton.setText(R.string.bet_for_zc);
			}
		} else {
			updateInputVisibility(true);
		}
		getRightButton().setText(" 动画");
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_animlive, 0, 0, 0);
		getRightButton().setOnClickListener(this);
		// Optional JSON match summary copied into matchInfo, which may set the match id, status
		// and team ids.
		String json = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(json)) {
			LiveScoreMatchInfo info = JsonMapper.getInstance().fromJson(json, LiveScoreMatchInfo.class);
			if (info != null) applyMatchInfo(info);
		}

		// Chosen after the JSON is applied, so defaultTabIndex can use its match status.
		selectedTab = initialTabIndex > -1 ? initialTabIndex : defaultTabIndex();

		// Bound after selectedTab is set; the tag is what onClick reads back as the tab index.
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i] = (ToggleButton) findViewById(tabButtonIds[i]);
			tabButtons[i].setTag(i);
			tabButtons[i].setOnClickListener(this);
		}
		updateScoreViews();
		// A bet_match_mid extra overrides any id from the JSON; with no id from either source the
		// activity finishes at once.
		String matchId = getIntent().getStringExtra("bet_match_mid");
		if (!TextUtils.isEmpty(matchId)) {
			matchInfo.setMatchId(matchId);
		}
		if (TextUtils.isEmpty(matchInfo.getMatchId())) {
			finish();
			return;
		}

		refreshableView = (RefreshableView) findViewById(R.id.refresh1);
		refreshableView.setRefreshEnabled(true);
		refreshableView.setRefreshListener(this);
		refreshableView.setOnScrollListener(scrollListener);
		// 12 dp side margins for the first child of the refreshable view.
		int margin = SportUtils.dpToPx(this, 12);
		LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) refreshableView.getChildAt(0).getLayoutParams();
		par.rightMargin = margin;
		par.leftMargin = margin;
		refreshableView.getChildAt(0).setLayoutParams(par);
		setupExpertPager();

		slider = (MyLotteryView) findViewById(R.id.slider);
		slider.setHeaderView(slider.getChildAt(0));
		slider.setOnScrollListener(scrollListener);

		// Posted to the slider's queue, so it runs after onCreate returns and the views are
		// attached.
		slider.post(new TabClickRunnable(this));

		showBackButton();

		// Starts the one-second tick; onResume calls it again, and the removeCallbacks inside
		// keeps a single pending tick.
		tickLiveTimer();

		// Registered here and unregistered in onDestroy.
		refresher = new LoginCircleReceiver(this);
		refresher.register();

		EventWatcherService evtService = (EventWatcherService) BundleServices
				.getService(EventWatcherService.class.getName());
		if (evtService != null)
			evtService.addEvent("live_football_page_events", "进入足球直播");
		// Set so the onResume that follows onCreate resets the counter to 0 instead of forcing a
		// reload.
		resumed = true;
	}

	@Override
	protected void onResume() {

		// Requested before super.onResume so the screen is fixed to portrait on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onResume();

		// After a pause resumed is false, so the counter starts at 60; the next live tick raises
		// it to 61 and, as 61 >= 60, reloads the tab at once.
		refreshCounter = resumed ? 0 : 60;
		tickLiveTimer();

		resumed = true;

		if (AndroidVersion.isHoneycombOrLater()) {
			// Posted 100 ms later so the header position is updated after layout.
			titleView.postDelayed(new HeaderPositionUpdater(this), 100);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		resumed = false;
		// Drops the pending tick so no reloads run while the activity is paused.
		handler.removeCallbacks(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (refresher != null) refresher.unregister();
		// Releases every tab request and clears its slot so no callback keeps this activity alive.
		for (int i = 0; i < requests.length; i++) {
			LotteryRequest.releaseRequest(requests[i]);
			requests[i] = null;
		}

		// Tells the comment component, by an in-package broadcast, to unregister its refresh
		// receiver.
		Intent intentCircle = new Intent();
		intentCircle.setAction("com.netease.caipiao.intent.action.UNREGISTER_REFRESH_LSDADAPTER");
		intentCircle.setPackage(getPackageName());
		sendBroadcast(intentCircle);
	}

	/**
	 * Copies the JSON summary into matchInfo; the bet page URL and team ids are only overwritten
	 * when the JSON has a non-empty value, so intent values survive.
	 */
	private void applyMatchInfo(LiveScoreMatchInfo info) {

		matchInfo.setMatchId(info.getMatchId());
		matchInfo.setHostName(info.getTeamA());
		matchInfo.setVisitName(info.getTeamB());
		matchInfo.setLeagueName(info.getLeagueName());
		matchInfo.setMatchStatus(info.getMatchStatus());
		matchInfo.setHostId(info.getTeamAId());
		matchInfo.setVisitId(info.getTeamBId());
		matchInfo.setHint(info.getHint());
		matchInfo.setCirclePostId(info.getCirclePostId());
		if (!TextUtils.isEmpty(info.getBetRadarUrl())) betRadarUrl = info.getBetRadarUrl();
		if (!TextUtils.isEmpty(info.getTeamAId())) hostId = info.getTeamAId();
		if (!TextUtils.isEmpty(info.getTeamBId())) visitId = info.getTeamBId();
	}

	private void bindViews() {

		// On older versions titleView comes from the base activity's custom title.
		if (AndroidVersion.isHoneycombOrLater()) titleView = findViewById(R.id.title);

		rootLayout = (ResizeRelativeLayout) findViewById(R.id.root_layout);

		hostLogo = (ImageView) findViewById(R.id.img_logo1);
		visitLogo = (ImageView) findViewById(R.id.img_logo2);
		hintView = (TextView) findViewById(R.id.match_hint);
		hostNameView = (TextView) findViewById(R.id.tv_team1);
		visitNameView = (TextView) findViewById(R.id.tv_team2);
		hostScoreView = (TextView) findViewById(R.id.tv_score1);
		visitScoreView = (TextView) findViewById(R.id.tv_score2);
		timeView = (TextView) findViewById(R.id.tv_time);
		beginTimeView = (TextView) findViewById(R.id.tv_begin_time);
		timeDotView = (TextView) findViewById(R.id.tv_time_dot);
		extraTimeView = (TextView) findViewById(R.id.tv_extra_time);
		pointGoalView = (TextView) findViewById(R.id.tv_point_goal);
		detailTimeLayout = (LinearLayout) findViewById(R.id.live_detail_time_ll);
		dotView = (TextView) findViewById(R.id.tv_dian);
		hostRankView = (TextView) findViewById(R.id.tv_team1order);
		visitRankView = (TextView) findViewById(R.id.tv_team2order);

		betButtonsLayout = findViewById(R.id.bet_btns_layout);
		buttonsLayout = findViewById(R.id.btns_layout);

		hostTeamLayout = findViewById(R.id.ll_team1);
		visitTeamLayout = findViewById(R.id.ll_team2);
		moveView = findViewById(R.id.move);
		refreshView = findViewById(R.id.refresh1);
		scoresLayout = findViewById(R.id.ll_scores);
		layout3View = findViewById(R.id.linearLayout3);
		detailTimeView = findViewById(R.id.detail_time);

	}

	/**
	 * Draws logos, names, scores and the time area from matchInfo. Extra time and penalties take
	 * over the time area; otherwise the time text depends on the match status.
	 */
	private void updateScoreViews() {

		PicassoHelper.loadImage(this, matchInfo.getHostLogoUrl(), "logo_default").into(hostLogo);
		PicassoHelper.loadImage(this, matchInfo.getVisitLogoUrl(), "logo_default").into(visitLogo);

		hostNameView.setText(matchInfo.getHostName());
		visitNameView.setText(matchInfo.getVisitName());

		ViewUtils.setTextOrDefault(hostScoreView, matchInfo.getHostGoal(), "- ");
		ViewUtils.setTextOrDefault(visitScoreView, matchInfo.getVisitGoal(), " -");

		// Both statuses become -1 when missing or not a number, so neither view is shown for them.
		int extraStatus = SportUtils.parseIntOr(matchInfo.getExtraStatus(), -1);// 0：加时赛 1:加时结束
		int pointGoalStatus = SportUtils.parseIntOr(matchInfo.getPointGoalStatus(), -1);// 0：点球赛 1：点球结束

		// Example: extraStatus 1 with no penalty status hides the minute layout, shows the
		// finished extra-time text with its score, and the penalty view falls into its default
		// case and hides.
		if (extraStatus == 0 || extraStatus == 1 || pointGoalStatus == 0 || pointGoalStatus == 1) {
			detailTimeLayout.setVisibility(View.GONE);
			extraTimeView.setVisibility(View.VISIBLE);
			pointGoalView.setVisibility(View.VISIBLE);

			switch (extraStatus) {
			case 0:
				extraTimeView.setText(Html.fromHtml("加时赛&nbsp;" + matchInfo.getExtraTime() + "&apos; ")
						+ matchInfo.getTeamAExtraGoal() + ":" + matchInfo.getTeamBExtraGoal());
				extraTimeView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.clock_yellow), null, null, null);
				break;

			case 1:
				extraTimeView.setText("加时结束" + " " + matchInfo.getTeamAExtraGoal() + ":"
						+ matchInfo.getTeamBExtraGoal());
				extraTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				break;

			default:
				extraTimeView.setVisibility(View.GONE);
				break;

			}

			switch (pointGoalStatus) {
			case 0:
				pointGoalView.setText("点球中 " + matchInfo.getTeamAPointGoal() + ":" + matchInfo.getTeamBPointGoal());
				pointGoalView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.clock_yellow), null, null, null);
				break;
			case 1:
				pointGoalView.setText("点球结束" + " " + matchInfo.getTeamAPointGoal() + ":"
						+ matchInfo.getTeamBPointGoal());
				pointGoalView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				break;
			default:
				pointGoalView.setVisibility(View.GONE);
				break;

			}
		} else {
			// Normal time: a finished match keeps the time text it has, a not-started one shows
			// dashes, any other status shows the status text.
			detailTimeLayout.setVisibility(View.VISIBLE);
			extraTimeView.setVisibility(View.GONE);
			pointGoalView.setVisibility(View.GONE);

			if (SportUtils.parseInt(matchInfo.getMatchStatus()) != LiveScoreMatchInfo.MatchStatus.END.getValue()) {

				if (SportUtils.parseInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo.MatchStatus.NOT_OPEN
						.getValue()) {
					hostScoreView.setText("- ");
					visitScoreView.setText(" -");
				} else {
					String statusDesc = matchInfo.getStatusDesc();
					if (!TextUtils.isEmpty(statusDesc)) {
						// The escaped substring is removed before the text is rendered as HTML.
						if (statusDesc.contains("\u5206\u949f")) {
							statusDesc = statusDesc.replace("\u5206\u949f", "");
						}
						timeView.setText(Html.fromHtml(statusDesc));
					}
				}

			}
		}

		// The league name replaces the screen title when known.
		if (!TextUtils.isEmpty(matchInfo.getLeagueName())) setTitle(matchInfo.getLeagueName());

	}

	/**
	 * Redraws the whole header from matchInfo, and sets circlePostId and the bet page URL from it
	 * when they are non-empty.
	 */
	final void refreshMatchView() {

		if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getCirclePostId())) {
			circlePostId = matchInfo.getCirclePostId();
		}

		if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getBetRadarUrl())) {
			betRadarUrl = matchInfo.getBetRadarUrl();
		}

		updateScoreViews();

		// The hint row is hidden whenever the hint is empty.
		if (TextUtils.isEmpty(matchInfo.getHint())) {
			hintView.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(matchInfo.getHint())) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(matchInfo.getHint());
		}

		hostNameView.setText(matchInfo.getHostName());
		visitNameView.setText(matchInfo.getVisitName());

		// Status text containing postponed, interrupted or cancelled shows dashes whatever the
		// goal fields say.
		if (!TextUtils.isEmpty(matchInfo.getStatusDesc())
				&& (matchInfo.getStatusDesc().contains("延期") || matchInfo.getStatusDesc().contains("中断") || matchInfo
						.getStatusDesc().contains("取消"))) {
			hostScoreView.setText("- ");
			visitScoreView.setText(" -");
		} else if (SportUtils.parseIntOr(matchInfo.getHostGoal(), -1) >= 0
				&& SportUtils.parseIntOr(matchInfo.getVisitGoal(), -1) >= 0) {
			hostScoreView.setText(matchInfo.getHostGoal());
			visitScoreView.setText(matchInfo.getVisitGoal());
		} else {
			hostScoreView.setText("- ");
			visitScoreView.setText(" -");
		}

		// 没有开赛将比分设置为默认横线
		if (SportUtils.parseInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo.MatchStatus.NOT_OPEN.getValue()) {
			hostScoreView.setText("- ");
			visitScoreView.setText(" -");
		}

		String statusDesc = matchInfo.getStatusDesc();
		if (!TextUtils.isEmpty(statusDesc)) {
			if (statusDesc.contains("\u5206\u949f")) {
				statusDesc = statusDesc.replace("\u5206\u949f", "");
			}
			timeView.setText((statusDesc));
			// The stripped text is also stored as the tag; tickLiveTimer blinks the dot only when
			// this tag parses to a whole number, such as 35.
			timeView.setTag(statusDesc);
		}

		updateBeginTime();

		// Example: overall rank 3 and home rank 2 give the rank and overall labels followed by 3,
		// then 主2; ranks of 0 or less are left out.
		String hostRank = "";
		if (SportUtils.parseInt(matchInfo.getHostRankAll()) > 0) {
			hostRank = getResources().getString(R.string.rank) + getResources().getString(R.string.overall)
					+ matchInfo.getHostRankAll();
		}

		if (SportUtils.parseInt(matchInfo.getHostRankHomeCourt()) > 0) {

			hostRank = hostRank + "主" + matchInfo.getHostRankHomeCourt();
		}
		hostRankView.setText(hostRank);

		String visitRank = "";
		if (SportUtils.parseInt(matchInfo.getVisitRankAll()) > 0) {
			visitRank = getResources().getString(R.string.rank) + getResources().getString(R.string.overall)
					+ matchInfo.getVisitRankAll();

		}

		if (SportUtils.parseInt(matchInfo.getVisitRankAwayCourt()) > 0) {
			visitRank = visitRank + "客" + matchInfo.getVisitRankAwayCourt();
		}
		visitRankView.setText(visitRank);

		// The right title button appears only once a bet page URL is known.
		getRightButton().setVisibility(!TextUtils.isEmpty(betRadarUrl) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Falls back to match day plus match time when beginTime is empty.
	 */
	private void updateBeginTime() {
		String beginTime = matchInfo.getBeginTime();
		if (TextUtils.isEmpty(beginTime)) {
			beginTime = matchInfo.getMatchDay() + " " + matchInfo.getMatchTime();
		}
		// A 16-character value keeps its last 11 characters (from index 5). Any other length shows
		// beginTime as-is when present; otherwise the view is left unchanged.
		if (beginTime.length() == 16) {
			beginTimeView.setText(beginTime.substring(5));
		} else if (!TextUtils.isEmpty(matchInfo.getBeginTime())) {
			beginTimeView.setText(matchInfo.getBeginTime());
		}
	}

	/**
	 * Checks tabs in the order 0, 2, 3, 4, 1 and loads the first checked one. It loads when that
	 * page is empty or alwaysRefresh is set; refreshCommentTabOnly only reaches tab 1.
	 */
	private void refreshTab(boolean alwaysRefresh, boolean refreshCommentTabOnly) {

		if (tabButtons[0].isChecked()) {

			if (pagerAdapter.isPageEmpty(0) || alwaysRefresh) {
				loadTabZeroData();
			}

		} else if (tabButtons[2].isChecked()) {
			if (pagerAdapter.isPageEmpty(2) || alwaysRefresh) {
				loadTabTwoData();
			}

		} else if (tabButtons[3].isChecked()) {
			if (pagerAdapter.isPageEmpty(3) || alwaysRefresh) {
				loadTabThreeData();
			}

		} else if (tabButtons[4].isChecked()) {
			if (pagerAdapter.isPageEmpty(4) || alwaysRefresh) {
				loadTabFourData();
			}
		} else if (tabButtons[1].isChecked()) {
			if (pagerAdapter.isPageEmpty(1) || alwaysRefresh) {
				loadTabOneData(refreshCommentTabOnly);
			}
		}

	}

	/**
	 * Shows the base activity's progress indicator before each tab request is sent.
	 */
	private void cancelPendingWork() {

		super.showProgress();
	}

	/**
	 * Hides the progress indicator shown by cancelPendingWork.
	 */
	final void refreshBase() {
		super.hideProgress();
	}

	/**
	 * One request slot per tab index; each loader releases the old request in its slot before
	 * replacing it.
	 */
	private final BiFenDetailRequest[] requests = new BiFenDetailRequest[5];

	/**
	 * Tab 3 loader; the reply goes to MatchGradesCallback.
	 */
	private void loadTabThreeData() {

		cancelPendingWork();
		// Releasing first means an earlier, still-running request for this tab is let go before
		// the new one starts.
		LotteryRequest.releaseRequest(requests[3]);
		requests[3] = new BiFenDetailRequest();
		requests[3].setShowErrorToast(false);
		requests[3].setListener(new MatchGradesCallback(this));
		if (matchInfo != null) {
			requests[3].loadDetail12(matchInfo.getMatchId(), gameEn, hostId, visitId, null, null, rqspfFlag);
		}
	}

	/**
	 * Tab 0 loader; the reply goes to EventDataCallback.
	 */
	private void loadTabZeroData() {
		cancelPendingWork();
		LotteryRequest.releaseRequest(requests[0]);
		requests[0] = new BiFenDetailRequest();
		requests[0].setShowErrorToast(false);
		requests[0].setListener(new EventDataCallback(this));
		if (matchInfo != null) {
			requests[0].loadDetail10(matchInfo.getMatchId(), gameEn, hostId, visitId, null, null, rqspfFlag);
		}
	}

	/**
	 * Tab 4 loader; it asks for match odds without gameEn or rqspfFlag, and the reply goes to
	 * OddsCallback.
	 */
	private void loadTabFourData() {
		cancelPendingWork();
		LotteryRequest.releaseRequest(requests[4]);
		requests[4] = new BiFenDetailRequest();
		requests[4].setShowErrorToast(false);
		requests[4].setListener(new OddsCallback(this));
		if (matchInfo != null) {
			requests[4].loadMatchOdds(matchInfo.getMatchId(), hostId, visitId, null, null);
		}
	}

	/**
	 * Tab 1 loader: it refreshes the comment list when asked to or when that list is empty, then
	 * reloads tab 1's match data.
	 */
	private void loadTabOneData(boolean refreshCommentTabOnly) {

		cancelPendingWork();
		if (!TextUtils.isEmpty(circlePostId)) {
			if ((refreshCommentTabOnly || (talkBallAction != null && talkBallAction.isDataEmpty()))
					&& talkBallAction != null) {
				talkBallAction.refreshData(circlePostId);
			}
		}
		// Captured before the request starts, so the callback gets the post id as it was when the
		// request was made.
		final String postId = circlePostId;
		LotteryRequest.releaseRequest(requests[1]);
		requests[1] = new BiFenDetailRequest();
		requests[1].setShowErrorToast(false);
		requests[1].setListener(new TalkballCallback(this, postId, refreshCommentTabOnly));
		if (matchInfo != null) {
			requests[1].loadDetail14(matchInfo.getMatchId(), gameEn, hostId, visitId);
		}
	}

	/**
	 * Tab 2 loader; the reply goes to AnalysisCallback.
	 */
	private void loadTabTwoData() {
		cancelPendingWork();
		LotteryRequest.releaseRequest(requests[2]);
		requests[2] = new BiFenDetailRequest();
		requests[2].setShowErrorToast(false);
		requests[2].setListener(new AnalysisCallback(this));
		if (matchInfo != null) {
			requests[2].loadDetail11(matchInfo.getMatchId(), gameEn, hostId, visitId, null, null, rqspfFlag);
		}
	}

	private void setupExpertPager() {

		expertPager = (ViewPager) findViewById(R.id.vPager_expert);
		// The adapter gets the comment component, which may be null, and the oddsType extra
		// (default -1).
		pagerAdapter = new LiveScorePagerAdapter(this, talkBallAction, getIntent().getIntExtra("oddsType", -1));

		expertPager.setAdapter(pagerAdapter);
		// Swipes reach onClick through DetailPageChangeListener clicking the matching tab button.
		expertPager.setOnPageChangeListener(new DetailPageChangeListener(this));

	}

	private void setupCircleLive() {

		// A failed bundle load only shows a toast; the service lookup still runs and may return
		// null.
		if (BundleServices.loadBundle("com.netease.plugin.circle", false) == null) {
			ToastUtils.showToastRes(this, R.string.load_bundle_error);
		}
		CircleLiveService service = (CircleLiveService) BundleServices.getService(CircleLiveService.class.getName());
		if (service != null) {
			// Uses whatever circle post id matchInfo holds at this point in onCreate.
			talkBallAction = service.generateCommentList(this, matchInfo != null ? matchInfo.getCirclePostId() : null,
					LiveTalkBallAction.LiveBallType.FOOTBALL);
		}

		// Without a comment component the input area and refresh icon stay null, and
		// updateInputVisibility skips them.
		if (talkBallAction != null) {
			refreshIconView = talkBallAction.generateView(LiveTalkBallAction.LiveViewType.REFRESHICON);
			inputAreaView = talkBallAction.generateView(LiveTalkBallAction.LiveViewType.INPUTAREA);
			((ViewGroup) buttonsLayout).addView(inputAreaView);
			((ViewGroup) findViewById(R.id.refresh_area)).addView(refreshIconView);
			// Needs rootLayout, so bindViews must have run first.
			talkBallAction.initEmojiController(this, rootLayout);
		}
	}

	/**
	 * Tab 1 shows the comment input and refresh icon and hides the bet buttons. Other tabs hide
	 * the refresh icon and either show the bet buttons without the input, or hide the whole bar.
	 */
	private void updateInputVisibility(boolean shouldScroll) {
		if (selectedTab == 1) {
			buttonsLayout.setVisibility(View.VISIBLE);
			betButtonsLayout.setVisibility(View.GONE);
			if (inputAreaView != null) inputAreaView.setVisibility(View.VISIBLE);
			if (refreshIconView != null) refreshIconView.setVisibility(View.VISIBLE);
		} else {
			if (refreshIconView != null) refreshIconView.setVisibility(View.GONE);
			if (showBetButton) {
				buttonsLayout.setVisibility(View.VISIBLE);
				betButtonsLayout.setVisibility(View.VISIBLE);
				if (inputAreaView != null) inputAreaView.setVisibility(View.GONE);
			} else {
				buttonsLayout.setVisibility(View.GONE);
			}
		}
	}

	// Runs once a second: blinks the minute dot of a live match and reloads the
	// current tab every LIVE_STATUS_UPDATE_INTERVAL_SECONDS ticks.
	private void tickLiveTimer() {

		// -1 when the status is empty, which matches neither LIVE nor NOT_OPEN, so the dot is
		// hidden and no reload is counted.
		int status = -1;
		if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getMatchStatus())) {
			status = SportUtils.parseInt(matchInfo.getMatchStatus());

		}

		if (status == LiveScoreMatchInfo.MatchStatus.LIVE.getValue()) {
			if (timeView != null && timeDotView != null) {
				// The dot blinks only when the stored minute text is a number; other status text
				// keeps it hidden.
				if (timeView.getTag() != null && timeView.getTag() instanceof String
						&& SportUtils.parseIntOr((String) timeView.getTag(), -1) != -1) {
					// Toggles once per tick, so the dot is visible every other second.
					if (timeDotView.isShown()) {
						timeDotView.setVisibility(View.INVISIBLE);
					} else {
						timeDotView.setVisibility(View.VISIBLE);
					}
				} else {
					timeDotView.setVisibility(View.INVISIBLE);
				}
			}
		} else if (timeDotView != null) {
			timeDotView.setVisibility(View.INVISIBLE);
		}

		// Finished or unknown matches do not count towards reloads, but the tick keeps
		// rescheduling itself.
		if (status == LiveScoreMatchInfo.MatchStatus.LIVE.getValue()
				|| status == LiveScoreMatchInfo.MatchStatus.NOT_OPEN.getValue()) {
			refreshCounter++;
			// Ends any running pull-to-refresh before reloading the open tab, then restarts the
			// count at 0.
			if (resumed && refreshCounter >= LIVE_STATUS_UPDATE_INTERVAL_SECONDS) {
				refreshableView.finishRefreshing();
				if (matchInfo != null) {
					refreshTab(true, false);
				}

				refreshCounter = 0;
			}
		}

		// Removing first keeps at most one pending tick, even when onCreate and onResume both
		// start the timer.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 1000);

	}

	/**
	 * Handler entry point; each run schedules the next one.
	 */
	@Override
	public void run() {
		tickLiveTimer();
	}

}
