/*
 * Shows a trend chart dialog for one game described by intent extras and returns the user's number
 * selections to the caller. Chart data comes from AppState's per-game trend graphs, copied and
 * sorted; when nothing is cached a single MissNumberTrendRequest is sent. updatePeriod reschedules
 * itself about once a second through refreshRunnable until destroyed is set, driving the
 * countdown, announcing a period change and polling for late draw results. The OK button dismisses
 * the dialog, logs at most one selection event and finishes with RESULT_OK.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.trendcharts.TrendChartsDialog;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;
import com.netease.caipiao.szc.request.MissNumberTrendRequest;

import java.util.ArrayList;
import java.util.Collections;

public class TrendChartsActivity extends EventBaseActivity implements
		View.OnClickListener {

	TrendChartsDialog trendDialog;
	private TextView timeText;
	private int rule;
	private CountdownTextFormatter countdownPresenter;
	private Button okButton;
	private Button reloadButton;
	private CharSequence[] ssqStatistics;
	private CharSequence[] kuai3Statistics;
	private CharSequence[] klpkStatistics;
	private CharSequence[] feiyuEvents;
	private EventTracker eventTracker;
	Handler handler = new Handler();

	private int initialTab;

	String gameEn;
	
	/**
	 * Starts true, is cleared in onCreate and set again in onDestroy; once it is true updatePeriod
	 * stops rescheduling itself.
	 */
	private boolean destroyed = true;
	private String period;
	private boolean[] choosedNumbers;

	Runnable refreshRunnable = new TrendReloadTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android needs the theme before super.onCreate builds views, and adjustOrientation reads
		// gameEn and rule, so the extras are read first; launching without extras throws
		// NullPointerException on the next line.
		this.setTheme(R.style.TransparentTheme);
		Bundle bundle = this.getIntent().getExtras();
		gameEn = bundle.getString("gameEn");
		initialTab = bundle.getInt("curTab", 0);
		destroyed = false;
		rule = bundle.getInt("rule");
		choosedNumbers = bundle.getBooleanArray("choosed_numbers");
		period = bundle.getString("period");
		adjustOrientation();
		super.onCreate(savedInstanceState);
		eventTracker = AppState.getInstance().getDataHelper();
		ssqStatistics = getResources().getTextArray(
				R.array.ssq_data_statistics);
		kuai3Statistics = getResources().getTextArray(R.array.xinkuai3_data_statistics);
		klpkStatistics = getResources().getTextArray(R.array.klpk_trend_data_statistics);
		feiyuEvents = getResources().getTextArray(R.array.feiyu_event);
		showTrendDialog();
		updatePeriod();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		adjustOrientation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
	
	private void adjustOrientation() {
		// Kuai3 locks portrait only for a non-zero rule; the listed game types always do, and any
		// other game keeps the default orientation.
		if ((LotteryType.isKuai3(gameEn) && rule != 0) || 
				LotteryType.isP3D(gameEn) || 
				LotteryType.isSSC(gameEn) || 
				"pl5".equals(gameEn) || 
				LotteryType.isFeiyu(gameEn) || 
				LotteryType.isY11(gameEn) || 
				LotteryType.isKLC(gameEn) ||
				"qxc".equals(gameEn)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void showTrendDialog() {
		trendDialog = new TrendChartsDialog(this);

		trendDialog.setupChart(gameEn, rule);

		trendDialog.setSelectedIndex(initialTab);
		
		ArrayList<TrendGraphInfo> trendList = getTrendList();
		// getTrendList gives null while a remote load is in flight, so the chart is filled only
		// from cached data with no request pending.
		if (trendList == null || trendList.size() == 0) {
			requestTrendData();
		} else {
			trendDialog.setTrendInfos(trendList);
		}
		
		trendDialog.setSelections(choosedNumbers);
		
		trendDialog.refreshChart();
		trendDialog.show();

		// 关闭刷新
		trendDialog.setOnCancelListener(new TrendCancelListener(this));

		timeText = (TextView) trendDialog.findViewById(R.id.tv_time);
		okButton = (Button) trendDialog.findViewById(R.id.btn_ok);
		reloadButton = (Button) trendDialog.findViewById(R.id.btn_reload);
		// 绑定点击事件
		okButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			// Once loadingRemote is true getTrendList returns null, so the dialog is handed null
			// here rather than stale data.
			requestTrendData();
			trendDialog.setTrendInfos(getTrendList());
			trendDialog.refreshChart();
			break;
		case R.id.btn_ok:
			if (trendDialog != null) {
				trendDialog.dismiss();
			}
			submitSelection();
			break;
		}
	}

	public void submitSelection() {
		// Only the first selected number logs an event, chosen by game type; games other than ssq,
		// Kuai3 and KLPK log nothing here.
		if (trendDialog.getSelections() != null) {
			for (int i = 0; i < trendDialog.getSelections().length; i++) {
				if (trendDialog.getSelections()[i]) {
					if ("ssq".equals(gameEn)) {
						eventTracker.addEvent("ssqdata", ssqStatistics[6]);
					} else if (LotteryType.isKuai3(gameEn)) {
						eventTracker.addEvent("xinkuai3data", kuai3Statistics[6]);
					} else if (LotteryType.isKLPK(gameEn)) {
						eventTracker.addEvent("klpk_trenddata", klpkStatistics[0]);
					}
					break;
				}
			}
		}
		Intent intent = new Intent(this, BettingActivity.class);
		intent.putExtra("choosed_numbers", trendDialog.getSelections());
		intent.putExtra("gameEn", gameEn);
		intent.putExtra("period", period);
		intent.putExtra("rule", rule);
		this.setResult(RESULT_OK, intent);
		if (LotteryType.isFeiyu(gameEn)) {
			// Logged for any non-empty selection array, even one whose entries are all false.
			if (trendDialog.getSelections() != null
					&& trendDialog.getSelections().length > 0) {
				eventTracker.addEvent("feiyu", feiyuEvents[8]);
			}
		}
		finish();
	}
	
	final void updatePeriod() {
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo()
				.getGameInfoByGameEn(gameEn);
		timeText.setVisibility(View.GONE);
		if (game != null) {
			PeriodInfo period = game.getCurPeriod();
			if (period != null) {
				// With, say, 300 seconds left and a current period name unlike the stored one, the
				// dialog shows the new and old formatted names, the stored period is replaced and
				// the chart reloads; at 0 or at 600 seconds or more no notice appears.
				if (period.getSecsRemaining() > 0 && period.getSecsRemaining() < 600) {
					String periodName = period.getPeroidName();
					if (!periodName.equals(this.period)) {
						trendDialog.showBetNotice(StringUtils.formatPeriod(gameEn, periodName), StringUtils.formatPeriod(gameEn, this.period));
						this.period = periodName;
						trendDialog.setTrendInfos(getTrendList());
						trendDialog.refreshChart();
						
					}
				}
				if (countdownPresenter == null) {
					countdownPresenter = new CountdownTextFormatter(timeText,
							this, gameEn);
					if (LotteryType.isKuai3(gameEn)) {
						countdownPresenter.setNormalColor("cef9e6");
						countdownPresenter.setWarnColor("ffd200");
					} else if (LotteryType.isKLPK(gameEn)) {
						countdownPresenter.setNormalColor("b7e3ed");
						countdownPresenter.setWarnColor("ffd200");
					}
				}
				countdownPresenter.showPeriod(period);
				if (LotteryType.isGaopincai(gameEn)) {
					int rem = period.getSecsRemaining();
					// At 0 seconds TrendStopTask is posted after 2000 ms; otherwise checks run
					// only when the seconds are a multiple of 30 (90 passes, 95 does not). Missing
					// draw numbers start a remote request; else the last period with a pending
					// winner reloads the chart from cache.
					if (rem == 0) {
						handler.postDelayed(new TrendStopTask(this), 2000);
					} else if (hasMissingWinners() && rem % 30 == 0) {
						requestTrendData();
					} else if (isLastPeriod() && hasPendingWinner() && rem % 30 == 0) {
						trendDialog.setTrendInfos(getTrendList());
						trendDialog.refreshChart();
					}
				}
			}
		}

		if (!destroyed) {
			// Removing first keeps a single pending refreshRunnable however often updatePeriod is
			// called.
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 1000);
		}

	}

	MissNumberTrendRequest dataLoader;

	boolean loadingRemote = false;

	final void requestTrendData() {
		// A request starts only when dataLoader is null; loadingRemote is set first so
		// getTrendList returns null from then on, and error toasts are turned off.
		if (dataLoader == null) {
			loadingRemote = true;
			dataLoader = new MissNumberTrendRequest();
			dataLoader.setShowErrorToast(false);
			dataLoader.setListener(new TrendChartsResponseListener(this));
			dataLoader.fetchMissNumberTrend(gameEn);
		}
	}

	/**
	 * True when AppState holds at least 10 entries and any of the first 10 has null or empty
	 * winner numbers; with fewer than 10 entries it is false.
	 */
	private boolean hasMissingWinners() {
		ArrayList<TrendGraphInfo> trendList = AppState.getInstance().getTrendGraphs(gameEn);
		if (trendList != null && trendList.size() > 9) {
			for(int i = 0; i < 10; i++) {
				TrendGraphInfo info = trendList.get(i);
				if (info.getWinnerNumber() == null || info.getWinnerNumber().length <= 0) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isLastPeriod() {
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		PeriodInfo period = null;
		if (game != null) {
			period = game.getCurPeriod();
		}
		// Uses the first entry of AppState's unsorted list, or "" when there is none; with no
		// current period the result is false.
		String lastPeriod = AppState.getInstance().getTrendGraphs(gameEn) != null && AppState.getInstance().getTrendGraphs(gameEn).size() > 0
				? AppState.getInstance().getTrendGraphs(gameEn).get(0).getPeriod() : "";
		return period != null && PeriodInfo.checkLastPeriod(gameEn, period.getPeroidName(), lastPeriod);
	}
	
	final ArrayList<TrendGraphInfo> getTrendList() {
		// The copy lets TrendPeriodComparator sort without reordering AppState's shared list; the
		// result is null while loadingRemote is true and empty when nothing is cached.
		ArrayList<TrendGraphInfo> list = new ArrayList<TrendGraphInfo>();
		if (AppState.getInstance().getTrendGraphs(gameEn) != null) {
			list.addAll(AppState.getInstance().getTrendGraphs(gameEn));
		}
		if (loadingRemote) {
			list = null;
		}
		if (list != null) {
			Collections.sort(list, new TrendPeriodComparator(this));
		}
		return list;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (trendDialog != null) {
			trendDialog.onOrientationChanged(getResources()
					.getConfiguration().orientation);
		}
	}
	
	/**
	 * True when the dialog's list is non-empty and its last entry's winner number is null; an
	 * empty array counts as present here, unlike in hasMissingWinners.
	 */
	private boolean hasPendingWinner() {
		return trendDialog.getTrendInfos() != null && 
				trendDialog.getTrendInfos().size() > 0 &&
				trendDialog.getTrendInfos().get(trendDialog.getTrendInfos().size() - 1).getWinnerNumber() == null;
	}

}
