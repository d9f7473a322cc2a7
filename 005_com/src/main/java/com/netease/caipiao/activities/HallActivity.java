/*
 * Runs the lottery hall screen. It shows a game list with a banner header, runs a one-second tick
 * loop that counts down each game's sale period and requests a new period when a countdown ends or
 * none exists, and offers quick random-bet shortcuts. Request callbacks, the tick loop and the
 * click handlers all read and write the shared status map gameStatus, keyed by game code;
 * statusTexts turns its numeric codes into display strings. onCreate builds the list and starts
 * the ticks, onResume restyles the host title bar and sends one batched period request while a
 * reload is pending, and reloadAll and onRefresh force a full reload. Touch dispatch is
 * intercepted to close an open slider bar or to route touches to the ad view.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.anim.AnimationFactory;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.cs50.LotteryActivityManager;
import com.netease.caipiao.guide.GuideOverlay;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.HallInfoRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.MatchPeriodRequest;
import com.netease.caipiao.requests.PeriodListRequest;
import com.netease.caipiao.requests.PeriodRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.NoticeResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.JiaJiangPrompt;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.Notice;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.types.PlayFrequence;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.bet.K3BetItem;
import com.netease.caipiao.util.BetCacheUtil;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.CommonUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.util.ViewUtil;
import com.netease.caipiao.widget.HSliderListView;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Many fields are package-private because the helper classes built here (adapter, runnables,
 * listeners, receiver) get this activity in their constructors and reach into it.
 */
public class HallActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener, RefreshListener {

	private LinearLayout rootLayout;

	RefreshableView refreshView;

	HSliderListView gameListView;

	/**
	 * Slider listener for the game list; dispatchTouchEvent uses its listView and activity fields
	 * to close an open speed bar.
	 */
	private SliderTouchHandler touchHandler;

	GameListAdapter gameAdapter;

	SharedPreferences prefs;

	/**
	 * Status codes stored in gameStatus; 1, 10, 11 and 12 match the statusTexts keys set in
	 * onCreate, and refreshTicks demotes a game stuck at codeNoPeriod to 2 (stopped).
	 */
	private final int codeIdle = 0;
	private final int codeNoPeriod = 1;
	private final int codeLoading = 10;
	private final int codeNetworkError = 11;
	private final int codeServerError = 12;

	private ConnectivityReceiver connectivityReceiver;

	CharSequence[] eventTagNames;

	EventStatistics eventStatistics;

	View netErrorBar;

	private Button netSettingButton;

	Button messageButton;

	/**
	 * Holds the last notice list only while at least one notice is unread or repeating;
	 * openNotices passes it on once and clears it.
	 */
	private ArrayList notices;

	/**
	 * Prompt waiting to be shown; onResume displays it and clears it.
	 */
	JiaJiangPrompt pendingPrompt;

	int selectedIndex;

	View bannerView;
	ViewPager bannerPager;
	/**
	 * A game with no usable period re-requests every 30 ticks (about 30 s) until 6 * 30 = 180
	 * missed ticks, after which refreshTicks may mark it stopped.
	 */
	private final int refreshInterval = 30;
	private final int bannerLimit = 6;
	/** 定时刷新彩种信息 */
	private final int periodResetTicks = 600;
	/**
	 * Set in onDestroy; after that the tick loop and banner scroll stop posting themselves.
	 */
	boolean destroyed = false;
	private ArrayList gameList;
	/**
	 * Per-game count of ticks without a usable period; reloadAll resets each entry to 0.
	 */
	private Hashtable missedTicks = new Hashtable();
	/**
	 * Replaced by initTitleView; openGame adds a count per open and onDestroy saves it to
	 * preferences as JSON.
	 */
	PlayFrequence playFrequence = new PlayFrequence();
	Hashtable statusTexts = new Hashtable();
	private int tickCount = 0;
	boolean loadingPeriods = false;
	private boolean needReload = true;
	private boolean couponExpired = false;
	private int lastIndex = -1;
	SoundPool soundPool = null;
	AudioManager audioManager = null;
	/**
	 * Map taken from the app context, so statuses written here are seen by any other code using
	 * the same map.
	 */
	Hashtable gameStatus = AppContext.getInstance().getGameStatusMap();
	String bannerGameEn = null;
	boolean firstRun = true;
	HashMap pendingRequests = new HashMap();
	/**
	 * Per-game PeriodTimer snapshots; refreshTicks derives the current countdown from wall-clock
	 * seconds since the snapshot rather than subtracting one per tick.
	 */
	HashMap periodTimers = new HashMap();
	/**
	 * refreshTicks reposts tickRunnable after each pass, removing it first so only one tick is
	 * ever pending.
	 */
	private Handler tickHandler = new Handler();
	private Runnable tickRunnable = new TickRunnable(this);
	View adView = null;
	private boolean bannerTouched = false;
	Runnable bannerScrollRunnable = new BannerScrollRunnable(this);
	private int badgeWidth = 99;
	private int badgeHeight = 22;
	boolean bannerClosed = false;
	BannerClickListener bannerClickListener = new BannerClickListener(this);
	/**
	 * Non-null while a row's speed bar is open; a touch-down outside it closes the bar and clears
	 * this.
	 */
	View popupView = null;
	/**
	 * True while a gesture that began inside the ad view is in progress, so leaving the ad can be
	 * sent to it as a cancel.
	 */
	private boolean adTouching = false;

