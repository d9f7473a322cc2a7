/*
 * Builds, edits and pays for a multi-period follow-bet plan for one game. onCreate reads the bets
 * (as JSON or from the AppContext hand-off), the FollowPeriod and any fixed profit range. It then
 * builds planItems, either from a supplied multiplier array (initTitleView) or from a
 * SmartFollowPlan (initPlan, then computePlan). Multiplier edits from the adapter and whole-plan
 * edits from ScrollableChild rebuild planItems, and refreshTotal and refreshPlanInfo redraw the
 * totals and summary after each rebuild. Paying passes through checkProfitPlan and submitOrder,
 * which picks the login, coupon or PayOrderRequest path. updateCountdown reschedules itself each
 * second and asks for fresh periods when they go stale.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.OnTimesChangedListener;
import com.netease.caipiao.adapters.PlanAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.BetRequest;
import com.netease.caipiao.requests.ContinueBuyCheckRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.PayOrderRequest;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.types.SmartFollowPlan;
import com.netease.caipiao.types.SmartFollowPlanItem;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.BetAmountUtil;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SmartFollowBetActivity extends BaseActivity implements View.OnClickListener, PlanItemListener,
		LotteryRequestListener, OnTimesChangedListener {

	/**
	 * Extra key for the bets passed as a JSON string; onCreate reads the public keys below from
	 * the same bundle.
	 */
	private static String BETS_DATA_KEY = "sf_bets_data";
	public static String GAME_EN_KEY = "sf_gameEn";
	public static String SOURCE_KEY = "sf_source";
	public static String GAME_EXTRA_KEY = "sf_gameExtra";
	/**
	 * The max and min profit extras become targetProfitRange only when both are positive;
	 * otherwise the range is derived from the bets.
	 */
	public static String MAX_PROFIT_KEY = "sf_max_profit";
	public static String MIN_PROFIT_KEY = "sf_min_profit";

	String gameEn;
	String gameExtra;
	String source;

	// 智能追号方案参数
	SmartFollowPlan plan;
	/**
	 * Base bets repeated in every period at that period's multiplier; BetAmountUtil.getBetAmount
	 * on this list gives the cost of one multiple.
	 */
	ArrayList betItems;
	/**
	 * Follow period source: the period ids used in order for plan items, plus the multiplier cap
	 * (getMaxTimes) and amount cap (getMaxAmount). updateCountdown reloads it from AppContext.
	 */
	FollowPeriod period;
	/**
	 * One SmartFollowPlanItem per followed period. computePlan and BetAmountUtil.recalculate
	 * replace the list as a whole, so the adapter is handed the new list after every change.
	 */
	List planItems = new ArrayList();
	private float maxProfit;
	private float minProfit;

	ListView planList;
	ScrollableChild planController;
	Button payButton;
	private TextView totalPrizeText;
	private TextView periodTimeText;
	private TextView planInfoText;
	private Button smartFollowButton;
	/**
	 * updateCountdown posts its next one-second tick only while this is false.
	 */
	private boolean isCountdownRunning = false;
	/**
	 * Registered in onCreate for period-change and pay broadcasts and unregistered in onDestroy,
	 * so both calls must stay paired.
	 */
	private ResultReceiver resultReceiver;
	PlanAdapter planAdapter;

	// 标识方案是否有修改
	private boolean isPlanChanged = false;
	/** 是否有可执行的方案结果返回 */
	private boolean isPlanReceived = false;
	/** 是否可达到目标收益(可盈利) */
	private boolean isPlanAchievable = true;

	/**
	 * Per-multiple prize range as {max, min}; index 0 is compared as the highest prize and index 1
	 * as the lowest in computePlan.
	 */
	private float[] targetProfitRange = null;
	/**
	 * 是否正在请求追号期次
	 */
	boolean isPeriodLoading = false;
	boolean initialized = true;

	/**
	 * Continue-buy mode: timesArray holds one multiplier per period, and followCount must equal
	 * its length or initTitleView closes the screen.
	 */
	private boolean isContinueBuy = false;
	private int[] timesArray;
	private int followCount;

	/**
	 * The first successful computePlan shows the default-plan toast; later runs show the regular
	 * plan-created toast.
	 */
	private boolean isDefaultPlan = true;

	/**
	 * Kept so that a new requestPeriodInfo can cancel the request still in flight.
	 */
	private ContinueBuyCheckRequest planRequest;

	/**
	 * Set when submitOrder sends the user to login; onResume clears it and retries the order if
	 * login succeeded.
	 */
	private boolean isPayPendingLogin = false;

	/**
	 * Total cost of the whole plan, set by refreshTotal; it is sent with the coupon query, passed
	 * to the success screen and put in the coupon intent.
	 */
	int orderAmount;
	BetRequest betRequest;
	private CharSequence[] kuai2EventNames;

	/**
	 * 根据连续购买的倍数生成追号计划
	 */
	private void initTitleView() {
		// Builds the plan straight from the supplied multipliers. A missing or empty array, or one
		// whose length differs from the declared follow count, aborts with a toast.
		if (timesArray == null || timesArray.length <= 0 || timesArray.length != followCount) {
			ToastUtil.show(SmartFollowBetActivity.this, getString(R.string.smart_follow_continue_buy_create_error));
			finish();
			return;
		}

		planItems.clear();
		// Cost of one multiple of all bets, truncated to int, used as each item's per-period pay.
		int payAmount = (int) BetAmountUtil.getBetAmount(betItems);
		int length = timesArray.length;

		// No more items than available periods: 10 multipliers with only 8 periods yields 8 items.
		if (period.getPeriods().length < timesArray.length) {
			length = period.getPeriods().length;
		}
		for (int i = 0; i < length; i++) {
			SmartFollowPlanItem planItem = new SmartFollowPlanItem();
			planItem.setTimes(timesArray[i]);
			planItem.setPerPay(payAmount);
			// Uses the explicit profit range when present; otherwise it falls back to the raw
			// extras.
			planItem.setMaxPerIncome(targetProfitRange != null ? targetProfitRange[0] : maxProfit);
			planItem.setMinPerIncome(targetProfitRange != null ? targetProfitRange[1] : minProfit);
			planItem.setPeriod(period.getPeriods()[i]);

			planItems.add(planItem);
		}

		// recalculate returns the list with the cumulative paid, pay and profit figures filled in,
		// so the adapter and refreshTotal must receive this returned list.
		planItems = BetAmountUtil.recalculate(planItems);

		planAdapter.setItems(planItems);

		refreshTotal();

		refreshPlanInfo();
		ToastUtil.show(SmartFollowBetActivity.this, getString(R.string.smart_follow_continue_buy_create_success));
		// Both flags are cleared after the summary is drawn, so later summaries depend only on
		// edits and achievability.
		isDefaultPlan = false;
		isContinueBuy = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_follow_bet_activity);

		// The receiver registers itself through its activity field; the filter pairs the
		// period-change action with the same pay action string that autoLogin is given after a
		// session expiry.
		resultReceiver = new ResultReceiver(this);
		ResultReceiver receiver = resultReceiver;
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.PERIOD_CHANGED);
		filter.addAction("SmartFollowBetActivity_PAY");
		receiver.activity.registerReceiver(receiver, filter);

		pageName = "smartFollow_bet_confirm";

		Bundle bundle = getIntent().getExtras();
		gameEn = bundle.getString(GAME_EN_KEY);
		gameExtra = bundle.getString(GAME_EXTRA_KEY);
		source = bundle.getString(SOURCE_KEY);
		maxProfit = bundle.getFloat(MAX_PROFIT_KEY);
		minProfit = bundle.getFloat(MIN_PROFIT_KEY);

		// Continue-buy multipliers and follow count are read only when the flag is set; otherwise
		// timesArray stays null.
		isContinueBuy = bundle.getBoolean("is_continue_buy", false);

		if (isContinueBuy) {
			timesArray = bundle.getIntArray("times_array");
			followCount = bundle.getInt("follows");
		}

		// A fixed profit range needs both bounds positive; for example max 100 and min 0 leaves
		// the range null, and it is computed from the bets later.
		if (maxProfit > 0 && minProfit > 0) {
			targetProfitRange = new float[] { maxProfit, minProfit };
		}
		final String betsData = bundle.getString(BETS_DATA_KEY);
		AppContext app = AppContext.getInstance();
		statistics = app.getStatistics();
		eventNames = getResources().getTextArray(R.array.smart_follow_event);
		kuai2EventNames = getResources().getTextArray(R.array.kuai2_event);
		// JSON bets take priority. Otherwise the AppContext hand-off is used and then cleared, so
		// that list is consumed only once.
		if (!TextUtils.isEmpty(betsData)) {
			// Bets are passed as JSON.
			betItems = (ArrayList) JsonParser.getInstance().fromJson(betsData, ArrayList.class,
					BetItem.getItemClass(gameEn));
		} else if (AppContext.getInstance().getBetItems() != null
				&& AppContext.getInstance().getBetItems().size() > 0) {
			betItems = AppContext.getInstance().getBetItems();
			AppContext.getInstance().setBetItems(null);
		} else {
			finish();
		}
		showLeftButton();
		getLeftButton().setOnClickListener(this);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_question),
				null);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(SmartFollowBetActivity.this);
		getTitleDivider().setVisibility(View.VISIBLE);

		if ("kuai2".equals(gameEn))
			statistics.onEvent("kuai2", kuai2EventNames[8]);

		// Without follow periods no plan can be built, so the screen closes before any views are
		// wired.
		period = AppContext.getInstance().getFollowPeriod(gameEn);

		if (period == null) {
			ToastUtil.show(this, getString(R.string.smart_follow_period_error));
			finish();
			return;
		}

		// The plan editor reports back through planItemListener, and this activity's onPlanChanged
		// then recomputes the plan.
		planController = new ScrollableChild(this);
		planController.planItemListener = this;
		planList = (ListView) findViewById(R.id.follow_plan_list);
		smartFollowButton = (Button) findViewById(R.id.smartfollow_bt);
		payButton = (Button) findViewById(R.id.pay_sf);
		totalPrizeText = (TextView) findViewById(R.id.total_prize);
		planInfoText = (TextView) findViewById(R.id.tv_plan_info);
		periodTimeText = (TextView) findViewById(R.id.period_time_tv);

		View footer = LayoutInflater.from(this).inflate(R.layout.smartfollow_list_foot, null);
		planList.addFooterView(footer);
		smartFollowButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// The adapter reports multiplier edits through onItemTimesChanged because this activity is
		// its listener.
		planAdapter = new PlanAdapter(this);
		planAdapter.setListener(this);
		planAdapter.setGameEn(gameEn);
		planList.setAdapter(planAdapter);
		planAdapter.setItems(planItems);

		// The kuai3-family games recolor the list footer guide text.
		if ((gameEn != null && (gameEn.equals("kuai3") || gameEn.equals("gxkuai3")) || gameEn
				.equals("oldkuai3"))) {
			TextView tv = (TextView) footer.findViewById(R.id.change_guide_tv);
			tv.setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
		}
		// Theme overrides for the kuai3-family games: title bar, buttons, background, countdown,
		// plan button padding and list header colors.
		if (gameEn != null
				&& (gameEn.equals("kuai3") || gameEn.equals("gxkuai3") || gameEn.equals("oldkuai3"))) {
			findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k3_title_bg);
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
			findViewById(R.id.btn_right).setBackgroundResource(R.drawable.k3_ll_game_bg);
			findViewById(R.id.sf_root_view).setBackgroundResource(R.drawable.k3_panel_bg);
			((TextView) findViewById(R.id.period_time_tv)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.period_time_tv))
					.setBackgroundResource(R.drawable.count_down_k3_bg);
			((Button) findViewById(R.id.smartfollow_bt))
					.setBackgroundResource(R.drawable.smartfollow_change_plan_k3_bg);
			((Button) findViewById(R.id.smartfollow_bt)).setPadding(
					StringUtil.dip2px(SmartFollowBetActivity.this, 14), StringUtil.dip2px(
							SmartFollowBetActivity.this, 4),
					StringUtil.dip2px(SmartFollowBetActivity.this, 14), StringUtil.dip2px(
							SmartFollowBetActivity.this, 4));
			((Button) findViewById(R.id.smartfollow_bt)).setTextColor(getResources().getColor(
					R.color.white));
			((TextView) findViewById(R.id.sf_list_title1)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.sf_list_title2)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.sf_list_title3)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.total_count)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.profit_count)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.profit_precent)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.tv_plan_info)).setTextColor(getResources().getColor(
					R.color.white));
			((TextView) findViewById(R.id.tv_plan_info)).setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.revenue_point_white), null, null, null);
			((TextView) findViewById(R.id.tv_plan_info)).setCompoundDrawablePadding(StringUtil.dip2px(
					SmartFollowBetActivity.this, 4));
		}
		// The same theming for kuai2, which also restyles the pay panel and the footer guide text.
		if (gameEn != null && gameEn.equals("kuai2")) {
			findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k2_title_bg);
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
			findViewById(R.id.btn_right).setBackgroundResource(R.drawable.k3_ll_game_bg);
			findViewById(R.id.sf_root_view).setBackgroundResource(R.drawable.k2_panel_bg);
			((TextView) findViewById(R.id.period_time_tv)).setTextColor(getResources().getColor(
					R.color.black));
			((TextView) findViewById(R.id.period_time_tv))
					.setBackgroundResource(R.drawable.count_down_k2_bg);
			((Button) findViewById(R.id.smartfollow_bt))
					.setBackgroundResource(R.drawable.smartfollow_change_plan_k2_bg);
			((Button) findViewById(R.id.smartfollow_bt)).setPadding(
					StringUtil.dip2px(SmartFollowBetActivity.this, 14), StringUtil.dip2px(
							SmartFollowBetActivity.this, 4),
					StringUtil.dip2px(SmartFollowBetActivity.this, 14), StringUtil.dip2px(
							SmartFollowBetActivity.this, 4));
			((Button) findViewById(R.id.smartfollow_bt)).setTextColor(getResources().getColor(
					R.color.white));
			findViewById(R.id.setting_2).setBackgroundResource(R.drawable.k2_pay_panel_bg);
			((TextView) findViewById(R.id.sf_list_title1)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.sf_list_title2)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.sf_list_title3)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.total_count)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.profit_count)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.profit_precent)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.change_guide_tv)).setTextColor(getResources().getColor(
					R.color.smart_follow_list_tv));
			((TextView) findViewById(R.id.tv_plan_info)).setTextColor(getResources().getColor(
					R.color.white));
			((TextView) findViewById(R.id.tv_plan_info)).setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.revenue_point_white), null, null, null);
			((TextView) findViewById(R.id.tv_plan_info)).setCompoundDrawablePadding(StringUtil.dip2px(
					SmartFollowBetActivity.this, 4));
		}
		// 初始化计划
		initPlan();
		// Continue-buy uses the given multipliers; otherwise the plan is generated from the
		// default SmartFollowPlan set up just above.
		if (isContinueBuy) {
			initTitleView();
		} else {
			computePlan();
		}
		// The first call draws the countdown and schedules the repeating one-second tick.
		updateCountdown();
	}

	/**
	 * Event label arrays shared through static fields; onClick and onItemTimesChanged index into
	 * eventNames.
	 */
	public static CharSequence[] eventNames;
	public static EventStatistics statistics;

	/**
	 * 初始化智能追号方案
	 */
	private void initPlan() {
		// Default plan: profit-rate type, start multiple 1, target rate 0.3 (shown as 30%), and at
		// most 10 periods.
		plan = new SmartFollowPlan();
		plan.setType(SmartFollowPlan.PLAN_PROFIT_RATE);
		plan.setStartTimes(1);
		plan.setTargetRate(0.3f);
		if (period == null) {
			ToastUtil.show(this, getString(R.string.smart_follow_period_error));
			finish();
		}
		// Period count is capped at 10; with 7 available periods it becomes 7.
		if (period.getPeriods().length >= 10) {
			plan.setPeriodCount(10);
		} else {
			plan.setPeriodCount(period.getPeriods().length);
		}
	}

	/**
	 * 更新方案信息
	 */
	private void refreshPlanInfo() {
		// Writes the summary line "total N periods" plus the minimum rate or bonus for the current
		// plan type, and hides it when there is no plan.
		if (plan != null) {
			planInfoText.setVisibility(View.VISIBLE);
			if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_RATE) {
				// Rate to whole percent by truncation: 0.3 becomes 30.
				int defaultTargerPrecent = (int) (plan.getTargetRate() * 100);
				String defaultPrecent = "" + defaultTargerPrecent + "%";
				// Once the plan is edited, came from continue-buy, or could not reach its target,
				// the real minimum across the items replaces the target figure.
				if (isContinueBuy || isPlanChanged || !isPlanAchievable) {
					int minPrecent = (int) getMinProfitValue();
					defaultPrecent = "" + minPrecent + "%";
					if (minPrecent < 0) {
						// Negative values are wrapped in a font tag so Html.fromHtml renders them
						// in a distinct color.
						defaultPrecent = "<font color='#B82325'>" + minPrecent + "%" + "</font>";
					}
				} else if (defaultTargerPrecent < 0) {
					defaultPrecent = "<font color='#B82325'>" + defaultTargerPrecent + "%"
							+ "</font>";
				}
				String planInfo = getResources().getString(R.string.total) + planItems.size()
						+ getResources().getString(R.string.period) + " "
						+ getResources().getString(R.string.smart_follow_min_rate)
						+ defaultPrecent;
				planInfoText.setText(Html.fromHtml(planInfo));
			} else if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_RATE_PERIOD) {
				// Two-stage plan: the same real-minimum rule applies; otherwise both target rates
				// and the switch period are shown, set as plain text without Html parsing.
				if (isContinueBuy || isPlanChanged || !isPlanAchievable) {
					int minPrecent = (int) getMinProfitValue();
					String defaultPrecent = "" + minPrecent + "%";
					if (minPrecent < 0) {
						defaultPrecent = "<font color='#B82325'>" + minPrecent + "%" + "</font>";
					}
					String planInfo = getResources().getString(R.string.total) + planItems.size()
							+ getResources().getString(R.string.period) + " "
							+ getResources().getString(R.string.smart_follow_min_rate)
							+ defaultPrecent;
					planInfoText.setText(Html.fromHtml(planInfo));
				} else {
					int precent = (int) (plan.getTargetRate() * 100);
					int precent2 = (int) (plan.getSecondTargetRate() * 100);
					String planInfo = getResources().getString(R.string.total) + planItems.size()
							+ getResources().getString(R.string.period) + " " + "前"
							+ plan.getSecondPeriod() + getResources().getString(R.string.period)
							+ precent + "%之后" + "盈利率" + precent2 + "%";
					planInfoText.setText(planInfo);
				}
			} else if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_BONUS) {
				// Bonus plan: shows a money amount in yuan instead of a percentage.
				if (isContinueBuy || isPlanChanged || !isPlanAchievable) {
					String defaultPrecent = "" + getMinProfitValue();
					// Drops a trailing ".0" from the float text, so 50.0 shows as 50.
					if (defaultPrecent.endsWith(".0")) {
						defaultPrecent = defaultPrecent.substring(0, defaultPrecent.indexOf(".0"));
					}
					if (getMinProfitValue() < 0) {
						defaultPrecent = "<font color='#B82325'>" + defaultPrecent + "</font>";
					}
					String planInfo = getResources().getString(R.string.total) + planItems.size()
							+ getResources().getString(R.string.period) + " "
							+ getResources().getString(R.string.smart_follow_min_bonus)
							+ defaultPrecent + getResources().getString(R.string.yuan);
					planInfoText.setText(Html.fromHtml(planInfo));
				} else {
					String defaultPrecent = "" + plan.getTargetBonus();
					if (defaultPrecent.contains(".0")) {
						defaultPrecent = defaultPrecent.substring(0, defaultPrecent.indexOf(".0"));
					}
					if (plan.getTargetBonus() < 0) {
						defaultPrecent = "<font color='#B82325'>" + defaultPrecent + "</font>";
					}
					String planInfo = getResources().getString(R.string.total) + planItems.size()
							+ getResources().getString(R.string.period) + " "
							+ getResources().getString(R.string.smart_follow_min_bonus)
							+ defaultPrecent + getResources().getString(R.string.yuan);
					planInfoText.setText(Html.fromHtml(planInfo));
				}
			}
		} else {
			planInfoText.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取最小盈利收益值
	 * 
	 * @return 方案类型对应的最小盈利金额或最小盈利率
	 */
	private float getMinProfitValue() {
		// Minimum across all plan items: money profit for bonus plans and minimum percent for rate
		// plans. With no items it falls back to the plan's own target, for example items with 35,
		// 28 and 40 percent give 28.
		float minProfitValue = 0.0f;
		if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_BONUS) {
			minProfitValue = plan.getTargetBonus();
			if (planItems != null && planItems.size() > 0) {
				minProfitValue = ((SmartFollowPlanItem) planItems.get(0)).getMinProfit().floatValue();
				for (SmartFollowPlanItem item : (List<SmartFollowPlanItem>) planItems) {
					if (item.getMinProfit().floatValue() < minProfitValue) {
						minProfitValue = item.getMinProfit().floatValue();
					}
				}
			}
		} else if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_RATE_PERIOD) {
			// For a two-stage plan, the fallback is the smaller of the two target rates as a
			// percent.
			if (plan.getTargetRate() > plan.getSecondTargetRate()) {
				minProfitValue = plan.getSecondTargetRate() * 100;
			} else {
				minProfitValue = plan.getTargetRate() * 100;
			}
			if (planItems != null && planItems.size() > 0) {
				minProfitValue = ((SmartFollowPlanItem) planItems.get(0)).getMinPrecent();
				for (SmartFollowPlanItem item : (List<SmartFollowPlanItem>) planItems) {
					if (item.getMinPrecent() < minProfitValue) {
						minProfitValue = item.getMinPrecent();
					}
				}
			}
		} else if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_RATE) {
			minProfitValue = plan.getTargetRate() * 100;
			if (planItems != null && planItems.size() > 0) {
				minProfitValue = ((SmartFollowPlanItem) planItems.get(0)).getMinPrecent();
				for (SmartFollowPlanItem item : (List<SmartFollowPlanItem>) planItems) {
					if (item.getMinPrecent() < minProfitValue) {
						minProfitValue = item.getMinPrecent();
					}
				}
			}
		}
		return minProfitValue;
	}

	/**
	 * 根据智能追号方案和下注信息生成追号计划, 并刷新列表、总金额和方案信息
	 */
	private void computePlan() {
		// 下注相关信息为空 追号方案没有意义
		if (betItems == null || betItems.size() <= 0) {
			// Without bets a follow plan cannot be priced, so the screen closes.
			finish();
			return;
		}
		if (plan == null) {
			initPlan();
		}
		// 首先判断目标收益是否可以达到-粗略处理
		float[] outProfitRange = targetProfitRange;
		if (outProfitRange == null || outProfitRange.length != 2) {
			// The per-multiple prize range {max, min} comes from the extras or, failing that, from
			// the bets and game.
			outProfitRange = BetAmountUtil.getProfitRange(betItems, gameEn);
		}

		boolean isGreatTarget;
		int amount = (int) BetAmountUtil.getBetAmount(betItems);
		// Rough feasibility check. If one multiple costs at least the top prize, no multiplier can
		// profit: cost 2 with a top prize of 2 is unachievable.
		if (amount >= outProfitRange[0]) {
			// 单期投入不低于最高奖金, 无法盈利
			isGreatTarget = false;
		} else if (plan.getType() != SmartFollowPlan.PLAN_PROFIT_RATE
				&& plan.getType() != SmartFollowPlan.PLAN_PROFIT_RATE_PERIOD) {
			// Bonus plans are feasible whenever the top prize exceeds the per-multiple cost.
			if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_BONUS && outProfitRange[0] - amount <= 0) {
				isGreatTarget = false;
			} else {
				isGreatTarget = true;
			}
		} else {
			// Rate plans compare the target payout ratio (1 + rate) with prize/cost ratios. For
			// example, a rate of 0.3 gives 1.3; with min prize 9 and cost 2 the min ratio is 4.5,
			// so the target is reachable.
			float targetRate = plan.getTargetRate() + 1;
			float max = outProfitRange[0] / amount;
			float min = outProfitRange[1] / amount;
			// When even the lowest prize beats the cost, the lowest ratio decides; otherwise only
			// the highest ratio is checked.
			if (outProfitRange[1] > amount) {
				if (targetRate >= min) {
					isGreatTarget = false;
				} else {
					isGreatTarget = true;
				}
			} else if (targetRate >= max) {
				isGreatTarget = false;
			} else {
				isGreatTarget = true;
			}
		}

		if (isGreatTarget) {
			isPlanAchievable = true;
			List items = new ArrayList();
			float[] profitRange = targetProfitRange;
			if (betItems != null && betItems.size() > 0) {
				if (profitRange == null || profitRange.length != 2) {
					profitRange = BetAmountUtil.getProfitRange(betItems, gameEn);
				}
				int perPay = (int) BetAmountUtil.getBetAmount(betItems);
				// Items are generated for at most min(plan period count, available periods).
				int count = plan.getPeriodCount() < period.getPeriods().length ? plan.getPeriodCount()
						: period.getPeriods().length;
				// 之前各期累计投入的金额
				int paid = 0;
				for (int i = 0; i < count; i++) {
					SmartFollowPlanItem item;
					if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_RATE) {
						// calcTimes returning -1 ends the plan early; any other non-positive
						// result falls back to the start multiple.
						int times = BetAmountUtil.calcTimes(profitRange, paid, perPay,
								1.0f + plan.getTargetRate(), plan.getStartTimes());
						if (times == -1) {
							break;
						}
						if (times <= 0) {
							times = plan.getStartTimes();
						}
						item = BetAmountUtil.createPlanItem(profitRange, paid, perPay, times,
								period.getPeriods()[i]);
						paid += times * perPay;
					} else if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_RATE_PERIOD) {
						// Periods with index below secondPeriod use the first target rate and
						// later ones use the second; with secondPeriod 5, items 0 to 4 use the
						// first rate.
						if (i < plan.getSecondPeriod()) {
							int times = BetAmountUtil.calcTimes(profitRange, paid, perPay,
									1.0f + plan.getTargetRate(), plan.getStartTimes());
							if (times == -1) {
								break;
							}
							if (times <= 0) {
								times = plan.getStartTimes();
							}
							item = BetAmountUtil.createPlanItem(profitRange, paid, perPay, times,
									period.getPeriods()[i]);
							paid += times * perPay;
						} else {
							int times = BetAmountUtil.calcTimes(profitRange, paid, perPay,
									1.0f + plan.getSecondTargetRate(), plan.getStartTimes());
							if (times == -1) {
								break;
							}
							if (times <= 0) {
								times = plan.getStartTimes();
							}
							item = BetAmountUtil.createPlanItem(profitRange, paid, perPay, times,
									period.getPeriods()[i]);
							paid += times * perPay;
						}
					} else if (plan.getType() == SmartFollowPlan.PLAN_PROFIT_BONUS) {
						int targetBonus = plan.getTargetBonus();
						int startTimes = plan.getStartTimes();
						int times;
						// A top prize that does not exceed the per-multiple cost makes the bonus
						// target impossible, so generation stops here.
						if (profitRange[0] <= perPay) {
							times = -1;
						} else {
							// 倍数 = (目标盈利 + 已投入) / (单倍奖金 - 单倍投入), 向上取整
							if (profitRange[1] > perPay) {
								times = new BigDecimal(targetBonus).add(new BigDecimal(paid))
										.divide(new BigDecimal(profitRange[1]).subtract(new BigDecimal(perPay)), 0,
												BigDecimal.ROUND_UP).intValue();
							} else {
								times = new BigDecimal(targetBonus).add(new BigDecimal(paid))
										.divide(new BigDecimal(profitRange[0]).subtract(new BigDecimal(perPay)), 0,
												BigDecimal.ROUND_UP).intValue();
							}
							// The multiplier never drops below the plan's start multiple.
							if (times < startTimes) {
								times = startTimes;
							}
						}
						if (times == -1) {
							break;
						}
						if (times <= 0) {
							times = plan.getStartTimes();
						}
						item = BetAmountUtil.createPlanItem(profitRange, paid, perPay, times,
								period.getPeriods()[i]);
						paid += times * perPay;
					} else {
						item = null;
					}
					// 超出倍数或金额上限时停止生成
					if (item != null && item.getTimes() > period.getMaxTimes()
							|| item.getPay() > period.getMaxAmount()) {
						items.add(item);
						break;
					}
					if (item != null) {
						items.add(item);
					}
				}
			}
			planItems = items;
			// 过滤一下超出的内容
			if (planItems != null && planItems.size() > 0) {
				// The over-cap last item is removed. The amount cap is checked before the
				// multiplier cap, and each has its own dialog; otherwise a success toast is shown.
				if (((SmartFollowPlanItem) planItems.get(planItems.size() - 1)).getPay() > period.getMaxAmount()) {
					planItems.remove(planItems.size() - 1);
					showDialog(3);
				} else if (((SmartFollowPlanItem) planItems.get(planItems.size() - 1)).getTimes() > period
						.getMaxTimes()) {
					planItems.remove(planItems.size() - 1);
					showDialog(2);
				} else if (isDefaultPlan) {
					ToastUtil.show(this, getString(R.string.smart_follow_default_plan_create_success));
					isDefaultPlan = false;
				} else {
					ToastUtil.show(this, getString(R.string.smart_follow_plan_create_success));
				}
			}
		} else {
			// Unreachable target: BetAmountUtil.createPlan builds the fallback plan and dialog 1
			// explains it. isPlanAchievable becomes false so the summary shows real minimums.
			planItems = BetAmountUtil.createPlan(plan, betItems, gameEn, period, targetProfitRange);
			showDialog(1);
			isPlanAchievable = false;
		}

		// The list selection is kept across the adapter refresh.
		int currentItem = planList.getSelectedItemPosition();
		planAdapter.setItems(planItems);
		planList.setSelection(currentItem);
		refreshTotal();
		// The list now matches the plan exactly, so the edited flag is cleared before the summary
		// is redrawn.
		isPlanChanged = false;
		refreshPlanInfo();
	}

	private void refreshTotal() {
		// The order total is the last item's paid (everything before it) plus its own pay: paid 18
		// plus pay 8 gives 26.
		if (planItems != null && planItems.size() > 0) {
			int paid = ((SmartFollowPlanItem) planItems.get(planItems.size() - 1)).getPaid();
			orderAmount = ((SmartFollowPlanItem) planItems.get(planItems.size() - 1)).getPay()
					+ paid;
			String totalContent = "<font color='#ffffff'>共追" + planItems.size() + "期</font> "
					+ orderAmount + "元";
			totalPrizeText.setText(Html.fromHtml(totalContent));
			totalPrizeText.setVisibility(View.VISIBLE);
		} else {
			totalPrizeText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Serializes the plan as "period|times" pairs joined by commas, such as "p1|1,p2|3"; an empty
	 * list gives an empty string.
	 */
	public static String joinPlanItems(List items) {
		String joined = "";
		for (int i = 0; i < items.size(); i++) {
			joined += ((SmartFollowPlanItem) items.get(i)).getPeriod() + "|"
					+ ((SmartFollowPlanItem) items.get(i)).getTimes();
			if (i != items.size() - 1) {
				joined += ",";
			}
		}
		return joined;
	}

	final void submitOrder() {
		boolean canGo;
		LotteryGame game = AppContext.getInstance().getGameList().getGameInfoByGameEn(gameEn);
		// Refuses to pay when the current period has closed and no next period time is known.
		if (game != null && game.getCurPeriod() != null
				&& game.getCurPeriod().getSecsRemaining() <= 0
				&& game.getCurPeriod().getNextPeriodTime() <= 0) {
			ToastUtil.show(this, getString(R.string.lottery_is_expiring));
			canGo = false;
		} else if (planItems != null && planItems.size() > 0) {
			// 方案的第一期必须是当前期
			String periodInPlan = ((SmartFollowPlanItem) planItems.get(0)).getPeriod();
			// The plan's first period must be the current one; otherwise dialog 7 is shown and
			// fresh periods are requested for the pay flow.
			if (!TextUtils.isEmpty(periodInPlan)
					&& periodInPlan.equals(LotteryUtil.getCurrentPeriod(gameEn))) {
				canGo = true;
			} else {
				showDialog(7);
				requestPeriodInfo(false);
				canGo = false;
			}
		} else {
			showDialog(7);
			canGo = false;
		}
		if (canGo) {
			// Account state 1 counts as logged in. Otherwise login opens, and onResume retries the
			// order through isPayPendingLogin.
			if (AppContext.getInstance().getAccount().getState() != 1) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setAction("login_from_pay");
				startActivity(intent);
				isPayPendingLogin = true;
			} else if (AppContext.getInstance().getAccount().getCoupon() > 0) {//使用代金券投注订单
				AppContext.getInstance().getCouponList().clear();

				betRequest = new BetRequest();
				betRequest.prepare();
				betRequest.setListener(betCallback);

				betRequest.query(LotteryUtil.getGameEn((BetItem) betItems.get(0)), 2, "" + orderAmount);

				showProgressBar();
				payButton.setEnabled(false);
			} else {
				// Direct payment: the progress bar shows and the pay button is disabled until
				// onLotteryRequestCompleted re-enables it.
				PayOrderRequest request = new PayOrderRequest();
				request.setListener(this);
				request.prepare();

				showProgressBar();
				payButton.setEnabled(false);

				int followCount = planItems.size();
				String currentPeriod = LotteryUtil.getCurrentPeriod(gameEn);
				String joined = joinPlanItems(planItems);
				// 是否为智能追号方案
				int isSmartPlan = plan.isFollowMode() ? 1 : 0;

				// Pays the bets at multiple 1 with the per-period multipliers carried in the
				// joined "period|times" string and the smart-plan flag.
				request.pay(betItems, 1, followCount, isSmartPlan, gameExtra, null,
						null, 0, currentPeriod, source, joined);
			}
		}
	}

	/**
	 * Listener for the coupon BetRequest, kept separate from this activity's own pay response
	 * handling.
	 */
	private LotteryRequestListener betCallback = new CouponRequestCallback(this);

	final boolean checkProfitPlan() {
		// An empty plan fails silently. Any item with negative money profit or negative percent
		// opens dialog 6 and blocks payment here.
		if (planItems != null && planItems.size() > 0) {
			for (int i = 0; i < planItems.size(); i++) {
				if (((SmartFollowPlanItem) planItems.get(i)).getMinProfit().floatValue() < 0
						|| ((SmartFollowPlanItem) planItems.get(i)).getMinPrecent() < 0) {
					showDialog(6);
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	final void updateCountdown() {
		// The countdown is hidden first and shown only by the branch matching the current period
		// state.
		periodTimeText.setVisibility(View.INVISIBLE);
		LotteryGame game = AppContext.getInstance().getGameList().getGameInfoByGameEn(gameEn);
		if (game != null) {
			PeriodInfo curPeriod = game.getCurPeriod();
			if (curPeriod != null) {
				// Under ten minutes the format is minutes:seconds with zero padding: 125 seconds
				// gives 02:05.
				if (curPeriod.getSecsRemaining() > 0 && curPeriod.getSecsRemaining() < 10 * 60) {
					String issue = "";
					String issueInfo = curPeriod.getPeroidName();
					if (LotteryType.isGaopincai(gameEn) && !StringUtil.isEmpty((CharSequence) issueInfo)) {
						issue = StringUtil.getShortPeriodName(gameEn, issueInfo);
					}
					String leftInfo = "距截止:";
					if (!StringUtil.isEmpty((CharSequence) issue)) {
						leftInfo = "距" + issue + "期截止:";
					}
					periodTimeText.setVisibility(View.VISIBLE);
					if (curPeriod.getSecsRemaining() % 60 < 10) {
						periodTimeText.setText(Html.fromHtml(leftInfo + "0"
								+ (curPeriod.getSecsRemaining() / 60) + ":0"
								+ (curPeriod.getSecsRemaining() % 60)));
					} else {
						periodTimeText.setText(Html.fromHtml(leftInfo + "0"
								+ (curPeriod.getSecsRemaining() / 60) + ":"
								+ (curPeriod.getSecsRemaining() % 60)));
					}
				} else if (curPeriod.getSecsRemaining() >= 10 * 60) {
					// 当前期还没有截止
					String issue = "";
					String issueInfo = curPeriod.getPeroidName();
					if (LotteryType.isGaopincai(gameEn) && !StringUtil.isEmpty((CharSequence) issueInfo)) {
						issue = StringUtil.getShortPeriodName(gameEn, issueInfo);
					}
					String leftInfo = "距截止:";
					if (!StringUtil.isEmpty((CharSequence) issue)) {
						leftInfo = "距" + issue + "期截止:";
					}
					periodTimeText.setVisibility(View.VISIBLE);

					// Ten minutes or more: the hour is shown only when nonzero. 3725 seconds gives
					// 01:02:05, and 754 seconds gives 12:34.
					int hour = curPeriod.getSecsRemaining() / 3600;
					int minute = (curPeriod.getSecsRemaining() % 3600) / 60;
					String hourStr = "" + hour;
					String minuteStr = "" + minute;
					if (hour > 0) {
						if (hour < 10) {
							hourStr = "0" + hour;
						}
						if (minute < 10) {
							minuteStr = "0" + minute;
						}
						if (curPeriod.getSecsRemaining() % 60 < 10) {
							periodTimeText.setText(Html.fromHtml(leftInfo + hourStr + ":"
									+ minuteStr + ":" + "0"
									+ (curPeriod.getSecsRemaining() % 60)));
						} else {
							periodTimeText.setText(Html.fromHtml(leftInfo + hourStr + ":"
									+ minuteStr + ":" + (curPeriod.getSecsRemaining() % 60)));
						}
					} else {
						if (minute < 10) {
							minuteStr = "0" + minute;
						}
						if (curPeriod.getSecsRemaining() % 60 < 10) {
							periodTimeText.setText(Html.fromHtml(leftInfo + minuteStr + ":"
									+ "0" + (curPeriod.getSecsRemaining() % 60)));
						} else {
							periodTimeText.setText(Html.fromHtml(leftInfo + minuteStr + ":"
									+ (curPeriod.getSecsRemaining() % 60)));
						}
					}
				} else if (curPeriod.getSecsRemaining() <= 0
						&& (curPeriod.getNextPeriodTime() <= 0)) {
					// 当前期已经截止了
					periodTimeText.setVisibility(View.VISIBLE);
					periodTimeText.setText(Html.fromHtml("当前期已截止"));
				} else if (curPeriod.getSecsRemaining() <= 0
						&& curPeriod.getNextPeriodTime() > 0) {
					// 距下一期开始的时间
					String startTime = getResources().getString(R.string.next_period_start);
					periodTimeText.setVisibility(View.VISIBLE);

					// While waiting for the next period, the same hour, minute and second
					// formatting is applied to the next-period start time.
					int hour = curPeriod.getNextPeriodTime() / 3600;
					int minute = (curPeriod.getNextPeriodTime() % 3600) / 60;
					String hourStr = "" + hour;
					String minuteStr = "" + minute;
					if (hour > 0) {
						if (hour < 10) {
							hourStr = "0" + hour;
						}
						if (minute < 10) {
							minuteStr = "0" + minute;
						}
						if (curPeriod.getNextPeriodTime() % 60 < 10) {
							periodTimeText.setText(Html.fromHtml(startTime + hourStr + ":"
									+ minuteStr + ":" + "0" + curPeriod.getNextPeriodTime() % 60));
						} else {
							periodTimeText.setText(Html.fromHtml(startTime + hourStr + ":"
									+ minuteStr + ":" + curPeriod.getNextPeriodTime() % 60));
						}
					} else {
						if (minute < 10) {
							minuteStr = "0" + minute;
						}
						if (curPeriod.getNextPeriodTime() % 60 < 10) {
							periodTimeText.setText(Html.fromHtml(startTime + minuteStr + ":" + "0"
									+ curPeriod.getNextPeriodTime() % 60));
						} else {
							periodTimeText.setText(Html.fromHtml(startTime + minuteStr + ":"
									+ curPeriod.getNextPeriodTime() % 60));
						}
					}
				}

				// 追号期次的第一期不是当前期时重新请求期次
				period = AppContext.getInstance().getFollowPeriod(gameEn);
				if (period != null && period.getPeriods() != null && period.getPeriods().length > 0
						&& !period.getPeriods()[0].equals(curPeriod.getPeroidName())
						&& !isPeriodLoading) {
					requestPeriodInfo(true);
				}
			}
		}

		// The next tick is posted one second later through CountdownRunnable.
		if (!isCountdownRunning) {
			new Handler().postDelayed(new CountdownRunnable(this), 1000L);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.pay_sf:
			// The pay tap is counted first; the profit check can then stop the order with dialog
			// 6.
			statistics.onEvent("follow_pay", eventNames[4]);
			if (checkProfitPlan()) {
				submitOrder();
			}
			break;
		case R.id.btn_left:
			// 方案有修改时确认是否退出
			if (isPlanChanged || isPlanReceived) {
				showDialog(4);
			} else {
				finish();
			}
			break;
		case R.id.btn_right:
			statistics.onEvent("smart_follow", eventNames[1]);
			HelpActivity.start(this);
			break;
		case R.id.smartfollow_bt:
			// Opens the plan editor with the current plan, the number of available periods and the
			// multiplier cap.
			planController.show(plan, period.getPeriods().length, period.getMaxTimes());
			statistics.onEvent("smart_follow", eventNames[2]);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate through the same activity field.
		ResultReceiver receiver = resultReceiver;
		receiver.activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same confirmation rule as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && (isPlanChanged || isPlanReceived)) {
			showDialog(4);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids: 1 unreachable target, 2 multiplier cap, 3 amount cap, 4 leave confirmation,
		// 5 period changed, 6 negative profit, 7 no follow periods; 0 is a separate cannot-profit
		// dialog.
		Dialog dialog;
		switch (id) {
			case 0:
				dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_cannot_profit)
						.setMessage(R.string.smart_follow_cannot_profit_des)
						.setNegativeButton(R.string.ok, new CannotProfitClickListener(this)).create();
				break;
			case 1:
				dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_out_profit)
						.setMessage(R.string.smart_follow_out_profit_des)
						.setNegativeButton(R.string.ok, new OutProfitClickListener(this)).create();

				break;
			case 2:
				dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_out_times)
						.setMessage(getResources().getString(R.string.smart_follow_out_times_des)
								+ period.getMaxTimes()
								+ getResources()
										.getString(R.string.smart_follow_out_times_des1))
						.setNegativeButton(R.string.ok, null).create();
				break;
			case 3:
				dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_out_pay)
						.setMessage(getResources().getString(R.string.smart_follow_out_pay_des)
								+ period.getMaxAmount()
								+ getResources()
										.getString(R.string.smart_follow_out_pay_des1))
						.setNegativeButton(R.string.ok, null).create();
				break;
			case 4:
				dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_back)
						.setMessage(R.string.smart_follow_back_des)
						.setPositiveButton(R.string.ok, new BackConfirmClickListener(this))
						.setNegativeButton(R.string.cancel, null).create();
				break;
			case 5: {
				// The current issue comes from LotteryUtil, or else from the first follow period;
				// its last two characters name the period in the title and message.
				String currentIssue = "";
				if (StringUtil.isEmpty((CharSequence) LotteryUtil.getCurrentPeriod(gameEn))) {
					if (AppContext.getInstance().getFollowPeriod(gameEn) != null
							&& AppContext.getInstance().getFollowPeriod(gameEn).getPeriods().length > 0) {
						currentIssue = AppContext.getInstance().getFollowPeriod(gameEn).getPeriods()[0];
					}
				} else {
					currentIssue = LotteryUtil.getCurrentPeriod(gameEn);
				}
				if (!TextUtils.isEmpty(currentIssue)) {
					dialog = new AlertDialogBuilder(this)
							.setTitle(currentIssue.substring(currentIssue.length() - 2)
									+ getResources()
											.getString(R.string.smart_follow_period_change))
							.setMessage(getResources().getString(R.string.smart_follow_period_change_des)
									+ currentIssue.substring(currentIssue.length() - 2)
									+ getResources().getString(
											R.string.smart_follow_period_change_des2))
							.setNegativeButton(R.string.ok, null).create();
					break;
				}
				// With no issue known, the base class builds the dialog.
				dialog = super.onCreateDialog(id);
				break;
			}
			case 6:
				dialog = new AlertDialogBuilder(this)
						.setTitle(R.string.smart_follow_negative_profit)
						.setMessage(R.string.smart_follow_negative_profit_des)
						.setPositiveButton(R.string.change_plan, new ChangePlanClickListener(this))
						.setNegativeButton(R.string.continue_pay, new ContinuePayClickListener(this)).create();

				break;
			case 7:
				dialog = new AlertDialogBuilder(this)
						.setTitle(R.string.smart_follow_cannot_get_follow_period)
						.setMessage(R.string.smart_follow_cannot_get_follow_period_des)
						.setNegativeButton(R.string.ok, new PeriodErrorClickListener(this)).create();
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case 5: {
				String currentIssue = "";
				if (StringUtil.isEmpty((CharSequence) LotteryUtil.getCurrentPeriod(gameEn))) {
					if (AppContext.getInstance().getFollowPeriod(gameEn) != null
							&& AppContext.getInstance().getFollowPeriod(gameEn).getPeriods().length > 0) {
						currentIssue = AppContext.getInstance().getFollowPeriod(gameEn).getPeriods()[0];
					}
				} else {
					currentIssue = LotteryUtil.getCurrentPeriod(gameEn);
				}
				View textMessage = dialog.getWindow().getDecorView().findViewById(R.id.message);
				View textTitle = dialog.getWindow().getDecorView().findViewById(R.id.title);

				if (null != textMessage && textMessage instanceof TextView && null != textTitle
						&& textTitle instanceof TextView) {
					((TextView) textMessage).setText(getResources().getString(
							R.string.smart_follow_period_change_des)
							+ currentIssue.substring(currentIssue.length() - 2)
							+ getResources().getString(R.string.smart_follow_period_change_des2));

					// The title uses the issue's last two digits minus one: an issue ending in 15
					// shows 14, and a result of 0 or less shows the closed text.
					int currentIssueNum = StringUtil
							.parseInt(currentIssue.substring(currentIssue.length() - 2)) - 1;
					if (currentIssueNum <= 0) {
						((TextView) textTitle).setText("当前期次已截至");
					} else {
						((TextView) textTitle)
								.setText(currentIssueNum
										+ getResources().getString(
												R.string.smart_follow_period_change));
					}

				}
				break;
			}
			default:
				break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen is locked to portrait on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 登录完成后回到本页继续下单
		if (isPayPendingLogin) {
			isPayPendingLogin = false;
			// The order is retried only if the login flow ended logged in; otherwise the pending
			// flag is simply dropped.
			if (AppContext.getInstance().getAccount().getState() == 1) {
				submitOrder();
			}
		}
	}

	@Override
	public final void onItemTimesChanged(int position, int times, boolean scroll) {
		// Out-of-range positions are ignored, and multipliers above the period cap are clamped:
		// with cap 99, an input of 150 becomes 99.
		if (position >= 0 && planItems.size() > position) {
			if (times > period.getMaxTimes()) {
				times = period.getMaxTimes();
			}
			// An unchanged multiplier is a no-op, so no recalculation or refresh runs.
			if (times != ((SmartFollowPlanItem) planItems.get(position)).getTimes()) {
				// The edit event is counted only for the first change to the plan.
				if (!isPlanChanged) {
					statistics.onEvent("smart_follow", eventNames[8]);
				}
				isPlanChanged = true;
				((SmartFollowPlanItem) planItems.get(position)).setTimes(times);
				// Later items' cumulative paid and profit values depend on this one, so the whole
				// list is recalculated before the refresh.
				planItems = BetAmountUtil.recalculate(planItems);
				int currentItem = planList.getSelectedItemPosition();
				planAdapter.setItems(planItems);
				planList.setSelection(currentItem);
				refreshTotal();
				refreshPlanInfo();
				if (scroll) {
					// The scroll is scheduled only when the row is on screen, and posted 200 ms
					// later, after the adapter refresh.
					if (planList.getChildAt(position - planList.getFirstVisiblePosition()) != null) {
						planList.postDelayed(new ScrollToItemRunnable(this, position), 200L);
					}
				}
			}
		}

	}

	@Override
	public final void onPlanChanged(SmartFollowPlan plan) {
		// Marks the plan as user-chosen so back asks for confirmation, then rebuilds the items
		// from the new plan.
		isPlanReceived = true;
		this.plan = plan;
		computePlan();
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// The progress bar and pay button are restored for every response, before the type check.
		hideProgressBar();
		payButton.setEnabled(true);
		// Only responses of type 11 are handled; a success opens the bet-success screen with
		// orderAmount.
		if (response.getResponseType() == 11) {
			String errorMsg = response.getResultDesc();
			if (response.isSuccessful()) {
				String contentTip = LotteryUtil.getBetSuccessTip(SmartFollowBetActivity.this, 2,
						LotteryUtil.getCurrentPeriod(gameEn), gameEn);
				LotteryUtil.showBetSuccess(SmartFollowBetActivity.this, (BetResponse) response, orderAmount,
						contentTip, gameEn);
			} else if (response.isSessionExpired()) {
				// The global reloginStarted flag lets only one relogin start at a time. autoLogin
				// gets the pay action this screen's receiver listens for.
				if (!AppContext.reloginStarted) {
					AppContext.reloginStarted = true;
					Intent loginIntent = new Intent();
					((Lottery) getApplication()).autoLogin("SmartFollowBetActivity_PAY");
					loginIntent.setClass(SmartFollowBetActivity.this, LoginActivity.class);
					startActivity(loginIntent);
				} else {
					ToastUtil.show(this, response.getResultDesc());
				}
			} else if (response.isNetworkError()) {
				ToastUtil.showLong(this, getString(R.string.network_error_alert));
			} else if (StringUtil.isEmpty((CharSequence) errorMsg)) {
				ToastUtil.show(this, getString(R.string.submit_order_fail));
			} else {
				ToastUtil.show(this, errorMsg);
			}
		}
	}

	private void requestPeriodInfo(boolean forPayOrder) {
		// Any earlier period request is cancelled so that only the newest callback is active.
		if (planRequest != null) {
			planRequest.cancel();
		}
		// Blocks the countdown from starting duplicate requests until clearPeriodLoading resets
		// the flag.
		isPeriodLoading = true;
		planRequest = new ContinueBuyCheckRequest();
		planRequest.setListener(new PeriodRequestCallback(this, forPayOrder));
		planRequest.request(gameEn);
	}

	/**
	 * 打开代金券选择页面
	 */
	static void openSelectCoupon(SmartFollowBetActivity activity) {
		// Static helper that takes the activity explicitly. It sends the coupon screen the game,
		// first plan period, follow count and order amount. Bets go through the AppContext
		// hand-off, and the plan items go as JSON under "betdata".
		Intent intent = new Intent(activity, SelectCouponActivity.class);
		intent.putExtra("gameEn", activity.gameEn);
		intent.putExtra("period", ((SmartFollowPlanItem) activity.planItems.get(0)).getPeriod());
		AppContext.getInstance().setBetItems(activity.betItems);
		intent.putExtra("follow_mode", activity.plan.isFollowMode() ? 1 : 0);
		intent.putExtra("follows", activity.planItems.size());
		intent.putExtra("times", 1);
		intent.putExtra("source", activity.source);
		intent.putExtra("orderAmount", "" + activity.orderAmount);
		intent.putExtra("orderType", 1);
		if (!StringUtil.isEmpty((CharSequence) activity.gameExtra)) {
			intent.putExtra("gameExtra", activity.gameExtra);
		}
		intent.putExtra("lucky", false);
		intent.putExtra("betdata", JsonParser.getInstance().toJson(activity.planItems));
		activity.startActivity(intent);
	}

	static boolean clearPeriodLoading(SmartFollowBetActivity activity) {
		// Clears the loading flag so the countdown can request periods again; it always returns
		// false.
		activity.isPeriodLoading = false;
		return false;
	}

	/**
	 * 用最新的追号期次更新方案中各期的期号, 多出的计划项被移除
	 */
	static void updatePlanPeriods(SmartFollowBetActivity activity) {
		// Renames plan items in order with the new period ids and drops items beyond the available
		// periods. For example, 10 items with 8 periods keeps 8 renamed items.
		if (activity.planItems != null && activity.period != null && activity.planItems.size() > 0
				&& activity.period.getPeriods().length > 0) {
			int size;
			if (activity.planItems.size() < activity.period.getPeriods().length) {
				size = activity.planItems.size();
			} else {
				size = activity.period.getPeriods().length;
			}
			for (int i = 0; i < size; i++) {
				((SmartFollowPlanItem) activity.planItems.get(i)).setPeriod(activity.period.getPeriods()[i]);
			}
			if (activity.planItems.size() > size) {
				while (activity.planItems.size() > size) {
					activity.planItems.remove(size);
				}
			}
		}
		// The adapter is refreshed even when the guard above skipped the update, keeping the list
		// selection.
		int currentItem = activity.planList.getSelectedItemPosition();
		activity.planAdapter.setItems(activity.planItems);
		activity.planList.setSelection(currentItem);
	}

}
