/*
 * Shows and edits the list of stakes chosen for one lottery game before payment, keeping the
 * shared bets list, its adapter and the totals line in step. Bets come from the launching intent,
 * from the betting screen's results, and from random picks made by button or by shaking. Each
 * change calls adapter.refresh and then updateTotal, which recomputes the count and the amount.
 * While the activity is resumed, a one-second repost keeps the period countdown current. The pay
 * button checks the amount, the period and the rule mix of the bets, then hands them to the
 * smart-follow screen, first fetching follow periods when the cached ones don't start at the
 * current period.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseClickAdapter;
import com.netease.caipiao.common.adapter.BetNumbersAdapter;
import com.netease.caipiao.common.adapter.OnItemClickListener;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.FollowPeriodsRequest;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.DLTBetItem;
import com.netease.caipiao.common.types.bet.KLCBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.ShakeDetector;
import com.netease.caipiao.common.util.ShakeListener;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.SelectorView;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.activities.SmartFollowBetActivity;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * The activity is its own click, item, long-click, check-change, adapter-item and shake listener,
 * so every user action is routed through the switch statements below.
 */
public class BallsListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener, OnItemClickListener, ShakeListener {

	/**
	 * Dialog ids for showDialog. Each one is built in onCreateDialog.
	 */
	private final static int DIALOG_CLEAR_HINT = 1;
	private final static int DIALOG_EXIT_HINT = 2;
	private final static int DIALOG_PERIOD_EXPIRING = 3;
	private final static int DIALOG_RANDOM_BETS_POPUP = 4;
	private final static int DIALOG_RETRY_HINT = 6;
	private final static int DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE = 7;
	private final static int DIALOG_SMART_FOLLOW_CANNOT_PROFIT = 8;
	private final static int DIALOG_SHAKE = 9;
	private final static int DIALOG_SMART_FOLLOW_PERIOD_FETCH_FAILED = 10;
	private final static int DIALOG_SMART_FOLLOW_OUT_COMPUTE_ABLE = 11;
	private final static int DIALOG_FOLLOW_MODE_HELP = 13;

	private Button payButton;
	private TextView totalPriceView;
	private TextView hintView;
	private TextView periodTimeView;
	private ListView listView;
	private View paperFooterView;
	private View confirmFooterView;
	private CountdownTextFormatter periodCountdown;

	/**
	 * True only for dlt. It guards the cast of every bet to DLTBetItem when the append box
	 * changes.
	 */
	private boolean appendPanelShown;
	/**
	 * Set whenever a dialog is prepared. onShake ignores shakes while it is true.
	 */
	boolean dialogShown;
	/**
	 * True when the shake_off setting is 0. Only then is this activity added as a shake listener.
	 */
	private boolean shakeOff;
	private ShakeDetector shakeHelper;

	BaseClickAdapter<?> adapter;
	private BallsCloseReceiver randomBetHelper;
	private Handler handler = new Handler();
	private boolean paused;

	/**
	 * Recomputed by updateTotal. The multiplication by times and follows runs in BigInteger.
	 */
	private BigInteger totalAmount;
	private int totalCount;
	private boolean lucky;
	/**
	 * Multipliers applied to the summed bet price in updateTotal. Both default to 1.
	 */
	private int times = 1;
	private int follows = 1;

	private boolean commissionChecked;
	private boolean appendBet;
	private boolean frisbee;
	private String source;
	private String gameExtra;
	String gameEn;
	/**
	 * List index remembered by a long click before the retry dialog opens.
	 */
	int selectedIndex;

	/**
	 * Period name the bets target: the intent's value, or else the game's current period. It is
	 * compared with the live period in refreshPeriod and on pay.
	 */
	String period = "";
	String appendPeriodName;
	/**
	 * Set on pay when the live period name differs from period. It is passed on as period_change.
	 */
	private boolean periodSwitched = false;

	EventTracker eventTracker;
	CharSequence[] eventTags;

	/**
	 * Posted by refreshPeriod one second after each refresh while not paused, and removed in
	 * onPause.
	 */
	private Runnable periodRefresher = new BallsListRefreshTask(this);
	
	/**
	 * Either 0 or 1, mirrored by the follow_mode check box.
	 */
	private int followMode = 0;
	/**
	 * Cleared after the first period-switch toast, so that toast appears at most once per
	 * instance.
	 */
	boolean periodChanged = true;

	/**
	 * One shared listener attached to most dialogs built in onCreateDialog.
	 */
	private DialogInterface.OnDismissListener dismissListener = new BallsDialogDismissListener(
			this);

