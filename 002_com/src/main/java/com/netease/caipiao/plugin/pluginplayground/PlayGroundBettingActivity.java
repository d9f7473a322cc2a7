/*
 * Runs a wheel betting screen. The user picks a chip value, taps panels on two pager pages to
 * stack chips, and then places bets that are turned into BetItem lists and sent through the
 * playground handler for payment. While the activity is not paused, applyTitle reposts
 * refreshRunnable every second; each call advances the countdown, detects period changes, requests
 * award data and rotates the award-user ticker. Responses come back through
 * onLotteryRequestCompleted, which spins the result wheel and refreshes the history panel. Bet
 * state lives in parallel lists indexed by each panel's tag, and currentPage selects which set is
 * used. Chip placement is serialized by chipAnimating and chipPlacesLeft.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.caipiao.plugin.pluginplayground.types.PeriodInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundAwardInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundAwardUserInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItem;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItemFactory;
import com.netease.caipiao.plugin.pluginplayground.types.bet.DynamicBonus;
import com.netease.caipiao.plugin.pluginplayground.widgt.AlertDialogBuilder;
import com.netease.caipiao.plugin.pluginplayground.widgt.AwardStatView;
import com.netease.caipiao.plugin.pluginplayground.widgt.BaseDialog;
import com.netease.caipiao.plugin.pluginplayground.widgt.ChipStackView;
import com.netease.caipiao.plugin.pluginplayground.widgt.LotteryWheelView;
import com.netease.caipiao.plugin.pluginplayground.widgt.BettingTimer;
import com.netease.caipiao.plugin.pluginplayground.widgt.WaitingDialog;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.tech.baseservice.EventWatcherService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import plugin.playground.AppUtils;
import plugin.playground.BaseResponse;
import plugin.playground.GameInfoUtil;
import plugin.playground.LotteryRequestListener;
import plugin.playground.PlayGroundInfoResponse;
import plugin.playground.PlaygroundFactory;
import plugin.playground.PrizeAdapter;
import plugin.playground.ShakeDetector;
import plugin.playground.ShakeListener;
import plugin.playground.ToastUtil;
import plugin.playground.VirtualBetResponse;
import plugin.playground.ViewUtils;

/**
 * Acts as its own click, radio, gesture, request and shake listener, so every callback below runs
 * on this one instance and shares its fields.
 */
