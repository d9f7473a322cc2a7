/*
 * Shows a live match detail screen with a header and a five-page ViewPager. The header shows team
 * names, logos, scores, ranks, status and start time. The pager pages are selected by five toggle
 * buttons whose index is shared by the page, the button tag and a dataTasks slot. Match data comes
 * from a JSON "data" extra, and the hostId, visitId and bet_match_mid extras override it; without
 * a match id the activity finishes. Tab clicks, pager swipes, pull-to-refresh and a one-second
 * polling loop all go through loadCurrentTab. That method issues one JclqMatchDetailRequest per
 * tab and releases the previous request in the same slot first. The comment input and its refresh
 * icon come from a CircleLiveService loaded from another bundle, created with
 * LiveBallType.BASKETBALL.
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
import com.netease.plugin.circle.service.LiveTalkBallAction.LiveBallType;
import com.netease.plugin.circle.service.LiveTalkBallAction.LiveViewType;
import com.netease.plugin.sportlive.adapter.LQLiveDetailPagerAdapter;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.widget.MyLotteryView;
import com.netease.plugin.sportlive.widget.OnScrollOffsetListener;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;
import com.netease.plugin.sportlive.widget.ResizeRelativeLayout;

import plugin.sportlive.AndroidVersion;
import plugin.sportlive.ToastUtils;
import plugin.sportlive.BetUtils;
import plugin.sportlive.BundleServices;
import plugin.sportlive.JclqMatchDetailRequest;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.LotteryRequest;
import plugin.sportlive.PicassoHelper;
import plugin.sportlive.SportUtils;
import plugin.sportlive.UrlHelper;
import plugin.sportlive.ViewUtils;

public class LQLiveScoreDetailActivity extends BaseActivity implements
		View.OnClickListener, RefreshListener, Runnable {
	/**
	 * Array order fixes the tab indices 0–4 used for button tags, pager positions and dataTasks
	 * slots.
	 */
	private static final int[] toggleButtonIds = { R.id.toggleButton1,
			R.id.toggleButton2, R.id.toggleButton3, R.id.toggleButton4,
			R.id.toggleButton5 };
	static final int[] scratchPairA = new int[2];
	static final int[] scratchPairB = new int[2];
	static final int[] scratchPairC = new int[2];
	static final int[] scratchPairD = new int[2];
	static final int[] scratchPairE = new int[2];
	LiveTalkBallAction talkBallAction;
	LiveMatchInfo matchInfo;
	ImageView visitLogoView;
	ImageView hostLogoView;
	TextView visitNameView;
	TextView hostNameView;
	TextView visitScoreView;
	TextView hostScoreView;
	TextView timeView;
	TextView timeDotView;
	TextView beginTimeView;
	TextView vsLabel;
	LinearLayout timeLayout;
	TextView visitRankView;
	TextView hostRankView;
	private TextView hintView;
	RefreshableView refreshView;
	MyLotteryView lotteryView;
	LQLiveDetailPagerAdapter pagerAdapter;
	private ResizeRelativeLayout rootLayout;
	View visitTeamLayout;
	View hostTeamLayout;
	View moveView;
	View refreshContainer;
	View scoresLayout;
	View extraLayout;
	private ViewPager expertPager;
	private LoginReceiver helper;
	int selectedTab;
	private int fromWhere;
	String hostId;
	String visitId;
	String circlePostId;
	private String betRadarUrl;
	private Button betButton;
	private View btnsLayout;
	private View inputArea;
	private View betBtnsLayout;
	private View refreshIcon;

	float scaleFactor1 = 0.554f;
	float scaleFactor2 = 0.439f;
	float scaleFactor3 = 0.385f;
	float scaleFactor4 = 0.270f;
	float scaleFactor5 = 0.387f;
	/**
	 * Counts one-second ticks of pollScore. onResume sets it to 15, so the very first tick (16 ≥
	 * 15) reloads at once and then resets it to 0.
	 */
	private int refreshCounter = 0;
	/**
	 * Cleared in onPause. Pending ticks keep counting while paused, but no reload happens until
	 * this is true again.
	 */
	private boolean resumed = false;
	private boolean showBetButton = false;

	// Matches with status 2 or 4 open on the first tab, all others on the third
	private int getInitialTab() {
		if (matchInfo == null) {
			return 2;
		}
		int statusNum = SportUtils.parseInt(matchInfo.getMatchStatus());
		if (statusNum == 2 || statusNum == 4)
			return 0;
		else
			return 2;
	}

	/**
	 * Package-visible so that LQDetailPageChangeListener can click the button for a selected page.
	 */
	final ToggleButton[] toggleButtons = new ToggleButton[toggleButtonIds.length];

	/**
	 * Shared by the refresh view and the lottery view.
	 */
	private OnScrollOffsetListener scrollListener = new HeaderScrollListener(
			this);
	/**
	 * One request per tab. Each load releases and replaces its own slot, and onDestroy releases
	 * all of them.
	 */
	private final JclqMatchDetailRequest[] dataTasks = new JclqMatchDetailRequest[toggleButtonIds.length];

	@Override
	public void onRefresh(RefreshableView view) {
		this.loadCurrentTab(true);
	}

	@Override
	public void onClick(View v) {
		// The right title button is the one configured in onCreate. It opens betRadarUrl only when
		// the URL is non-empty.
		if (v == getRightButton()) {
			if (!TextUtils.isEmpty(betRadarUrl)) {
				UrlHelper.openPage(betRadarUrl, "示例应用");
			}
		} else if (v instanceof ToggleButton) {
			// The tag holds the index set in onCreate. Exactly one toggle is left checked, which
			// loadCurrentTab relies on, so the checks must be set before it runs.
			selectedTab = (Integer) v.getTag();
			for (int i = 0; i < toggleButtonIds.length; i++) {
				toggleButtons[i].setChecked(i == selectedTab);
			}
			expertPager.setCurrentItem(selectedTab, true);
			updateTabVisibility(true);

			loadCurrentTab(false);
			// Points the scroll container at the newly selected page's view.
			lotteryView.setCurrentListView(pagerAdapter.getPageView(selectedTab));
		} else {
			switch (v.getId()) {
			case R.id.title:
			case R.id.title_view: {
				// The refresh broadcast is sent only while tab 1 is checked, and it is restricted
				// to this package.
				if (toggleButtons[1].isChecked()) {
					Intent intent = new Intent();
					intent.setAction("com.netease.caipiao.intent.action.REFRESH_LSDADAPTER_IN_CIRCLE");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
			}
				break;
			case R.id.bet_bt:
				// When sales are stopped, a toast is shown and the bet page is not opened.
				if (BetUtils.isGameStopped("jclq")) {
					Toast.makeText(this, R.string.stop_sale, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				BetUtils.openBetPage("jclq", "jclq_mix_p",
						matchInfo.getMatchCode());
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate. On these versions BaseActivity then requests no window
		// title, and the layout's own title view is found in bindViews.
		if (AndroidVersion.isHoneycombOrLater()) {
			useCustomTitle = 0;
		}
		super.onCreate(savedInstanceState);
		setContentView(AndroidVersion.isHoneycombOrLater() ? R.layout.jclq_live_detail_activity_with_scroll
				: R.layout.jclq_live_detail_activity);

		bindViews();
		// Relies on titleView. On newer versions bindViews has already set it; on older ones
		// ensureTitleView installs the custom title.
		this.setTitle(R.string.mls_title);
		titleView.setOnClickListener(this);
		betButton = (Button) findViewById(R.id.bet_bt);
		betButton.setOnClickListener(this);
		initCircleService();
		// fromWhere defaults to 3. showbetbtn defaults to true only when fromWhere is 1; for
		// example, fromWhere 1 with no showbetbtn extra shows the bet buttons.
		fromWhere = getIntent().getIntExtra("fromWhere", 3);
		showBetButton = getIntent().getBooleanExtra("showbetbtn",
				fromWhere == 1);
		if (fromWhere == 1) {
			// selectedTab is still 0 at this point, so this applies the layout for a tab other
			// than 1.
			this.updateTabVisibility(true);
			betButton.setOnClickListener(this);
		} else {
			this.updateTabVisibility(true);
		}
		getRightButton().setText(" 动画");
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_animlive, 0, 0, 0);
		getRightButton().setOnClickListener(this);
		// Team ids are taken from the JSON only when both are present. A missing or unparsable
		// payload yields an empty LiveMatchInfo, so later code can still read from it.
		String data = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(data)) {
			matchInfo = JsonMapper.getInstance().fromJson(data,
					LiveMatchInfo.class);
			if (matchInfo != null) {
				if (!SportUtils.isEmpty(matchInfo.getHostId())
						&& !SportUtils.isEmpty(matchInfo.getVisitId())) {
					hostId = matchInfo.getHostId();
					visitId = matchInfo.getVisitId();
				}
				betRadarUrl = matchInfo.getBetRadarUrl();
			} else {
				matchInfo = new LiveMatchInfo();
			}
		} else {
			matchInfo = new LiveMatchInfo();
		}
		// Each intent id overrides its JSON value on its own.
		String intentHostId = getIntent().getStringExtra("hostId");
		String intentVisitId = getIntent().getStringExtra("visitId");
		String mid = getIntent().getStringExtra("bet_match_mid");
		if (!TextUtils.isEmpty(intentHostId)) {
			matchInfo.setHostId(intentHostId);
			hostId = intentHostId;
		}
		if (!TextUtils.isEmpty(intentVisitId)) {
			matchInfo.setVisitId(intentVisitId);
			visitId = intentVisitId;
		}
		if (!TextUtils.isEmpty(mid)) {
			matchInfo.setMatchId(mid);
		}
		// Without a match id, the toggles, refresh view, pager and receiver are never set up.
		if (TextUtils.isEmpty(matchInfo.getMatchId())) {
			this.finish();
		} else {
			for (int i = 0; i < toggleButtons.length; i++) {
				toggleButtons[i] = (ToggleButton) findViewById(toggleButtonIds[i]);
				toggleButtons[i].setTag(i);
				toggleButtons[i].setOnClickListener(this);
			}

			// Passing false leaves the hint view as it is.
			this.updateScoreView(false);

			this.refreshView = (RefreshableView) findViewById(R.id.refresh1);
			refreshView.setRefreshEnabled(true);
			refreshView.setRefreshListener(this);
			refreshView.setOnScrollListener(scrollListener);
			// Adds a 12dp margin on both sides of the refresh view's first child, which must use
			// LinearLayout parameters.
			int marginDp = 12;
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView
					.getChildAt(0).getLayoutParams();
			int pxValue = SportUtils.dpToPx(this, marginDp);
			lp.rightMargin = pxValue;
			lp.leftMargin = pxValue;
			refreshView.getChildAt(0).setLayoutParams(lp);

			// -1 means no requested tab. For example, with no extra, status "2" opens tab 0 and
			// status "3" opens tab 2.
			int toWhichTab = getIntent().getIntExtra("toWhichTab", -1);
			selectedTab = toWhichTab > -1 ? toWhichTab : getInitialTab();

			this.initPager();
			lotteryView = (MyLotteryView) this.findViewById(R.id.slider);
			lotteryView.setHeaderView(lotteryView.getChildAt(0));
			lotteryView.setOnScrollListener(scrollListener);
			// Queued on the UI thread, so it runs after the current setup finishes.
			lotteryView.post(new TabClickTask(this));
			this.showBackButton();
			// Registered only on this path. helper therefore stays null after an early finish,
			// which onDestroy checks for.
			helper = new LoginReceiver(this);
			helper.register();
		}
	}

	@Override
	protected void onResume() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
		resumed = true;
		// Ensures the first pollScore tick crosses the 15-tick threshold immediately.
		refreshCounter = 15;
		this.pollScore();
		if (AndroidVersion.isHoneycombOrLater()) {
			// Runs 100 ms later, after the title view has been laid out.
			titleView.postDelayed(
					new IndicatorPositionUpdater(this), 100);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (helper != null) {
			helper.unregister();
		}
		// Removing the pending tick ends the polling loop before the requests are released.
		handler.removeCallbacks(this);
		for (int i = 0; i < dataTasks.length; i++) {
			LotteryRequest.releaseRequest(dataTasks[i]);
			dataTasks[i] = null;
		}
		Intent intent = new Intent();
		intent.setAction("com.netease.caipiao.intent.action.UNREGISTER_REFRESH_LSDADAPTER");
		intent.setPackage(getPackageName());
		this.sendBroadcast(intent);
	}

	/**
	 * The title view is looked up here only on Honeycomb and later, where the content layout
	 * contains it. On older versions BaseActivity supplies it.
	 */
	private void bindViews() {
		if (AndroidVersion.isHoneycombOrLater()) {
			titleView = findViewById(R.id.title);
		}
		rootLayout = (ResizeRelativeLayout) findViewById(R.id.root_layout);

		visitLogoView = (ImageView) findViewById(R.id.img_logo1);
		hostLogoView = (ImageView) findViewById(R.id.img_logo2);
		visitNameView = (TextView) findViewById(R.id.tv_team1);
		hostNameView = (TextView) findViewById(R.id.tv_team2);

		visitScoreView = (TextView) findViewById(R.id.tv_score1);
		hostScoreView = (TextView) findViewById(R.id.tv_score2);
		timeView = (TextView) findViewById(R.id.tv_time);
		beginTimeView = (TextView) findViewById(R.id.tv_begin_time);
		timeDotView = (TextView) findViewById(R.id.tv_time_dot);
		vsLabel = (TextView) findViewById(R.id.vs_label);
		timeLayout = (LinearLayout) findViewById(R.id.live_detail_time_ll);

		visitRankView = (TextView) findViewById(R.id.tv_team1order);
		hostRankView = (TextView) findViewById(R.id.tv_team2order);

		hintView = (TextView) findViewById(R.id.tv_hint);
		betBtnsLayout = findViewById(R.id.bet_btns_layout);
		btnsLayout = findViewById(R.id.btns_layout);
		visitTeamLayout = findViewById(R.id.ll_team1);
		hostTeamLayout = findViewById(R.id.ll_team2);
		moveView = findViewById(R.id.move);
		refreshContainer = findViewById(R.id.refresh1);
		scoresLayout = findViewById(R.id.ll_scores);
		extraLayout = findViewById(R.id.linearLayout3);
	}

	/**
	 * circlePostId and betRadarUrl are overwritten only by non-empty values, so earlier values
	 * survive a response that lacks them.
	 */
	final void updateScoreView(boolean showHint) {
		if (!TextUtils.isEmpty(matchInfo.getCirclePostId())) {
			circlePostId = matchInfo.getCirclePostId();
		}
		if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getBetRadarUrl())) {
			betRadarUrl = matchInfo.getBetRadarUrl();
		}
		if (showHint) {
			if (SportUtils.isEmpty(matchInfo.getHint())) {
				this.hintView.setVisibility(View.GONE);
			} else {
				this.hintView.setVisibility(View.VISIBLE);
				this.hintView.setText(matchInfo.getHint());
			}
		}

		PicassoHelper.loadImage(this, matchInfo.getHostLogoUrl(), "logo_default")
				.into(hostLogoView);
		PicassoHelper.loadImage(this, matchInfo.getVisitLogoUrl(),
				"logo_default").into(visitLogoView);
		if (!SportUtils.isEmpty(matchInfo.getVisitName())) {
			visitNameView.setVisibility(View.VISIBLE);
			// Each team name is followed by the guest or host label in parentheses.
			visitNameView.setText(matchInfo.getVisitName() + "("
					+ this.getString(R.string.guest) + ")");
		} else {
			visitNameView.setVisibility(View.GONE);
		}
		if (!SportUtils.isEmpty(matchInfo.getHostName())) {
			hostNameView.setVisibility(View.VISIBLE);
			hostNameView.setText(matchInfo.getHostName() + "("
					+ this.getString(R.string.host) + ")");
		} else {
			hostNameView.setVisibility(View.GONE);
		}
		ViewUtils.setTextOrDefault(visitScoreView, matchInfo.getVisitGoal(),
				" -");
		ViewUtils.setTextOrDefault(hostScoreView, matchInfo.getHostGoal(), "- ");

		if (!SportUtils.isEmpty(matchInfo.getVisitRankValue())) {
			visitRankView.setVisibility(View.VISIBLE);
			visitRankView.setText(this.getString(R.string.rank)
					+ matchInfo.getVisitRankValue());
		} else {
			visitRankView.setVisibility(View.GONE);
		}

		if (!SportUtils.isEmpty(matchInfo.getHostRankValue())) {
			hostRankView.setVisibility(View.VISIBLE);
			hostRankView.setText(this.getString(R.string.rank)
					+ matchInfo.getHostRankValue());
		} else {
			hostRankView.setVisibility(View.GONE);
		}
		// Statuses 3 and 5 hide the scores and start time and show "VS". Any other status shows
		// both scores separated by ":" and fills in the start time.
		int statusNum = SportUtils.parseInt(matchInfo.getMatchStatus());
		timeDotView.setVisibility(View.GONE);
		String statusDesc = matchInfo.getStatusDescNew();
		if (!TextUtils.isEmpty(statusDesc)) {
			String minuteStr = this.getString(R.string.minute);
			// The minute word is stripped before the text is rendered as HTML. The tag keeps the
			// stripped, unrendered text.
			if(statusDesc.contains(minuteStr)){
				statusDesc = statusDesc.replace(minuteStr, "");
			}
			timeView.setVisibility(View.VISIBLE);
			timeView.setTag(statusDesc);
			timeView.setText(Html.fromHtml(statusDesc));
		} else {
			timeView.setVisibility(View.GONE);
		}
		if (statusNum == 3 || statusNum == 5) {
			beginTimeView.setVisibility(View.GONE);
			vsLabel.setText("VS");
			visitScoreView.setVisibility(View.GONE);
			hostScoreView.setVisibility(View.GONE);
		} else {
			vsLabel.setText(":");
			visitScoreView.setVisibility(View.VISIBLE);
			hostScoreView.setVisibility(View.VISIBLE);
			beginTimeView.setVisibility(View.VISIBLE);
			updateBeginTime();
		}
		// The league name replaces the title unless it is empty or the literal string "null".
		if (!TextUtils.isEmpty(matchInfo.getLeagueName())
				&& !"null".equals(matchInfo.getLeagueName())) {
			this.setTitle(matchInfo.getLeagueName());
		}
		this.getRightButton().setVisibility(
				TextUtils.isEmpty(betRadarUrl) ? View.GONE : View.VISIBLE);
		if (AndroidVersion.isHoneycombOrLater()) {
			this.titleView.postDelayed(new IndicatorPositionRefresher(this),
					100);
		}
	}

	private void updateBeginTime() {
		// When there is no begin time, it is composed from the match day and match time, joined by
		// a space, but only if both are present.
		String beginTime = matchInfo.getBeginTime();
		if (TextUtils.isEmpty(beginTime)
				&& !SportUtils.isEmpty(matchInfo.getMatchDay())
				&& !SportUtils.isEmpty(matchInfo.getMatchTime())) {
			beginTime = matchInfo.getMatchDay() + " "
					+ matchInfo.getMatchTime();
		}
		// Drop the leading year ("yyyy-") when a full date and time is present
		if (!TextUtils.isEmpty(beginTime) && beginTime.length() >= 16) {
			beginTimeView.setText(beginTime.substring(5));
		} else if (!TextUtils.isEmpty(matchInfo.getBeginTime())) {
			beginTimeView.setText(matchInfo.getBeginTime());
		} else if (!TextUtils.isEmpty(beginTime)) {
			beginTimeView.setText(beginTime);
		}
	}

	/**
	 * Checks the toggles in the order 0, 2, 3, 1, 4 and handles only the first checked one. A tab
	 * loads when its page is empty or refresh is true; tab 0 also reloads on every call while the
	 * status is "2".
	 */
	private void loadCurrentTab(boolean refresh) {
		if (toggleButtons[0].isChecked()) {
			if (pagerAdapter.isPageEmpty(0) || (matchInfo != null && matchInfo.getMatchStatus() != null && "2".equals(matchInfo.getMatchStatus())) || refresh) {
				this.loadFirstTab();
			}
		} else if (toggleButtons[2].isChecked()) {
			if (pagerAdapter.isPageEmpty(2)
					|| refresh) {
				this.loadThirdTab();
			}
		} else if (toggleButtons[3].isChecked()) {
			if (pagerAdapter.isPageEmpty(3)
					|| refresh) {
				this.loadFourthTab();
			}
		} else if (toggleButtons[1].isChecked()) {
			if (pagerAdapter.isPageEmpty(1) || refresh) {
				this.loadSecondTab();
			}
		} else if (toggleButtons[4].isChecked()) {
			if (pagerAdapter.isPageEmpty(4) || refresh) {
				this.loadFifthTab();
			}
		}

	}

	private void showLoadingBar() {
		super.showProgress();
	}

	/**
	 * Package-visible so that the result callbacks can hide the title-bar progress indicator.
	 */
	final void hideLoadingBar() {
		super.hideProgress();
	}

	/**
	 * Each tab loader follows the same steps: show progress, release the old request in its slot,
	 * build a new one with the tab's numeric code and silent errors, attach the tab's callback,
	 * then load. A request is created even when matchInfo is null, but it is then never started.
	 */
	private void loadFirstTab() {
		this.showLoadingBar();
		LotteryRequest.releaseRequest(dataTasks[0]);
		dataTasks[0] = new JclqMatchDetailRequest(11);
		dataTasks[0].setShowErrorToast(false);
		dataTasks[0].setListener(new LQEventDataCallback(this));
		if (matchInfo != null) {
			dataTasks[0].loadDetail(matchInfo.getMatchId(), hostId, visitId);
		}
	}

	private void loadThirdTab() {
		this.showLoadingBar();
		LotteryRequest.releaseRequest(dataTasks[2]);
		dataTasks[2] = new JclqMatchDetailRequest(2);
		dataTasks[2].setShowErrorToast(false);
		dataTasks[2].setListener(new RecordsDataCallback(this));
		if (matchInfo != null) {
			dataTasks[2].loadDetail(matchInfo.getMatchId(), hostId, visitId);
		}
	}

	private void loadFourthTab() {
		this.showLoadingBar();
		LotteryRequest.releaseRequest(dataTasks[3]);
		dataTasks[3] = new JclqMatchDetailRequest(13);
		dataTasks[3].setShowErrorToast(false);
		dataTasks[3].setListener(new RankingDataCallback(this));
		if (matchInfo != null) {
			dataTasks[3].loadDetail(matchInfo.getMatchId(), hostId, visitId);
		}
	}

	private void loadSecondTab() {
		this.showLoadingBar();
		// Also asks the comment list to reload for circlePostId when it currently holds no data.
		if (talkBallAction != null && talkBallAction.isDataEmpty()) {
			talkBallAction.refreshData(circlePostId);
		}
		LotteryRequest.releaseRequest(dataTasks[1]);
		dataTasks[1] = new JclqMatchDetailRequest(4);
		dataTasks[1].setShowErrorToast(false);
		dataTasks[1].setListener(new TalkballDataCallback(this));
		if (matchInfo != null) {
			dataTasks[1].loadDetail(matchInfo.getMatchId(), hostId, visitId);
		}
	}

	private void loadFifthTab() {
		this.showLoadingBar();
		LotteryRequest.releaseRequest(dataTasks[4]);
		dataTasks[4] = new JclqMatchDetailRequest(5);
		dataTasks[4].setShowErrorToast(false);
		dataTasks[4].setListener(new OddsDataCallback(this));
		if (matchInfo != null) {
			dataTasks[4].loadDetail(matchInfo.getMatchId(), hostId, visitId);
		}
	}

	private void initPager() {
		expertPager = ((ViewPager) findViewById(R.id.vPager_expert));
		// Takes talkBallAction, so initCircleService must have run first, as it does in onCreate.
		pagerAdapter = new LQLiveDetailPagerAdapter(this, talkBallAction);
		expertPager.setAdapter(pagerAdapter);
		expertPager.setOnPageChangeListener(new LQDetailPageChangeListener(this));
	}

	/**
	 * Even when loading the bundle fails and a toast is shown, it still asks for the service. With
	 * no service, talkBallAction, inputArea and refreshIcon stay null and the rest of the class
	 * checks for that. When called from onCreate, matchInfo is not set yet, so the post id passed
	 * is null.
	 */
	private void initCircleService() {
	    if (BundleServices.loadBundle("com.netease.plugin.circle", false) == null) {
			ToastUtils.showToastRes(this, R.string.load_bundle_error);
	    }
		CircleLiveService service =
				(CircleLiveService) BundleServices.getService(CircleLiveService.class.getName());
		if (service != null) {
			talkBallAction = service.generateCommentList(this,
					matchInfo != null ? matchInfo.getCirclePostId() : null, LiveBallType.BASKETBALL);
		}
		if (talkBallAction != null) {
			refreshIcon = talkBallAction
					.generateView(LiveViewType.REFRESHICON);
			inputArea = talkBallAction.generateView(LiveViewType.INPUTAREA);
			((ViewGroup) btnsLayout).addView(inputArea);
			((ViewGroup) findViewById(R.id.refresh_area)).addView(refreshIcon);
			talkBallAction.initEmojiController(this, rootLayout);
		}
	}

	// Ticks once a second while the match is live; reloads the current tab every 15 ticks
	private void pollScore() {
		// Clearing the pending tick first keeps at most one tick queued, even when both onResume
		// and run call this method.
		handler.removeCallbacks(this);
		if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getMatchStatus())
				&& SportUtils.parseInt(matchInfo.getMatchStatus()) == 2) {
			refreshCounter++;
			if (resumed && refreshCounter >= 15) {
				refreshView.finishRefreshing();
				if (matchInfo != null) {
					loadCurrentTab(false);
				}
				refreshCounter = 0;
			}
			handler.postDelayed(this, 1000L);
		}
	}

	/**
	 * Created with the activity on the UI thread, so the ticks run there.
	 */
	private final Handler handler = new Handler();

	@Override
	public void run() {
		this.pollScore();
	}

	/**
	 * Tab 1 shows the comment input and refresh icon and hides the bet buttons. Other tabs hide
	 * the icon, then either show the bet buttons without the input or hide the whole button bar.
	 */
	private void updateTabVisibility(boolean jclqMode) {
		if (selectedTab == 1) {
			btnsLayout.setVisibility(View.VISIBLE);
			betBtnsLayout.setVisibility(View.GONE);
			if (inputArea != null) {
				inputArea.setVisibility(View.VISIBLE);
			}
			if (refreshIcon != null) {
				refreshIcon.setVisibility(View.VISIBLE);
			}
		} else {
			if (refreshIcon != null) {
				refreshIcon.setVisibility(View.GONE);
			}
			if (showBetButton) {
				btnsLayout.setVisibility(View.VISIBLE);
				betBtnsLayout.setVisibility(View.VISIBLE);
				if (inputArea != null) {
					inputArea.setVisibility(View.GONE);
				}
			} else {
				btnsLayout.setVisibility(View.GONE);
			}
		}

	}
}
