/*
 * Screen where the user picks lottery numbers and a draw period before querying prizes. onCreate
 * reads the game code and requested period from the intent, builds the matching bet panel and
 * starts a period request. PeriodsLoadCallback caches the returned periods in AppContextHolder and
 * calls showPeriods, which fills the labels and picks the current period. The picker dialog (id 1)
 * shows these labels in a SelectorView, and SelectConfirmListener passes the chosen position back
 * through selectPeriod.
 */
package com.netease.plugin.calculate.prize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.plugin.calculate.prize.bet.BetItem;
import com.netease.plugin.calculate.prize.bet.panel.BaseBetPanel;
import com.netease.plugin.calculate.prize.bet.panel.DLTBetPanel;
import com.netease.plugin.calculate.prize.bet.panel.SSQBetPanel;
import com.netease.plugin.calculate.prize.context.AppContextHolder;
import com.netease.plugin.calculate.prize.widget.CustomAlertDialog;
import com.netease.plugin.calculate.prize.widget.CustomAlertDialogBuilder;
import com.netease.plugin.calculate.prize.widget.SelectorView;
import com.netease.plugin.calculate.prize.widget.ToastHelper;

import java.util.ArrayList;

import plugin.caculateprize.AwardQueryRequest;
import plugin.caculateprize.CommonUtils;
import plugin.caculateprize.LotteryUtils;
import plugin.caculateprize.Period;

public class ChooseNumbersActivity extends BaseActivity {

	public BaseBetPanel betPanel;

	String periodText;
	String gameCode;

	private TextView betCountView;
	private TextView periodInfoView;

	private Button queryButton;
	private Button clearButton;
	private Button periodButton;

	SelectorView selector;
	CustomAlertDialog dialog = null;

	private String period;
	/**
	 * Index into periodItems and into the cached period list, which share the same order; -1 means
	 * nothing is chosen.
	 */
	private int selectedIndex = -1;
	private final ArrayList<CharSequence> periodItems = new ArrayList<CharSequence>();

	BetItem betItem = null;

	/**
	 * Ignores an empty list or position -1; otherwise it stores the index and shows that label.
	 */
	void selectPeriod(int position) {
		if (periodItems == null || periodItems.size() == 0 || position == -1) {
			return;
		}
		selectedIndex = position;
		periodText = periodItems.get(selectedIndex).toString();
		periodInfoView.setText(periodText);
	}

	void showPeriods(ArrayList<Period> items) {
		if (items != null) {
			periodItems.clear();
			for (Period period : items) {
				periodItems.add("第" + period.getPeriodName() + "期");
			}
			// The wheel exists only after the picker dialog has been built; before that, the
			// dialog takes periodItems when it is created.
			if (dialog != null && selector != null) {
				selector.setItems(periodItems);
			}
		}
		if (items != null && items.size() != 0) {
			// Keeps the intent's period if it is in the cached list, where findCurrentPeriod also
			// sets selectedIndex; otherwise it falls back to the first period. For example, a
			// requested period found at position 3 gives index 3, while an unknown or empty one
			// gives index 0.
			if (TextUtils.isEmpty(period) || !findCurrentPeriod()) {
				period = items.get(0).getPeriodName();
				selectedIndex = 0;
			}
			periodText = "第" + period + "期";
			periodInfoView.setText(periodText);
		}
	}

	/**
	 * Returns a new list without the periods whose name is null or empty.
	 */
	final ArrayList<Period> filterPeriods(ArrayList<Period> periods) {
		ArrayList<Period> ret = new ArrayList<Period>();
		for (Period item : periods) {
			if (!TextUtils.isEmpty(item.getPeriodName())) {
				ret.add(item);
			}
		}
		return ret;
	}

	private void initViews() {
		// Relies on BaseActivity's custom title bar being enabled; with it off, these buttons are
		// null.
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new FinishClickListener(this));

		periodButton = getPeriodsButton();
		periodButton.setVisibility(View.VISIBLE);
		periodButton.setOnClickListener(new PeriodPickerClickListener(this));

		periodInfoView = (TextView) findViewById(R.id.period_info_tv);
		periodInfoView.setText("");