public class PlayGroundBettingActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, LotteryRequestListener,
		ShakeListener {

	// 为true时点击提示栏显示玩法说明
	boolean helpEnabled = true;
	/**
	 * Created from gameCode in onCreate, where a null result finishes the activity, and recreated
	 * in updateBetSummary. Its delay time feeds the countdown, and its rule code feeds the bonus
	 * lookup in computeMaxPrize.
	 */
	private BetItem currentBetItem;
	/**
	 * Seeded in onResume and replaced in applyTitle when game info reports a different name. It is
	 * also passed to payForBet and used for the award checks.
	 */
	String periodName;
	/**
	 * Ranges over 1 to 4 and is set by onCheckedChanged. getChipValue maps it to 2, 10, 50 and
	 * 100, getChipDrawable to the matching image, and flyChipToTable uses level minus 1 as the
	 * radio child index the chip flies from.
	 */
	private int chipLevel = 1;

	// 摇奖动画进行中
	private boolean shaking = false;

	private EventWatcherService eventWatcher;
	private CharSequence[] eventTags;
	/**
	 * Set when applyTitle sees a new period name. It stays set until a wheel exists and no result
	 * is showing, so the wait-view reset is deferred rather than lost.
	 */
	private boolean periodChanged = false;

	View extraView;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		titleFeature = 0;
		// FLAG_HARDWARE_ACCELERATED exists only from Honeycomb, hence the version check; the flag
		// is set before the content view is attached.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playground_betting);

		// Without extras, gameCode keeps its field default of "d11".
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			gameCode = bundle.getString("gameEn");
		}
		playGroundHelper = PlaygroundFactory.create();

		coinNumText = (TextView) findViewById(R.id.coin_num_tv);
		userAwardLayout = (FrameLayout) findViewById(R.id.user_award_layout);
		topLayout = (FrameLayout) findViewById(R.id.layout_top);
		rootContainer = (LinearLayout) findViewById(R.id.zp_root);

		// A game code the factory cannot handle yields null. The activity then finishes before any
		// listener, sound or receiver is set up, so onDestroy's null checks must hold for these
		// fields.
		currentBetItem = BetItemFactory.getInstance().create(gameCode);
		if (currentBetItem == null) {
			finish();
			return;
		}
		// Rule code 7 is the same value passed to every BetItem built in buildBetItems and to the
		// bonus string in updateNoteText.
		currentBetItem.setRuleCode(7);
		// initViews runs first because it sets rootLayout, noteText and clearButton, which the
		// timer, pager and later overlay code rely on.
		initViews();
		initTimePanel();
		initPager();
		// The result setup is posted 200 ms later through rootContainer rather than run now.
		delayInit();

		eventWatcher = PlayGroundContext.getInstance().getEventWatcherService();
		// Indices 0 to 9 of this array are read as event labels in onCreate and onClick, so the
		// resource must hold at least ten entries.
		eventTags = getResources().getTextArray(
				R.array.event_tag_play_ground_betting);
		eventWatcher.addEvent("wheel_betting_data",
				eventTags[0].toString());

		// The pool allows up to 8 simultaneous streams. The two loaded ids are the only sounds
		// played here, and the pool is released and nulled in onDestroy.
		if (soundPool == null) {
			soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
			buttonSoundId = soundPool.load(this, R.raw.button, 1);
			chipSoundId = soundPool.load(this, R.raw.chip, 1);
		}

		// The ringer mode is read here and again before each sound plays.
		final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			ringerMode = am.getRingerMode();
		// Registered here and unregistered in onDestroy.
		finishReceiver = new FinishBroadcastReceiver(this);
		finishReceiver.register();

		// This detector only sees events because dispatchTouchEvent forwards each one to it.
		gestureDetector = new GestureDetector(this, this);

		// Only currency mode 1 gets a waiting dialog. placeBets shows it only in that mode, and
		// the bet response dismisses it.
		if (PlaygroundFactory.getCurrencyMode() == 1) {
			resultDialog = new WaitingDialog(this);
			resultDialog.setOnKeyListener(new BackKeyListener(this));
		}

		// Mode 0 shows the award ticker layout and hides the coin count; any other mode does the
		// reverse.
		if (PlaygroundFactory.getCurrencyMode() == 0) {
			userAwardLayout.setVisibility(View.VISIBLE);
			coinNumText.setVisibility(View.GONE);
		} else {
			userAwardLayout.setVisibility(View.GONE);
			coinNumText.setVisibility(View.VISIBLE);
		}

		playGroundHelper.getHandler().bindTextView(coinNumText);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Portrait orientation is requested again on every start.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		final GameInfo gameInfo = GameInfoUtil.getGameInfo(gameCode);
		if (gameInfo != null) {
			periodName = gameInfo.getPeriodName();
			final int sr = gameInfo.getSecsRemaining();
			// Seeds the countdown from the seconds remaining. A period ending in "01" starts at
			// 600, more than 600 remaining gives 0, and otherwise the value is (600 - sr) % 600;
			// for example, sr 450 gives 150, and sr 0 gives 600 % 600 = 0.
			if (AppUtils.lastTwoChars(gameCode, periodName).equals("01")) {
				countdownSeconds = 600;
			} else if (sr > 600) {
				countdownSeconds = 0;
			} else {
				countdownSeconds = (600 - sr) % 600;
			}
		}
		// paused is already false here, so this call also starts the one-second repost loop.
		applyTitle();
		DynamicBonus.getInstance().updateBonus(gameCode,
				new BonusChangedRefreshListener(this));

		// A voice-off value of 0 sets guestMode and starts the shake detector. onClick also uses
		// guestMode to choose between spinning and showing the shake hint.
		guestMode = PlayGroundContext.getInstance().getVoiceOff() == 0;
		if (guestMode) {
			dataRefresher = new ShakeDetector(this);
			dataRefresher.addListener(this);
			dataRefresher.start();
		}
		// Resumes an order-page request deferred by openOrderPage's autoLogin. It runs only if the
		// account state is now 1, and the flag is cleared either way, so it fires at most once per
		// login attempt.
		if (pendingLogin) {
			if (ServiceHub.getInstance().getAccountInfo()
					.getState() == 1)
				openOrderPage();
			pendingLogin = false;
		}
		// Resumes a bet deferred by placeBets using the totalBet, betItems and betUnit computed
		// before the login; the flag is cleared whether or not the bet runs.
		if (pendingBet) {
			if (ServiceHub.getInstance().getAccountInfo()
					.getState() == 1)
				playGroundHelper.getHandler().payForBet(
						PlayGroundBettingActivity.this, totalBet, betItems,
						betUnit, periodName, PlayGroundBettingActivity.this);
			pendingBet = false;
		}
	}

	/**
	 * Releases the sound pool and receiver. paused is set so any pending tick stops reposting, and
	 * the waiting dialog is dismissed so it does not outlive the window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataRefresher != null)
			dataRefresher.removeListener(this);
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (finishReceiver != null) {
			finishReceiver.unregister();
		}
		paused = true;
		if (resultDialog != null)
			resultDialog.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (dataRefresher != null)
			dataRefresher.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dataRefresher != null)
			dataRefresher.stop();
		paused = true;
		// Removing the pending tick together with paused = true stops the applyTitle loop until
		// onResume restarts it.
		handler.removeCallbacks(refreshRunnable);
		if (wheelView != null)
			wheelView.stopSounds();
		if (shakeWheelView != null)
			shakeWheelView.stopSounds();
	}

	private FrameLayout userAwardLayout;
	FrameLayout topLayout;
	LinearLayout rootContainer;
	FrameLayout rootLayout;
	private TextView coinNumText;// 金币数量
	private PlaygroundFactory playGroundHelper;
	private WaitingDialog resultDialog;
	int currentPage = 1;
	/**
	 * Created with the activity, so posted ticks run on the thread that built it.
	 */
	private final Handler handler = new Handler();
	String gameCode = "d11";
	/**
	 * Keyed by game code. It is replaced by the shared context map in initViews and after each
	 * successful info response.
	 */
	private HashMap<String, PlayGroundInfo> playGroundInfos = new HashMap<String, PlayGroundInfo>();
	private FinishBroadcastReceiver finishReceiver;

	SoundPool soundPool = null;
	private int buttonSoundId;
	private int chipSoundId;

	private int ringerMode = AudioManager.RINGER_MODE_NORMAL;

	/**
	 * Set when showResultWheel starts a spin. While set, further spins are blocked and applyTitle
	 * leaves the wheel's wait view alone.
	 */
	boolean resultShown = false;
	private boolean pendingLogin = false;
	/**
	 * Starts true, so no tick is reposted until onResume clears it.
	 */
	private boolean paused = true;

	LotteryWheelView wheelView;
	private 	GestureDetector gestureDetector;
	/**
	 * True when the voice-off value is 0. In that case the shake image spins the wheel instead of
	 * showing the hint.
	 */
	private 	boolean guestMode = true;
	
	private 	ShakeDetector dataRefresher;


	/**
	 * Cycles through 0 to 4. Plus-one tips are shown only on 0, which is every fifth applyTitle
	 * call.
	 */
	private int tickCounter = 0;

	final Runnable refreshRunnable = new ActivityUpdateRunnable(this);

	/**
	 * Runs once per second while the activity is resumed. It refreshes the timer text, advances
	 * countdownSeconds, resets or updates the wheel's wait view for the current period, triggers
	 * bonus and award requests at fixed points, rotates the award ticker at most every 6 seconds,
	 * shows tips every fifth tick, and reposts itself.
	 */
	final void applyTitle() {
		timePanel.refreshCountdown(gameCode, 7, false);

		// The increment comes before the period check, so a new period's reset to 0 wins over this
		// tick.
		countdownSeconds++;

		final GameInfo gameInfo = GameInfoUtil.getGameInfo(gameCode);
		if (gameInfo != null) {
			final int secsRemaining = gameInfo.getSecsRemaining();
			// Seconds after the period starts at which the draw is awaited. With a delay time of
			// 540, delay is 60, and a countdown of 15 shows 45 seconds left on the wait view.
			final int delay = PlayGroundBettingActivity.COUNTDOWN_TIME
					- getCountdownDelay();
			final String newPeriodName = gameInfo.getPeriodName();

			// 当获取了新的期数
			if (!newPeriodName.equals(periodName)) {
				// Countdown restarts at 0 for the new period and periodChanged defers the wheel
				// reset until the wheel can take it.
				periodName = newPeriodName;
				countdownSeconds = 0;
				periodChanged = true;
			}
			// 新的一期，重置等待开奖界面
			if (periodChanged && wheelView != null && !resultShown) {
				// The reset hides the result view, zeroes the wheel number and shows the wait view
				// for the previous period.
				periodChanged = false;
				wheelView.hideResultView();
				wheelView.setCurrentNum(0);
				wheelView.showResultView();
				wheelView.showWaitPrize(getPreviousPeriod(newPeriodName),
						delay - countdownSeconds);
			}
			// 根据period信息显示不同的界面
			if (!resultShown && wheelView != null
					&& !hasAwardForPeriod(gameCode, newPeriodName)) {
				// Keeps the wait countdown current every tick until the award for this period is
				// known.
				wheelView.showWaitPrize(getPreviousPeriod(newPeriodName),
						delay - countdownSeconds);
			}

			// The bonus is refreshed once per period, on the tick where exactly 595 seconds
			// remain.
			if (secsRemaining == PlayGroundBettingActivity.COUNTDOWN_TIME - 5) {
				DynamicBonus.getInstance().updateBonus(gameCode,
						new BonusChangedUpdateListener(PlayGroundBettingActivity.this));
			}

			// Requests awards first when the countdown reaches delay, then every 10 seconds after
			// it; with delay 60 that is at 60, 70, 80 and so on, until the award for the period
			// arrives.
			if (countdownSeconds == delay
					|| (countdownSeconds > delay && (countdownSeconds - delay) % 10 == 0)) {
				if (!hasAwardForPeriod(gameCode, newPeriodName)) {
					requestAwards(gameCode);
				}
			}
		}

		// Limits ticker rotation. Integer division means at least 6 full seconds must pass,
		// because 5999 ms gives 5, which is not greater than 5, while 6000 ms gives 6.
		boolean needUpdateDialog = true;
		final long curTime = System.currentTimeMillis();
		if (lastRefreshTime == 0) {
			lastRefreshTime = curTime;
		} else {
			if ((curTime - lastRefreshTime) / 1000 > 5) {
				lastRefreshTime = curTime;
			} else {
				needUpdateDialog = false;
			}
		}

		if (!TextUtils.isEmpty(gameCode)
				&& playGroundInfos.get(gameCode) != null
				&& needUpdateDialog) {
			showAwardUser(playGroundInfos.get(gameCode), playLayout);
		}
		if (tickCounter == 0 && !shaking) {
			showPlusOneTips();
		}
		// Pre-increment then modulo; 4 becomes 5 and wraps to 0.
		tickCounter = (++tickCounter) % 5;

		// The pending tick is removed before posting so at most one tick is ever queued.
		if (!paused) {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 1000L);
		}
	}

	/**
	 * Only one award request is in flight at a time; the flag is cleared when a non-bet response
	 * arrives.
	 */
	void requestAwards(final String gameEn) {
		if (!requesting) {
			requesting = true;
			playGroundHelper.getHandler().placeSingleBet(
					gameEn, PlayGroundBettingActivity.this);
		}
	}

	private static final int COUNTDOWN_TIME = 600;
	private int countdownSeconds = 0;
	private final int awardRetrySeconds = 10;

	private long lastRefreshTime = 0;

	/**
	 * Guards requestAwards and is reset in onLotteryRequestCompleted for success and failure
	 * alike.
	 */
	private boolean requesting = false;

	/**
	 * Dispatches on request code. Code 127 is handled as a bet result; any other code is treated
	 * as a playground info response whose games are merged into the shared context before the
	 * result wheel and history list are refreshed.
	 */
	@Override
	public void onLotteryRequestCompleted(final BaseResponse response) {
		if (response != null) {
			if (response.getRequestCode() == 127) {
				// 下注
				final VirtualBetResponse betResponse = (VirtualBetResponse) response;
				ToastUtil.show(PlayGroundBettingActivity.this,
						betResponse.getMessage());
				if (resultDialog != null) {
					resultDialog.dismiss();
				}
				if (betResponse.getVirtualBetInfo() != null) {
					// An ifbet value of 0 in the bet info opens the currency dialog after the
					// waiting dialog closes.
					if (betResponse.getVirtualBetInfo().getIfbet() == 0) {
						showCurrencyDialog();
					}
				}
			} else {
				// Entries with an empty game code are skipped, so the shared map only ever gets
				// named games.
				if (response.isSuccess()) {// 获取请求信息
					final PlayGroundInfoResponse playGroundInfoResponse = (PlayGroundInfoResponse) response;
					if (playGroundInfoResponse.getPlayGrounds() != null
							&& playGroundInfoResponse.getPlayGrounds().size() > 0) {
						for (final PlayGroundInfo info : playGroundInfoResponse
								.getPlayGrounds()) {
							if (!TextUtils.isEmpty(info.getGameEn())) {
								PlayGroundContext.getInstance()
										.putPlayGroundInfo(info.getGameEn(),
												info);
							}
						}
					}
					// The local map is replaced by the shared one so hasAwardForPeriod and
					// getAwardNumber see the merged data.
					playGroundInfos = PlayGroundContext.getInstance()
							.getPlayGroundInfos();
					showResultWheel();
					// 更新历史信息
					if (historyView != null) {
						refreshHistoryList(gameCode);
					}
				} else {
					if (historyView != null) {
						refreshHistoryList(gameCode);
					}
				}
				// Cleared only on this branch, so bet responses never release a pending award
				// request.
				requesting = false;
			}
		}
	}

	/**
	 * Spins to the latest award only once per result and only when that award belongs to the
	 * current period.
	 */
	private void showResultWheel() {
		if (!resultShown && hasAwardForPeriod(gameCode, periodName)) {
			final int resultNum = getAwardNumber(gameCode);
			// getAwardNumber returns 0 for an empty award and -1 when nothing is known, so both
			// fall outside 1 to 11 and skip the spin, as does any out-of-range number.
			if (resultNum < 1 || resultNum > 11) {
				; // 获取的奖项并不是一个11选5的结果
			} else if (wheelView != null) {
				wheelView.setRandomResult(false);
				wheelView.setResultNum(resultNum);
				wheelView.setPrizeResultDesc(getPreviousPeriod(periodName)
						+ getResources().getString(
								R.string.play_betting_default_prizedesc));
				// The spin lasts 4000 ms over 3 turns without the 90-degree sound, and the result
				// view is kept after it stops.
				wheelView.setAnimationRotateDuration(4000L);
				wheelView.setCicleCount(3);
				wheelView.setWheel90Sound(false);
				wheelView.setNeedRemoveResultViewt(false);
				wheelView.startSpin();
				resultShown = true;
				// ResetFlagStopListener is attached right after the spin starts, so it handles
				// this spin's stop.
				wheelView.setOnStopListener(new ResetFlagStopListener(this));
			}
		}
	}

	/**
	 * Looks only at the first award entry. It returns true when PeriodInfo.checkLastPeriod accepts
	 * that entry's period against the given period name and its award text is non-empty.
	 */
	boolean hasAwardForPeriod(final String gameEn,
			final String newPeriodNameString) {
		if (!TextUtils.isEmpty(gameEn) && playGroundInfos.get(gameEn) != null) {
			final PlayGroundInfo info = playGroundInfos.get(gameEn);
			if (info.getAwards() != null && info.getAwards().length > 0
					&& info.getAwards()[0] != null) {
				final String period = info.getAwards()[0].getPeriod();
				final String award = info.getAwards()[0].getAward();
				return PeriodInfo.checkLastPeriod(gameEn, newPeriodNameString,
						period) && !TextUtils.isEmpty(award);
			}

		}
		return false;
	}

	/**
	 * Returns -1 when the game or its first award is missing, 0 when the award text is empty, and
	 * otherwise the parsed award text.
	 */
	int getAwardNumber(final String gameCode2) {
		if (!TextUtils.isEmpty(gameCode2)
				&& playGroundInfos.get(gameCode2) != null) {
			final PlayGroundInfo info = playGroundInfos.get(gameCode2);
			if (info.getAwards() != null && info.getAwards().length > 0
					&& info.getAwards()[0] != null) {
				final String award = info.getAwards()[0].getAward();
				return TextUtils.isEmpty(award) ? 0 : AppUtils
						.parseInt(award);
			}

		}
		return -1;
	}

	/**
	 * Rotates through the award users, storing the index in the first text view's tag. No tag
	 * starts at 0, and each call advances and wraps after the last, so 3 users give 0, 1, 2, 0.
	 */
	private void showAwardUser(final PlayGroundInfo playGroundInfo,
			final View rootView) {
		if (playGroundInfo != null && rootView != null
				&& playGroundInfo.getAwardUsers() != null
				&& playGroundInfo.getAwardUsers().length > 0) {
			final TextView userAwardText = (TextView) rootView
					.findViewById(R.id.user_award_tv);
			final TextView userAwardText2 = (TextView) rootView
					.findViewById(R.id.user_award_tv2);
			userAwardText2.setVisibility(View.VISIBLE);
			int index = 0;
			if (userAwardText.getTag() != null
					&& userAwardText.getTag() instanceof Integer) {
				index = (Integer) userAwardText.getTag();
				if (playGroundInfo.getAwardUsers().length > index + 1) {
					index++;
				} else {
					index = 0;
				}
			}
			userAwardText.setTag(index);
			final PlayGroundAwardUserInfo info = playGroundInfo.getAwardUsers()[index];
			// Builds HTML with the user name and a coloured bonus amount followed by the currency
			// unit from the playground labels.
			final StringBuffer sb = new StringBuffer(getString(R.string.just_now))
					.append(info.getUserName())
					.append(getString(R.string.win_award)).append("<font color='#E8E865'>");
			sb.append(info.getAwardBonus() + playGroundHelper.getLabels().getUnit()
					+ "</font>");
			animateAwardText(userAwardText, userAwardText2, sb.toString());
		}
	}

	/**
	 * Both views' old animations are cleared. The first view then fades out over 500 ms, and the
	 * listener receives the second view and the HTML to show afterwards.
	 */
	private void animateAwardText(final TextView userAwardText,
			final TextView userAwardText2, final String html) {
		userAwardText.clearAnimation();
		userAwardText2.clearAnimation();
		final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(500L);
		fadeOut
				.setAnimationListener(new HtmlTextSwitchAnimationListener(this,
						userAwardText2, html, userAwardText));
		userAwardText.startAnimation(fadeOut);
	}

	/**
	 * Falls back to 540 seconds when no bet item exists.
	 */
	private int getCountdownDelay() {
		return (currentBetItem == null) ? 540 : currentBetItem.getDelayTime();
	}

	/**
	 * Set by showHistoryPanel and cleared by hideHistoryPanel; onFling uses it to decide which way
	 * a fling acts.
	 */
	boolean historyShown;
	/**
	 * Floats "人气+1" tips above one or two randomly chosen panels of the current page. Nothing is
	 * shown if there is no period name, the game status is 2 or 3, both secsRemaining and
	 * nextPeriodTime are at or below zero, or there is no network.
	 */
	private void showPlusOneTips() {
		final String gamePeriodStr = GameInfoUtil.getPeriodName(gameCode);
		if(!AppUtils.isEmpty(gamePeriodStr)){
			final GameInfo gameInfo = ServiceHub.getInstance().getLotteryService()
					.getGameInfo(gameCode);
			if(gameInfo != null){
				final Integer gameStatus = gameInfo.getStatus();
				if(gameStatus != null){
					if(gameStatus == 2 || gameStatus == 3){
						return;
					}
				}
				final GameInfo gameInfo2 = GameInfoUtil
						.getGameInfo(gameCode);
				if (gameInfo2 != null
						&& gameInfo2.getSecsRemaining() <= 0
						&& gameInfo2.getNextPeriodTime() <= 0) {
					return;
				}
				if(AppUtils.isNetworkConnected(this)){
					final Random random = new Random();
					// random.nextInt(2) + 1 gives an array of length 1 or 2, so each call animates
					// one or two distinct panels.
					int[] data = new int[(random.nextInt(2)+1)];
					// Page 1 uses the four dan panels and page 2 the eleven number panels,
					// matching the page shown.
					final ArrayList<FrameLayout> chipPanels = currentPage ==1 ? danChipPanels : this.chipPanels;
					shuffleIndices(chipPanels.size(), data);
					for(int i=0; i<data.length; i++){
						final View rootView = chipPanels.get(data[i]);
						final int[] rootLocation = new int[2];
						rootView.getLocationOnScreen(rootLocation);
						final int[] rootContainerTemp = new int[2];
						rootLayout.getLocationOnScreen(rootContainerTemp);
						// A panel reporting screen x 0 stops the loop. Tips already added in this
						// call stay.
						if (rootLocation[0] == 0) {
							return;
						}

						final TextView textView = new TextView(this);
						textView.setBackgroundResource(R.drawable.transparent);
						textView.setTextColor(getResources().getColor(
								R.color.playground_pop));
						textView.setTextSize(12);
						textView.setText("人气+1");
						final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						params.gravity = Gravity.LEFT | Gravity.TOP;
						// Centres the tip over the panel less 18 dp and raises it 18 dp above the
						// panel's top, converted to rootLayout coordinates by subtracting the
						// root's screen y.
						params.setMargins(
								rootLocation[0] + rootView.getWidth() / 2
										- AppUtils.dp2px(this, 18),
										rootLocation[1] - rootContainerTemp[1]
												- AppUtils.dp2px(this, 18), 0, 0);
						textView.setLayoutParams(params);
						rootLayout.addView(textView);
						// Recorded so a page change can clear and remove the tip while it is still
						// animating.
						tipViews.add(textView);
						final Animation animation = createRiseAnimation(rootView);
						animation.setDuration(1000L);
						animation.setAnimationListener(new FadeInAnimationListener(this, rootView,
								textView));
						textView.startAnimation(animation);
					}
				}
			}
		}
	}
	/**
	 * Tip views added by showPlusOneTips. BettingPageChangeListener empties it on every page
	 * change.
	 */
	final LinkedList<View> tipViews = new LinkedList<View>();

	/**
	 * Combines a rise from 20 dp to 5 dp below the layout position, a centred scale from 0.6 to
	 * 1.0 and a fade from 0.4 to 0.9. The set uses one shared interpolator for all three.
	 */
	AnimationSet createRiseAnimation(final View parent) {
		final AnimationSet set = new AnimationSet(true);
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				0, 0, AppUtils.dp2px(this, 20), AppUtils.dp2px(this, 5));
		final ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.0f,0.6f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 0.9f);
		set.addAnimation(translateAnimation);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		return set;
	}

	/**
	 * Picks up where the rise animation ends: it moves from 5 dp to 0, shrinks from 1.0 to 0.8 and
	 * fades from 0.9 to 0. fillAfter keeps the invisible end state.
	 */
	AnimationSet createFadeAnimation(final View parent) {
		final AnimationSet set = new AnimationSet(true);
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				0, 0, AppUtils.dp2px(this, 5), 0);
		final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f,
				1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 0.0f);
		set.addAnimation(translateAnimation);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		set.setFillAfter(true);
		return set;
	}
	
	
	/**
	 * Partial Fisher-Yates shuffle. Only the first target.length slots of 0 to total-1 are
	 * shuffled and copied, so the chosen indices are distinct; for example, total 4 with a 2-slot
	 * target might yield 3 and 0. target.length must not exceed total.
	 */
	private void shuffleIndices(final int total, final int[] target) {
		final int[] ord = new int[total];
		for (int i = 0; i < total; i++) {
			ord[i] = i;
		}
		for (int i = 0; i < target.length; i++) {
			// Swaps slot i with a random slot from i to total-1, so earlier picks are never chosen
			// again.
			final int rand = (int) (Math.random() * (total - i)) + i;
			final int tmp = ord[i];
			ord[i] = ord[rand];
			ord[rand] = tmp;
		}

		for (int i = 0; i < target.length; i++) {
			target[i] = ord[i];
		}
	}

	/**
	 * Looks up the shared widgets and wires most click targets to this activity. updateNoteText is
	 * called only after noteText and clearButton are assigned, because it writes to both.
	 */
	private void initViews() {

		rootLayout = (FrameLayout) findViewById(R.id.root);
		final Button orderButton = (Button) findViewById(R.id.button_order);

		orderButton.setText("我的" + playGroundHelper.getLabels().getTitle());
		final Button betBtn = (Button) findViewById(R.id.button_bet_now);
		betBtn.setText("立即" + playGroundHelper.getLabels().getTitle());

		playLayout = (LinearLayout) findViewById(R.id.layout_play);

		clearButton = (Button) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(this);

		noteText = (TextView) findViewById(R.id.tv_note);
		findViewById(R.id.linear_note).setOnClickListener(this);
		updateNoteText();
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_prize).setOnClickListener(this);
		orderButton.setOnClickListener(this);
		findViewById(R.id.button_help).setOnClickListener(this);
		betBtn.setOnClickListener(this);
		chipRadioGroup = (RadioGroup) findViewById(R.id.radio_chips);
		chipRadioGroup.setOnCheckedChangeListener(this);
		shakeImage = (ImageView) findViewById(R.id.img_shake);
		shakeImage.setOnClickListener(this);
		// Takes the shared map so award checks work before the first request returns.
		playGroundInfos = PlayGroundContext.getInstance().getPlayGroundInfos();
	}

	private RadioGroup chipRadioGroup;
	private LinearLayout playLayout;
	private Button clearButton;
	private ImageView shakeImage;

	private TextView noteText;

	/**
	 * Resolves the img tag in the note HTML built by updateNoteText.
	 */
	final protected Html.ImageGetter imageGetter = new ResourceImageGetter(this);

	/**
	 * Puts the note back in help mode: tapping it opens the help dialog and the clear button is
	 * hidden. The text is the default note plus the bonus for rule 7 with the currency unit.
	 * updateBetSummary is its counterpart once chips are placed.
	 */
	final void updateNoteText() {
		final String bonus = DynamicBonus.getInstance().getJiajiangBonusString(
				gameCode, 7);

		helpEnabled = true;
		clearButton.setVisibility(View.GONE);
		final StringBuilder sb = new StringBuilder();
		sb.append(
				"<font color='#9ae7ba'>"
						+ getResources().getString(
								R.string.play_note_default) + "</font>")
						.append("<font color='#fffa6d'>").append(bonus + playGroundHelper.getLabels().getUnit())
				.append("</font><img src='2130837609'/>");

		// The image getter supplies the drawable for the embedded img tag.
		noteText.setText(Html.fromHtml(sb.toString(), imageGetter, null));

	}

	private BettingTimer timePanel;

	private void initTimePanel() {
		timePanel = new BettingTimer(this, gameCode, playGroundHelper);
		final LinearLayout timeLayout = (LinearLayout) findViewById(R.id.linear_time_panel);
		timeLayout.addView(timePanel.createView(this));
	}

	private ViewPager betPager;
	TextView betLeftText;
	TextView betRightText;
	ImageView pointOne;// 底部标记图片
	ImageView pointTwo;// 底部标记图片

	private List<View> pagerViews;
	private BettingPagerAdapter pagerAdapter;

	/**
	 * Builds both pages in code, so the adapter's list is fixed at two. Page 0 is selected before
	 * the change listener is attached, so the listener does not fire for this initial selection.
	 */
	private void initPager() {
		betPager = (ViewPager) findViewById(R.id.gallery1);
		betLeftText = (TextView) findViewById(R.id.bet_left);
		betRightText = (TextView) findViewById(R.id.bet_right);
		pointOne = (ImageView) findViewById(R.id.point_1);
		pointTwo = (ImageView) findViewById(R.id.point_2);
		betLeftText.setOnClickListener(this);
		betRightText.setOnClickListener(this);
		pagerViews = new ArrayList<View>();
		final View page1 = View.inflate(this,
				R.layout.play_ground_bet_panel_1, null);
		final View page2 = View.inflate(this,
				R.layout.play_ground_bet_panel_2, null);
		// Panels are collected before the pages are handed to the adapter.
		initChipPanels(page1, page2);

		pagerViews.add(page1);
		pagerViews.add(page2);
		pagerAdapter = new BettingPagerAdapter(this, pagerViews);
		betPager.setAdapter(pagerAdapter);
		betPager.setCurrentItem(0);
		betPager.setOnPageChangeListener(new BettingPageChangeListener(this));
	}

	/**
	 * Page 1 panels in tag order 0 to 3; danBetAmounts and danChipViews share these indices.
	 */
	private final ArrayList<FrameLayout> danChipPanels = new ArrayList<FrameLayout>();
	/**
	 * Page 2 panels in tag order 0 to 10; chipBetAmounts and chipViews share these indices.
	 */
	private final ArrayList<FrameLayout> chipPanels = new ArrayList<FrameLayout>();
	private final ArrayList<Long> danBetAmounts = new ArrayList<Long>();
	private final ArrayList<Long> chipBetAmounts = new ArrayList<Long>();

	/**
	 * Gives each panel its list index as tag, a zero amount and a ChipStackView. The four dan
	 * stacks sit bottom-centre and the eleven number stacks bottom-right, which is why
	 * flyChipToTable aims at the centre or the right edge.
	 */
	private void initChipPanels(final View page1, final View page2) {
		danChipPanels.add((FrameLayout) page1
				.findViewById(R.id.panel_dadan_chip));
		danChipPanels.add((FrameLayout) page1
				.findViewById(R.id.panel_xiaodan_chip));
		danChipPanels.add((FrameLayout) page1
				.findViewById(R.id.panel_dashuang_chip));
		danChipPanels.add((FrameLayout) page1
				.findViewById(R.id.panel_xiaoshuang_chip));

		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_1));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_2));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_3));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_4));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_5));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_6));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_7));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_8));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_9));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_10));
		chipPanels.add((FrameLayout) page2.findViewById(R.id.chip_panel_11));

		// Tags start at 0 so they can index the parallel lists directly.
		int i = 0;
		for (final FrameLayout fl : danChipPanels) {
			fl.setTag(i++);
			fl.setOnClickListener(this);
			danBetAmounts.add(0L);
			final ChipStackView stackView = new ChipStackView(this);
			danChipViews.add(stackView);
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			stackView.setLayoutParams(params);
			fl.addView(stackView);
		}

		i = 0;
		for (final FrameLayout fl : chipPanels) {
			fl.setTag(i++);
			fl.setOnClickListener(this);
			chipBetAmounts.add(0L);
			final ChipStackView stackView = new ChipStackView(this);
			chipViews.add(stackView);
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			stackView.setLayoutParams(params);
			fl.addView(stackView);
		}
	}

	ArrayList<ChipStackView> danChipViews = new ArrayList<ChipStackView>();
	ArrayList<ChipStackView> chipViews = new ArrayList<ChipStackView>();

	/**
	 * Posted through rootContainer after 200 ms.
	 */
	private void delayInit() {
		rootContainer.postDelayed(new BettingResultSetupRunnable(this), 200L);
	}

	/**
	 * Returns "" for an empty or non-numeric period. A period ending in "01" maps to
	 * PeriodInfo.getLastPeriodPerDay. Otherwise the value minus one goes through
	 * AppUtils.lastTwoChars; for example, 1712 becomes 1711 before that call.
	 */
	String getPreviousPeriod(final String period) {
		if (AppUtils.isEmpty(period)) {
			return "";
		}
		String previousPeriod = "";
		long periodValue = 0;
		try {
			periodValue = Long.parseLong(period);
		} catch (final RuntimeException e) {
			return previousPeriod;
		}
		if (AppUtils.lastTwoChars(gameCode, period).equals("01")) {
			previousPeriod = PeriodInfo.getLastPeriodPerDay(gameCode);
		} else {
			previousPeriod = AppUtils.lastTwoChars(gameCode,
					String.valueOf(periodValue - 1));
		}
		return previousPeriod;
	}

	/**
	 * Refreshes the ringer mode on every click. Button sounds play only in normal ringer mode with
	 * voice-off at 0. Each case that is tracked logs its event tag before acting.
	 */
	@Override
	public void onClick(final View view) {
		final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			ringerMode = am.getRingerMode();

		switch (view.getId()) {
		case R.id.button_back:
			this.finish();
			break;
		case R.id.button_prize:
			eventWatcher.addEvent("wheel_betting_data",
					eventTags[1].toString());
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL
					&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
				soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
			}
			showHistoryPanel();
			break;
		case R.id.button_order:
			eventWatcher.addEvent("wheel_betting_data",
					eventTags[2].toString());
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL
					&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
				soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
			}
			openOrderPage();

			break;
		case R.id.button_help:
			eventWatcher.addEvent("wheel_betting_data",
					eventTags[3].toString());
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL
					&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
				soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
			}
			playGroundHelper.getHandler().openAdPage(this);

			break;
		case R.id.bet_left:
			betPager.setCurrentItem(0);
			break;
		case R.id.bet_right:
			betPager.setCurrentItem(1);
			break;
		case R.id.linear_note:
			if (helpEnabled)
				showHelpDialog();
			break;
		case R.id.button_clear:
			clearBets();
			break;
		case R.id.button_bet_now:
			eventWatcher.addEvent("wheel_betting_data",
					eventTags[4].toString());
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL
					&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
				soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
			}
			placeBets();
			break;
		case R.id.img_shake:
			eventWatcher.addEvent("wheel_betting_data",
					eventTags[5].toString());
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL
					&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
				soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
			}
			// Outside guest mode the shake image only explains how shaking is turned off; in guest
			// mode it spins the wheel directly.
			if (!guestMode) {
				showShakeHint();
			} else {
				ensureTitleView();
			}
			break;
		case R.id.panel_dadan_chip:
		case R.id.panel_xiaodan_chip:
		case R.id.panel_dashuang_chip:
		case R.id.panel_xiaoshuang_chip:
			if (chipLevel == 1) {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[6].toString());
			} else if (chipLevel == 2) {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[7].toString());
			} else if (chipLevel == 3) {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[8].toString());
			} else {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[9].toString());
			}
			// Taps are ignored while a chip is flying. Dan panel tag 3 lays 2 chips and the other
			// dan panels 3, the same counts getChipPanel uses for those panels.
			if (!chipAnimating) {
				if ((Integer) view.getTag() == 3) {
					chipPlacesLeft = 2;
				} else {
					chipPlacesLeft = 3;
				}
				flyChipToTable(view, chipLevel, currentPage);
			}
			break;
		case R.id.chip_panel_1:
		case R.id.chip_panel_2:
		case R.id.chip_panel_3:
		case R.id.chip_panel_4:
		case R.id.chip_panel_5:
		case R.id.chip_panel_6:
		case R.id.chip_panel_7:
		case R.id.chip_panel_8:
		case R.id.chip_panel_9:
		case R.id.chip_panel_10:
		case R.id.chip_panel_11:
			if (chipLevel == 1) {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[6].toString());
			} else if (chipLevel == 2) {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[7].toString());
			} else if (chipLevel == 3) {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[8].toString());
			} else {
				eventWatcher.addEvent("wheel_betting_data",
						eventTags[9].toString());
			}
			// Each number panel takes a single chip per tap.
			if (!chipAnimating) {
				chipPlacesLeft = 1;
				flyChipToTable(view, chipLevel, currentPage);
			}
			break;
		case R.id.question_dx:
			showHistoryDialog(true);
			break;
		case R.id.question_ds:
			showHistoryDialog(false);
			break;
		case R.id.linear_up:
			hideHistoryPanel();
			break;

		}

	}

	/**
	 * Without account state 1 it starts autoLogin and sets pendingLogin, so onResume opens the
	 * page once the login succeeds.
	 */
	private void openOrderPage() {
		if (ServiceHub.getInstance().getAccountInfo()
				.getState() != 1) {
			ServiceHub.getInstance().getLotteryService()
					.autoLogin();
			pendingLogin = true;
		} else {
			final Intent intent = new Intent(PlayGroundBettingActivity.this,
					PlayGroundOrderActivity.class);
			intent.putExtra("gameEn", gameCode);
			startActivity(intent);
		}
	}

	/**
	 * Resets the stacks, zeroes the amounts while keeping the list sizes, and empties betItems. It
	 * removes the score labels from the table and puts the note back in help mode.
	 */
	private void clearBets() {
		for (final ChipStackView stackView : danChipViews) {
			stackView.clearChips();
		}
		for (final ChipStackView stackView : chipViews) {
			stackView.clearChips();
		}
		for (int i = 0; i < danBetAmounts.size(); i++) {
			danBetAmounts.set(i, 0L);
		}
		for (int i = 0; i < chipBetAmounts.size(); i++) {
			chipBetAmounts.set(i, 0L);
		}
		betItems.clear();
		for (final View view : chipViewsOnTable) {
			view.clearAnimation();
			rootLayout.removeView(view);
		}
		chipViewsOnTable.clear();
		updateNoteText();

	}


	/**
	 * Converts the placed chips into bet items and pays for them. It derives a common unit from
	 * the per-number amounts, builds one item per unit, checks the item count and the max price,
	 * then checks sale state and login. Example: 12 on dan panel 0 and 4 on number panel 2 give
	 * units 2 and 2, betUnit 2, one item each and a total of 16.
	 */
	private void placeBets() {

		if (chipAnimating) {
			return;
		}

		// An empty list means no chip has been placed, so the wheel is spun instead.
		final ArrayList<Long> betUnits = collectBetAmounts();

		if (betUnits.size() == 0) {
			ensureTitleView();
			return;
		}

		// A zero unit aborts the bet without any message.
		betUnit = computeCommonUnit(betUnits);
		if (betUnit == 0) {
			return;
		}
		buildBetItems(betUnit);

		if (betItems.size() == 0) {
			ensureTitleView();
			return;
		}

		// More than 10000 items is rejected with a toast.
		if(betItems.size() > 10000){
			ToastUtil.show(this, getString(R.string.choose_too_much_bet));
			return;
		}
		sumBets();
		// The total is compared to the first item's max price; compareTo returning 1 means the
		// total is larger.
		if (totalBet.compareTo(BigInteger.valueOf(betItems.get(0)
				.getMaxPrice())) == 1) {
			ToastUtil.show(this,
					getString(R.string.too_much_money_hint)
							+ betItems.get(0).getMaxPrice() + playGroundHelper.getLabels().getUnit());
			return;
		} else {
			// An empty period name means sale is expiring. A missing game or status 2 means
			// stopped, and both timers at or below zero also mean expiring.
			final String gamePeriod = GameInfoUtil.getPeriodName(gameCode);
			if (AppUtils.isEmpty(gamePeriod)) {
				ToastUtil.showResource(PlayGroundBettingActivity.this,
						R.string.lottery_is_expiring);
				return;
			} else {
				final GameInfo gameInfo = ServiceHub.getInstance().getLotteryService()
						.getGameInfo(gameCode);
				if (gameInfo == null) {
					ToastUtil.show(this,
							getString(R.string.stop_sale));
					return;
				}
				final Integer gameStatus = gameInfo.getStatus();
				if (gameStatus != null) {
					if (gameStatus == 2) {
						ToastUtil.show(this,
								getString(R.string.stop_sale));
						return;
					}
				}
				final GameInfo gameInfo2 = GameInfoUtil
						.getGameInfo(gameCode);
				if (gameInfo2 != null
						&& gameInfo2.getSecsRemaining() <= 0
						&& gameInfo2.getNextPeriodTime() <= 0) {
					ToastUtil.show(this,
							getString(R.string.lottery_is_expiring));
					return;
				}
			}
			// 检查是否已登录
			if (ServiceHub.getInstance().getAccountInfo().getState() != 1) {
				ServiceHub.getInstance().getLotteryService()
						.autoLogin();
				pendingBet = true;
				return;
			}
			// payForBet is called only when isPayAvailable reports false. Mode 1 shows the waiting
			// dialog first, and the bet response dismisses it.
			if (!playGroundHelper.getHandler().isPayAvailable(this)) {
				if (PlaygroundFactory.getCurrencyMode() == 1)
					resultDialog.show();
				playGroundHelper.getHandler().payForBet(
						PlayGroundBettingActivity.this, totalBet, betItems,
						betUnit, periodName, this);
			}
		}

	}

	private boolean pendingBet;

	/**
	 * Kept as BigInteger so summing many long amounts cannot overflow.
	 */
	private BigInteger totalBet = BigInteger.ZERO;
	/**
	 * Rebuilt by each placeBets call and emptied by clearBets; onResume also pays with it after a
	 * deferred login.
	 */
	private final ArrayList<BetItem> betItems = new ArrayList<BetItem>();
	/**
	 * The common unit from the last placeBets call, also sent to payForBet.
	 */
	private long betUnit = 1;

	/**
	 * Sums every panel amount on both pages.
	 */
	private void sumBets() {
		totalBet = BigInteger.ZERO;
		for (final Long b : danBetAmounts) {
			totalBet = totalBet.add(BigInteger.valueOf(b));
		}
		for (final Long b : chipBetAmounts) {
			totalBet = totalBet.add(BigInteger.valueOf(b));
		}
	}

	/**
	 * Turns each non-zero amount into a per-number unit. Dan panels 0 to 2 cover three numbers and
	 * divide by 6, panel 3 covers two and divides by 4, and number panels divide by 2, matching
	 * the ball counts in buildBetItems.
	 */
	private ArrayList<Long> collectBetAmounts() {
		final ArrayList<Long> betUnits = new ArrayList<Long>();

		for (int i = 0; i < danBetAmounts.size(); i++) {
			if (danBetAmounts.get(i) > 0) {
				if (i <= 2) {
					betUnits.add(danBetAmounts.get(i) / 6);
				} else {
					betUnits.add(danBetAmounts.get(i) / 4);
				}
			}
		}

		for (int i = 0; i < chipBetAmounts.size(); i++) {
			if (chipBetAmounts.get(i) > 0) {
				betUnits.add(chipBetAmounts.get(i) / 2);
			}
		}
		return betUnits;
	}

	/**
	 * Creates amount / (numbers × 2 × unit) identical items per panel, and any remainder is
	 * dropped. Ball values here are one below the result number: getChipPanel maps results 7, 9
	 * and 11 to dan panel 0, which carries 6, 8 and 10, and number panel i carries ball i for
	 * result i+1.
	 */
	private void buildBetItems(final long bu) {
		betItems.clear();
		for (int i = 0; i < danBetAmounts.size(); i++) {
			long amount = danBetAmounts.get(i);
			if (amount > 0) {
				if (i <= 2) {
					// With amount 12 and unit 2 this gives 12 / 12 = 1 item.
					long count = amount / (6 * bu);
					for (int k = 1; k <= count; k++) {
						final BetItem item = BetItemFactory.getInstance()
								.create(gameCode, 7);
						final ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
						final ArrayList<Integer> aBall = new ArrayList<Integer>();
						if (i == 0) {// 大单
							aBall.add(6);
							aBall.add(8);
							aBall.add(10);
						} else if (i == 1) {// 小单
							aBall.add(0);
							aBall.add(2);
							aBall.add(4);
						} else {// 大双
							aBall.add(5);
							aBall.add(7);
							aBall.add(9);
						}
						balls.add(aBall);
						item.setBalls(balls);
						betItems.add(item);
					}
				} else {// 小双
					long count = amount / (4 * bu);
					for (int k = 1; k <= count; k++) {
						final BetItem item = BetItemFactory.getInstance()
								.create(gameCode, 7);
						final ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
						final ArrayList<Integer> aBall = new ArrayList<Integer>();
						aBall.add(1);
						aBall.add(3);
						balls.add(aBall);
						item.setBalls(balls);
						betItems.add(item);
					}
				}
			}
		}

		for (int i = 0; i < chipBetAmounts.size(); i++) {
			long amount = chipBetAmounts.get(i);
			if (amount > 0) {
				// With amount 4 and unit 2 this gives 4 / 4 = 1 item carrying the single ball i.
				long count = amount / (2 * bu);
				for (int k = 1; k <= count; k++) {
					final BetItem item = BetItemFactory.getInstance().create(
							gameCode, 7);
					final ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
					final ArrayList<Integer> aBall = new ArrayList<Integer>();
					aBall.add(i);
					balls.add(aBall);
					item.setBalls(balls);
					betItems.add(item);
				}
			}
		}
	}

	/**
	 * One unit is used as is. Otherwise gcd is folded across the list and stops early once it
	 * reaches 1; for example, [4, 6, 9] gives gcd(4, 6) = 2, then gcd(2, 9) = 1.
	 */
	private long computeCommonUnit(final ArrayList<Long> betUnits) {
		long betUnit = 0;
		if (betUnits.size() == 1) {
			betUnit = betUnits.get(0);
		} else {
			betUnit = gcd(betUnits.get(0), betUnits.get(1));

			if (betUnit != 1) {
				for (int i = 2; i < betUnits.size() && betUnit != 1; i++) {
					betUnit = gcd(betUnit, betUnits.get(i));
				}
			}
		}
		return betUnit;
	}

	/**
	 * Recursive Euclid. gcd(12, 8): 12 % 8 = 4, so it recurses to gcd(8, 4), where 8 % 4 = 0 and
	 * the result is 4.
	 */
	public static long gcd(long a, long b) {
		return (a % b == 0) ? b : (gcd(b, a % b));
	}

	private void showShakeHint() {
		final AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(getResources().getString(R.string.close_shake))
				.setMessage(getResources().getString(R.string.close_shake_message))
				.setButton(getResources().getString(R.string.i_konw), null)
				.create().show();
	}

	/**
	 * true fills the dialog with the big/small explanation and example images, false with the
	 * odd/even ones. Tapping OK dismisses it.
	 */
	private void showHistoryDialog(final boolean bigOrDan) {
		final BaseDialog dialog = new BaseDialog(this);
		final View dialogView = View.inflate(this,
				R.layout.dialog_playground_history, null);
		final TextView tv2 = (TextView) dialogView.findViewById(R.id.tv_2);
		final TextView tv3 = (TextView) dialogView.findViewById(R.id.tv_3);
		final ImageView example1 = (ImageView) dialogView
				.findViewById(R.id.img_exmple_1);
		final ImageView example2 = (ImageView) dialogView
				.findViewById(R.id.img_exmple_2);
		final Button button = (Button) dialogView.findViewById(R.id.button_ok);
		if (bigOrDan) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.d11_history_big_big);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv2.setCompoundDrawables(drawable, null, null, null);
			tv2.setText(getResources().getString(
					R.string.play_betting_rep)
					+ getResources().getString(R.string.play_betting_big)
					+ ","
					+ getResources()
					.getString(R.string.play_betting_use));
			drawable = getResources().getDrawable(
					R.drawable.d11_history_small_big);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv3.setCompoundDrawables(drawable, null, null, null);
			tv3.setText(getResources().getString(
					R.string.play_betting_rep)
					+ getResources().getString(
							R.string.play_betting_small));

			example1.setImageResource(R.drawable.play_ground_history_dialog_prize_1);
			example2.setImageResource(R.drawable.play_ground_history_dialog_prize_dx);
		} else {

			Drawable drawable = getResources().getDrawable(
					R.drawable.d11_history_shuang_big);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv2.setCompoundDrawables(drawable, null, null, null);
			tv2.setText(getResources().getString(
					R.string.play_betting_rep)
					+ getResources().getString(
							R.string.play_betting_shuang)
					+ ","
					+ getResources()
					.getString(R.string.play_betting_use));
			drawable = getResources().getDrawable(
					R.drawable.d11_history_dan_big);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv3.setCompoundDrawables(drawable, null, null, null);
			tv3.setText(getResources().getString(
					R.string.play_betting_rep)
					+ getResources().getString(
							R.string.play_betting_dan));
			example1.setImageResource(R.drawable.play_ground_history_dialog_prize_2);
			example2.setImageResource(R.drawable.play_ground_history_dialog_prize_ds);
		}
		button.setOnClickListener(new WidgetDismissListener(this, dialog));
		dialog.setContentLayout(dialogView);
		dialog.setCancelable(true);
		dialog.setBackgroundResource(R.drawable.transparent);
		dialog.show();

	}

	/**
	 * Shows the HTML help text in a cancelable dialog whose button closes it.
	 */
	private void showHelpDialog() {
		final Dialog alertDialog = new Dialog(this,
				R.style.AlertDialogStyle);
		final View dialogView = View.inflate(this,
				R.layout.dialog_playground_help, null);

		final TextView content = (TextView) dialogView
				.findViewById(R.id.tv_help_content);
		content.setText(Html.fromHtml(getResources().getString(
				R.string.play_ground_help_content)));
		final Button confirmButton = (Button) dialogView
				.findViewById(R.id.button_ok);
		confirmButton.setOnClickListener(new CloseDialogClickListener(this,
				alertDialog));
		alertDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	/**
	 * Computes the prize for each possible result and returns the lowest and highest non-zero
	 * prizes joined by "至", or one value if they are equal. Example: 12 on dan panel 0 and 2 on
	 * number panel 0 give incomes 4 at 6, 8 and 10 and 2 at 0; with bonus 9 that is 9至18.
	 */
	private String computeMaxPrize() {

		float bonus = DynamicBonus.getInstance().getBonus(gameCode,
				currentBetItem.getRuleCode());

		// One slot per result, indexed the same way as the balls in buildBetItems.
		Long[] incomes = new Long[11];

		for (int i = 0; i < incomes.length; ++i){
			incomes[i] = 0L;
		}

		for (int i = 0; i < danBetAmounts.size(); ++i) {
			Long betVal = danBetAmounts.get(i);
			// Dan stakes are split evenly over the numbers they cover, thirds for panels 0 to 2
			// and halves for panel 3.
			if (i == 0) {
				incomes[6] += betVal / 3;
				incomes[8] += betVal / 3;
				incomes[10] += betVal / 3;
			} else if (i == 1) {
				incomes[0] += betVal / 3;
				incomes[2] += betVal / 3;
				incomes[4] += betVal / 3;
			} else if (i == 2) {
				incomes[5] += betVal / 3;
				incomes[7] += betVal / 3;
				incomes[9] += betVal / 3;
			} else {
				incomes[1] += betVal / 2;
				incomes[3] += betVal / 2;
			}
		}

		// Number panel stakes go straight to the matching slot.
		for (int i = 0; i < chipBetAmounts.size(); ++i) {
			Long betVal = chipBetAmounts.get(i);
			incomes[i] += betVal;
		}

		long maxIncome = incomes[0];
		for (int i = 0; i < incomes.length; ++i){
			if(maxIncome < incomes[i]){
				maxIncome = incomes[i];
			}
		}
		// Takes the first positive slot as the starting minimum. If no slot is positive, it ends
		// as the last slot's value, 0.
		long minIncome = 0;
		int l = 0;
		while(minIncome <= 0 && l < incomes.length){
			minIncome = incomes[l++];
		}
		// Scans only the slots after that start and keeps smaller positive values.
		for(int i =l;i<incomes.length;i++){
			if(incomes[i]>0 && minIncome > incomes[i]){
				minIncome = incomes[i];
			}
		}
		// Each income is scaled by bonus / 2.
		float maxPrize = maxIncome * bonus / 2;
		float minPrize = minIncome * bonus / 2;
		// The epsilon avoids printing a range for float values that differ only by rounding.
		return Math.abs(maxPrize - minPrize) > epsilon ? (AppUtils.formatNumber(minPrize) + "至" + AppUtils.formatNumber(maxPrize)) : AppUtils.formatNumber(minPrize);
	}

	private final float epsilon = 1e-7f;
	
	
	/**
	 * Holds the score labels added by addChipBet. clearBets and page changes remove them.
	 */
	final LinkedList<View> chipViewsOnTable = new LinkedList<View>();

	/**
	 * Stacks stop rising after 5 chips, so the landing point and the label stay at a fixed height.
	 */
	private final int maxVisibleChips = 5;
	private int chipSpacing = 3;
	/**
	 * True from the first chip of a tap until flyChipToTable runs out of places. Taps, placeChip
	 * and placeBets all wait on it.
	 */
	boolean chipAnimating = false;
	/**
	 * Chips still to fly for the current tap or wheel result. It is set by onClick or getChipPanel
	 * and decremented here.
	 */
	private int chipPlacesLeft = 0;

	
	private final int chipSpacingDp = 2;
	
	/**
	 * Flies one chip from the selected radio button to the panel's stack and hands the end of the
	 * flight to AnimationEndRemoveListener. A call with no places left ends the sequence, clearing
	 * chipAnimating and, after a wheel spin, the shaking state.
	 */
	void flyChipToTable(final View parent, final int level,
			final int mode) {
		// This is the only place where shaking is cleared and the shake image becomes clickable
		// again.
		if (chipPlacesLeft <= 0) {
			if (shaking) {
				shaking = false;
				shakeImage.setClickable(true);
			}
			chipAnimating = false;
			return;
		}
		// Spacing is recomputed in pixels for this display on every flight.
		chipSpacing = AppUtils.dp2px(this, chipSpacingDp);
		final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			ringerMode = am.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL
				&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
			soundPool.play(chipSoundId, 1, 1, 0, 0, 1);
		}
		chipAnimating = true;
		// Decremented before the chip lands, so addChipBet sees 0 on the last chip.
		chipPlacesLeft--;
		final FrameLayout parentFl = (FrameLayout) parent;
		final int tag = (Integer) parentFl.getTag();
		ChipStackView stackView;
		if (mode == 1) {
			stackView = danChipViews.get(tag);
		} else {
			stackView = chipViews.get(tag);
		}
		chipAnimating = true;

		final Drawable drawable = getChipDrawable(level);
		final int cdw = drawable.getMinimumWidth();
		final int cdh = drawable.getMinimumHeight();
		final View buttonView = chipRadioGroup.getChildAt(level - 1);
		final int[] parentLocation = new int[2];
		parent.getLocationOnScreen(parentLocation);
		final int[] rootLocation = new int[2];
		rootLayout.getLocationOnScreen(rootLocation);
		final int[] buttonLocation = new int[2];
		buttonView.getLocationOnScreen(buttonLocation);

		// Start point is the centre of the radio button for this level, child level minus 1.
		final float[] startCoord = { buttonLocation[0]
				+ buttonView.getWidth() / 2.0f,
				buttonLocation[1] + buttonView.getHeight() / 2 };
		final float[] endCoord = new float[2];
		// Mode 2 aims at the right edge less half a chip, matching the bottom-right stacks. Mode 1
		// aims at the panel centre, matching the bottom-centre stacks.
		if (mode == 2) {
			endCoord[0] = parentLocation[0] + parentFl.getWidth() - cdw / 2.0f;
			// The landing point rises one spacing per chip already stacked. With 2 dp spacing, 3
			// chips land 6 dp higher, and 5 or more stay at 10 dp.
			if (stackView.getListSize() <= maxVisibleChips - 1) {// 0-4
				endCoord[1] = parentLocation[1] + parentFl.getHeight()
						- stackView.getListSize() * chipSpacing - cdh / 2.0f;
			} else {
				endCoord[1] = parentLocation[1] + parentFl.getHeight()
						- (maxVisibleChips) * chipSpacing - cdh / 2.0f;
			}
		} else {
			endCoord[0] = parentLocation[0] + parentFl.getWidth() / 2.0f;
			if (stackView.getListSize() <= maxVisibleChips - 1) {
				endCoord[1] = parentLocation[1] + parentFl.getHeight()
						- stackView.getListSize() * chipSpacing - cdh / 2.0f;
			} else {
				endCoord[1] = parentLocation[1] + parentFl.getHeight()
						- (maxVisibleChips) * chipSpacing - cdh / 2.0f;
			}
		}
		final ImageView chipView = new ImageView(this);
		chipView.setBackgroundDrawable(drawable);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// The chip view is positioned over the button centre. Its y is made relative to rootLayout
		// by subtracting the root's screen y.
		int x = buttonLocation[0] + buttonView.getWidth() / 2 - cdw / 2;
		int y = buttonLocation[1] - rootLocation[1] + buttonView.getHeight() / 2
						- cdh/ 2;
		params.setMargins(x, y, 0, 0);
		chipView.setLayoutParams(params);
		rootLayout.addView(chipView);

		// Moves by the difference between end and start points over 200 ms; fillAfter holds the
		// chip at the stack until the listener handles it.
		final TranslateAnimation animation = new TranslateAnimation(0.0f,
				endCoord[0] - startCoord[0], 0.0f,
				endCoord[1] - startCoord[1]);
		animation.setFillAfter(true);
		animation.setDuration(200L);
		chipView.startAnimation(animation);
		animation.setAnimationListener(new AnimationEndRemoveListener(this,
				chipView, parentFl, drawable, mode, level));
	}

	
	/**
	 * Levels other than 1 to 4 fall back to the level-1 chip image.
	 */
	private Drawable getChipDrawable(final int level) {
		Drawable dr;
		switch (level) {
		case 1:
			dr = getResources().getDrawable(R.drawable.bet_chip_2);
			break;
		case 2:
			dr = getResources().getDrawable(R.drawable.bet_chip_10);
			break;
		case 3:
			dr = getResources().getDrawable(R.drawable.bet_chip_50);
			break;
		case 4:
			dr = getResources().getDrawable(R.drawable.bet_chip_100);
			break;
		default:
			dr = getResources().getDrawable(R.drawable.bet_chip_2);
		}
		return dr;
	}
	
	/**
	 * Adds one chip to the panel's stack and its value to the panel's amount. After the last chip
	 * of a tap or wheel result, a total label appears above the stack, fades out and is tracked
	 * for removal, and the note switches to the bet summary.
	 */
	final void addChipBet(final FrameLayout parentFl,
			final Drawable chipDrawable, final int mode, final int level) {
		final int tag = (Integer) parentFl.getTag();
		ChipStackView stackView;
		if (mode == 1) {
			stackView = danChipViews.get(tag);
		} else {
			stackView = chipViews.get(tag);
		}

		stackView.addChip(level);

		if (mode == 1) {
			final Long amount = danBetAmounts.get(tag);
			// Amount grows by 2, 10, 50 or 100 per chip, according to level.
			danBetAmounts.set(tag, amount + getChipValue(level));
		} else {
			final Long amount = chipBetAmounts.get(tag);
			chipBetAmounts.set(tag, amount + getChipValue(level));
		}

		// Zero means this was the last chip of the current sequence.
		if (chipPlacesLeft == 0) {
			final int[] parentLocation = new int[2];
			parentFl.getLocationOnScreen(parentLocation);
			final int[] rootLocation = new int[2];
			rootLayout.getLocationOnScreen(rootLocation);
			final TextView scoreView = new TextView(this);
			scoreView.setBackgroundResource(R.drawable.toast_chip_count_bg);
			scoreView.setTextColor(0xFFFFFF00);
			scoreView.setTextSize(14);
			scoreView.setMaxLines(1);
			if (mode == 1) {
				scoreView.setText("￥" + String.valueOf(danBetAmounts.get(tag)));
			} else {
				scoreView.setText("￥" + String.valueOf(chipBetAmounts.get(tag)));
			}
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			// Shifts the label left by a length-based amount. "￥12" has length 3, so the offset is
			// 10 and the shift is (10 − 3) × 3 = 21 dp; "￥1000" has length 5, so the offset is 11
			// and the shift is 30 dp.
			final int len = scoreView.getText().toString().length();
			int defOffset = 10;
			if (len > 4) {
				defOffset += (len - 4);
			}
			if (mode == 1) {// 居中
				params.setMargins(
						parentLocation[0] + parentFl.getWidth()
								/ 2 - AppUtils.dp2px(this, (defOffset - len) * len), parentLocation[1]
								- rootLocation[1] + parentFl.getHeight()
								- Math.min(stackView.getListSize(), maxVisibleChips)
								* chipSpacing - chipDrawable.getMinimumHeight()
								- AppUtils.dp2px(this, 30), 0, 0);
			} else {
				params.setMargins(
						parentLocation[0] + parentFl.getWidth()
								- chipDrawable.getMinimumWidth() / 2 - AppUtils.dp2px(this, (defOffset - len) * len),
						parentLocation[1] - rootLocation[1]
								+ parentFl.getHeight()
								- Math.min(stackView.getListSize(),
										maxVisibleChips) * chipSpacing
								- chipDrawable.getMinimumHeight()
								- AppUtils.dp2px(this, 30), 0, 0);
			}
			scoreView.setLayoutParams(params);
			rootLayout.addView(scoreView);
			// The label stays fully visible for 1 s, then fades over 1.5 s and stays invisible.
			final AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setDuration(1500L);
			fadeAnimation.setStartOffset(1000L);
			scoreView.startAnimation(fadeAnimation);
			// Recorded so clearBets or a page change removes it.
			chipViewsOnTable.add(scoreView);

			// Runs only once per tap, not once per chip.
			updateBetSummary();
		}
	}
	
	/**
	 * Switches the note to summary mode. Help taps are disabled, the clear button is shown, and
	 * the text shows the total stake and the prize range from computeMaxPrize, both with the
	 * currency unit.
	 */
	final void updateBetSummary() {
		sumBets();
		// A fresh item with rule code 7 is created so computeMaxPrize reads the bonus for that
		// rule.
		currentBetItem = BetItemFactory.getInstance().create(gameCode);
		currentBetItem.setRuleCode(7);
		helpEnabled = false;
		clearButton.setVisibility(View.VISIBLE);
		final StringBuilder sb = new StringBuilder();

		final String temp = getResources().getString(
				R.string.play_total_price);
		sb.append(
				"<font color='#9ae7ba'>" + temp + "</font>")
				.append("<font color='#fffa6d'>").append(totalBet).append(
						playGroundHelper.getLabels().getUnit() + "，")
				.append("</font>");
		final String temp2 = getResources().getString(
				R.string.play_total_prize);
		sb.append(
				"<font color='#9ae7ba'>" + temp2 + "</font>")
				.append("<font color='#fffa6d'>")
				.append(computeMaxPrize() + playGroundHelper.getLabels().getUnit()).append("</font>");
		final String result = sb.toString();
		noteText.setText(Html.fromHtml(result));
	}

	/**
	 * Unknown levels are worth 0.
	 */
	private int getChipValue(final int level) {
		int value = 0;
		switch (level) {
		case 1:
			value = 2;
			break;
		case 2:
			value = 10;
			break;
		case 3:
			value = 50;
			break;
		case 4:
			value = 100;
			break;
		}
		return value;
	}

	/**
	 * The overlay added by ensureTitleView; it holds shakeWheelView.
	 */
	FrameLayout shakeBgLayout;
	private LotteryWheelView shakeWheelView;


	/**
	 * Starts a full-screen wheel spin on an overlay, once at a time. It is used by the shake image
	 * in guest mode and by placeBets when nothing has been placed. shaking stays set until
	 * flyChipToTable runs out of chip places.
	 */
	@Override
	public void ensureTitleView() {
		if (!shaking) {
			shaking = true;
			// The shake image stays unclickable until the chip sequence after the spin ends.
			shakeImage.setClickable(false);
			shakeBgLayout = (FrameLayout) View.inflate(this,
					R.layout.play_ground_shake_bg, null);
			final DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			shakeWheelView = new LotteryWheelView(this, dm.widthPixels,
					dm.heightPixels);
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			shakeWheelView.setLayoutParams(params);
			shakeWheelView.setOnStopListener(new FadeOutStopListener(this));
			shakeBgLayout.addView(shakeWheelView);
			shakeBgLayout.setOnClickListener(this);
			rootLayout.addView(shakeBgLayout, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			shakeWheelView.setAnimationRotateDuration(4000L);
			shakeWheelView.setCicleCount(3);
			// Unlike the result wheel, this spin moves its result toward the table.
			shakeWheelView.setNeedMoveResultToTarget(true);
			shakeWheelView.startSpin();
		}
	}
	


	/**
	 * Copies the wheel's result number and animates it over 800 ms to the centre of the matching
	 * panel. It depends on shakeWheelView from ensureTitleView. getChipPanel also sets
	 * chipPlacesLeft for the chips that follow.
	 */
	final void flyResultToTable() {
		final TextView resultView = shakeWheelView.getD11ZPResultView()
				.getResultNumView();
		final int cdw = resultView.getWidth();
		final int cdh = resultView.getHeight();
		int[] ltemp = new int[2];
		resultView.getLocationOnScreen(ltemp);

		final int[] startLocation = ltemp;
		ltemp = new int[2];
		rootLayout.getLocationOnScreen(ltemp);
		final int[] rootLocation = ltemp;
		// Called before any chip flies so that chipPlacesLeft matches the chosen panel.
		final View resultPanel = getChipPanel(shakeWheelView.getResultNum());
		final int[] endLocation = new int[2];
		resultPanel.getLocationOnScreen(endLocation);
		final TextView copyView = new TextView(this);
		copyView.setBackgroundDrawable(resultView.getBackground());
		copyView.setText(resultView.getText().toString());
		copyView.setTextColor(0xFFFFFFFF);
		copyView.setGravity(Gravity.CENTER);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.setMargins(startLocation[0], startLocation[1] - rootLocation[1],
				0, 0);
		copyView.setLayoutParams(params);
		rootLayout.addView(copyView);

		// The offset aims the copy's centre at the panel's centre, starting from its screen
		// position.
		final Animation animation = createResultAnimation(endLocation[0]
				- startLocation[0] + resultPanel.getWidth() / 2 - cdw / 2,
				endLocation[1] - startLocation[1] + resultPanel.getHeight() / 2
						- cdh / 2);
		animation.setDuration(800);
		animation.setFillAfter(true);
		animation.setAnimationListener(new RemoveViewsAnimationListener(this,
				copyView, resultPanel));
		copyView.startAnimation(animation);
	}

	private AnimationSet createResultAnimation(final int dx, final int dy) {
		final AnimationSet set = new AnimationSet(true);
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				0.0f, dx, 0.0f, dy);
		set.addAnimation(translateAnimation);
		set.setFillAfter(true);
		return set;
	}

	/**
	 * Maps a result from 1 to 11 to a panel on the current page and sets how many chips to lay
	 * there. Page 1 gives 3 for 7/9/11, 1/3/5 and 6/8/10 and 2 for the rest; page 2 uses index
	 * resultNum − 1 with 1 chip.
	 */
	private View getChipPanel(final int resultNum) {
		FrameLayout result;
		if (currentPage == 1) {
			if (resultNum == 7 || resultNum == 9 || resultNum == 11) {
				result = danChipPanels.get(0);
				chipPlacesLeft = 3;
			} else if (resultNum == 1 || resultNum == 3 || resultNum == 5) {
				result = danChipPanels.get(1);
				chipPlacesLeft = 3;
			} else if (resultNum == 6 || resultNum == 8 || resultNum == 10) {
				result = danChipPanels.get(2);
				chipPlacesLeft = 3;
			} else {
				result = danChipPanels.get(3);
				chipPlacesLeft = 2;
			}
		} else {
			// Result 11 maps to index 10, the last number panel.
			result = chipPanels.get(resultNum - 1);
			chipPlacesLeft = 1;
		}
		return result;
	}

	/**
	 * Lays a chip of the current level on parent unless a flight is already running.
	 */
	void placeChip(final View parent) {
		if (!chipAnimating) {
			flyChipToTable(parent, chipLevel, currentPage);
		}
	}

	/**
	 * Reads the checked id from the group and maps it to levels 1 to 4. Any other id resets the
	 * level to 1.
	 */
	@Override
	public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
		final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			ringerMode = am.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL
				&& PlayGroundContext.getInstance().getVoiceOff() == 0) {
			soundPool.play(buttonSoundId, 1, 1, 0, 0, 1);
		}
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.radio_2:
			chipLevel = 1;
			break;
		case R.id.radio_10:
			chipLevel = 2;
			break;
		case R.id.radio_50:
			chipLevel = 3;
			break;
		case R.id.radio_100:
			chipLevel = 4;
			break;
		default:
			chipLevel = 1;
		}
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {

	}

	/**
	 * A vertical fling of more than 150 px down opens the history panel, and one of more than 150
	 * px up closes it. Flings are ignored while the wheel is shaking or when they start inside the
	 * visible history list, so scrolling the list does not close the panel.
	 */
	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		if (!shaking) {
			final int pointx = (int) e1.getX();
			final int pointy = (int) e1.getY();
			// The first event's point decides whether the gesture belongs to the list.
			if(!historyShown || historyListView == null
					|| !isPointInRect(ViewUtils.getScreenRect(historyListView), pointx, pointy)){
				if (e2.getY() - e1.getY() > 150) {
					if (!historyShown) {
						showHistoryPanel();
						return true;
					}
				} else if (e2.getY() - e1.getY() < -150) {
					if (historyShown) {
						hideHistoryPanel();
						return true;
					}
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Rebuilds the history panel from scratch each time. It replaces any earlier view in
	 * topLayout, creates new footer views, fills the list and slides the panel in.
	 */
	final void showHistoryPanel() {
		loadFailView = View.inflate(PlayGroundBettingActivity.this,
				R.layout.load_fail_view, null);
		loadFailView.findViewById(R.id.tv_try_again).setOnClickListener(new FooterClickListener(this));
		loadFailView.setDrawingCacheEnabled(false);
		loadingView = View.inflate(this, R.layout.loading_item, null);
		final TextView loading = (TextView) loadingView.findViewById(R.id.loading);
		loading.setTextColor(getResources().getColor(R.color.playground_history_loading));
		loadingView.setDrawingCacheEnabled(false);
		// The previous panel is removed first so repeated opens do not stack views.
		topLayout.removeView(historyView);
		historyView = View.inflate(this,
				R.layout.play_ground_history_prize, null);
		historyView.findViewById(R.id.linear_up)
				.setOnClickListener(PlayGroundBettingActivity.this);
		historyView
				.setOnClickListener(PlayGroundBettingActivity.this);
		historyListView = (ListView) historyView
				.findViewById(R.id.list_history_prize);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		historyView.setLayoutParams(params);

		dxLayout = (LinearLayout) historyView.findViewById(R.id.linear_dx);
		dsLayout = (LinearLayout) historyView.findViewById(R.id.linear_ds);
		historyView.findViewById(R.id.question_dx)
				.setOnClickListener(PlayGroundBettingActivity.this);
		historyView.findViewById(R.id.question_ds)
				.setOnClickListener(PlayGroundBettingActivity.this);
		// Called before the panel is added, so it appears with its data already set.
		refreshHistoryList(gameCode);
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.play_ground_history_push_in);
		topLayout.addView(historyView);
		animation
				.setAnimationListener(new HistoryPushInListener(this));
		historyView.startAnimation(animation);
		historyShown = true;
	}

	/**
	 * Rebuilds the adapter and trend charts from the cached awards for the game. Both footers are
	 * removed first so repeated calls do not stack them. The failure footer is added when the game
	 * or its awards are missing.
	 */
	private void refreshHistoryList(final String gameCode2) {
		historyListView.removeFooterView(loadFailView);
		historyListView.removeFooterView(loadingView);
		historyAdapter = new PrizeAdapter(this);
		historyAdapter.setPeriod(gameCode2);
		
		if(!TextUtils.isEmpty(gameCode2) && playGroundInfos.get(gameCode2) != null){
			final PlayGroundAwardInfo[] awards = playGroundInfos.get(gameCode2).getAwards();
			final List<PlayGroundAwardInfo> historyList = awards == null
					? new ArrayList<PlayGroundAwardInfo>() : Arrays.asList(awards);
			// An empty award list still gets an adapter, but it also gets the failure footer.
			if (historyList == null || historyList.size() == 0) {
				historyListView.addFooterView(loadFailView);
			}
			historyAdapter.setItems(historyList);

			final ArrayList<String> numbers = new ArrayList<String>();
			for(final PlayGroundAwardInfo info : historyList){
				numbers.add(info.getAward());
			}
			// 显示历史走势
			final AwardStatView dxTrend = new AwardStatView(this, true, numbers);
			dxLayout.removeAllViews();

			// Both trend views share these match-parent, centred parameters.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;

			dxTrend.setLayoutParams(params);
			final AwardStatView dsTrend = new AwardStatView(this, false, numbers);
			dsLayout.removeAllViews();
			dsTrend.setLayoutParams(params);

			dxLayout.addView(dxTrend);
			dsLayout.addView(dsTrend);
		}else{
			historyListView.addFooterView(loadFailView);
		}
		historyListView.setAdapter(historyAdapter);
	}

	/**
	 * Slides the panel out and keeps its final position via fillAfter. historyShown is cleared at
	 * once, so a downward fling can reopen it during the animation.
	 */
	private void hideHistoryPanel() {
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.play_ground_history_push_out);
		animation.setFillAfter(true);
		animation
				.setAnimationListener(new HistoryPushOutListener(this));
		historyView.startAnimation(animation);
		historyShown = false;
	}

	// 显示图表
	private LinearLayout dxLayout;

	private LinearLayout dsLayout;

	// 开奖历史
	View historyView;
	ListView historyListView;
	private PrizeAdapter historyAdapter;
	View loadFailView;
	View loadingView;

	/**
	 * Zero-width or zero-height rectangles never contain a point; edges count as inside.
	 */
	private boolean isPointInRect(final Rect rect, final int pointx,
			final int pointy) {
		if (rect == null || rect.bottom - rect.top == 0
				|| rect.right - rect.left == 0) {
			return false;
		} else {
			if (pointx >= rect.left && pointx <= rect.right
					&& pointy >= rect.top && pointy <= rect.bottom) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every touch goes to the gesture detector before normal dispatch, so flings are seen even
	 * over children that consume the touch.
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Shows the currency-change message with a single button handled by ModeResetListener.
	 */
	private void showCurrencyDialog() {
		final AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(
				getResources().getString(R.string.currency_change))
				.setButton(getResources().getString(R.string.checkin_now),
						new ModeResetListener(this)).create().show();
	}

}