	@Override
	public void onShake() {
		// Without this guard, repeated shakes would stack shake dialogs.
		if (!dialogShown) {
			dialogShown = true;
			showDialog(DIALOG_SHAKE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (shakeHelper != null)
			shakeHelper.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (shakeHelper != null)
			shakeHelper.stop();
	}

	/**
	 * Stops shakes and the countdown repost. paused also stops refreshPeriod from scheduling
	 * itself again until onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (shakeHelper != null)
			shakeHelper.stop();
		paused = true;
		handler.removeCallbacks(periodRefresher);
	}

	/**
	 * The same list object is given to the adapter in initViews, so changes made here appear after
	 * adapter.refresh.
	 */
	final ArrayList<BetItem> bets = new ArrayList<BetItem>();
	/**
	 * Snapshot of the bets as first loaded. isBetsChanged compares it with bets to decide whether
	 * leaving needs confirmation.
	 */
	private final ArrayList<BetItem> initialBets = new ArrayList<BetItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// gameEn is read before super.onCreate, so it already holds a value for anything the base
		// class reads during creation.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		gameEn = bundle.getString("gameEn");
		super.onCreate(savedInstanceState);
		// shakeOff is true when the setting is 0, and the listener is registered only in that
		// case.
		shakeOff = ((Lottery) getApplication()).getSettings().getInt("shake_off") == 0;
		shakeHelper = new ShakeDetector(this);

		if (shakeOff) {
			shakeHelper.addListener(this);
		}

		setContentView(R.layout.balls_list_activity);
		eventTracker = AppState.getInstance().getDataHelper();
		eventTags = getResources().getTextArray(
				R.array.event_tag_balls_list_event);
		// An explicit times of 1, or a missing one, is replaced by the game's default times when
		// that default is above 1.
		times = bundle.getInt("times", 1);
		if (times == 1) {
			LotteryGame curLottery = PeriodManager.getInstance()
					.getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (curLottery != null && curLottery.getDefaultTimes() > 1) {
				times = curLottery.getDefaultTimes();
			}
		}
		follows = bundle.getInt("follows", 1);
		// The intent's follow_mode is forced to 1 for games where isGaopincai holds. Any
		// continue_buy_follow_mode other than -1 that is at most 1 then overrides both.
		followMode = bundle.getInt("follow_mode", 0);
		if(LotteryType.isGaopincai(gameEn)) {
			followMode = 1;
		}
		if(bundle.getInt("continue_buy_follow_mode", -1) != -1 && bundle.getInt("continue_buy_follow_mode", -1) <=1) {
			followMode = bundle.getInt("continue_buy_follow_mode", -1);
		}

		// Only dlt reads the append flag and only kl8 reads the frisbee flag. Other games keep
		// false.
		if ("dlt".equals(gameEn)) {
			appendBet = bundle.getBoolean("append", false);
		} else if ("kl8".equals(gameEn)) {
			frisbee = bundle.getBoolean("frisbee", false);
		}

		source = bundle.getString("source");
		// When the intent carries no period, the current period of the game is used, if there is
		// one.
		period = bundle.getString("period");
		if (TextUtils.isEmpty(period)) {
			LotteryGame curLottery = PeriodManager.getInstance()
					.getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (curLottery != null && curLottery.getCurPeriod() != null) {
				period = curLottery.getCurPeriod().getPeroidName();
			}
		}
		lucky = bundle.getBoolean("lucky", lucky);
		updateTitle2();
		initViews();
		// initViews has already loaded the intent's bets by now, so the snapshot holds them.
		initialBets.addAll(bets);
		// Registered here and unregistered in onDestroy.
		randomBetHelper = new BallsCloseReceiver(this);
		randomBetHelper.register();
		showBackButton();
		getLeftButton().setOnClickListener(this);
		getRightButton().setVisibility(View.GONE);
		getTitleDivider().setVisibility(View.GONE);
	}

	@Override
	protected String getPageKey() {
		return gameEn;
	}

	@Override
	public void onNewIntent(Intent data) {
		super.onNewIntent(data);
		// Bets from a new intent are merged in, with new ones placed at the top of the list.
		loadBets(data.getExtras(), true);
	}

	private void updateTitle2() {
		setTitle(LotteryType.getGameStrByGameEn(this, gameEn)
				+ getString(R.string.bet));
	}

	/**
	 * Reads bets from the bundle's bets JSON, parsed with the game's item class, or from AppState
	 * when that key is absent. A bet equal to one already listed replaces it in place. Otherwise
	 * it goes to the top when append is true, or to the end when false. For example, with [A, B]
	 * and incoming [B', C] using append, B' replaces B and the result is [C, A, B']. An empty or
	 * null model changes nothing and skips the total update.
	 */
	@SuppressWarnings("unchecked")
	private void loadBets(Bundle bundle, boolean append) {

		final String betsString = bundle.getString("bets");
		final ArrayList<BetItem> model = (ArrayList<BetItem>) (betsString == null ? AppState
				.getInstance().getBetItems() : JsonMapper.getInstance()
				.fromJsonCollection(betsString, ArrayList.class,
						BetItemFactory.getInstance().getItemClass(gameEn)));

		if (model != null && model.size() > 0) {
			for (BetItem item : model) {
				// indexOf matches by BetItem.equals, so an edited bet returned by the betting
				// screen replaces its old entry instead of duplicating it.
				final int i = bets.indexOf(item);
				if (i >= 0) {
					bets.set(i, item);
				} else if (append) {
					bets.add(0, item);
				} else {
					bets.add(item);
				}
				// Each loaded dlt bet takes the current state of the append box.
				if ("dlt".equals(item.getGameEn())) {
					DLTBetItem dltBetItem = (DLTBetItem) item;
					dltBetItem.setAppendingBet(appendBet);
				}
			}
			if (adapter != null) {
				adapter.refresh();
			}
			updateTotal();
		}
	}

	/**
	 * Opens the betting screen for a new bet when item is null, or for editing when item is given
	 * as JSON. The result comes back to onActivityResult under request code 100.
	 */
	private void openBetting(BetItem item) {
		Intent intent = new Intent(this, BettingActivity.class);
		intent.putExtra("gameEn", gameEn);
		intent.putExtra("period", period);
		intent.putExtra("from_number_list", true);
		if (item != null) {
			intent.putExtra("bet", JsonMapper.getInstance().toJson(item));
		}
		startActivityForResult(intent, 100);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the game help entry as item 3, which onOptionsItemSelected handles.
		menu.add(Menu.NONE, 3, Menu.NONE,
				LotteryType.getGameStrByGameEn(this, gameEn)
						+ getString(R.string.game_help)).setIcon(R.drawable.icon_game_help);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// Item 1 opens the random bets picker. Item 3 opens the help for this game.
		case 1:
			showDialog(DIALOG_RANDOM_BETS_POPUP);
			break;
		case 3:
			HelpActivity.openHelp(this, gameEn);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Picks the bet type for a shake from the game's current rule code, then fills it with random
	 * numbers. For example, a Y11 or KLC game with rule code 15 uses type 15 - 12 = 3, while codes
	 * 19 and 20 map to types 9 and 11. A KLSF game with code 6 uses type 2. For ssq, dlt and qlc,
	 * code 1 gives type 0. Everything else takes the factory default.
	 */
	private BetItem createRandomBet() {
		BetItem bet = null;
		BetItemFactory factory = BetItemFactory.getInstance();
		int code = BetSetting.getInstance().getRuleCode(gameEn);
		if ("ssq".equals(gameEn) && code == 1) {
			bet = factory.create(gameEn, 0);
		} else if ("dlt".equals(gameEn) && code == 1) {
			bet = factory.create(gameEn, 0);
		} else if("qlc".equals(gameEn) && code == 1){
			bet = factory.create(gameEn, 0);
		} else if (LotteryType.isY11(gameEn)
				&& code >= 12) {
			if (code == 19) {
				bet = factory.create(gameEn, 9);
			} else if (code == 20) {
				bet = factory.create(gameEn, 11);
			} else {
				bet = factory.create(gameEn, code
						- 12);
			}
		} else if (LotteryType.isKLSF(gameEn)
				&& code >= 4) {
			bet = factory
					.create(gameEn, code - 4);
		} else if (LotteryType.isFeiyu(gameEn)
				&& code >= 6) {
			// For Feiyu, code 6 gives type 1 and code 7 gives type 2.
			if (code == 6) {
				bet = factory.create(gameEn, 1);
			} else if (code == 7) {
				bet = factory.create(gameEn, 2);
			}
		} else if (LotteryType.isKuai3(gameEn)) {
			// For Kuai3, code 6 gives type 4, code 5 gives type 3, and any other code gives the
			// factory default.
			if (code == 6) {
				bet = factory.create(gameEn, 4);
			} else if (code == 5) {
				bet = factory.create(gameEn, 3);
			} else {
				bet = factory.create(gameEn);
			}
		} else if (LotteryType.isKLC(gameEn)
				&& code >= 12) {

			if (code == 19) {
				bet = factory.create(gameEn, 9);
			} else if (code == 20) {
				bet = factory.create(gameEn, 11);
			} else {
				bet = factory.create(gameEn, code
						- 12);
			}

		} else {
			bet = factory.create(gameEn);
		}
		if ("dlt".equals(gameEn)) {
			DLTBetItem dltBetItem = (DLTBetItem) bet;
			dltBetItem.setAppendingBet(appendBet);
		}

		// Marks the bet as randomly picked before randomBet fills in its numbers.
		bet.isRandom = true;
		bet.randomBet(null);

		return bet;
	}

	/**
	 * Puts one random bet from AwardDisplayUtil at the top of the list, with the dlt append flag
	 * applied, then refreshes the list and the total.
	 */
	public void updateTitle() {
		final BetItem random = (BetItem) AwardDisplayUtil.createRandomBets(1, gameEn,
				-100).get(0);
		if ("dlt".equals(gameEn)) {
			DLTBetItem dltBetItem = (DLTBetItem) random;
			dltBetItem.setAppendingBet(appendBet);
		}
		bets.add(0, random);
		adapter.refresh();
		updateTotal();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the betting screen's code 100 and code 101 merge the returned bets, new ones at the
		// top. Cancelled results and null data change nothing.
		if (resultCode == RESULT_OK) {
			if (data != null
					&& (requestCode == 100 || requestCode == 101)) {
				loadBets(data.getExtras(), true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (randomBetHelper != null) {
			randomBetHelper.unregister();
		}
		if (shakeHelper != null) {
			shakeHelper.removeListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shakeHelper != null)
			shakeHelper.start();
		paused = false;
		// Restarts the countdown cycle that onPause stopped.
		refreshPeriod();
	}

	// The period expiring and shake dialogs are rebuilt every time they are shown.
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Removing the dialog means the next showDialog with that id goes through onCreateDialog
		// again. The shake dialog then gets a new random bet and the expiring dialog the current
		// appendPeriodName. This showing still uses the dialog passed in.
		switch (id) {
		case DIALOG_PERIOD_EXPIRING:
			removeDialog(DIALOG_PERIOD_EXPIRING);
			break;
		case DIALOG_SHAKE:
			removeDialog(DIALOG_SHAKE);
			break;
		default:
			break;
		}
		// Set for every dialog id, which is what makes onShake ignore further shakes.
		dialogShown = true;
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_FOLLOW_MODE_HELP:
			dialog = DialogFactory.buildSimpleDialog(this,
					getString(R.string.stop_follow_help_title),
					getString(R.string.stop_follow_help_msg));
			break;
		case DIALOG_CLEAR_HINT:
			AlertBuilder b = new AlertBuilder(this);
			b.setTitle(R.string.clear_hint);
			b.setIcon(R.drawable.alert_dialog_icon);
			b.setMessage(R.string.clear_hint_content);
			b.setNegativeButton(R.string.cancel, null);
			b.setPositiveButton(R.string.ok, new BallsClearClickListener(this));
			dialog = b.create();
			dialog.setOnDismissListener(dismissListener);
			break;
		case DIALOG_EXIT_HINT:
			AlertBuilder exitBuilder = new AlertBuilder(this);
			exitBuilder.setTitle(R.string.exit_hint);
			exitBuilder.setIcon(R.drawable.alert_dialog_icon);
			exitBuilder.setMessage(R.string.exit_number_list_hint);
			exitBuilder.setNegativeButton(R.string.cancel, null);
			exitBuilder.setPositiveButton(R.string.ok, new BallsExitClickListener(this));
			dialog = exitBuilder.create();
			dialog.setOnDismissListener(dismissListener);
			break;
		case DIALOG_PERIOD_EXPIRING:
			// The OK button of the expiring-period dialog is wired to the game switch listener.
			CustomAlertDialog expiringDialog = DialogFactory.buildPeriodExpiringDialog(this, gameEn,
					appendPeriodName);
			expiringDialog.setNegativeButton(getString(R.string.ok),
					new BallsGameSwitchListener(this));
			expiringDialog.setOnDismissListener(dismissListener);
			dialog = expiringDialog;
			break;
		// The popup shows the random_bets choices in a selector wheel. The confirm listener gets
		// the dialog, the wheel and the items, so it can read the choice and close the popup.
		case DIALOG_RANDOM_BETS_POPUP:
			final CharSequence[] items = getResources().getTextArray(
					R.array.random_bets);

			LayoutInflater inflater = LayoutInflater.from(this);
			final View betsPopup = inflater.inflate(
					R.layout.popup_selector_layout, null);
			final SelectorView wheel = (SelectorView) betsPopup
					.findViewById(R.id.wheel);
			wheel.setItems(items);
			wheel.setMarkRes(R.drawable.bet_selector_mark_bar);

			b = new AlertBuilder(this);
			b.setView(betsPopup);

			final CustomAlertDialog dlg = b.create();
			final View ok = betsPopup.findViewById(R.id.ok);
			ok.setOnClickListener(new BallsSelectorConfirmListener(this, dlg, wheel, items));
			final View cancel = betsPopup.findViewById(R.id.cancel);
			cancel.setOnClickListener(new BallsDismissClickListener(this, dlg));
			// 8 dp is converted to pixels for the side padding of the popup, which has a
			// transparent background.
			final int margin = StringUtils.dip2px(this, 8);
			dlg.setBackgroundResource2(R.drawable.transparent);
			dlg.setDecorPadding(margin, 0, margin, 0);
			dlg.setOnDismissListener(dismissListener);
			dialog = dlg;
			break;
		case DIALOG_RETRY_HINT:
			b = new AlertBuilder(this);
			b.setTitle(R.string.warning);
			b.setMessage(R.string.warning_del_number);
			b.setPositiveButton(R.string.ok, new BallsRetryClickListener(this));
			b.setNegativeButton(R.string.cancel, null);
			dialog = b.create();
			dialog.setOnDismissListener(dismissListener);
			break;
		case DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE:
			b = new AlertBuilder(this);
			b.setTitle(R.string.smart_follow_single_game);
			b.setMessage(R.string.smart_follow_single_game_des);
			b.setNegativeButton(R.string.ok, null);
			dialog = b.create();
			dialog.setOnDismissListener(dismissListener);
			break;
		case DIALOG_SMART_FOLLOW_CANNOT_PROFIT:
			b = new AlertBuilder(this);
			b.setTitle(R.string.smart_follow_cannot_profit);
			b.setMessage(R.string.smart_follow_cannot_profit_des);
			b.setNegativeButton(R.string.ok, null);
			dialog = b.create();
			dialog.setOnDismissListener(dismissListener);
			break;
		case DIALOG_SHAKE:

			// A new random bet is made each time this dialog is built, and confirming adds that
			// same item.
			final BetItem item = createRandomBet();
			String stake = item.getStakeNumber(false, "");
			// The stake text is split on ':'. The first part is shown in red and the second part,
			// if there is one, in blue.
			String[] balls = stake.split(":");
			String ballsHtml = "<font color='#B92626'>" + balls[0] + "</font>";
			if (balls.length > 1)
				ballsHtml += " <font color='#588FCD'>" + balls[1] + "</font>";
			String hint;
			if ("ssq".equals(gameEn)
					|| "dlt".equals(gameEn)) {
				hint = ballsHtml;

			} else {
				// For games other than ssq and dlt, the rule description is cut after its first
				// '-' when text follows it, so "X-Y" becomes "Y". The result is put before the
				// balls.
				String betRuleDesc = item.getRuleDescInOrder().toString();
				if (betRuleDesc.contains("-")
						&& betRuleDesc.indexOf("-") + 1 < betRuleDesc.length()) {
					betRuleDesc = betRuleDesc.substring(betRuleDesc
							.indexOf("-") + 1);
				}
				hint = betRuleDesc + ":" + ballsHtml;
			}

			b = new AlertBuilder(this);
			b.setTitle(R.string.confirm_shake_title);
			b.setMessage(Html.fromHtml(hint));
			b.setNegativeButton(R.string.cancel, new BallsCancelClickListener(this));
			b.setPositiveButton(R.string.ok, new BallsAddItemListener(this, item));
			dialog = b.create();

			break;
		case DIALOG_SMART_FOLLOW_PERIOD_FETCH_FAILED:
			b = new AlertBuilder(this);
			b.setTitle(R.string.smart_follow_cannot_get_follow_period);
			b.setMessage(R.string.smart_follow_cannot_get_follow_period_des);
			b.setNegativeButton(R.string.ok, null);
			dialog = b.create();
			dialog.setOnDismissListener(dismissListener);
			break;
		case DIALOG_SMART_FOLLOW_OUT_COMPUTE_ABLE:
			b = new AlertBuilder(this);
			b.setTitle(R.string.smart_follow_out_compute_able);
			b.setMessage(R.string.smart_follow_out_compute_able_des);
			b.setNegativeButton(R.string.ok, null);
			dialog = b.create();
			dialog.setOnDismissListener(dismissListener);
			break;

		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	private void initViews() {
		// Footers, adapter, listeners and panels are set up here. Then loadBets, the themes and
		// the award prompt run, and each of them needs the views to exist already.
		listView = (ListView) findViewById(R.id.betting_list);

		paperFooterView = LayoutInflater.from(this).inflate(
				R.layout.paper_bg_footer, null);
		// Both footers are added before setAdapter, which older platform versions require for
		// addFooterView.
		listView.addFooterView(paperFooterView);
		confirmFooterView = LayoutInflater.from(this).inflate(
				R.layout.bet_confirm_footer_layout, null);
		listView.addFooterView(confirmFooterView);

		final BetNumbersAdapter betNumbersAdapter = new BetNumbersAdapter(this);
		// The adapter holds the bets list itself, not a copy made here.
		betNumbersAdapter.setItems(bets);
		betNumbersAdapter.setGameCode(gameEn);
		adapter = betNumbersAdapter;
		findViewById(R.id.add_bet).setOnClickListener(this);
		findViewById(R.id.add_random_bet).setOnClickListener(this);
		
		periodTimeView = (TextView) findViewById(R.id.period_time_tv);
		// The countdown view is shown only for high-frequency games, and recoloured for Kuai3 and
		// KLPK. Other games hide it.
		if (LotteryType.isGaopincai(gameEn)) {
			if (LotteryType.isKuai3(gameEn)) {
				periodTimeView.setTextColor(getResources().getColor(
						R.color.smart_follow_list_tv));
				periodTimeView
						.setBackgroundResource(R.drawable.count_down_k3_bg);
			} else if(LotteryType.isKLPK(gameEn)) {
				periodTimeView.setTextColor(0xffb7e3ed);
						periodTimeView
						.setBackgroundResource(R.drawable.count_down_klpk_bg);	
			}  
		} else {
			periodTimeView.setVisibility(View.GONE);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		adapter.setOnItemClickListener(this);

		totalPriceView = (TextView) findViewById(R.id.total_price);
		totalPriceView.setVisibility(View.GONE);

		hintView = (TextView) findViewById(R.id.adward_interval);
		payButton = (Button) findViewById(R.id.pay);
		payButton.setText(R.string.ok);
		payButton.setOnClickListener(this);
		TextView commissionView = (TextView) findViewById(R.id.commission);
		String commissionText = "<font color='#B9B3A2'>"
				+ getString(R.string.i_read_and_agree)
				+ getString(R.string.commission) + "</font>";
		if(LotteryType.isKLPK(gameEn)) {
			commissionText = "<font color='#8dc0c8'>"
				+ getString(R.string.i_read_and_agree)
				+ getString(R.string.commission) + "</font>";
		}
		commissionView.setText(Html.fromHtml(commissionText));
		commissionView.setOnClickListener(this);

		// Agreement is treated as accepted from the start.
		commissionChecked = true;

		findViewById(R.id.bet_confirm_foot_panel).setVisibility(View.GONE);
		// The check box is set to followMode before its listener is attached, so this first
		// setChecked does not toggle followMode.
		findViewById(R.id.follow_mode).setVisibility(View.VISIBLE);
		((CheckBox)findViewById(R.id.follow_mode)).setChecked(followMode == 1);
		((CheckBox)findViewById(R.id.follow_mode)).setOnCheckedChangeListener(this);
		findViewById(R.id.follow_mode_help_img).setVisibility(View.VISIBLE);
		findViewById(R.id.follow_mode_help_img).setOnClickListener(this);
		

		// Only dlt shows the append panel and listens to its check box. appendPanelShown then also
		// reveals setting_1 and divider2.
		if ("dlt".equals(gameEn)) {
			appendPanelShown = true;
			findViewById(R.id.append_panel).setVisibility(View.VISIBLE);
			((CheckBox) findViewById(R.id.append_bet))
					.setOnCheckedChangeListener(this);
		}
		if (appendPanelShown) {
			findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
			findViewById(R.id.divider2).setVisibility(View.VISIBLE);
		}

		final Intent intent = getIntent();
		final Bundle b = intent.getExtras();
		// The initial load uses append false, so the intent's bets keep their order.
		loadBets(b, false);

		findViewById(R.id.clear).setOnClickListener(this);

		if ("dlt".equals(gameEn)) {
			((CheckBox) findViewById(R.id.append_bet)).setChecked(appendBet);
		}

		getRightButton().setVisibility(View.GONE);
		// The themes run last because they restyle views, footers included, that were set up
		// above.
		applyK3Theme();
		showAwardTimesPrompt();
		applyKLPKTheme();
	}

	/**
	 * Hides the countdown view, and when the game has a current period, shows it through a lazily
	 * created CountdownTextFormatter. A toast names the new period the first time the live period
	 * name differs from period. Unless the activity is paused, it then reposts periodRefresher
	 * with a one-second delay.
	 */
	final void refreshPeriod() {
		if (periodTimeView != null) {
			periodTimeView.setVisibility(View.GONE);
			LotteryGame curLottery = PeriodManager.getInstance()
					.getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (curLottery != null) {
				PeriodInfo period = curLottery.getCurPeriod();
				if (period != null) {
					String periodStr = period.getPeroidName();
					if (!StringUtils.isEmpty(periodStr)) {
						String name = StringUtils.formatPeriodName(gameEn, periodStr);
						// The check happens only while periodChanged is true, so the toast fires
						// once, even though this method runs every second.
						if (periodChanged && !periodStr.equals(this.period)) {
							ToastUtils.showToast(this, "期次已切换，当前是"+name+"期");
							periodChanged = false;
						}
					}
					// Created once per activity. Kuai3 and KLPK get their own normal and warning
					// colours.
					if (periodCountdown == null) {
						periodCountdown = new CountdownTextFormatter(
								periodTimeView, this, gameEn);
						if (LotteryType.isKuai3(gameEn)) {
							periodCountdown.setNormalColor("cef9e6");
							periodCountdown.setWarnColor("ffd200");
						} else if(LotteryType.isKLPK(gameEn)) {
							periodCountdown.setNormalColor("b7e3ed");
							periodCountdown.setWarnColor("ffd200");
						}
					}
					periodCountdown.showPeriod(period);
				}
			}
			// Removing first keeps at most one pending refresh, even when onResume and a scheduled
			// run overlap.
			if (!paused) {
				handler.removeCallbacks(periodRefresher);
				handler.postDelayed(periodRefresher, 1000);
			}
		}
	}

	private void refreshList() {
		adapter.refresh();
		updateTotal();
	}

	/**
	 * Sums bet counts and count times unit price, then multiplies by times and follows. For
	 * example, bets with counts 5 and 2 at a unit price of 2, with times 3 and follows 2, give
	 * totalCount 7 and an amount of (10 + 4) * 3 * 2 = 84.
	 */
	final void updateTotal() {
		totalCount = 0;
		totalAmount = BigInteger.ZERO;
		
		for (BetItem item : bets) {
			long count = item.getBetCount();
			totalCount += count;
			totalAmount = totalAmount.add(BigInteger.valueOf(count
					* item.unitPrice()));
		}
		totalAmount = totalAmount.multiply(BigInteger.valueOf(times))
				.multiply(BigInteger.valueOf(follows));
		// The hint panel is hidden and the commission panel shown by default. The zero branch
		// reverses both.
		findViewById(R.id.bet_hint_panel).setVisibility(View.GONE);
		View parent = (View) findViewById(R.id.bet_hint_panel)
				.getParent();
		parent.findViewById(R.id.commission_panel).setVisibility(View.VISIBLE);

		// With nothing to pay, the hint becomes a shake icon that opens the shake dialog when
		// tapped. The icon is KLPK-styled for KLPK games.
		if (totalAmount.equals(BigInteger.ZERO)) {
			findViewById(R.id.bet_hint_panel).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.commission_panel).setVisibility(
					View.INVISIBLE);
			TextView tv = (TextView) findViewById(R.id.bet_hint);
			if(LotteryType.isKLPK(gameEn)) {
				tv.setBackgroundResource(R.drawable.klpk_icon_shake_large);
			} else {
				tv.setBackgroundResource(R.drawable.icon_shake_large);
			}
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv.setText("");
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(DIALOG_SHAKE);
				}
			});
		} else {
			findViewById(R.id.commission_panel).setVisibility(View.VISIBLE);
		}

		// The line reads as the total stake count, followed by the amount in yuan in a highlighted
		// colour.
		String betInfo = "" + "  " + getString(R.string.total) + " " + totalCount
				+ " " + getString(R.string.bets);
		String amountInfo = "  " + totalAmount + " "
				+ getString(R.string.yuan);

		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		hintView.setText(Html.fromHtml(betInfo + "<font color='#F3CE6B'>"
				+ amountInfo + "</font> "));
	}

	/**
	 * Returns false when either list is null and true when the sizes differ. Otherwise it compares
	 * the lists position by position with isTheSameBet, so the same bets in a different order
	 * count as changed.
	 */
	private boolean isBetsChanged(ArrayList<BetItem> o1, ArrayList<BetItem> o2) {
		if (o1 == null || o2 == null) {
			return false;
		}
		if (o1.size() != o2.size()) {
			return true;
		}

		for (int i = 0; i < o2.size(); i++) {
			if (o1.get(i).isTheSameBet(o2.get(i)) == false) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Dispatches every button handled by this activity, including the title bar's left button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			refreshList();
			break;
		case R.id.add_bet:
			openBetting(null);
			break;
		case R.id.add_random_bet:
			updateTitle();
			break;
		case R.id.clear:
			showDialog(DIALOG_CLEAR_HINT);
			break;
		case R.id.follow_mode_help_img:
			showDialog(DIALOG_FOLLOW_MODE_HELP);
			break;
		case R.id.pay:
			// Pay stops with a toast when nothing is bet, or when the amount exceeds the first
			// bet's getMaxPrice. BigInteger.compareTo returns 1 only when the amount is greater,
			// so an amount equal to the maximum is allowed.
			eventTracker.addEvent("balls_list", eventTags[1]);
			if (totalCount == 0) {
				ToastUtils.showToastRes(this, R.string.no_bet_hint);
			} else if (bets.size() > 0
					&& totalAmount.compareTo(BigInteger.valueOf(bets.get(0)
							.getMaxPrice())) == 1) {
				ToastUtils.showToast(this,
						getString(R.string.too_much_money_hint)
								+ bets.get(0).getMaxPrice() + "元");
			} else {
				// For games that need a period, an empty live period name blocks payment.
				if (LotteryGame.needPeriod(gameEn)) {
					String periodName = AwardDisplayUtil.getPeriodName(gameEn);
					if (StringUtils.isEmpty(periodName)) {
						ToastUtils.showToast(this, getString(R.string.lottery_is_expiring));
						break;
					} else {
						LotteryGame game = PeriodManager.getInstance()
								.getLotteryInfo()
								.getGameInfoByGameEn(gameEn);
						// A current period with no seconds left and no next period time also
						// blocks payment. Otherwise a live name that differs from period only sets
						// periodSwitched and lets payment go on.
						if (game != null && game.getCurPeriod() != null
								&& game.getCurPeriod().getSecsRemaining() <= 0
								&& game.getCurPeriod().getNextPeriodTime() <= 0) {
							ToastUtils.showToast(this, getString(R.string.lottery_is_expiring));
							break;
						} else if (!periodName.equals(period)) {
							periodSwitched = true;
						}
					}
				}
				// Reached only when the checks above pass. The breaks inside the period checks
				// skip it.
				validateAndPay();
			}
			break;
		case R.id.commission:
			// Opens the agreement page through the UI bus, with the commission string as its
			// title.
			Bundle b = new Bundle();
			b.putString("title", getString(R.string.commission));

			AppState.getInstance().getUiBus()
					.openUri("http://lottery.example/m/help/agreement.jsp", b);
			break;
		case R.id.submit:
			refreshList();
			break;
		case R.id.btn_left:
			// The left title button leaves at once only when the list still matches the snapshot
			// from onCreate. Otherwise it asks for confirmation.
			if (isBetsChanged(initialBets, bets)) {
				showDialog(DIALOG_EXIT_HINT);
			} else {
				eventTracker.addEvent("balls_list", eventTags[2]);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides any soft keyboard, then opens the smart-follow screen. Bets travel through
	 * AppState.setBetItems, not through the intent.
	 */
	void startSmartFollow(float[] bonusRange) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Intent intent = new Intent(this, SmartFollowBetActivity.class);
		Bundle b = new Bundle();
		b.putString("sf_gameEn", gameEn);
		b.putString("sf_source", source);
		b.putString("sf_gameExtra", gameExtra);
		// Index 0 is sent as the maximum profit and index 1 as the minimum, but only for a
		// two-element range.
		if (bonusRange != null && bonusRange.length == 2) {
			b.putFloat("sf_max_profit", bonusRange[0]);
			b.putFloat("sf_min_profit", bonusRange[1]);
		}
		b.putBoolean("period_change", periodSwitched);
		AppState.getInstance().setBetItems(bets);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Shows progress and loads the follow periods for the game. The listener receives the bonus
	 * range so it can continue once the load finishes.
	 */
	private void fetchAndStartSmartFollow(float[] bonusRange) {
		FollowPeriodsRequest followPeriodsRequest = new FollowPeriodsRequest();
		showProgress();
		followPeriodsRequest
				.setListener(new BallsPeriodListener(this, bonusRange));
		followPeriodsRequest.loadFollowPeriods(gameEn);
	}

	/**
	 * Back with changed bets opens the exit dialog and consumes the key. Any other key event,
	 * including back with no changes, is tracked and passed to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& isBetsChanged(initialBets, bets)) {
			showDialog(DIALOG_EXIT_HINT);
			return true;
		} else {
			eventTracker.addEvent("balls_list", eventTags[2]);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick2(View v, int position) {
		if (position >= 0 && position < bets.size()) {
			bets.remove(position);
		}
		adapter.refresh();
		updateTotal();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
		openBetAt(index);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View v,
			int index, long id) {
		// The index is stored before the dialog opens, because the retry dialog's listener is
		// built without it.
		selectedIndex = index;
		showDialog(DIALOG_RETRY_HINT);
		return true;
	}

	/**
	 * Positions outside the bets list are ignored.
	 */
	private void openBetAt(int position) {
		if (position >= 0 && position < bets.size()) {
			BetItem item = bets.get(position);
			openBetting(item);
		}
	}

	String pendingTag = "";
	String pendingNote = "";

	@Override
	public void onCheckedChanged(final CompoundButton view, boolean checked) {
		switch (view.getId()) {
		case R.id.follow_mode:
			// followMode is flipped rather than read from checked. It stays in step because the
			// box starts out matching followMode.
			followMode = (followMode == 0) ? 1 : 0;
			break;
		case R.id.append_bet:
			// Each dlt bet takes the new append state. The cast holds only because the panel is
			// shown for dlt alone.
			appendBet = checked;
			if (appendPanelShown) {
				for (final BetItem item : bets) {
					final DLTBetItem dltBetItem = (DLTBetItem) item;
					dltBetItem.setAppendingBet(appendBet);
				}
				adapter.refresh();
			}
			break;
		default:
			break;
		}

		updateTotal();
	}
	
	/**
	 * For ssq and dlt, when the current period's award pool is at least 100000000, the times
	 * prompt is shown. It appears once per period name, and that name is stored under
	 * times_prompt_show in the default preferences.
	 */
	private void showAwardTimesPrompt() {
		boolean showTimesPrompt = false;
		LotteryGame gameInfoByGameEn = PeriodManager.getInstance()
				.getLotteryInfo().getGameInfoByGameEn(gameEn);
		if (gameInfoByGameEn != null
				&& gameInfoByGameEn.getCurPeriod() != null) {
			String AwardPool = gameInfoByGameEn.getAwardPool();
			if (!StringUtils.isEmpty(StringUtils
					.normalize(AwardPool))) {
				double awardAmount = Double.valueOf(AwardPool);
				if (awardAmount >= 100000000) {
					showTimesPrompt = true;
				}
			}
		}
		if (("ssq".equals(gameEn) || "dlt".equals(gameEn)) && showTimesPrompt) {
			SharedPreferences defaultSharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			String show = defaultSharedPreferences.getString("times_prompt_show",
					null);
			// The prompt is shown again only when the stored value does not contain the current
			// period name.
			if (StringUtils.isEmpty(show)
					|| !show.contains(gameInfoByGameEn.getCurPeriod().getPeroidName())) {
				findViewById(R.id.award_times_prompt)
						.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = defaultSharedPreferences.edit();
				editor.putString("times_prompt_show", gameInfoByGameEn
								.getCurPeriod().getPeroidName());
				editor.commit();
			}
		}
	}
	
	/**
	 * Restyles the title, the panels, the buttons and both footers only when isKuai3 holds. It
	 * needs paperFooterView and confirmFooterView from initViews.
	 */
	private void applyK3Theme() {
		if (gameEn != null && LotteryType.isKuai3(gameEn)) {
			findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k3_title_bg);
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
			findViewById(R.id.root).setBackgroundResource(R.drawable.k3_panel_bg);
			findViewById(R.id.bet_confirm_bottom).setBackgroundResource(R.drawable.k3_panel_bg);
			findViewById(R.id.add_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
			findViewById(R.id.add_random_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
			findViewById(R.id.clear).setBackgroundResource(R.drawable.k3_btn_additem_bg);
			findViewById(R.id.paper_header_view).setBackgroundResource(R.drawable.k3_paper_header);
			((ImageView)(paperFooterView.findViewById(R.id.list_paper_footer))).setImageResource(R.drawable.k3_paper_footer);
			//rendering foot
			findViewById(R.id.follow_periods).setBackgroundResource(R.drawable.k3_edit_bg);
			findViewById(R.id.bet_times).setBackgroundResource(R.drawable.k3_edit_bg);
			findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
			((ImageView)(confirmFooterView.findViewById(R.id.agree_commission))).setImageResource(R.drawable.check_checked_new);
			findViewById(R.id.k3_divider2).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
			findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_2).setBackgroundResource(R.drawable.k3_pay_panel_dark);
			findViewById(R.id.pay).setBackgroundResource(R.drawable.k3_btn_custom_yellow);
			((TextView)(findViewById(R.id.tv_follow_1))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.tv_follow_2))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.tv_bettimes_1))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.tv_bettimes_2))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.follow_mode))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((EditText)(findViewById(R.id.bet_times))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
			((EditText)(findViewById(R.id.follow_periods))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));		
			((TextView)(confirmFooterView.findViewById(R.id.commission))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc2));
			((TextView)(findViewById(R.id.add_bet))).setTextColor(getResources().getColor(R.color.white));
			((TextView)(findViewById(R.id.add_random_bet))).setTextColor(getResources().getColor(R.color.white));
			((TextView)(findViewById(R.id.clear))).setTextColor(getResources().getColor(R.color.white));
			((TextView)(findViewById(R.id.add_bet))).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
			((TextView)(findViewById(R.id.add_bet))).setCompoundDrawablePadding(StringUtils.dip2px(this, 6));
			((TextView)(findViewById(R.id.add_bet))).setPadding(StringUtils.dip2px(this, 10), 0, 0, 0);
			((TextView)(findViewById(R.id.add_random_bet))).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
			((TextView)(findViewById(R.id.add_random_bet))).setCompoundDrawablePadding(StringUtils.dip2px(this, 6));
			((TextView)(findViewById(R.id.add_random_bet))).setPadding(StringUtils.dip2px(this, 10), 0, 0, 0);
			
		}
	}
	
	/**
	 * Same restyling for KLPK games, with KLPK backgrounds, a KLPK check image and a fixed
	 * commission text colour.
	 */
	private void applyKLPKTheme() {
		if (gameEn != null && LotteryType.isKLPK(gameEn)) {
			findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k3_title_bg);
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
			findViewById(R.id.root).setBackgroundResource(R.drawable.klpk_panel_bg);
			findViewById(R.id.bet_confirm_bottom).setBackgroundResource(R.drawable.klpk_panel_bg);
			findViewById(R.id.add_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
			findViewById(R.id.add_random_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
			findViewById(R.id.clear).setBackgroundResource(R.drawable.k3_btn_additem_bg);
			findViewById(R.id.paper_header_view).setBackgroundResource(R.drawable.k3_paper_header);
			((ImageView)(paperFooterView.findViewById(R.id.list_paper_footer))).setImageResource(R.drawable.k3_paper_footer);
			//rendering foot
			findViewById(R.id.follow_periods).setBackgroundResource(R.drawable.k3_edit_bg);
			findViewById(R.id.bet_times).setBackgroundResource(R.drawable.k3_edit_bg);
			findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
			((ImageView)(confirmFooterView.findViewById(R.id.agree_commission))).setImageResource(R.drawable.check_checked_klpk);
			findViewById(R.id.k3_divider2).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
			findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_2).setBackgroundResource(R.drawable.k3_pay_panel_dark);
			findViewById(R.id.pay).setBackgroundResource(R.drawable.k3_btn_custom_yellow);
			((TextView)(findViewById(R.id.tv_follow_1))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.tv_follow_2))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.tv_bettimes_1))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.tv_bettimes_2))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((TextView)(findViewById(R.id.follow_mode))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
			((EditText)(findViewById(R.id.bet_times))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
			((EditText)(findViewById(R.id.follow_periods))).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));		
			((TextView)(confirmFooterView.findViewById(R.id.commission))).setTextColor(0x0fffffff);
			((TextView)(findViewById(R.id.add_bet))).setTextColor(getResources().getColor(R.color.white));
			((TextView)(findViewById(R.id.add_random_bet))).setTextColor(getResources().getColor(R.color.white));
			((TextView)(findViewById(R.id.clear))).setTextColor(getResources().getColor(R.color.white));
			((TextView)(findViewById(R.id.add_bet))).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
			((TextView)(findViewById(R.id.add_bet))).setCompoundDrawablePadding(StringUtils.dip2px(this, 6));
			((TextView)(findViewById(R.id.add_bet))).setPadding(StringUtils.dip2px(this, 10), 0, 0, 0);
			((TextView)(findViewById(R.id.add_random_bet))).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
			((TextView)(findViewById(R.id.add_random_bet))).setCompoundDrawablePadding(StringUtils.dip2px(this, 6));
			((TextView)(findViewById(R.id.add_random_bet))).setPadding(StringUtils.dip2px(this, 10), 0, 0, 0);
			
		}
	}

	/**
	 * Checks that the bets may be followed together, then works out the bonus range. It either
	 * starts smart follow or shows the dialog explaining why it cannot. The return value is true
	 * only when smart follow was started or a follow-period fetch was begun.
	 */
	private boolean validateAndPay() {
		boolean valid = true;
		if (("jxssc".equals(gameEn) || "ssc".equals(gameEn)
				|| LotteryType.isY11(gameEn)
				|| LotteryType.isKLSF(gameEn))
				|| LotteryType.isKLC(gameEn)) {
			// Games in this group need at least one bet, and their bets must share one rule, or an
			// allowed pair of rules.
			if ((bets == null) || (bets.size() <= 0)) {
				valid = false;
				ToastUtils.showToast(this, getString(R.string.no_bet_hint));
			} else {
				// For Y11, the first bet sets the rule. Codes 9 and 19 may mix, as may 11 and 20.
				// Any other code from 7 to 11, or 19 and above, must match exactly.
				if (LotteryType.isY11(gameEn)) {
					BetItem item = bets.get(0);
					if (item.getRuleCode() >= 7
							&& (item.getRuleCode() <= 11 || item
									.getRuleCode() >= 19)) {
						if (item.getRuleCode() == 9 || item.getRuleCode() == 19) {
							for (int i = 0; i < bets.size(); i++) {
								BetItem temp = bets.get(i);
								if (temp.getRuleCode() != 9
										&& temp.getRuleCode() != 19) {
									valid = false;
									showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
									break;
								}
							}
						} else if (item.getRuleCode() == 11
								|| item.getRuleCode() == 20) {
							for (int i = 0; i < bets.size(); i++) {
								BetItem temp = bets.get(i);
								if (temp.getRuleCode() != 11
										&& temp.getRuleCode() != 20) {
									valid = false;
									showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
									break;
								}
							}
						} else {
							for (int i = 0; i < bets.size(); i++) {
								BetItem temp = bets.get(i);
								if (item.getRuleCode() != temp.getRuleCode()) {
									valid = false;
									showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
									break;
								}
							}
						}
					} else {
						// Otherwise each bet must equal the first rule, or differ from it by 12
						// without being 19. For example, a first rule of 3 accepts 3 and 15.
						for (int i = 0; i < bets.size(); i++) {
							BetItem temp = bets.get(i);
							if (item.getRuleCode() == temp.getRuleCode()
									|| (Math.abs(item.getRuleCode()
											- temp.getRuleCode()) == 12 && temp
											.getRuleCode() != 19)) {

							} else {
								valid = false;
								showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
								break;
							}
						}
					}
				} else if ("jxssc".equals(gameEn) || "ssc".equals(gameEn)) {
					BetItem item = bets.get(0);
					for (int i = 0; i < bets.size(); i++) {
						BetItem temp = bets.get(i);
						if (item.getRuleCode() != temp.getRuleCode()) {
							valid = false;
							showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
							break;
						}
					}
				} else if (LotteryType.isKLSF(gameEn)) {
					// For KLSF, each rule must equal the first, or differ from it by 4. For
					// example, a first rule of 2 accepts 2 and 6.
					BetItem item = bets.get(0);
					for (int i = 0; i < bets.size(); i++) {
						BetItem temp = bets.get(i);
						if (item.getRuleCode() != temp.getRuleCode()) {
							if (Math.abs(item.getRuleCode()
									- temp.getRuleCode()) == 4) {

							} else {
								valid = false;
								showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
								break;
							}
						}
					}
				} else if (LotteryType.isKLC(gameEn)) {
					// KLC delegates the single-rule check to KLCBetItem.isSingleRule.
					if (!KLCBetItem.isSingleRule(bets)) {
						valid = false;
						showDialog(DIALOG_SMART_FOLLOW_SINGLE_GAME_STAKE);
					}
				}
			}
		} else if ((LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn)
				|| LotteryType.isKLPK(gameEn) || LotteryType.isFeiyu(gameEn))
				&& ((bets == null) || (bets.size() <= 0))) {
			// Kuai3, kuai2, KLPK and Feiyu games only need at least one bet. All other games go on
			// to the bonus check with no rule-mix test.
			valid = false;
			ToastUtils.showToast(this, getString(R.string.no_bet_hint));
		}

		if (valid) {
			float[] bonusRange = SmartFollowCalculator.getBonusRange(bets,
					gameEn);
			// For jxssc rule 12 and for KLSF, a range of exactly [0, 0] means the bonus cannot be
			// computed.
			if((("jxssc".equals(gameEn) && bets.get(0).getRuleCode()== 12) || LotteryType.isKLSF(gameEn))
					&& bonusRange != null
					&& bonusRange.length == 2
					&& bonusRange[0] == 0
					&& bonusRange[1] == 0){
            	showDialog(DIALOG_SMART_FOLLOW_OUT_COMPUTE_ABLE);
            	valid = false;
			}else{
				// When isBelowMinimum is false, the cannot-profit dialog is shown instead of
				// continuing.
				if (!SmartFollowCalculator.isBelowMinimum(bets,
						bonusRange)) {
					showDialog(DIALOG_SMART_FOLLOW_CANNOT_PROFIT);
					valid = false;
				} else {
					// The cached follow periods are used directly only when their first entry
					// equals the current period name. Otherwise they are fetched again before
					// smart follow starts.
					FollowPeriod period = AppState.getInstance()
							.getFollowPeriod(gameEn);
					if (period != null && period.getPeriods() != null
							&& period.getPeriods().length > 0
							&& PeriodManager.getInstance().getLotteryInfo()
									.getGameInfoByGameEn(gameEn) != null) {
						PeriodInfo currentPeriod =  PeriodManager.getInstance()
								.getLotteryInfo().getGameInfoByGameEn(gameEn).getCurPeriod();
						if (currentPeriod != null && period.getPeriods()[0].equals(
										currentPeriod.getPeroidName())) {
							startSmartFollow(bonusRange);
						} else {
							fetchAndStartSmartFollow(bonusRange);
						}
					} else {
						fetchAndStartSmartFollow(bonusRange);
					}
				}
			}
		}
		return valid;
	}

}
