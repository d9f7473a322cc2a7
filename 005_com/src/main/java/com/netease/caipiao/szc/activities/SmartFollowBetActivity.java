/*
 * Turns a set of lottery bets into a multi-period follow-bet plan, shows it, and sends it to
 * payment. Bets arrive as JSON in the intent or through AppState. ensureTitleView binds the views
 * and builds a plan, either with SmartFollowCalculator or, for a continue-buy, from a passed-in
 * times array. The shared planItems list is rebuilt by recalculatePlan, onTimesChanged,
 * onPlanSelected and onNewIntent, and each rebuild pushes it to the adapter and refreshes the
 * total and plan text. refreshPeriod reposts itself one second later while the activity is not
 * paused and refetches follow periods when the first one no longer matches the current period.
 * Paying passes checkProfitValid, checkPeriodValid and the login check before submitPayment.
 */
package com.netease.caipiao.szc.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BallsListActivity;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.FollowPeriodsRequest;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.szc.adapter.OnTimesChangedListener;
import com.netease.caipiao.szc.adapter.SmartFollowAdapter;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;
import com.netease.caipiao.szc.types.SmartFollowPlan;
import com.netease.caipiao.szc.types.SmartFollowPlanItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartFollowBetActivity extends BaseActivity implements View.OnClickListener, OnTimesChangedListener, SmartFollowPlanListener{

	/**
	 * Created lazily on the first refreshPeriod that finds a current period, and reused after
	 * that.
	 */
	private CountdownTextFormatter periodCountdown;
	private ToggleButton followModeToggle;
	ListView planList;
	private SmartFollowAdapter planAdapter;
	/**
	 * Shared plan rows, one per period. Calculator calls often replace this reference instead of
	 * changing the list in place, so the adapter is handed the new list after each rebuild.
	 */
	private List<SmartFollowPlanItem> planItems = new ArrayList<SmartFollowPlanItem>();
	private Button payButton;
	private TextView totalPrizeText;
	private TextView periodTimeText;
	private TextView planInfoText;
	/**
	 * Bets being followed. Only onCreate and onNewIntent set this; recalculatePlan finishes the
	 * activity when it is null or empty.
	 */
	ArrayList<BetItem> betItems;
	private TextView modifyPlanText;
	private SmartFollowPlanDialog planRequester;
	/**
	 * Set when the user edits a row's times and cleared by recalculatePlan. Together with
	 * periodsEdited it makes back navigation ask for confirmation.
	 */
	private boolean planChanged;
	EditText periodCountEdit;
	/**
	 * Set when the period count or the plan is changed. It is never cleared here, so once set the
	 * back confirmation stays on.
	 */
	private boolean periodsEdited;
	/**
	 * Computed in refreshTotalPrize and sent as the payment amount, so it is only current after a
	 * refresh.
	 */
	private int totalPay;
	/**
	 * Checked by refreshPeriod so the one-second refresh loop is not re-armed after onPause.
	 */
	private boolean paused;
	String gameEn;
	FollowPeriod followPeriod;
	private FollowPeriodsRequest periodFetcher;
	private SmartFollowPayReceiver resourceHelper;
	/**
	 * Static, so it keeps the last activity's reporter after that activity is gone.
	 */
	public static EventTracker eventReporter;
	public static CharSequence[] smartFollowEvents;
	private CharSequence[] ballsListEvents;
	private CharSequence[] kuai2Events;
	private String gameExtra;
	private String source;
	private float maxProfit;
	private float minProfit;
	private boolean continueBuy;
	/**
	 * Expected number of periods in continue-buy mode. createContinuePlan rejects a times array
	 * whose length differs from it.
	 */
	private int followCount;
	private int[] continueTimes;
	/**
	 * Holds [max, min] profit. It stays null unless onCreate gets two positive values, and
	 * onNewIntent always rebuilds it.
	 */
	float[] profitRange;
	private Button numberListButton;
	/**
	 * False when the last build had to fall back to a fixed plan. refreshPlanInfo then shows the
	 * plan's minimum instead of the target.
	 */
	private boolean planFeasible = true;
	boolean followEnabled = true;
	boolean followAllowed = false;
	/**
	 * True until the first recalculation, so only that first plan gets the "default plan created"
	 * toast.
	 */
	boolean defaultPlanPending = true;
	/**
	 * Set before LoginActivity is started for payment, so onResume can resume the payment once.
	 */
	boolean returnFromLogin = false;
	/**
	 * Set by fetchPeriod. refreshPeriod checks it so a mismatch seen on each tick does not start a
	 * new request.
	 */
	boolean periodFetching;
	private Handler handler = new Handler();
	/**
	 * The task refreshPeriod posts one second ahead. onPause removes it.
	 */
	private Runnable refreshTask = new DeferredRefreshTask(this);
	private ImageView followModeHelpImage;
	/**
	 * The plan strategy in use. initDefaultPlan builds the default one and onPlanSelected replaces
	 * it with the user's choice.
	 */
	SmartFollowPlan followPlan;
	private boolean periodChanged = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_follow_bet_activity);
		// The receiver is registered before any early finish below; onDestroy unregisters it.
		resourceHelper = new SmartFollowPayReceiver(this);
		resourceHelper.registerReceiver();
		Bundle extras = getIntent().getExtras();
		gameEn = extras.getString("sf_gameEn");
		gameExtra = extras.getString("sf_gameExtra");
		source = extras.getString("sf_source");
		// getFloat returns 0 for a missing key, so a missing profit extra counts as non-positive
		// below.
		maxProfit = extras.getFloat("sf_max_profit");
		minProfit = extras.getFloat("sf_min_profit");
		continueBuy = extras.getBoolean("is_continue_buy", false);
		// The times array and the follow count are read only for a continue-buy; otherwise
		// continueTimes stays null.
		if (continueBuy) {
			continueTimes = extras.getIntArray("times_array");
			followCount = extras.getInt("follows");
		}
		// The range is set only when both values are positive; a zero or negative value leaves
		// profitRange null.
		if (maxProfit > 0 && minProfit > 0) {
			profitRange = new float[2];
			profitRange[0] = maxProfit;
			profitRange[1] = minProfit;
		}
		String betsData = extras.getString("sf_bets_data");
		eventReporter = AppState.getInstance().getDataHelper();
		smartFollowEvents = getResources().getTextArray(R.array.smart_follow_event);
		ballsListEvents = getResources().getTextArray(R.array.event_tag_balls_list_event);
		kuai2Events = getResources().getTextArray(R.array.kuai2_event);
		// Bets sent as JSON take priority. The element class depends on gameEn, so the same key
		// can carry different bet types.
		if (!TextUtils.isEmpty(betsData)) {
			betItems = (ArrayList<BetItem>) JsonMapper.getInstance().fromJsonCollection(betsData, ArrayList.class,
					BetItemFactory.getInstance().getItemClass(gameEn));
		} else if (AppState.getInstance().getBetItems() != null && AppState.getInstance().getBetItems().size() > 0) {
			betItems = AppState.getInstance().getBetItems();
			// The AppState copy is cleared once taken, so a later screen does not pick up the same
			// bets again.
			AppState.getInstance().setBetItems((ArrayList<BetItem>) null);
		} else {
			// With no bets at all, the screen closes before any view is bound, so no other
			// lifecycle code may assume views exist.
			finish();
			return;
		}
		showBackButton();
		getLeftButton().setOnClickListener(this);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_question), null);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(this);
		this.getTitleDivider().setVisibility(View.VISIBLE);
		if ("kuai2".equals(gameEn)) {
			eventReporter.addEvent("kuai2", kuai2Events[8]);
		}
		// Builds the views and the first plan; it can also finish the activity when no follow
		// periods are cached.
		ensureTitleView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Only set when checkLoginAndPay sent the user to log in. Payment resumes only if the
		// session is now logged in, and the flag is cleared either way.
		if (returnFromLogin) {
			// 1 表示已登录
			if (AppState.getInstance().getUserSession().getState() == 1) {
				this.checkLoginAndPay();
			}
			returnFromLogin = false;
		}
		paused = false;
		// Starts or restarts the once-a-second refresh loop.
		refreshPeriod();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Drops the pending refresh so the loop stops while the screen is hidden.
		handler.removeCallbacks(refreshTask);
	}

	/**
	 * 初始化跟单页面
	 */
	private void ensureTitleView() {
		// The follow periods cached for this game drive both plan building and payment; without
		// them the screen cannot work and closes.
		followPeriod = AppState.getInstance().getFollowPeriod(gameEn);
		if (followPeriod == null) {
			ToastUtils.showToast(this, this.getString(R.string.smart_follow_period_error));
			this.finish();
		} else {
			planList = (ListView) findViewById(R.id.follow_plan_list);
			modifyPlanText = (TextView) findViewById(R.id.smartfollow_bt);
			payButton = (Button) findViewById(R.id.pay_sf);
			totalPrizeText = (TextView) findViewById(R.id.total_prize);
			planInfoText = (TextView) findViewById(R.id.tv_plan_info);
			periodCountEdit = (EditText) findViewById(R.id.tv_plan_cnt);
			periodTimeText = (TextView) findViewById(R.id.period_time_tv);
			numberListButton = (Button) findViewById(R.id.number_list_btn);
			View footerView = LayoutInflater.from(this).inflate(R.layout.smartfollow_list_foot, null);
			planList.addFooterView(footerView);
			numberListButton.setOnClickListener(this);
			modifyPlanText.setOnClickListener(this);
			this.payButton.setOnClickListener(this);
			planAdapter = new SmartFollowAdapter(this);
			planAdapter.setListener(this);
			planAdapter.setLotteryType(gameEn);
			planList.setAdapter(planAdapter);
			// The adapter first receives the same list object as planItems; later rebuilds pass
			// the new list.
			planAdapter.setItems(planItems);
			followModeHelpImage = (ImageView) findViewById(R.id.follow_mode_help_img);
			followModeHelpImage.setOnClickListener(this);
			followModeToggle = (ToggleButton) findViewById(R.id.follow_mode);
			// Both style methods use modifyPlanText, followModeToggle and followModeHelpImage, so
			// they must run after those views are found.
			applyK3Style();
			applyKlpkStyle();
			// followPlan must exist before recalculatePlan or createContinuePlan uses it.
			this.initDefaultPlan();
			//如果是续购进入
			if (!continueBuy) {
				this.recalculatePlan();
			} else if (LotteryType.supportAddAward(gameEn)) {
				DynamicBonus.getInstance().updateBonus(gameEn, new BonusChangeListener(this));
				payButton.postDelayed(new BetRedrawTask(this), 300);
			}
			periodCountEdit.setOnFocusChangeListener(new BetFocusListener(this));
			periodCountEdit.addTextChangedListener(new PeriodInputWatcher(this));
			periodCountEdit.setSelectAllOnFocus(true);
			periodCountEdit.setOnEditorActionListener(new SmartFollowHideKeyboardListener(this));
			addLayoutListener(new SmartFollowKeyboardListener(this));
			followModeToggle.setOnCheckedChangeListener(new SmartFollowModeListener(this));
			followModeToggle.setChecked(true);
		}
	}

	/**
	 * 添加layout监听，用于判断是否弹出键盘
	 */
	public final void addLayoutListener(KeyboardVisibilityListener listener) {
		final View unobscuredContentContainer = getWindow().getDecorView().findViewById(android.R.id.content);
		// The detector is attached to the global layout of the content view, so it runs on every
		// layout pass of the window.
		final KeyboardVisibilityDetector mOnKeyboardStateChangedListener = new KeyboardVisibilityDetector(this, unobscuredContentContainer, listener);
		unobscuredContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(mOnKeyboardStateChangedListener);
	}

	/**
	 * 编辑套餐
	 */
	final void updateTitle() {
		// The dialog gets the current plan plus the number of available periods and the maximum
		// times as limits. A chosen plan comes back through onPlanSelected.
		planRequester = new SmartFollowPlanDialog(this);
		planRequester.setListener(this);
		planRequester.show(followPlan, followPeriod.getPeriods().length, followPeriod.getMaxTimes());
	}
	
	/**
	 * 续购模式下创建跟单方案
	 */
	final void createContinuePlan() {
		// A continue-buy needs one times value per follow, so an empty array or a length mismatch
		// with followCount closes the screen.
		if (continueTimes == null || continueTimes.length <= 0 || continueTimes.length != followCount) {
			ToastUtils.showToast(this, getString(R.string.smart_follow_continue_buy_create_error));
			finish();
		} else {
			planItems.clear();
			// Every row costs the summed bet count of all bets, cast to int.
			int perPay = (int) SmartFollowCalculator.sumBetCounts(betItems);
			int count = continueTimes.length;
			// Rows are capped at the available periods. For example, 5 times values and 3 periods
			// give 3 rows, and the last 2 values are dropped.
			if (followPeriod.getPeriods().length < continueTimes.length) {
				count = followPeriod.getPeriods().length;
			}
			for (int index = 0; index < count; index++) {
				SmartFollowPlanItem item = new SmartFollowPlanItem();
				item.setTimes(continueTimes[index]);
				item.setPerPay(perPay);
				// The passed range is used when it exists; otherwise the raw extras are used,
				// which may be zero.
				item.setMaxPerIncome(this.profitRange != null ? this.profitRange[0] : maxProfit);
				item.setMinPerIncome(this.profitRange != null ? this.profitRange[1] : minProfit);
				item.setPeriod(followPeriod.getPeriods()[index]);
				planItems.add(item);
			}
			// The calculator fills in the cumulative pay and profit columns from the times and
			// per-row pay set above.
			planItems = SmartFollowCalculator.recalcPlanItems(planItems);
			planAdapter.setItems(planItems);
			refreshTotalPrize();
			refreshPlanInfo();
			ToastUtils.showToast(this, getString(R.string.smart_follow_continue_buy_create_success));
			defaultPlanPending = false;
			// Both flags are cleared so later edits follow the normal recalculation and display
			// paths.
			continueBuy = false;
		}
	}
	
	/**
	 * 初始化默认的追号计划
	 */
	private void initDefaultPlan() {
		// 设置默认的追号策略
		this.followPlan = new SmartFollowPlan();
		// Type 0 is the profit-rate strategy: start at 1 times and aim for 30 percent.
		followPlan.setType(0);
		followPlan.setStartTimes(1);
		followPlan.setTargetRate(0.3f);
		if (followPeriod != null && followPeriod.getPeriods() != null) {
			// The default length is capped at 10 periods. For example, 14 available periods give
			// 10, and 6 give 6.
			if (followPeriod.getPeriods().length >= 10) {
				followPlan.setPeriodCount(10);
			} else {
				followPlan.setPeriodCount(followPeriod.getPeriods().length);
			}
			Bundle extras = getIntent().getExtras();
			// Only an explicit follow_mode of 0 turns follow mode off; a missing extra (-1) or any
			// other value keeps it on.
			if (extras.getInt("follow_mode", -1) == 0) {
				followPlan.setFollowMode(false);
			} else {
				followPlan.setFollowMode(true);
			}
		} else {
			ToastUtils.showToast(this, getString(R.string.smart_follow_period_error));
			this.finish();
		}
	}
	
	/**
	 * 修改周期
	 */
	final void updatePeriodCount() {
		// Only the plan's period count is updated here; the rows are rebuilt when the caller
		// recalculates.
		periodsEdited = true;
		// 这里增加容错，当用户选择清除所有参数时按默认策略处理（视为修改为默认值）
		if (TextUtils.isEmpty(periodCountEdit.getText().toString())) {
			followPlan.setPeriodCount(followPeriod.getPeriods().length > 10 ? 10 : followPeriod.getPeriods().length);
		} else {
			// The typed text is parsed as an int.
			int periodCount = StringUtils.toInt(periodCountEdit.getText().toString());
			followPlan.setPeriodCount(periodCount);
		}
	}

	/**
	 * 刷新跟单方案的信息
	 */
	private void refreshPlanInfo() {
		if (followPlan != null) {
			this.findViewById(R.id.tv_plan_follow).setVisibility(View.VISIBLE);
			periodCountEdit.setVisibility(View.VISIBLE);
			planInfoText.setVisibility(View.VISIBLE);
			String planInfo = "";
			// 类型 0：盈利率，1：分段盈利率，2：盈利金额
			if (followPlan.getType() == 0) {
				//续购模式、用户修改过套餐方案或方案无法满足时显示方案中的最小值
				int intRate = (int) (followPlan.getTargetRate() * 100);
				String bonusStr = intRate + "%";
				// With a continue-buy, a hand-edited plan or an infeasible plan, the rows no
				// longer follow the target, so their real minimum is shown.
				if (continueBuy || planChanged || !planFeasible) {
					intRate = (int) getMinProfitValue();
					bonusStr = intRate + "%";
					if (intRate < 0) {
						// Negative rates are wrapped in a red font tag, which only renders because
						// the text goes through Html.fromHtml.
						bonusStr = "<font color='#B82325'>" + intRate + "%</font>";
					}
				}else if (intRate < 0) {
					bonusStr = "<font color='#B82325'>" + intRate + "%</font>";
				} 
				planInfo = getResources().getString(R.string.period) + " " + getResources().getString(R.string.smart_follow_min_rate) + bonusStr;
				planInfoText.setText(Html.fromHtml(planInfo));
			} else if (followPlan.getType() == 1) {
				//续购模式、用户修改过套餐方案或方案无法满足时显示方案中的最小值
				if (continueBuy || planChanged || !planFeasible) {
					int intRate = (int) getMinProfitValue();
					String bonusStr = intRate + "%";
					if (intRate < 0) {
						bonusStr = "<font color='#B82325'>" + intRate + "%</font>";
					}
					planInfo = getResources().getString(R.string.period) + " " + getResources().getString(R.string.smart_follow_min_rate) + bonusStr;
					planInfoText.setText(Html.fromHtml(planInfo));
				} else {
					int intFirstBonusRate = (int) (followPlan.getTargetRate() * 100);
					int intSecondBonusRate = (int) (followPlan.getSecondTargetRate() * 100);
					// Two-stage text. For example, second period 5 with rates 0.3 and 0.5 reads as
					// 30% for the first 5 periods and 50% after; it is set as plain text.
					planInfo = getResources().getString(R.string.period) + " " + "前" + followPlan.getSecondPeriod() + getResources().getString(R.string.period) + intFirstBonusRate + "%之后盈利率" + intSecondBonusRate + "%";
					planInfoText.setText(planInfo);
				}
			} else if (followPlan.getType() == 2) {
				//续购模式、用户修改过套餐方案或方案无法满足时显示方案中的最小值
				if (continueBuy || planChanged || !planFeasible) {
					// Money strategy: the text comes from the float's string form, so the ".0"
					// trim below matters.
					String bonusStr = "" + getMinProfitValue();
					// A trailing ".0" is cut off, so "50.0" becomes "50"; "12.05" stays as it is.
					if (bonusStr.endsWith(".0")) {
						bonusStr = bonusStr.substring(0, bonusStr.indexOf(".0"));
					}
					if (getMinProfitValue() < 0) {
						bonusStr = "<font color='#B82325'>" + bonusStr + "</font>";
					}
					planInfo = getResources().getString(R.string.period) + " " + getResources().getString(R.string.smart_follow_min_bonus) + bonusStr + getResources().getString(R.string.yuan);
					planInfoText.setText(Html.fromHtml(planInfo));
				} else {
					String bonusStr = "" + followPlan.getTargetBonus();
					if (bonusStr.contains(".0")) {
						bonusStr = bonusStr.substring(0, bonusStr.indexOf(".0"));
					}
					if (followPlan.getTargetBonus() < 0) {
						bonusStr = "<font color='#B82325'>" + bonusStr + "</font>";
					}
					planInfo = getResources().getString(R.string.period) + " " + getResources().getString(R.string.smart_follow_min_bonus) + bonusStr + getResources().getString(R.string.yuan);
					planInfoText.setText(Html.fromHtml(planInfo));					
				}
			}
			// The period count is reset to the real row count, which can be lower than requested
			// after rows are trimmed or capped.
			periodCountEdit.setText("" + planItems.size());
			followPlan.setPeriodCount(planItems.size());
		} else {
			this.findViewById(R.id.tv_plan_follow).setVisibility(View.GONE);
			periodCountEdit.setVisibility(View.GONE);
			planInfoText.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取方案中最小的盈利值
	 * @return 盈利金额或盈利率（百分比）的最小值
	 */
	private float getMinProfitValue() {
		// Starts from the plan's target and, when rows exist, is replaced by the smallest row
		// value. Types 0 and 1 give percents, and type 2 gives money.
		float minProfit = 0;
		if (followPlan.getType() == 2) {
			minProfit = followPlan.getTargetBonus();
			if (planItems != null && planItems.size() > 0) {
				minProfit = planItems.get(0).getMinProfit().floatValue();
				for (SmartFollowPlanItem item : planItems) {
					minProfit = item.getMinProfit().floatValue() < minProfit ? item.getMinProfit().floatValue() : minProfit;
				}
			}
		} else if (followPlan.getType() == 1) {
			// With no rows, the lower of the two rates is used as a percent. For example, 0.3 and
			// 0.5 give 30.
			minProfit = followPlan.getTargetRate() > followPlan.getSecondTargetRate() ? followPlan.getSecondTargetRate() * 100 : followPlan.getTargetRate() * 100;
			if (planItems != null && planItems.size() > 0) {
				minProfit = planItems.get(0).getMinPrecent();
				for (SmartFollowPlanItem item : planItems) {
					minProfit = item.getMinPrecent() < minProfit ? item.getMinPrecent() : minProfit;
				}
			}
		} else if (followPlan.getType() == 0) {
			minProfit = followPlan.getTargetRate() * 100;
			if (planItems != null && planItems.size() > 0) {
				minProfit = planItems.get(0).getMinPrecent();
				for (SmartFollowPlanItem item : planItems) {
					minProfit = item.getMinPrecent() < minProfit ? item.getMinPrecent() : minProfit;
				}
			}
		}
		return minProfit;
	}

	/**
	 * 重新计算跟单方案
	 * 1)如果当前投注可以满足跟单策略的要求，则按策略计算跟单
	 * 2)如果当前投注无法满足跟单策略，则生成固定方案，同时提示无法满足跟单策略
	 * 3)如果没有跟单策略，则使用默认的跟单策略
	 */
	final void recalculatePlan() {
		if (betItems == null || betItems.size() <= 0) {
			this.finish();
		} else {
			if (followPlan == null) {
				initDefaultPlan();
			}
			// When the bets can reach the strategy, the rows follow the strategy. Otherwise a
			// fixed plan is built and a dialog explains why.
			if (SmartFollowCalculator.canFollowNext(betItems, gameEn, followPlan, profitRange)) {
				planFeasible = true;
				planItems = SmartFollowCalculator.buildFollowPlan(followPlan, betItems, gameEn, followPeriod, profitRange);
				if (planItems != null && planItems.size() > 0) {
					// Only the last row is checked against the amount and times limits, and at
					// most one row is dropped, before the matching dialog is shown.
					if (planItems.get(planItems.size() - 1).getPay() > followPeriod.getMaxAmount()) {
						planItems.remove(planItems.size() - 1);
						this.showDialog(DIALOG_NO_MORE_PAY);
					} else if(planItems.get(planItems.size() - 1).getTimes() > followPeriod.getMaxTimes()) {
						planItems.remove(planItems.size() - 1);
						this.showDialog(DIALOG_NO_MORE_TIMES);
					} else {
						if (defaultPlanPending) {
							ToastUtils.showToast(this, getString(R.string.smart_follow_default_plan_create_success));
							defaultPlanPending = false;
						} else {
							ToastUtils.showToast(this, getString(R.string.smart_follow_plan_create_success));
						}
					}
				}
			} else {
				// The fixed fallback always shows a dialog; type 2 (money target) uses its own
				// message.
				planItems = SmartFollowCalculator.buildFixedPlan(followPlan, betItems, gameEn, followPeriod, profitRange);
				if (followPlan.getType() == 2) {
					this.showDialog(DIALOG_NO_OUT_BONUS);
				} else {
					this.showDialog(DIALOG_NO_BONUS);
				}
				planFeasible = false;
			}
			// Only the first plan is the default one, whether or not it could be built.
			defaultPlanPending = false;
			// The list selection is saved before the adapter reset and restored after it.
			int position = planList.getSelectedItemPosition();
			planAdapter.setItems(planItems);
			planList.setSelection(position);
			refreshTotalPrize();
			// Cleared before refreshPlanInfo so the text shows the target again, unless the plan
			// is infeasible.
			planChanged = false;
			refreshPlanInfo();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back with unsaved edits asks for confirmation and consumes the key; otherwise the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && (planChanged || periodsEdited)) {
			this.showDialog(DIALOG_BACK);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// Managed dialogs are created once and prepared on every show, so the period text is
		// refreshed here against the latest period.
		case DIALOG_PERIOD_CHANGE:
			String period = "";
			// The current period name is preferred; otherwise the first cached follow period is
			// used.
			if (StringUtils.isEmpty(AwardDisplayUtil.getPeriodName(gameEn))) {
				if (AppState.getInstance().getFollowPeriod(gameEn) != null && AppState.getInstance().getFollowPeriod(gameEn).getPeriods().length > 0) {
					period = AppState.getInstance().getFollowPeriod(gameEn).getPeriods()[0];
				}
			} else {
				period = AwardDisplayUtil.getPeriodName(gameEn);
			}
			View messageView = dialog.getWindow().getDecorView().findViewById(R.id.message);
			View titleView = dialog.getWindow().getDecorView().findViewById(R.id.title);
			if (messageView != null && messageView instanceof TextView && titleView != null && titleView instanceof TextView) {
				((TextView) messageView).setText(getResources().getString(R.string.smart_follow_period_change_des) + period.substring(period.length() - 2)
						+ getResources().getString(R.string.smart_follow_period_change_des2));
				// The last two characters are read as the period number minus one. For example, a
				// suffix of 23 shows 22, and a suffix of 01 gives 0, which shows the closed title.
				int curPeriod = StringUtils.toInt(period.substring(period.length() - 2)) - 1;
				if (curPeriod <= 0) {
					((TextView) titleView).setText("当前期次已截至");
				} else {
					String curPeriodStr = curPeriod + "";
					// One-digit numbers are zero-padded, so 5 shows as "05".
					if (curPeriod <= 9) {
						curPeriodStr = "0" + curPeriod;
					}
					((TextView) titleView).setText(curPeriodStr + getResources().getString(R.string.smart_follow_period_change));
				}
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_BACK:
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_back)
					.setMessage(R.string.smart_follow_back_des)
					.setPositiveButton(R.string.ok, new FinishActivityListener(this))
					.setNeutralButton(R.string.cancel, null)
					.create();
			break;
		case DIALOG_NO_BONUS: {
			// This needs at least one row. It shows the first row's minimum percent when that is
			// positive and its maximum otherwise, rounded to a whole number.
			float maxPrecent = planItems.get(0).getMaxPrecent();
			float rate = planItems.get(0).getMinPrecent() > 0 ? planItems.get(0).getMinPrecent() : maxPrecent;
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_out_bonus_rate)
					.setMessage(getString(R.string.smart_follow_out_bonus_rate_des) + Math.round(rate) + "%）")
					.setNeutralButton(R.string.ok, new OutBonusRateDialogListener(this))
					.create();
			break;
		}
		case DIALOG_NO_MORE_TIMES:
			int titleRes = R.string.smart_follow_out_bonus_rate;
			// Type 2 (money target) uses the bonus title; the rate strategies keep the rate title.
			if (followPlan.getType() == 2) {
				titleRes = R.string.smart_follow_out_bonus;
			}
			dialog = new AlertBuilder(this).setTitle(titleRes)
					.setMessage(getString(R.string.smart_follow_out_times_des) + planItems.size() + getString(R.string.smart_follow_out_times_des1))
					.setNeutralButton(R.string.ok, new RemoveDialogListener(this))
					.create();
			break;
		case DIALOG_NO_MORE_PAY:
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_out_pay)
					.setMessage(getResources().getString(R.string.smart_follow_out_pay_des) + followPeriod.getMaxAmount() + getResources().getString(R.string.smart_follow_out_pay_des1))
					.setNeutralButton(R.string.ok, null)
					.create();
			break;
		case DIALOG_PERIOD_CHANGE:
			String period = "";
			if (StringUtils.isEmpty(AwardDisplayUtil.getPeriodName(gameEn))) {
				if (AppState.getInstance().getFollowPeriod(gameEn) != null && AppState.getInstance().getFollowPeriod(gameEn).getPeriods().length > 0) {
					period = AppState.getInstance().getFollowPeriod(gameEn).getPeriods()[0];
				}
			} else {
				period = AwardDisplayUtil.getPeriodName(gameEn);
			}
			// With no period name available, the base class builds the dialog.
			if (!TextUtils.isEmpty(period)) {
				dialog = new AlertBuilder(this).setTitle(period.substring(period.length() - 2) + getResources().getString(R.string.smart_follow_period_change))
						.setMessage(getResources().getString(R.string.smart_follow_period_change_des) + period.substring(period.length() - 2) + getResources().getString(R.string.smart_follow_period_change_des2))
						.setNeutralButton(R.string.ok, null)
						.create();
			} else {
				dialog = super.onCreateDialog(id);
			}
			break;
		case DIALOG_CANNOT_PROFIT:
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_cannot_profit)
					.setMessage(R.string.smart_follow_cannot_profit_des)
					.setNeutralButton(R.string.ok, new SmartFollowFinishListener(this))
					.create();
			break;
		case DIALOG_NEGATIVE_PROFIT:
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_negative_profit)
					.setMessage(R.string.smart_follow_negative_profit_des)
					.setPositiveButton(R.string.change_plan, new RestartBetPromptListener(this))
					.setNeutralButton(R.string.continue_pay, new RefreshBetListener(this))
					.create();
			break;
		case DIALOG_CANNOT_GET_FOLLOW_PERIOD:
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_cannot_get_follow_period)
					.setMessage(R.string.smart_follow_cannot_get_follow_period_des)
					.setNeutralButton(R.string.ok, new CloseBetListener(this))
					.create();
			break;
		case DIALOG_NO_OUT_BONUS:
			dialog = new AlertBuilder(this).setTitle(R.string.smart_follow_out_bonus)
					.setMessage(R.string.smart_follow_out_bonus_des)
					.setNeutralButton(R.string.ok, new RestartBetDialogListener(this))
					.create();
			break;
		case DIALOG_FOLLOW_MODE_HELP:
			dialog = DialogFactory.buildSimpleDialog(this, this.getString(R.string.stop_follow_help_title), this.getString(R.string.stop_follow_help_msg));
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * 同步期次到智能跟单策略中
	 */
	final void syncPlanPeriods() {
		// Rows are relabelled by index with the current periods, and rows beyond the available
		// periods are removed. For example, 10 rows and 8 periods leave 8 rows.
		if (planItems != null && followPeriod != null && planItems.size() > 0 && followPeriod.getPeriods().length > 0) {
			int size = planItems.size() < followPeriod.getPeriods().length ? planItems.size() : followPeriod.getPeriods().length;
			for (int index = 0; index < size; index++) {
				planItems.get(index).setPeriod(followPeriod.getPeriods()[index]);
			}
			if (planItems.size() > size) {
				while (size < planItems.size()) {
					planItems.remove(size);
				}
			}
		}
		// The adapter is refreshed even when the guard above skipped the sync.
		int selection = planList.getSelectedItemPosition();
		planAdapter.setItems(planItems);
		planList.setSelection(selection);
	}

	/**
	 * Serialises rows as period|times pairs joined by commas. For example, two rows give
	 * "P1|2,P2|4", and an empty list gives "".
	 */
	public static String buildFollowData(List<SmartFollowPlanItem> planItems) {
		String fData = "";
		for (int index = 0; index < planItems.size(); index++) {
			fData += planItems.get(index).getPeriod() + "|" + planItems.get(index).getTimes();
			if (index != planItems.size() - 1) {
				fData += ",";
			}
		}
		return fData;
	}

	private void refreshTotalPrize() {
		if (planItems == null || planItems.size() <= 0) {
			totalPrizeText.setVisibility(View.INVISIBLE);
		} else {
			// The total is the last row's paid value plus its own pay. For example, paid 60 and
			// pay 20 give 80.
			int fixedTotal = planItems.get(planItems.size() - 1).getPaid();
			totalPay = planItems.get(planItems.size() - 1).getPay() + fixedTotal;
			String total = "<font color='#ffffff'>共追" + planItems.size() + "期</font> " + totalPay + "元";
			totalPrizeText.setText(Html.fromHtml(total));
			totalPrizeText.setVisibility(View.VISIBLE);
		}
	}

	final void checkLoginAndPay() {
		if (checkPeriodValid()) {
			// 1 表示已登录
			if (AppState.getInstance().getUserSession().getState() != 1) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.setAction("login_from_pay");
				startActivity(loginIntent);
				this.returnFromLogin = true;
			} else {
				submitPayment();
			}
		}
	}

	/**
	 * Empty rows return false with no dialog. Any row with a negative minimum profit or percent
	 * shows the negative-profit dialog and returns false.
	 */
	final boolean checkProfitValid() {
		boolean profit = false;
		if (this.planItems != null && this.planItems.size() > 0) {
			for (int index = 0; index < this.planItems.size(); index++) {
				if (this.planItems.get(index).getMinProfit().floatValue() < 0 || this.planItems.get(index).getMinPrecent() < 0) {
					this.showDialog(SmartFollowBetActivity.DIALOG_NEGATIVE_PROFIT);
					return profit;
				}
			}
			profit = true;
		}
		return profit;
	}

	/**
	 * 检查期次是否可用
	 * 
	 * @return 如果第一期和当前期次相同，且当前期未到投注截止，则返回true
	 */
	private boolean checkPeriodValid() {
		LotteryGame lottery = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		// The game counts as expiring only when the current period has no seconds left and no
		// next-period time either.
		if (lottery != null && lottery.getCurPeriod() != null && lottery.getCurPeriod().getSecsRemaining() <= 0 && lottery.getCurPeriod().getNextPeriodTime() <= 0) {
			ToastUtils.showToast(this, getString(R.string.lottery_is_expiring));
			return false;
		}
		if (planItems == null || planItems.size() <= 0) {
			showDialog(SmartFollowBetActivity.DIALOG_CANNOT_GET_FOLLOW_PERIOD);
			return false;
		}
		String currentPeriod = planItems.get(0).getPeriod();
		// The first row must match the current period name. A mismatch shows the dialog and
		// refetches periods quietly.
		if (TextUtils.isEmpty(currentPeriod) || !currentPeriod.equals(AwardDisplayUtil.getPeriodName(gameEn))) {
			showDialog(SmartFollowBetActivity.DIALOG_CANNOT_GET_FOLLOW_PERIOD);
			this.fetchPeriod(false);
			return false;
		}
		return true;
	}

	private void submitPayment() {
		// Follow mode is sent as 1 or 0, and the row count decides between a follow order and a
		// single bet.
		int followMode = followPlan.isFollowMode() ? 1 : 0;
		int followTimes = planItems.size();
		// The plan is kept in AppState for whatever handles the payment result.
		AppState.getInstance().setSmartFollowPlan(planItems);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", totalPay + "");
		params.put("gameEn", betItems.get(0).getGameEn());
		if (!StringUtils.isEmpty(planItems.get(0).getPeriod()) && LotteryGame.needPeriod(gameEn)) {
			params.put("period", planItems.get(0).getPeriod());
		}
		params.put("isWebPay", "1");
		if (!TextUtils.isEmpty(gameExtra)) {
			params.put("gameExtra", gameExtra);
		}
		// betTimes is fixed at 1, and each row's times are sent in followData.
		params.put("betTimes", 1 + "");
		params.put("followTimes", followTimes + "");
		params.put("followMode", followMode + "");
		params.put("stakeNumber", BetItem.getStakeNumber(betItems));
		params.put("isWebPay", "1");
		params.put("followType", 4 + "");
		params.put("followData", buildFollowData(planItems));
		params.put("isLucky", "false");
		params.put("source", AppState.getInstance().getCurrentPeriod());
		PayParamsBean payParams = new PayParamsBean();
		// 多期为追号订单，单期为普通投注订单
		if (followTimes > 1) {
			payParams.setOrderTitle(PayUtils.buildOrderTitle(this, 2, planItems.get(0).getPeriod(), gameEn));
			payParams.setOrderType(2);
			payParams.setCouponType(2);
		} else {
			payParams.setOrderTitle(PayUtils.buildOrderTitle(this, 0, planItems.get(0).getPeriod(), gameEn));
			payParams.setCouponType(1);
		}
		payParams.setPath("betFromPCNew_follow.html");
		payParams.setParams(params);
		// SmartFollowPayValidation runs its checks before the payment starts.
		PayUtils.startPayWithValidation(payParams, new SmartFollowPayValidation());
	}

	final void refreshPeriod() {
		periodTimeText.setVisibility(View.INVISIBLE);
		LotteryGame lottery = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		if (lottery != null) {
			PeriodInfo info = lottery.getCurPeriod();
			if (info != null) {
				// The countdown is created once. Kuai3 and KLPK games get their own normal and
				// warning colours.
				if (periodCountdown == null) {
					this.periodCountdown = new CountdownTextFormatter(periodTimeText, this, gameEn);
					if (LotteryType.isKuai3(gameEn)) {
						this.periodCountdown.setNormalColor("cef9e6");
						this.periodCountdown.setWarnColor("ffd200");
					} else if (LotteryType.isKLPK(gameEn)) {
						this.periodCountdown.setNormalColor("b7e3ed");
						this.periodCountdown.setWarnColor("ffd200");
					}
				}
				this.periodCountdown.showPeriod(info);
				// followPeriod is re-read on every tick, so periods fetched in the background are
				// picked up without restarting the screen.
				this.followPeriod = AppState.getInstance().getFollowPeriod(gameEn);
				// 如果第一期和服务器端的期次不一致，则手动去获取最新的期次
				if (this.followPeriod != null && this.followPeriod.getPeriods() != null && this.followPeriod.getPeriods().length > 0 && !this.followPeriod.getPeriods()[0].equals(info.getPeroidName())) {
					// At most one refetch is started at a time.
					if (!this.periodFetching) {
						this.fetchPeriod(true);
					}
				}
			}
		}
		if (!paused) {
			// Any pending run is removed before reposting, so only one refresh is queued.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 1000);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.follow_mode_help_img:
			this.showDialog(DIALOG_FOLLOW_MODE_HELP);
			break;
		case R.id.smartfollow_bt:
			this.updateTitle();
			eventReporter.addEvent("smart_follow", smartFollowEvents[2]);
			break;
		case R.id.btn_left:
			// The title back button follows the same confirmation rule as the hardware back key.
			if (!planChanged && !periodsEdited) {
				this.finish();
			} else {
				showDialog(DIALOG_BACK);
			}
			break;
		case R.id.btn_right:
			eventReporter.addEvent("smart_follow", smartFollowEvents[1]);
			HelpActivity.openSmartFollowHelp(this);
			break;
		case R.id.number_list_btn:
			eventReporter.addEvent("balls_list", ballsListEvents[0]);
			Intent ballsListIntent = new Intent(this, BallsListActivity.class);
			ballsListIntent.putExtra("gameEn", gameEn);
			ballsListIntent.putExtra("warning", true);
			ballsListIntent.putExtra("isGroupbuy", false);
			// More than 100 bets go through AppState instead of the intent, which keeps the extras
			// small.
			if (betItems.size() > 100) {
				AppState.getInstance().setBetItems(betItems);
			} else {
				ballsListIntent.putExtra("bets", JsonMapper.getInstance().toJson(betItems));
			}
			// The first row's period is passed on only when rows exist and the period is not
			// empty.
			String period = planItems.isEmpty() ? null : planItems.get(0).getPeriod();
			if (!StringUtils.isEmpty(period)) {
				ballsListIntent.putExtra("period", period);
			}
			startActivity(ballsListIntent);
			break;
		case R.id.pay_sf:
			eventReporter.addEvent("follow_pay", smartFollowEvents[4]);
			// The profit check runs first; the period and login checks only run when every row is
			// profitable.
			if (this.checkProfitValid()) {
				checkLoginAndPay();
			}
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// The range is made anew from the extras (onCreate leaves it null for a non-positive
		// profit), and the bets are reloaded from AppState before the plan is recalculated.
		profitRange = new float[2];
		profitRange[0] = extras.getFloat("sf_max_profit");
		profitRange[1] = extras.getFloat("sf_min_profit");
		betItems = AppState.getInstance().getBetItems();
		// A period-change flag triggers a refetch with the dialog and is cleared at once.
		periodChanged = extras.getBoolean("period_change", false);
		if (this.periodChanged) {
			fetchPeriod(true);
			periodChanged = false;
		}
		// The plan is rebuilt from the new bets and range, which also resets planChanged.
		recalculatePlan();
	}

	private void fetchPeriod(boolean showDialog) {
		// The previous request is reset before it is replaced, and only the new request gets a
		// listener.
		if (periodFetcher != null) {
			periodFetcher.reset();
		}
		periodFetching = true;
		periodFetcher = new FollowPeriodsRequest();
		// showDialog is handed to the callback, which decides whether a dialog is shown when
		// periods arrive.
		periodFetcher.setListener(new SmartFollowRequestCallback(this, showDialog));
		periodFetcher.loadFollowPeriods(gameEn);
	}

	@Override
	public void onTimesChanged(int position, int times, boolean dialog) {
		// Out-of-range positions are ignored.
		if (position >= 0 && planItems.size() > position) {
			// Times are capped at the maximum from the follow periods. For example, 120 with a
			// maximum of 99 becomes 99.
			if (times > followPeriod.getMaxTimes()) {
				times = followPeriod.getMaxTimes();
			}
			// An unchanged value does nothing, so no event, recalculation or redraw happens.
			if (times != this.planItems.get(position).getTimes()) {
				// The edit event is reported only on the first change since the last
				// recalculation.
				if (!this.planChanged) {
					eventReporter.addEvent("smart_follow", smartFollowEvents[8]);
				}
				this.planChanged = true;
				this.planItems.get(position).setTimes(times);
				// Changing one row's times shifts the cumulative values of the rows after it, so
				// the whole list is recalculated.
				this.planItems = SmartFollowCalculator.recalcPlanItems(this.planItems);
				int selection = planList.getSelectedItemPosition();
				planAdapter.setItems(this.planItems);
				planList.setSelection(selection);
				refreshTotalPrize();
				refreshPlanInfo();
				if (dialog) {
					// position minus the first visible position gives the row's child index. The
					// row is refocused 200 ms later only if it is on screen.
					if (planList.getChildAt(position - planList.getFirstVisiblePosition()) != null) {
						planList.postDelayed(new FocusBetTimeTask(this, position), 200);
					}
				}
			}
		}
	}

	@Override
	public void onPlanSelected(SmartFollowPlan plan) {
		// Choosing a plan counts as an edit, so back asks for confirmation; the rows are rebuilt
		// from the new plan.
		this.periodsEdited = true;
		followPlan = plan;
		recalculatePlan();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call made first thing in onCreate.
		resourceHelper.unregisterReceiver();
		super.onDestroy();
	}
	
	private void applyK3Style() {
		if (gameEn != null && LotteryType.isKuai3(gameEn)) {
			this.findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k3_title_bg);
			this.findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
			this.findViewById(R.id.btn_right).setBackgroundResource(R.drawable.k3_ll_game_bg);
			this.findViewById(R.id.sf_root_view).setBackgroundResource(R.drawable.k3_panel_bg);
			((TextView) this.findViewById(R.id.period_time_tv)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.period_time_tv)).setBackgroundResource(R.drawable.count_down_k3_bg);
			// Padding is converted from dp to pixels so it looks the same across screen densities.
			modifyPlanText.setPadding(StringUtils.dipToPx(this, 14), StringUtils.dipToPx(this, 4), StringUtils.dipToPx(this, 14), StringUtils.dipToPx(this, 4));
			modifyPlanText.setTextColor(getResources().getColor(R.color.k3_smart_follow_green));
			modifyPlanText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k3_modify_plan, 0);
			modifyPlanText.setCompoundDrawablePadding(StringUtils.dipToPx(this, 8));
			((TextView) this.findViewById(R.id.sf_list_title1)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.sf_list_title2)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.sf_list_title3)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.total_count)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.profit_count)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.profit_precent)).setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
			((TextView) this.findViewById(R.id.tv_plan_info)).setTextColor(getResources().getColor(R.color.white));
			((TextView) this.findViewById(R.id.tv_plan_follow)).setTextColor(getResources().getColor(R.color.white));
			followModeToggle.setTextColor(getResources().getColor(R.color.white));
			followModeToggle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_button_k3), null, null, null);
			followModeHelpImage.setImageResource(R.drawable.icon_k3_question2);
		}
	}
	
	private void applyKlpkStyle() {
		// KLPK reuses the K3 title drawables but has its own panel background and colours.
		if (gameEn != null && LotteryType.isKLPK(gameEn)) {
			this.findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k3_title_bg);
			this.findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
			this.findViewById(R.id.btn_right).setBackgroundResource(R.drawable.k3_ll_game_bg);
			this.findViewById(R.id.sf_root_view).setBackgroundResource(R.drawable.klpk_panel_bg);
			((TextView) this.findViewById(R.id.period_time_tv)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.period_time_tv)).setBackgroundResource(R.drawable.count_down_klpk_bg);
			modifyPlanText.setPadding(StringUtils.dipToPx(this, 14), StringUtils.dipToPx(this, 4), StringUtils.dipToPx(this, 14), StringUtils.dipToPx(this, 4));
			modifyPlanText.setTextColor(getResources().getColor(R.color.klpk_smart_follow_green));
			modifyPlanText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.klpk_modify_plan, 0);
			modifyPlanText.setCompoundDrawablePadding(StringUtils.dipToPx(this, 8));
			((TextView) this.findViewById(R.id.sf_list_title1)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.sf_list_title2)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.sf_list_title3)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.total_count)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.profit_count)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.profit_precent)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.tv_plan_info)).setTextColor(0xffb7e3ed);
			((TextView) this.findViewById(R.id.tv_plan_follow)).setTextColor(0xffb7e3ed);
			followModeToggle.setTextColor(0xffb7e3ed);
			followModeToggle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_button_klpk), null, null, null);
			followModeHelpImage.setImageResource(R.drawable.icon_klpk_question2);
		}
	}
	
	/**
	 * Dialog ids used by showDialog and the two dialog callbacks. They must stay distinct, and the
	 * public ones are also shown from outside this class.
	 */
	public static final int DIALOG_BACK = 4;
	public static final int DIALOG_NO_MORE_PAY = 3;
	public static final int DIALOG_NO_MORE_TIMES = 2;
	public static final int DIALOG_NO_BONUS = 1;
	public static final int DIALOG_NEGATIVE_PROFIT = 6;
	public static final int DIALOG_CANNOT_PROFIT = 0;
	public static final int DIALOG_CANNOT_GET_FOLLOW_PERIOD = 7;
	public static final int DIALOG_NO_OUT_BONUS = 8;
	public static final int DIALOG_PERIOD_CHANGE = 5;
	/**
	 * Only the help icon's click handler shows this dialog.
	 */
	private static final int DIALOG_FOLLOW_MODE_HELP = 9;
}