		TextView betInfoView = (TextView) findViewById(R.id.bet_info_tv);
		// The game code selects both the hint text and the panel class; the bet item created in
		// onCreate is handed to the panel before the panel is filled.
		if ("ssq".equals(gameCode)) {
			betInfoView.setText("至少选择6个红球,1个蓝球");
			betPanel = new SSQBetPanel(this, gameCode);
		} else if ("dlt".equals(gameCode)) {
			betInfoView.setText("至少选择5个红球,2个蓝球");
			betPanel = new DLTBetPanel(this, gameCode);
		}
		ViewGroup parent = (ViewGroup) findViewById(R.id.scroll_area);
		parent.addView(betPanel.getView());

		betPanel.setBet(betItem);
		betPanel.fillBetPanel();

		betCountView = (TextView) findViewById(R.id.bet_count_tv);
		clearButton = (Button) findViewById(R.id.clear_btn);
		queryButton = (Button) findViewById(R.id.query_btn);

		clearButton.setOnClickListener(new ChooseNumbersClickListener(this));
		queryButton.setOnClickListener(new ChooseNumbersClickListener(this));
	}

	/**
	 * Searches the list cached by PeriodsLoadCallback, so it must run after savePeriods; on a
	 * match it also sets selectedIndex.
	 */
	private boolean findCurrentPeriod() {
		boolean found = false;
		ArrayList<Period> periods = AppContextHolder.getInstance().getPeriods(gameCode);
		int size = periods.size();
		for (int i = 0; i < size; i++) {
			if (periods.get(i).getPeriodName().equals(period)) {
				found = true;
				selectedIndex = i;
				break;
			}
		}
		return found;
	}

	public void loadPeriods() {
		// Without game info for the code, a toast is shown and no request is sent.
		GameInfo gi = LotteryUtils.getGameInfo(gameCode);
		if (gi == null) {
			ToastHelper.show(this, "参数异常，获取期次失败。");
			return;
		}
		String periodName = gi.getPeriodName();

		AwardQueryRequest apiRequest = new AwardQueryRequest(gameCode, periodName);
		apiRequest.queryAwardByCondition();
		apiRequest.setListener(new PeriodsLoadCallback(this));
	}

	/**
	 * Vibrates for 50 ms unless the setting_vibrate_choosing preference, true by default, is off.
	 */
	public void vibrate() {
		boolean vibrate = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("setting_vibrate_choosing", true);
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null && vibrate) {
			vibrator.vibrate(50);
		}
	}

	/**
	 * The price is the count times the unit price: 7 bets at a unit price of 2 show 7 and 14. The
	 * line is hidden when the count is zero or less.
	 */
	public void updateBetCount() {
		long count = betItem.getBetCount();
		betCountView.setText(String.format("共%1$d注,%2$d元", count, count * betItem.unitPrice()));
		betCountView.setVisibility(count <= 0 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the theme and title features, and setContentView must come before
		// setTitle so the custom title can attach.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_number);
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			gameCode = data.getString("gameEn");
			period = data.getString("period");
			betItem = BetItem.create(gameCode);
			setTitle("中奖查询");

			initViews();
			loadPeriods();

		} else {
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ret = null;
		switch (id) {
		case 1:
			// Opening the picker before any periods have arrived starts another load.
			if (periodItems == null || periodItems.size() == 0) {
				loadPeriods();
			}
			if (dialog == null) {
				int padding = CommonUtils.dipToPx(this, 8);

				View selectorView = LayoutInflater.from(this).cloneInContext(this)
						.inflate(R.layout.lk_roller_popup_selector_layout, null);

				selector = (SelectorView) selectorView.findViewById(R.id.wheel);
				selector.setItems(periodItems);
				selector.setMarkRes(R.drawable.bet_selector_mark_bar);
				selectorView.findViewById(R.id.ok).setOnClickListener(new SelectConfirmListener(this));
				selectorView.findViewById(R.id.cancel).setOnClickListener(new SelectCancelListener(this));

				dialog = new CustomAlertDialogBuilder(this).setView(selectorView).create();
				dialog.setBackgroundResource(R.drawable.transparent);
				dialog.setPadding(padding, 0, padding, 0);
				dialog.setCanceledOnTouchOutside(true);

			}
			// Moves the wheel to the current choice.
			selector.setSelection(selectedIndex);
			ret = dialog;
			break;
		default:
			ret = super.onCreateDialog(id);
		}
		return ret;
	}
}