	/** 机选若干注后直接进入投注确认 */
	void randomBet(int count, String gameEn) {
		// Sports games are refused with a toast when their status is missing, 2 (stopped) or 3 (no
		// match).
		if (LotteryGame.isSportsGame(gameEn)) {
			if (gameStatus.get(gameEn) == null || ((Integer) gameStatus.get(gameEn)).intValue() == 2) {
				ToastUtil.show(this, (String) statusTexts.get(Integer.valueOf(2)));
				return;
			}
			if (((Integer) gameStatus.get(gameEn)).intValue() == 3) {
				ToastUtil.show(this, (String) statusTexts.get(Integer.valueOf(3)));
				return;
			}
		}
		// Status 10 means periods or matches are still loading, so no bet is built yet.
		if (((Integer) gameStatus.get(gameEn)).intValue() == 10) {
			if (LotteryGame.needPeriod(gameEn)) {
				ToastUtil.show(this, getString(R.string.is_getting_periods));
			} else {
				ToastUtil.show(this, getString(R.string.is_getting_match));
			}
		} else {
			ArrayList bets = new ArrayList();
			// A negative rule means the game has no random-bet rule and the call does nothing;
			// otherwise count items are generated, e.g. 5 gives five random items sent on
			// together.
			int randomRule = LotteryGame.checkRandomRule(gameEn);
			if (randomRule >= 0) {
				for (int index = 0; index < count; index++) {
					BetItem item = BetItem.create(gameEn, randomRule);
					item.randomBet(null);
					item.isRandom = true;
					bets.add(item);
				}
				startBet(gameEn, bets);
			}
		}
	}

	/** 同一横幅最多展示3次 */
	boolean shouldShowBanner(String bannerId) {
		// The stored value has the form "bannerId|shownCount". For "A|2" and banner A the banner
		// shows unless closed; "A|3" hides it. A different id, an empty value or an unparsable
		// count shows it.
		String countText = ((Lottery) getApplication()).getConfigStore().getString("hall_banner_count");
		if (!TextUtils.isEmpty(countText)) {
			String[] parts = countText.split("\\|");
			if (parts != null && parts.length > 1) {
				try {
					if (bannerId.equals(parts[0])) {
						// bannerClosed is only checked when the stored id matches this banner.
						return Integer.parseInt(parts[1]) < 3 && !bannerClosed;
					}
				} catch (Exception e) {
					// 次数格式错误时照常展示
				}
			}
		}
		return true;
	}

