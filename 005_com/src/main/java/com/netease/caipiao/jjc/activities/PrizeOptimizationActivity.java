/*
 * Prize optimization screen for the sports bet held in AppState. It splits the bet into
 * PrizeOptimizationBetItem entries and lets the user spread a budget by the average, minimize-risk
 * or maximize-prize strategy, then pay or move on to a group buy. The budget stepper counts money
 * in steps of 2, so half its value is the number of bets it pays for. Each strategy runs in an
 * OptimizeTask, and starting one cancels the one before it. refreshSummary recomputes the total
 * and the prize range from betItems and betTimes; paying while logged out goes through
 * LoginActivity and resumes in onResume.
 */
package com.netease.caipiao.jjc.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.CreateGroupBuyActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.OnBetItemChangeListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.Stepper;
import com.netease.caipiao.jjc.adapter.PrizeOptimizationAdapter;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.math.BigInteger;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

public class PrizeOptimizationActivity extends BaseActivity implements TextWatcher,
		OnClickListener, OnBetItemChangeListener {
	View hudView;
	private SportsBetItem betItem;
	/**
	 * Optimized sub-bets built from betItem; the adapter, the summary, the group buy and payment
	 * all read this same list.
	 */
	List<PrizeOptimizationBetItem> betItems;
	/**
	 * Number of sub-bets, fixed at creation; the budget must pay for at least one bet per sub-bet.
	 */
	private int betItemCount;
	private ExpandableListView listView;
	PrizeOptimizationAdapter adapter;

	Stepper totalCountStepper;
	TextView averageView;
	TextView minimizeRiskView;
	TextView maximizePrizeView;

	private TextView totalPriceView;
	private TextView prizeRangeView;
	private Button payButton;
	/**
	 * True when the bet supports the minimize-risk and maximize-prize strategies; otherwise those
	 * two options are greyed and clicks only show a toast explaining why.
	 */
	boolean advancedOptimization;
	private boolean groupBuy;
	/**
	 * Set when payment sent the user to log in; onResume reads it once and then clears it.
	 */
	private boolean pendingLoginPay;
	private ClearReceiver priceCalculator;
	private OptimizeTask optimizeTask;

	private String totalPrice;
	/**
	 * Upper bound for the times field: 99999, raised to 500000 for jczq bets in onCreate.
	 */
	private int maxTimes = 99999;
	/**
	 * Multiplier typed in the times field; an empty field counts as 1.
	 */
	private int betTimes = 1;
	/**
	 * Strategy code sent with payment and group buy: 1 average, 2 minimize risk, 3 maximize prize.
	 * startOptimize takes 0, 1 and 2 for the same options.
	 */
	private int optimizeType = 1;
	private EditText timesEdit;
	/**
	 * Times from the launching intent (1 when absent); it sizes the first budget and is sent as
	 * the primary times.
	 */
	private int primaryTimes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_optimization_activity);
		showBackButton();
		getLeftButton().setOnClickListener(this);
		setTitle(R.string.prize_optimization);
		hudView = findViewById(R.id.hud);

		betItem = AppState.getInstance().getSportsBetItem();
		// Without a bet in AppState there is nothing to optimize, so the screen closes. The return
		// skips the rest of setup, which would otherwise dereference betItem.
		if (betItem == null) {
			finish();
			return;
		}

		if ("jczq".equals(betItem.getGameEn())) {
			maxTimes = 500000;
		}
		betItems = AwardDisplayUtil.buildPrizeOptimizations(betItem);
		totalPrice = getIntent().getStringExtra("totalPrice");
		betItemCount = betItems.size();
		groupBuy = getIntent().getBooleanExtra("isGroupbuy", false);

		averageView = (TextView) findViewById(R.id.average);
		minimizeRiskView = (TextView) findViewById(R.id.minimize_risk);
		maximizePrizeView = (TextView) findViewById(R.id.maximize_prize);
		averageView.setOnClickListener(this);
		advancedOptimization = betItem.fitForAdvancedOptimization();
		minimizeRiskView.setOnClickListener(this);
		maximizePrizeView.setOnClickListener(this);
		if (!advancedOptimization) {
			minimizeRiskView.setTextColor(Color.GRAY);
			minimizeRiskView.setBackgroundResource(R.drawable.white_bt_pressed);
			maximizePrizeView.setTextColor(Color.GRAY);
			maximizePrizeView.setBackgroundResource(R.drawable.white_bt_pressed);
		}

		totalCountStepper = (Stepper) findViewById(R.id.total_count_stepper);
		// The stepper is in money units and moves by 2, that is, by one bet per step.
		totalCountStepper.setStep(2);
		totalCountStepper.setOnIntValueListener(new PriceChangeListener(this));

		adapter = new PrizeOptimizationAdapter(this, betItem, betItems);
		listView = (ExpandableListView) findViewById(R.id.list);
		listView.setAdapter(adapter);

		findViewById(R.id.help).setOnClickListener(this);

		setOptionSelected(averageView, true);
		primaryTimes = getIntent().getIntExtra("times", 1);
		// The first budget is 2 per bet per sub-bet at the original times; for example, 6 sub-bets
		// at times 3 gives 36. It is set before the first average run (type 0) starts.
		totalCountStepper.setNumber(betItemCount * primaryTimes * 2, false);
		startOptimize(0);

		timesEdit = (EditText) findViewById(R.id.times);
		// The text is set before the watcher is added, so this first "1" does not trigger
		// afterTextChanged.
		timesEdit.setText("1");
		timesEdit.addTextChangedListener(this);

		totalPriceView = (TextView) findViewById(R.id.total_price);
		prizeRangeView = (TextView) findViewById(R.id.prize_range);
		refreshSummary();

		payButton = (Button) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
		// For a group buy the pay button confirms through updateTitle; otherwise a title-bar
		// button offers to create a group buy.
		if (groupBuy) {
			payButton.setText(R.string.ok);
		} else {
			getRightButton().setVisibility(View.VISIBLE);
			getRightButton().setText(R.string.create_groupbuy);
			getTitleDivider().setVisibility(View.VISIBLE);
			getRightButton().setOnClickListener(this);
		}

		priceCalculator = new ClearReceiver(this);
		priceCalculator.register();
		AppState.getInstance().getDataHelper().addEvent("prize_optimization", "奖金优化PV");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Dialog 2 asks the user to confirm leaving. The left title button and the back key both
		// show it, and ExitDialogListener handles its OK button.
		case 2:
			return new AlertBuilder(this).setMessage(R.string.scheme_clear_hint)
					.setNeutralButton(R.string.cancel, null).setPositiveButton(
							R.string.ok, new ExitDialogListener(this)).create();

		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			ensureTitleView();
			break;

		case R.id.btn_left:
			showDialog(2);
			break;

		case R.id.btn_right:
			updateTitle();
			break;

		case R.id.help:
			Bundle bundle = new Bundle();
			bundle.putString("title", "奖金优化说明");
			AppState.getInstance().getUiBus().openUri(
					"http://img.lottery.example/swdp/game_rule/prize_optimization.html", bundle);
			break;

		case R.id.average:
			if (checkBudget()) {
				setOptionSelected(averageView, true);
				if (advancedOptimization) {
					setOptionSelected(minimizeRiskView, false);
					setOptionSelected(maximizePrizeView, false);
				}
				startOptimize(0);
			}
			optimizeType = 1;
			break;

		case R.id.minimize_risk:
			if (advancedOptimization) {
				if (checkBudget()) {
					setOptionSelected(minimizeRiskView, true);
					setOptionSelected(averageView, false);
					setOptionSelected(maximizePrizeView, false);
					startOptimize(1);
				}
				optimizeType = 2;
			} else {
				// An unsupported strategy shows a toast whose reason is chosen in this order: rule
				// codes 5 or 14, then rule codes 7 or 15, then a bet whose checked clearances each
				// cover at most one match, then a general message.
				if (betItem.getRuleCode() == 5
						|| betItem.getRuleCode() == 14) {
					ToastUtils.showToastRes(this, R.string.minimize_risk_unsupported_mixed);
				} else if (betItem.getRuleCode() == 7
						|| betItem.getRuleCode() == 15) {
					ToastUtils.showToastRes(this, R.string.minimize_risk_unsupported_single_mixed);
				} else if (isSingleMatch(betItem)) {
					ToastUtils.showToastRes(this, R.string.minimize_risk_unsupported_single);
				} else {
					ToastUtils.showToastRes(this, R.string.minimize_risk_unsupported);
				}
			}
			break;

		case R.id.maximize_prize:
			if (advancedOptimization) {
				if (checkBudget()) {
					setOptionSelected(maximizePrizeView, true);
					setOptionSelected(averageView, false);
					setOptionSelected(minimizeRiskView, false);
					startOptimize(2);
				}
				optimizeType = 3;
			} else {
				// Same choice of message as for minimize risk, using the maximize-prize texts.
				if (betItem.getRuleCode() == 5
						|| betItem.getRuleCode() == 14) {
					ToastUtils.showToastRes(this, R.string.maximize_prize_unsupported_mixed);
				} else if (betItem.getRuleCode() == 7
						|| betItem.getRuleCode() == 15) {
					ToastUtils.showToastRes(this, R.string.maximize_prize_unsupported_single_mixed);
				} else if (isSingleMatch(betItem)) {
					ToastUtils.showToastRes(this, R.string.maximize_prize_unsupported_single);
				} else {
					ToastUtils.showToastRes(this, R.string.maximize_prize_unsupported);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Returns false as soon as a checked clearance covers more than one match; with no checked
	 * clearances at all it returns true.
	 */
	private boolean isSingleMatch(SportsBetItem betItem) {
		for (Clearance info : betItem.getClearances()) {
			if (info.isChecked() && info.getMatch() > 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Pay-button path. A group buy goes to updateTitle. Otherwise zero bets shows a hint, a
	 * logged-out user is sent to log in with pendingLoginPay set so onResume can retry, and a
	 * logged-in user pays at once.
	 */
	private void ensureTitleView() {
		if (groupBuy) {
			updateTitle();
			return;
		}

		if (getBetCount() < 1) {
			ToastUtils.showToastRes(this, R.string.can_not_pay_hint);
		} else if (!AppState.getInstance().getUserSession().isLoggedIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setAction("login_from_pay");
			startActivity(intent);
			pendingLoginPay = true;
		} else {
			submitPay();
		}
	}

	/**
	 * Cancels any previous task before starting a new one with the given strategy (0 average, 1
	 * minimize risk, 2 maximize prize).
	 */
	private void startOptimize(int type) {
		if (optimizeTask != null) {
			optimizeTask.cancel(true);
		}
		optimizeTask = new OptimizeTask(this);
		optimizeTask.execute(type);
	}

	/**
	 * A group buy needs at least 4 bets once times are counted: 2 bets at times 2 passes, 3 bets
	 * at times 1 does not. The bet item and the sub-bets travel through AppState rather than the
	 * intent.
	 */
	private void updateTitle() {
		if (getBetCount() * betTimes < 4) {
			ToastUtils.showToastRes(this, R.string.bet_hint_groupbuy_limit);
		} else {
			Intent intent = new Intent(this, CreateGroupBuyActivity.class);
			intent.putExtra("gameEn", betItem.getGameEn());
			intent.putExtra("totalPrice", getTotalAmount());
			intent.putExtra("betTimes", betTimes);
			intent.putExtra("isOptimization", true);
			AppState.getInstance().setSportsBetItem(betItem);
			AppState.getInstance().setPrizeOptimizationItems(betItems);
			intent.putExtra("algorithm", optimizeType);
			intent.putExtra("primaryTimes", primaryTimes);
			intent.putExtra("primaryPrice", totalPrice);
			startActivity(intent);
		}
	}

	/**
	 * Half the budget must be at least one bet per sub-bet, and integer division drops an odd
	 * remainder. With 5 sub-bets, a stepper of 8 gives 4 < 5, so the stepper is reset to 10, a
	 * toast is shown and no strategy is started.
	 */
	private boolean checkBudget() {
		if (totalCountStepper.getNumber() / 2 < betItemCount) {
			ToastUtils.showToastRes(this, R.string.budget_too_low);
			totalCountStepper.setNumber(betItemCount * 2);
			return false;
		}
		return true;
	}

	@Override
	public void onBetItemChanged() {
		adapter.notifyDataSetChanged();
		totalCountStepper.setNumber(getBetCount() * 2, false);
		refreshSummary();
	}

	/**
	 * Sum of counts over all sub-bets; 0 for an empty list.
	 */
	private int getBetCount() {
		int count = 0;
		for (PrizeOptimizationBetItem item : betItems) {
			count += item.getCount();
		}
		return count;
	}

	final void setOptionSelected(TextView option, boolean selected) {
		if (selected) {
			option.setTextColor(Color.RED);
			option.setBackgroundResource(R.drawable.white_bt_checked);
		} else {
			option.setTextColor(Color.BLACK);
			option.setBackgroundResource(R.drawable.white_bt_normal);
		}
	}

	/**
	 * An empty field means times 1. A value above maxTimes is clamped and written back with the
	 * cursor at the end. That setText call re-enters this method with the clamped value, which
	 * then passes the check.
	 */
	public void afterTextChanged(Editable editable) {
		if (editable.length() == 0) {
			betTimes = 1;
		} else {
			int times = Integer.parseInt(editable.toString());
			if (times > maxTimes) {
				times = maxTimes;
				String value = String.valueOf(times);
				timesEdit.setText(value);
				timesEdit.setSelection(value.length());
			}
			betTimes = times;
		}
		refreshSummary();
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	/**
	 * Total in money units, bets × times × 2, kept in BigInteger so the product cannot overflow
	 * int; for example, 30 bets at times 500000 gives 30,000,000.
	 */
	private BigInteger getTotalAmount() {
		return BigInteger.valueOf(getBetCount()).multiply(BigInteger.valueOf(betTimes)).multiply(
				BigInteger.valueOf(2));
	}

	/**
	 * Upper end of the prize range: the larger of the calculated total prize and the total prize
	 * of the smallest sub-bet by its natural ordering.
	 */
	private double getMaxPrize() {
		double maxPrize = AwardDisplayUtil.calculateTotalPrize(betItem, betItems);
		return Math.max(maxPrize, Collections.min(betItems).getTotalPrize());
	}

	/**
	 * Returns the smallest positive total prize among the sub-bets. The next value is taken while
	 * prize is still 0 or less; after that, only a smaller positive value replaces it, so 0, 12.5,
	 * 8 gives 8. A concurrent change to the list ends the scan and returns the value found so far.
	 */
	private synchronized double calculateMinPrize(List<PrizeOptimizationBetItem> betItems) {
		double prize = 0;
		try {
			for (PrizeOptimizationBetItem betItem : betItems) {
				if (prize > 0) {
					if (betItem.getTotalPrize() > 0 && betItem.getTotalPrize() < prize) {
						prize = betItem.getTotalPrize();
					}
				} else {
					prize = betItem.getTotalPrize();
				}
			}
		} catch (ConcurrentModificationException e) {
			if (AppState.getInstance().getAppConfig().isDebugMode()) {
				e.printStackTrace();
			}
		}
		return prize;
	}

	/**
	 * Both prize bounds are scaled by betTimes; a range of 8 to 40 at times 3 shows as 24 to 120.
	 */
	final void refreshSummary() {
		totalPriceView.setText("总金额：" + getTotalAmount() + "元");
		prizeRangeView.setText("奖金范围：" + StringUtils.formatMoney(calculateMinPrize(betItems) * betTimes)
				+ "-" + StringUtils.formatMoney(getMaxPrize() * betTimes) + "元");
	}

	/**
	 * Builds the web payment parameters: the optimized bet string and times, plus the original
	 * bet's stake number, times, match codes and amount under primary keys. extraBetType is 2 for
	 * rule code 6 and 1 otherwise. totalAmount is the summed counts times betTimes, without the ×2
	 * used for amount.
	 */
	private void submitPay() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("amount", getTotalAmount().toString());
		if (betItem.getRuleCode() == 6) {
			data.put("extraBetType", String.valueOf(2));
		} else {
			data.put("extraBetType", String.valueOf(1));
		}
		data.put("isWebPay", "1");
		data.put("gameEn", AwardDisplayUtil.getGameCode(betItem));
		data.put("stakeNumber", AwardDisplayUtil.buildOptimizedBetString(betItem, betItems));
		data.put("betTimes", String.valueOf(betTimes));
		data.put("totalAmount", BigInteger.valueOf(AwardDisplayUtil
				.sumCounts(betItems)).multiply(BigInteger.valueOf(betTimes)).toString());
		data.put("primaryStakeNumber", betItem.getStakeNumber(true, ","));
		data.put("primaryBetTimes", String.valueOf(primaryTimes));
		data.put("primaryGameExtra", 
				com.netease.caipiao.common.util.AwardDisplayUtil.buildMatchCodeString(betItem));
		data.put("primaryIsSupportPassWay", "1");
		data.put("optimizeType", String.valueOf(optimizeType));
		data.put("primarySchemeAmount", totalPrice);

		PayParamsBean params = new PayParamsBean();
		params.setOrderTitle(LotteryType.getGameStrByGameEn(this, AwardDisplayUtil
				.getSingleAwareCode(betItem)));
		params.setCouponType(1);
		params.setPath("betFromPCNew.html");
		params.setParams(data);
		PayUtils.startPay(this, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes a payment that login interrupted by hiding the keyboard and re-running the pay
		// path. The flag is cleared in every case, so coming back without logging in drops the
		// pending payment.
		if (pendingLoginPay && AppState.getInstance().getUserSession().isLoggedIn()) {
			InputMethodManager manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = this.getCurrentFocus();
			if (focus != null) {
				manager.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			ensureTitleView();
		}
		pendingLoginPay = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation through dialog 2 instead of closing the screen; returning
		// true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// priceCalculator and optimizeTask are still null when onCreate returned early for a
		// missing bet, hence the null checks.
		if (priceCalculator != null) {
			priceCalculator.unregister();
		}
		if (optimizeTask != null) {
			optimizeTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Turns clicking on or off for all three strategy options together.
	 */
	void setButtonsClickable(boolean clickable) {
		averageView.setClickable(clickable);
		minimizeRiskView.setClickable(clickable);
		maximizePrizeView.setClickable(clickable);
	}
}