	/** 进入彩种投注页,有缓存的投注时进入确认页 */
	void openGame(String gameEn) {
		// A game missing from the status map is treated as stopped (2).
		Integer status = 2;
		if (gameStatus.containsKey(gameEn)) {
			status = (Integer) gameStatus.get(gameEn);
		}
		// Only sports games are blocked by states 2 and 3; other games open in any state except
		// loading.
		if ((status.intValue() != 2 && status.intValue() != 3) || !LotteryGame.isSportsGame(gameEn)) {
			if (status.intValue() == 10) {
				if (LotteryGame.needPeriod(gameEn)) {
					ToastUtil.show(this, getString(R.string.is_getting_periods));
				} else {
					ToastUtil.show(this, getString(R.string.is_getting_match));
				}
			} else {
				// States 0 and 11 open silently; any other state still opens the game but first
				// toasts its status text.
				if (status.intValue() != 11 && status.intValue() != 0) {
					ToastUtil.show(this, (String) statusTexts.get(status));
				}
				playFrequence.addCount(gameEn);
				String period = null;
				if (LotteryGame.needPeriod(gameEn)) {
					period = BetCacheUtil.getCachedPeriod(gameEn);
				}
				// Cached bets take priority: they are cleared from the cache and sent as JSON to
				// the confirm screen with warning flags; with no cache the plain or match betting
				// screen opens.
				ArrayList cachedBets = BetCacheUtil.getCachedBets(gameEn);
				if (cachedBets == null) {
					Intent intent = new Intent(this, BettingActivity.class);
					if (LotteryGame.isSportsGame(gameEn)) {
						intent = new Intent(this, MatchBetActivity.class);
					}
					intent.putExtra("gameEn", gameEn);
					intent.putExtra("period", period);
					startActivity(intent);
				} else {
					BetCacheUtil.clearCachedBets(gameEn);
					Intent intent = new Intent(this, BetConfirmActivity.class);
					intent.putExtra("gameEn", gameEn);
					intent.putExtra("bets", JsonParser.getInstance().toJson(cachedBets));
					intent.putExtra("period", period);
					intent.putExtra("warning", true);
					intent.putExtra("alert_cahce", true);
					startActivity(intent);
				}
				// Redraws the list after the play count change.
				gameAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.show(this, getString(R.string.no_period_match));
		}
	}

	void scheduleBannerScroll() {
		// Posts the next auto-scroll 5 s later; removing first keeps one pending scroll, and
		// nothing is posted after destroy.
		if (bannerPager != null && !destroyed) {
			bannerPager.removeCallbacks(bannerScrollRunnable);
			bannerPager.postDelayed(bannerScrollRunnable, 5000);
		}
	}

	/** 首次显示滑动操作引导 */
	void showSliderGuide() {
		Lottery application = (Lottery) getApplication();
		// Shown only while the guide_slider setting is 0 or less and the list has at least one
		// game row after the header views; that first game row is the target.
		if (application.getConfigStore().getInt("guide_slider") <= 0
				&& gameListView.getChildCount() > gameListView.getHeaderViewsCount()) {
			View speedBar = gameListView.getChildAt(gameListView.getHeaderViewsCount()).findViewById(R.id.speed_bar);
			GuideOverlay guide = new GuideOverlay(this);
			guide.setDismissOnTouch(false);
			ImageView hand = new ImageView(this);
			hand.setImageResource(R.drawable.img_hand);
			Rect rect = ViewUtil.getScreenRect(gameListView.getChildAt(gameListView.getHeaderViewsCount()));
			guide.addGuideView(hand, rect.left, rect.top + CommonUtil.dipToPx(this, 30));
			guide.show(gameListView);
			// The hand slides from a quarter to three quarters of the speed bar width in 600 ms
			// and stays at the end.
			Animation handMove = new TranslateAnimation(speedBar.getWidth() / 4, speedBar.getWidth() * 3 / 4, 0.0f, 0.0f);
			handMove.setDuration(600);
			handMove.setFillAfter(true);
			hand.startAnimation(handMove);
			String gameEn = (String) speedBar.getTag();
			int randomRule = LotteryGame.checkRandomRule(gameEn);
			View rand1 = speedBar.findViewById(R.id.tv_rand1);
			View rand5 = speedBar.findViewById(R.id.tv_rand5);
			// Without a random rule the two random-bet buttons and their parent's children at
			// indexes 1 and 3 are hidden; with one they are shown.
			if (randomRule == -1) {
				rand1.setVisibility(View.GONE);
				rand5.setVisibility(View.GONE);
				((ViewGroup) rand1.getParent()).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup) rand1.getParent()).getChildAt(3).setVisibility(View.GONE);
			} else {
				rand1.setVisibility(View.VISIBLE);
				rand5.setVisibility(View.VISIBLE);
				((ViewGroup) rand1.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
				((ViewGroup) rand1.getParent()).getChildAt(3).setVisibility(View.VISIBLE);
			}
			TextView introView = (TextView) speedBar.findViewById(R.id.textView1);
			// Looks up a string resource named after the game code plus "_intro"; when found it is
			// appended after a colon to the game name.
			int identifier = getResources().getIdentifier(gameEn + "_intro", "string", getPackageName());
			String intro = identifier > 0 ? ":" + getString(identifier) : "";
			introView.setText(LotteryType.getGameStrByGameEn(this, gameEn) + intro);
			// A hidden bar slides in from the left while the row panel slides out right, both over
			// 1 s; GuideAnimationListener gets the bar, hand, application and overlay for the end
			// of the animation.
			if (speedBar.getVisibility() != View.VISIBLE) {
				Animation showBar = new TranslateAnimation(-speedBar.getWidth(), 0.0f, 0.0f, 0.0f);
				showBar.setDuration(1000);
				Animation hidePanel = new TranslateAnimation(0.0f, speedBar.getWidth(), 0.0f, 0.0f);
				hidePanel.setDuration(1000);
				((View) gameListView.getChildAt(gameListView.getHeaderViewsCount()).findViewById(R.id.bg_panel)
						.getParent()).startAnimation(hidePanel);
				showBar.setAnimationListener(new GuideAnimationListener(this, speedBar, hand, application, guide));
				speedBar.startAnimation(showBar);
			}
		}
	}

	/** 记录横幅展示次数,格式为 "横幅|次数" */
	void increaseBannerCount() {
		// Example: stored "A|1" with banner A becomes "A|2"; "A|3" stays at 3, matching the limit
		// in shouldShowBanner; a different id or bad count restarts at 1.
		if (bannerGameEn != null) {
			String countText = ((Lottery) getApplication()).getConfigStore().getString("hall_banner_count");
			int count;
			if (!TextUtils.isEmpty(countText)) {
				String[] parts = countText.split("\\|");
				if (parts != null && parts.length > 1 && bannerGameEn.equals(parts[0])) {
					try {
						int shown = Integer.parseInt(parts[1]);
						count = shown < 3 ? shown + 1 : shown;
					} catch (Exception e) {
						count = 1;
					}
				} else {
					count = 1;
				}
			} else {
				count = 1;
			}
			((Lottery) getApplication()).getConfigStore().putString("hall_banner_count", bannerGameEn + "|" + count);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With a slider bar open, a touch-down outside it closes the first visible speed bar (the
		// banner row is skipped) and is consumed so the list never sees it; other touches pass
		// through.
		if (popupView != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				if (!ViewUtil.getScreenRect(popupView).contains((int) ev.getRawX(), (int) ev.getRawY())) {
					SliderTouchHandler handler = touchHandler;
					for (int index = 0; index < handler.listView.getChildCount(); index++) {
						View child = handler.listView.getChildAt(index);
						if (child != handler.activity.bannerView) {
							View speedBar = child.findViewById(R.id.speed_bar);
							if (speedBar.getVisibility() == View.VISIBLE) {
								// Closing reverses the open animation over 300 ms: the panel
								// slides back in, the bar slides out, and SpeedBarHideListener
								// finishes the hide.
								Animation showPanel = new TranslateAnimation(-speedBar.getWidth(), 0.0f, 0.0f, 0.0f);
								showPanel.setDuration(300);
								((View) child.findViewById(R.id.bg_panel).getParent()).startAnimation(showPanel);
								Animation hideBar = new TranslateAnimation(0.0f, speedBar.getWidth(), 0.0f, 0.0f);
								hideBar.setDuration(300);
								hideBar.setAnimationListener(new SpeedBarHideListener(handler, speedBar));
								speedBar.startAnimation(hideBar);
								break;
							}
						}
					}
					popupView = null;
					return true;
				}
			}
		} else if (adView != null && adView.getVisibility() == View.VISIBLE) {
			// Touches inside the ad's screen rectangle are shifted to ad-local coordinates and
			// sent straight to it; e.g. raw (120, 300) with rect origin (20, 250) becomes (100,
			// 50).
			Rect r = ViewUtil.getScreenRect(adView);
			if (r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					adTouching = true;
				} else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
					adTouching = false;
				}
				ev.setLocation(ev.getRawX() - r.left, ev.getRawY() - r.top);
				adView.dispatchTouchEvent(ev);
				return true;
			} else if (adTouching) {
				adTouching = false;
				ev.setLocation(ev.getRawX() - r.left, ev.getRawY() - r.top);
				ev.setAction(MotionEvent.ACTION_CANCEL);
				adView.dispatchTouchEvent(ev);
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_activity: {
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.ACTION_OPEN_ACTIVITY);
			HallActivity.this.sendBroadcast(intent);
			break;
		}
		case R.id.message:
			// While the coupon-expiry notice occupies the message button, one tap hides it and
			// opens the coupon screen instead of the notices.
			if (couponExpired) {
				couponExpired = false;
				messageButton.setVisibility(View.GONE);
				startActivity(new Intent(HallActivity.this, CouponActivity.class));
				break;
			}
			openNotices();
			break;
		case R.id.net_setting_button:
			startActivity(new Intent("android.settings.SETTINGS"));
			break;
		// The right title button is set up in onResume as the entry to the tools screen.
		case R.id.btn_right:
			Intent intent = new Intent();
			intent.setClass(HallActivity.this, LotteryToolsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleStyle = 0;
		super.onCreate(savedInstanceState);
		this.pageName = "hall";
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		eventTagNames = getResources().getTextArray(R.array.event_tag_hall);
		setContentView(R.layout.hall_activity);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		eventStatistics = AppContext.getInstance().getEventStatistics();
		// Fills gameList and playFrequence; refreshTicks and refreshVisibility below need
		// gameList.
		initTitleView();
		// Status code to text table used for toasts, row labels and the app-wide status texts;
		// codes 1 and 3 share the no-period text.
		statusTexts.put(2, getString(R.string.stop_sale));
		statusTexts.put(10, getString(R.string.is_getting_periods));
		statusTexts.put(11, getString(R.string.network_error));
		statusTexts.put(12, getString(R.string.server_error_hint));
		statusTexts.put(1, getString(R.string.no_period));
		statusTexts.put(3, getString(R.string.no_period));
		setTitle(R.string.hall);
		loadingPeriods = false;
		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);
		// Last refresh time saved by saveRefreshTime.
		Long refreshTime = prefs.getLong("refresh_time_period_info", 0);
		refreshView.setLastUpdateTime(refreshTime);
		gameListView = (HSliderListView) findViewById(R.id.hall_game_list);
		gameAdapter = new GameListAdapter(this, this);
		touchHandler = new SliderTouchHandler(this, gameListView);
		gameListView.setSliderListener(touchHandler);
		bannerView = View.inflate(this, R.layout.hall_banner, null);
		adView = bannerView.findViewById(R.id.ad_view);
		// The banner becomes the list's first header, added before setAdapter; row loops skip it
		// by comparing against bannerView.
		gameListView.addHeaderView(bannerView);
		gameListView.setAdapter(gameAdapter);
		adView.setVisibility(View.GONE);
		messageButton = (Button) bannerView.findViewById(R.id.message);
		messageButton.setOnClickListener(this);
		netErrorBar = findViewById(R.id.net_error_bar);
		netErrorBar.setVisibility(View.GONE);
		netSettingButton = (Button) findViewById(R.id.net_setting_button);
		netSettingButton.setOnClickListener(this);
		// Slider setup runs 1 s later, after the rows exist.
		gameListView.postDelayed(new SliderInitRunnable(this), 1000);
		needReload = true;
		// First tick; each pass reposts itself every second until destroy.
		refreshTicks();
		rootLayout.postDelayed(new DelayedRunnable(this), 5000);

		// 注册广播接收器
		connectivityReceiver = new ConnectivityReceiver(this);
		ConnectivityReceiver receiver = connectivityReceiver;
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_LOGIN);
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction(BroadcastActions.ACTION_LOGOUT);
		filter.addAction(BroadcastActions.ACTION_GAMES_CHANGED);
		filter.addAction(BroadcastActions.ACTION_BANNER_CHANGED);
		filter.addAction(BroadcastActions.ACTION_PROMPT_ARRIVED);
		filter.addAction(BroadcastActions.ACTION_COUPON_CHANGED);
		receiver.activity.registerReceiver(receiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2 and 3 are handled in onOptionsItemSelected.
		menu.add(0, 2, 0, R.string.refresh).setIcon(R.drawable.icon_refresh);
		menu.add(0, 3, 0, R.string.view_system_message).setIcon(R.drawable.icon_bell);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Setting destroyed stops the tick loop; the play counts are saved as JSON under
		// "games_playing_frequence" before the sound pool is released.
		connectivityReceiver.activity.unregisterReceiver(connectivityReceiver);
		destroyed = true;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("games_playing_frequence", JsonParser.getInstance().toJson(playFrequence));
		editor.commit();
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		return super.onKeyDown(keyCode, evt);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Type 23 is handled as a notice response; it is ignored while the coupon-expiry notice
		// occupies the message button.
		if (response.getResponseType() == 23) {
			if (response.isSuccessful()) {
				if (!couponExpired) {
					notices = ((NoticeResponse) response).getNotices();
					boolean newInDB = false;
					if (notices != null && notices.size() > 0) {
						ArrayList readNotices = AppContext.getInstance().getReadNotices();
						for (Iterator iter = notices.iterator(); iter.hasNext();) {
							Notice notice = (Notice) iter.next();
							// One repeating notice or one not in the read list is enough to show
							// the button.
							if (notice.isRepeatly() || !readNotices.contains(notice)) {
								newInDB = true;
								break;
							}
						}
					}
					if (newInDB) {
						// The button shows the total notice count, not the unread count, e.g. 4
						// notices with 1 unread shows 4.
						String text = "" + getString(R.string.you_have);
						text += notices.size();
						text += getString(R.string.pieces_of_messages);
						messageButton.setText(Html.fromHtml(text));
						messageButton.setTextColor(Color.WHITE);
						messageButton.setVisibility(View.VISIBLE);
						messageButton.setAnimation(AnimationFactory.create(this, messageButton));
					} else {
						// Dropping the list means openNotices starts the notice screen without
						// passing notices.
						notices = null;
					}
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2: {
			eventStatistics.onEvent("hall", eventTagNames[3]);
			reloadAll();
			return true;
		}
		case 3: {
			openNotices();
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		((MainActivity) getParent()).hideProgressBar();
		TextView title_text = (TextView) getParent().findViewById(R.id.title_text);
		title_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAnalysis.getInstance().onPageResume(this.buildAnalysisInfo(true));
		// The shared title bar is shown and the tab content pushed 46 dp below it.
		getParent().findViewById(R.id.title_view).setVisibility(View.VISIBLE);
		View parentView = (View) getParent().findViewById(android.R.id.tabcontent);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
		layoutParams.topMargin = CommonUtil.dipToPx(this, 46);
		parentView.setLayoutParams(layoutParams);
		getParent().findViewById(R.id.ll_title_msg).setVisibility(View.GONE);
		showActivityEntry();

		View lyLeft = getParent().findViewById(R.id.title_text);
		TextView titleText = (TextView) lyLeft;
		// The title shows an image instead of text.
		titleText.setText("");
		titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.word_app, 0, 0, 0);
		Button btnRight = (Button) getParent().findViewById(R.id.btn_right);
		btnRight.setText("资讯");

		btnRight.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_zixun);
		btnRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		btnRight.setCompoundDrawablePadding(CommonUtil.dipToPx(this, 4));
		btnRight.setBackgroundResource(R.drawable.title_btn_bg);
		btnRight.setOnClickListener(this);
		getParent().findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);

		if (loadingPeriods) {
			getParent();
		}
		// needReload is only set true in onCreate, so this batched request runs on the first
		// resume after creation.
		if (needReload) {
			refreshView.startRefresh();
			if (AppContext.getInstance().getNetworkChecker().isNetworkAvailable(this)) {
				int count = gameList.size();
				PeriodListRequest req = new PeriodListRequest();
				req.setContext(this);
				String gameNames = "";
				ArrayList peroidNames = new ArrayList();
				// Builds comma-separated codes of period games (kuai2 only when enabled) and an
				// index-aligned list of each game's first cached period name or null; e.g. two
				// games, one cached, give "a,b" and [p, null].
				for (int i = 0; i < count; i++) {
					String gameEn = (String) gameList.get(i);
					if (LotteryGame.needPeriod(gameEn)) {
						if (!"kuai2".equals(gameEn) || AppContext.getInstance().getSettings().isKuai2Enabled()) {
							if (!CommonUtil.isEmpty(gameNames)) {
								gameNames += ",";
							}
							gameNames += gameEn;
							Vector peroids = AppContext.getInstance().getPeriodCache().getPeriods(gameEn);
							if (peroids != null && peroids.size() > 0) {
								PeriodInfo period = (PeriodInfo) peroids.elementAt(0);
								peroidNames.add(period.getPeroidName());
							} else {
								peroidNames.add(null);
							}
						}
					}
				}
				req.setParams(gameNames, peroidNames);
				req.execute(new PeriodListCallback(this));
			}
			// Cleared even when offline, so no batched request is retried on later resumes.
			needReload = false;
		}
		if (pendingPrompt != null) {
			showPrompt(pendingPrompt);
			pendingPrompt = null;
		}
		// The coupon notice is shown once; showCouponExpire clears the app-wide flag.
		if (AppContext.getInstance().isCouponExpiring()) {
			showCouponExpire();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Locks the screen to portrait and rebuilds the visible game list on each start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		refreshVisibility();
	}

	final void openNotices() {
		// DelayedRefresh is posted to run 1 s after the notice screen is launched.
		new Handler().postDelayed(new DelayedRefresh(this), 1000);
		Intent intent = new Intent(HallActivity.this, NoticeActivity.class);
		if (notices != null) {
			String value = JsonParser.getInstance().toJson(notices);
			intent.putExtra("notices", value);
			notices = null;
		}
		eventStatistics.onEvent("hall", eventTagNames[4]);
		startActivity(intent);
	}

	void setGameStatus(String gameEn, int status) {
		// An empty code applies the status to every period-based game in the list; the matching
		// text is also stored in the app context, and codes without text (0, 4) store null.
		if (CommonUtil.isEmpty((CharSequence) gameEn)) {
			for (int index = 0; index < gameList.size(); index++) {
				if (LotteryGame.needPeriod((String) gameList.get(index))) {
					gameStatus.put(gameList.get(index), status);
					AppContext.getInstance().setGameStatusText((String) gameList.get(index), (String) statusTexts.get(status));
				}
			}
		} else {
			gameStatus.put(gameEn, status);
			AppContext.getInstance().setGameStatusText(gameEn, (String) statusTexts.get(status));
		}
	}

	final void refreshVisibility() {
		AppContext app = AppContext.getInstance();
		// A game is shown unless it is kuai2 with kuai2 disabled or its own boolean preference,
		// keyed by game code and defaulting to true, is false.
		ArrayList gameList = new ArrayList();
		for (int i = 0; i < this.gameList.size(); i++) {
			String gameEn = (String) this.gameList.get(i);
			if ("kuai2".equals(gameEn) && !app.getSettings().isKuai2Enabled()) {
				continue;
			}
			if (prefs.getBoolean(gameEn, true)) {
				gameList.add(gameEn);
			}
		}
		gameAdapter.setGames(gameList);
	}

	final void showActivityEntry() {
		LotteryActivityManager mgr = LotteryActivityManager.getInstance();
		View activityButton = getParent().findViewById(R.id.img_activity);
		// The entry button in the parent's title bar shows only while the manager reports an
		// activity.
		activityButton.setVisibility(mgr.hasActivity() ? View.VISIBLE : View.GONE);
		activityButton.setOnClickListener(this);
	}

	public final void saveRefreshTime() {
		// The same preference key is read in onCreate to show the last update time.
		Long currentTime = System.currentTimeMillis();
		refreshView.setLastUpdateTime(currentTime);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("refresh_time_period_info", currentTime);
		editor.commit();
	}

	@Override
	public final void onRefresh() {
		eventStatistics.onEvent("hall", eventTagNames[5]);
		// Pull-to-refresh reloads periods and matches and also requests hall info.
		reloadAll();
		HallInfoRequest req = new HallInfoRequest();
		req.setListener(new HallInfoCallback(this));
		req.execute();
	}

	void showPrompt(JiaJiangPrompt prompt) {
		final Dialog promptDialog = new Dialog(this, R.style.AlertDialogStyle);
		View layout = LinearLayout.inflate(this, R.layout.jiajiang_prompt_dialog, null);
		TextView promptTitle = (TextView) layout.findViewById(R.id.prompt_title);
		promptTitle.setText(prompt.getTitle());
		TextView promptContent = (TextView) layout.findViewById(R.id.prompt_content);
		promptContent.setText(prompt.getContent());
		TextView closeButton = (TextView) layout.findViewById(R.id.close_dialog);
		closeButton.setOnClickListener(new CloseDialogListener(this, promptDialog, layout));
		layout.setOnClickListener(new PromptClickListener(this, prompt));
		Button promptDetail = (Button) layout.findViewById(R.id.prompt_detail);
		promptDetail.setOnClickListener(new PromptDetailListener(this, prompt));
		// Tapping outside or pressing back closes the dialog; the dialog sizes to its content and
		// is centered.
		promptDialog.setCanceledOnTouchOutside(true);
		promptDialog.setContentView(layout);
		promptDialog.setCancelable(true);
		Window dialogWindow = promptDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog sizes to its content.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		promptDialog.show();
	}

	private void startBet(String gameEn, ArrayList bets) {
		ArrayList allItems = bets;
		// For the three kuai3 variants each K3 item is split and the parts flattened, e.g. two
		// items splitting into 3 and 1 send 4 bets.
		if ("kuai3".equals(gameEn) || "gxkuai3".equals(gameEn) || "oldkuai3".equals(gameEn)) {
			allItems = new ArrayList();
			for (int i = 0; i < bets.size(); i++) {
				K3BetItem k3Item = (K3BetItem) bets.get(i);
				allItems.addAll(k3Item.split());
			}
		}
		Intent intent = new Intent(this, BetConfirmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("gameEn", gameEn);
		intent.putExtra("warning", true);
		intent.putExtra("bets", JsonParser.getInstance().toJson(allItems));
		intent.putExtra("isGroupbuy", false);
		String period = null;
		// The current period name is attached only when the game has one and it is not empty.
		LotteryType type = AppContext.getInstance().getLotteryType();
		LotteryGame info = type.getGameInfoByGameEn(gameEn);
		if (info != null) {
			PeriodInfo peroidInfo = info.getCurPeriod();
			if (peroidInfo != null) {
				period = peroidInfo.getPeroidName();
			}
		}
		if (!CommonUtil.isEmpty((CharSequence) period)) {
			intent.putExtra("period", period);
		}
		// REORDER_TO_FRONT brings an existing confirm screen forward instead of stacking a new
		// one.
		setResult(RESULT_OK, intent);
		startActivity(intent);
	}

	final void reloadAll() {
		// Every game is marked loading and its missed-tick counter reset, so refreshTicks skips it
		// until a callback sets a new status.
		for (int i = 0; i < gameList.size(); i++) {
			String gameEn = (String) gameList.get(i);
			gameStatus.put(gameEn, codeLoading);
			missedTicks.put(gameEn, new Integer(0));
		}
		// loadingPeriods guards against a second full request while one is in flight; statuses are
		// still marked loading when it is already set.
		if (!loadingPeriods) {
			loadingPeriods = true;
			getParent();
			PeriodRequest req = new PeriodRequest();
			req.setParams(null, "1");
			req.execute(new PeriodCallback2(this, null));
			refreshSportsMatches();
		}
	}

	public final void initTitleView() {
		AppContext app = AppContext.getInstance();
		LotteryType lotteryType = app.getLotteryType();
		// The sorted order from sortGamesEx becomes gameList, which every loop here walks.
		playFrequence = lotteryType.getPlayingFrequence();
		gameList = playFrequence.sortGamesEx();
	}

	private void refreshSportsMatches() {
		// Resetting tickCount restarts the 600-tick cycle so the sports refresh is not repeated
		// soon after.
		tickCount = 0;
		ArrayList needSport = new ArrayList();
		needSport.add("jczq");
		needSport.add("jclq");
		gameStatus.put("jczq", codeLoading);
		gameStatus.put("jclq", codeLoading);
		gameAdapter.notifyDataSetChanged();
		MatchPeriodRequest req = new MatchPeriodRequest();
		req.setShowProgress(false);
		req.setGames(needSport);
		req.execute(new MatchPeriodCallback(this));
	}

	final void showCouponExpire() {
		// couponExpired changes the message button's click in onClick and blocks notice updates
		// until that click.
		couponExpired = true;
		messageButton.setTextColor(Color.WHITE);
		messageButton.setVisibility(View.VISIBLE);
		messageButton.setAnimation(AnimationFactory.create(HallActivity.this, messageButton));
		messageButton.setText(getResources().getString(R.string.coupon_will_out_of_date));
		messageButton.setTag("couponExpire");
		messageButton.setOnClickListener(HallActivity.this);
		AppContext.getInstance().setCouponExpiring(false);
	}

	final void refreshTicks() {
		for (int i = 0; i < gameList.size(); i++) {
			String gameEn = (String) gameList.get(i);
			// Only period-based games are counted down; games in states 10 (loading) or 2
			// (stopped) are skipped.
			if (!LotteryGame.needPeriod(gameEn)) {
				continue;
			}
			AppContext context = AppContext.getInstance();
			LotteryType lotteryType = context.getLotteryType();
			LotteryGame gameInfo = lotteryType.getGameInfoByGameEn(gameEn);
			if (gameInfo != null && !(((Integer) gameStatus.get(gameEn)).equals(codeLoading))
					&& !(((Integer) gameStatus.get(gameEn)).equals(2))) {
				PeriodInfo period = gameInfo.getCurPeriod();
				// A usable period has either seconds left in the sale (on sale) or seconds to the
				// next period (between periods).
				if (period != null && ((period.getSecsRemaining() >= 0) || (period.getNextPeriodTime() >= 0))) {
					boolean isSale = true;
					int left = 0;
					if (period.getSecsRemaining() >= 0) {
						left = period.getSecsRemaining();
						isSale = true;
					} else if (period.getNextPeriodTime() >= 0) {
						isSale = false;
						left = period.getNextPeriodTime();
					}
					// A countdown at zero asks for a new period; left becomes -1 so the stored
					// value goes negative, and requestPeriod sets loading, which skips the game on
					// later ticks.
					if (left == 0) {
						requestPeriod(gameEn);
						--left;
					} else if (left > 0) {
						// With a timer, left is recomputed from wall time, e.g. started at 1000 s
						// with 120 s left, now 1030 s, gives 90; it is clamped at 0. Without one,
						// left stays unchanged.
						PeriodTimer timer = (PeriodTimer) periodTimers.get(gameEn);
						if (timer != null) {
							long current = System.currentTimeMillis() / 1000;
							long elapsed = current - timer.startSeconds;
							if (isSale) {
								left = (int) (timer.secsRemaining - elapsed);
							} else {
								left = (int) (timer.nextPeriodTime - elapsed);
							}
							if (left < 0) {
								left = 0;
							}
						}
					}
					if (isSale) {
						period.setSecsRemaining(left);
					} else {
						period.setNextPeriodTime(left);
					}
				} else {
					// With no usable period the counter grows each tick; requests go out at 30,
					// 60, 90, 120 and 150, and from 180 a game still at state 1 is set to 2.
					Integer lastIndex = (Integer) missedTicks.get(gameEn);
					lastIndex = new Integer((lastIndex == null ? 0 : lastIndex.intValue()) + 1);
					if (lastIndex.intValue() < 6 * refreshInterval) {
						if (lastIndex.intValue() % refreshInterval == 0) {
							requestPeriod(gameEn);
						}
					} else if (((Integer) gameStatus.get(gameEn)).equals(codeNoPeriod)) {
						setGameStatus(gameEn, 2);
					}
					missedTicks.put(gameEn, lastIndex);
				}
			}
		}
		if (tickCount < periodResetTicks) {
			tickCount++;
		} else {
			tickCount = 0;
			refreshSportsMatches();
		}

		// update UI
		for (int i = 0; i < gameListView.getChildCount(); i++) {
			View child = gameListView.getChildAt(i);
			if (child == bannerView) {
				continue;
			}
			View speedBar = child.findViewById(R.id.speed_bar);
			String gameEn = (String) speedBar.getTag();
			GameViewHolder holder = (GameViewHolder) child.getTag();
			Integer status = 2;
			if (gameStatus.containsKey(gameEn)) {
				status = (Integer) gameStatus.get(gameEn);
			}
			if (LotteryGame.needPeriod(gameEn)) {
				// States 0 and 4 show a countdown; any other state shows its status text, or the
				// no-period-match text for the three football pools in states 2 and 3.
				boolean viewModel = status.intValue() != 0 && status.intValue() != 4;
				if (viewModel) {
					if (("football_9".equals(gameEn) || "football_sfc".equals(gameEn) || "football_dcspf"
							.equals(gameEn))
							&& (status.intValue() == 3 || status.intValue() == 2)) {
						holder.statusText.setText(R.string.no_period_match);
					} else if (statusTexts.containsKey(status)) {
						holder.statusText.setText((CharSequence) statusTexts.get(status));
					}
				} else {
					holder.statusText.setText(R.string.stop_sale);
					int leftSeconds = 0;
					int halfFinishSeconds = 0;
					AppContext app = AppContext.getInstance();
					LotteryType lotteryType = app.getLotteryType();
					LotteryGame gameInfo = lotteryType.getGameInfoByGameEn(gameEn);
					if (gameInfo != null
							&& gameInfo.getCurPeriod() != null
							&& ((gameInfo.getCurPeriod().getSecsRemaining() >= 0) || (gameInfo.getCurPeriod()
									.getNextPeriodTime() >= 0))) {
						// On sale, the row shows the period's closing label and counts the sale
						// time; between periods it shows the next-period label and counts that;
						// otherwise it counts 0.
						leftSeconds = gameInfo.getCurPeriod().getSecsRemaining();
						halfFinishSeconds = gameInfo.getCurPeriod().getNextPeriodTime();
						if (leftSeconds > 0) {
							String periodName = gameInfo.getCurPeriod().getPeroidName();
							if (periodName != null) {
								holder.periodText.setText(periodName + getString(R.string.period) + getString(R.string.stop));
							}
						} else if (halfFinishSeconds > 0) {
							holder.periodText.setText(R.string.next_period_start);
							leftSeconds = halfFinishSeconds;
						} else {
							leftSeconds = 0;
						}
						// Shows at most two units: 90061 s gives 1 day 1 hour, 3725 s gives 1 hour
						// 2 minutes, and 45 s gives 45 seconds; seconds are shown, even as 0, only
						// while fewer than two units were written.
						StringBuffer sb = new StringBuffer();
						int count = 0;
						int time = 0;
						count = leftSeconds / 3600 / 24;
						if (count > 0) {
							sb.append(count).append(getString(R.string.day));
							time++;
						}
						leftSeconds -= 86400 * count;
						count = leftSeconds / 3600;
						if (count > 0) {
							sb.append(count).append(getString(R.string.hour));
							time++;
						}
						if (time < 2) {
							leftSeconds -= 3600 * count;
							count = leftSeconds / 60;
							if (count > 0) {
								sb.append(count).append(getString(R.string.minute));
								time++;
							}
							if (time < 2) {
								count = leftSeconds % 60;
								sb.append(count).append(getString(R.string.second));
							}
						}
						holder.statusText.setText(sb.toString());
					}
				}
			}
		}

		gameListView.invalidate();
		if (!destroyed) {
			// Schedules the next tick in 1000 ms unless the activity is destroyed.
			tickHandler.removeCallbacks(tickRunnable);
			tickHandler.postDelayed(tickRunnable, 1000);
		}
	}

	private void requestPeriod(String gameEn) {
		// Marking the game loading first makes refreshTicks skip it until the callback stores a
		// result, so only one request per game is sent.
		gameStatus.put(gameEn, codeLoading);
		PeriodRequest req = new PeriodRequest();
		req.setShowProgress(false);
		req.setParams(gameEn, "1");
		req.execute(new PeriodCallback2(this, gameEn));
	}

}
