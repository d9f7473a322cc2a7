/*
 * Shows a trend-chart dialog over a transparent activity for one lottery game and lets the user
 * pick numbers on it. The selection then either goes back to the caller as a result or goes on as
 * bets to a confirmation screen. onCreate rebuilds the bet item from intent extras and configures
 * the dialog. setupDialog then fills the dialog from the cached trend list in AppState or starts a
 * network load. updateCountdown starts a loop that reposts refreshTask on the handler a second
 * later while the destroyed flag is false. Each tick redraws the deadline text, adopts a new
 * current period when it changes, and for games that LotteryType.isGaopincai accepts decides
 * whether to reload or rebuild the chart data; historyLoading links the loader to buildTrendList,
 * which returns null while it is set.
 */
package com.netease.caipiao.szc.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.EventBaseActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.szc.request.MissNumberTrendRequest;
import com.netease.caipiao.szc.trendchart.TrendChartsViewDialog;
import com.netease.caipiao.szc.types.HotCold;

import java.util.ArrayList;
import java.util.Collections;

public class TrendChartsNewActivity extends EventBaseActivity implements
		OnClickListener {
	/**
	 * Holds all chart UI; its strategy carries the bet item, rule code and selected balls that the
	 * submit and return paths read.
	 */
	public TrendChartsViewDialog chartDialog;
	/**
	 * Posted to the handler by updateCountdown one second after each tick.
	 */
	private Runnable refreshTask;
	/**
	 * Starts true, so the reschedule at the end of updateCountdown stays off until onCreate has
	 * built the dialog; onDestroy sets it back to true.
	 */
	private boolean destroyed;
	private Handler handler;
	private TextView timeText;
	/**
	 * Non-null while a trend request has been started; startLoading starts no new request while it
	 * is set.
	 */
	MissNumberTrendRequest historyLoader;
	public EventTracker eventRecorder;
	String gameCode;
	/**
	 * Period the screen is showing; updateCountdown replaces it when the game's current period
	 * changes, and both outgoing intents carry it.
	 */
	private String period;

	/**
	 * The Handler binds to the thread that constructs the activity, the main thread, so posted
	 * ticks run on the UI thread.
	 */
	public TrendChartsNewActivity() {
		super();
		destroyed = true;
		refreshTask = new TrendChartsRefreshTask(this);
		handler = new Handler();
	}

	/**
	 * While true, buildTrendList returns null, so the dialog is given no list during a load.
	 */
	boolean historyLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.TransparentTheme);
		// getExtras() is dereferenced directly, so the activity must be launched with extras.
		Bundle extras = getIntent().getExtras();
		gameCode = extras.getString("gameEn");
		period = extras.getString("period");
		String jumpedFrom = extras.getString("jump_source");
		int rule = extras.getInt("rule");
		// The incoming tab is shifted by one for either trend source; for Kuai3 games from the K3
		// source, rules 0, 2, 4 and 6 force tab 2, e.g. curTab 0 with rule 1 gives 1, with rule 4
		// gives 2.
		int tabindex = extras.getInt("curTab", 0);
		if ("source_trend".equals(jumpedFrom)) {
			tabindex++;
		} else if ("source_trend_k3".equals(jumpedFrom)) {
			tabindex++;
			if (LotteryType.isKuai3(gameCode)) {
				if (2 == rule || 4 == rule || 6 == rule) {
					tabindex = 2;
				} else if (0 == rule) {
					tabindex = 2;
				}

			}

		}

		boolean chosens[] = extras.getBooleanArray("choosed_numbers");
		String bet = extras.getString("bet");
		BetItem item;
		// A bet passed as JSON is restored into the game's bet class, otherwise a fresh item is
		// created; a null item in either case ends the activity at once.
		if (bet != null)
			item = (BetItem) JsonMapper.getInstance().fromJson(bet,
					BetItemFactory.getInstance().getItemClass(gameCode));
		else
			item = BetItemFactory.getInstance().create(gameCode);
		if (item == null) {
			// super.onCreate still runs before finish; destroyed stays true, so no countdown is
			// ever scheduled.
			super.onCreate(savedInstanceState);
			finish();
			return;
		} else {
			item.switchRule(rule);
			chartDialog = new TrendChartsViewDialog(this);
			chartDialog.initialize(this, item, gameCode, rule, jumpedFrom);
			chartDialog.setSelectedIndex(tabindex);
			// Rule and selection are applied first because forcePortrait and setupDialog read the
			// strategy's rule code and state.
			chartDialog.strategy.setSelectedBalls(chosens);
			destroyed = false;
			// Needs the dialog built above because it reads chartDialog.strategy for Kuai3 games;
			// it runs before super.onCreate so the orientation request is already in place.
			forcePortrait();
			super.onCreate(savedInstanceState);
			eventRecorder = AppState.getInstance().getDataHelper();
			// setupDialog assigns timeText, which updateCountdown dereferences immediately, so
			// this order must hold.
			setupDialog();
			updateCountdown();
		}
	}

	protected void onStart() {
		super.onStart();
		// The orientation request is repeated on every start.
		forcePortrait();
	}

	protected void onDestroy() {
		// The dialog is dismissed so its window does not outlive the activity; the flag set
		// afterwards stops updateCountdown from posting another tick.
		if (chartDialog != null && chartDialog.isShowing())
			chartDialog.dismiss();
		super.onDestroy();
		destroyed = true;
	}

	// 部分彩种锁定竖屏
	private void forcePortrait() {
		// Kuai3 locks portrait only when the rule code is not 0; the other listed games always
		// lock.
		if ((LotteryType.isKuai3(gameCode) && (chartDialog.strategy.ruleCode != 0))
				|| LotteryType.isP3D(gameCode)
				|| LotteryType.isSSC(gameCode)
				|| "pl5".equals(gameCode)
				|| LotteryType.isFeiyu(gameCode)
				|| LotteryType.isY11(gameCode)
				|| LotteryType.isKLC(gameCode)
				|| "qxc".equals(gameCode))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void setupDialog() {
		// A null or empty list, including the null returned while loading, starts a network load
		// instead of filling the dialog; otherwise the game's cached hot/cold entry is applied as
		// well.
		ArrayList<TrendGraphInfo> infos = buildTrendList();
		if (infos == null || infos.size() == 0) {
			startLoading();
		} else {
			chartDialog.setGraphInfoList(infos);

			chartDialog.setHotCold((HotCold) AppState.getInstance().getHotColdMap()
					.get(gameCode));
		}
		chartDialog.refreshSelection();
		chartDialog.show();
		chartDialog.setOnCancelListener(new TrendChartsCancelListener(this));
		// Looked up on the dialog, which owns the layout; showCountdown and updateCountdown write
		// into it.
		timeText = (TextView) chartDialog.findViewById(R.id.tv_time);

		Button backBtnH = (Button) chartDialog
				.findViewById(R.id.back_btn_h);
		Button backBtnV = (Button) chartDialog
				.findViewById(R.id.back_btn_v);
		backBtnH.setOnClickListener(this);
		backBtnV.setOnClickListener(this);

		((Button) chartDialog.findViewById(R.id.btn_reload))
				.setOnClickListener(this);
		((Button) chartDialog.findViewById(R.id.bet_return_btn))
				.setOnClickListener(this);
	}

	private void showCountdown(String text) {
		// Text is written only while the dialog is showing; it is parsed as HTML so the font
		// colour tags apply.
		if (chartDialog != null && chartDialog.isShowing()) {
			timeText.setText(Html.fromHtml(text));
			timeText.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_reload: {
			// 重新加载
			startLoading();

			// startLoading sets historyLoading when it starts a request, so buildTrendList yields
			// null here and null is passed to the dialog until the load returns.
			chartDialog.setGraphInfoList(buildTrendList());
			chartDialog.setHotCold((HotCold) AppState.getInstance().getHotColdMap()
					.get(gameCode));
			chartDialog.refreshSelection();

			break;
		}
		case R.id.back_btn_h:
		case R.id.back_btn_v: // 返回按钮
			if (chartDialog != null)
				chartDialog.dismiss();
			returnToBetting();
			break;
		case R.id.bet_return_btn: {
			String text = ((Button) chartDialog
					.findViewById(R.id.bet_return_btn)).getText().toString();
			// The button label picks the action: when it reads 确定 the selection is submitted, and
			// any other label sends it back to the betting screen.
			if ("确定".equals(text))
				submitBet();
			else
				returnToBetting();
		}
		}
	}

	private void submitBet() {
		BetItem item = chartDialog.strategy.betItem;
		boolean zerobet = item.getBetCount() == 0L;
		// With zero bets nothing is submitted: an untouched selection gets random balls and the
		// user must press again, while a partial selection shows the item's hint.
		if (zerobet) {
			boolean anychosen = false;
			for (int c = 0; c < item.getBalls().size(); c++) {
				if (item.getChosenBallCount(c) > 0) {
					anychosen = true;
					break;
				}
			}
			// 未选号时随机选号
			if (!anychosen)
				randomizeBalls(item);
			else
				ToastUtils.showToastWithDuration(this, item.betHint(), true);
			return;
		}
		this.eventRecorder.addEvent(chartDialog.strategy.getTrendDataKey(), "选号下单");
		ArrayList<BetItem> bets = item.genBalls();
		// Kuai3 items are split into separate bet items before confirmation; the cast requires
		// genBalls to return K3BetItem instances for these games.
		if (LotteryType.isKuai3(gameCode)) {
			ArrayList<BetItem> tempBets = new ArrayList<BetItem>();
			for (int c = 0; c < bets.size(); c++) {
				K3BetItem b = (K3BetItem) bets.get(c);
				tempBets.addAll(b.split());
			}
			bets = tempBets;
		}

		Intent intent = new Intent(this, BetConfirmActivity.class);
		intent.putExtra("gameEn", gameCode);
		intent.putExtra("warning", true);

		// More than 100 bets are handed over through AppState instead of an intent extra, so the
		// confirmation screen has to look in whichever place was used.
		if (bets.size() > 100) {
			AppState.getInstance().setBetItems(bets);
		} else {
			intent.putExtra("bets", JsonMapper.getInstance().toJson(bets));
		}
		if (!StringUtils.isEmpty(period)) {
			intent.putExtra("period", period);
		}
		
		startActivity(intent);
		// setPackage limits the close broadcast to this app's own receivers; this screen then
		// finishes as well.
		Intent closeIntent = new Intent();
		closeIntent.setAction(NotificationHelper.closeBettingAction);
		closeIntent.setPackage(getPackageName());
		sendBroadcast(closeIntent);
		finish();

	}

	private void randomizeBalls(BetItem item) {
		// Kuai3 picks are built by rule code, each inner list being one ball group: rule 0 puts
		// the sum of three single draws in one group, rule 1 one draw in the first of two groups,
		// rule 2 one draw in the third of three, rule 3 three draws in the first of two, rule 4
		// two draws in one group. Any other rule sets an empty group list.
		if (LotteryType.isKuai3(gameCode)) {
			ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
			int rule = item.getRuleCode();
			if (rule == 0) {
				ArrayList<Integer> chosens1 = StringUtils.randomNumbers(6, 1);
				ArrayList<Integer> chosens2 = StringUtils.randomNumbers(6, 1);
				ArrayList<Integer> chosens3 = StringUtils.randomNumbers(6, 1);
				ArrayList<Integer> list2 = new ArrayList<Integer>();
				int sum1 = chosens1.get(0);
				int sum2 = chosens2.get(0);
				int sum3 = chosens3.get(0);

				list2.add(sum1 + sum2 + sum3);
				balls.add(list2);
			} else if (rule == 1) {
				ArrayList<Integer> chosens = StringUtils.randomNumbers(6, 1);
				ArrayList<Integer> list = new ArrayList<Integer>();
				int number = chosens.get(0);
				list.add(number);
				balls.add(list);
				balls.add(new ArrayList<Integer>());
			} else if (rule == 2) {
				ArrayList<Integer> chosens = StringUtils.randomNumbers(6, 1);
				ArrayList<Integer> list = new ArrayList<Integer>();
				int number = chosens.get(0);
				list.add(number);
				balls.add(new ArrayList<Integer>());
				balls.add(new ArrayList<Integer>());
				balls.add(list);
			} else if (rule == 3) {
				ArrayList<Integer> chosens = StringUtils.randomNumbers(6, 3);
				ArrayList<Integer> list = new ArrayList<Integer>();
				int number = chosens.get(0);
				list.add(number);
				number = chosens.get(1);
				list.add(number);
				number = chosens.get(2);
				list.add(number);
				balls.add(list);
				balls.add(new ArrayList<Integer>());
			} else if (rule == 4) {
				ArrayList<Integer> chosens = StringUtils.randomNumbers(6, 2);
				ArrayList<Integer> list = new ArrayList<Integer>();
				int number = chosens.get(0);
				list.add(number);
				number = chosens.get(1);
				list.add(number);
				balls.add(list);
			}
			item.setBalls(balls);
		} else {

			// Other games take the balls of one generated random bet; if none comes back the item
			// is left as it was but is still refreshed below.
			ArrayList<BetItem> bets = AwardDisplayUtil.createRandomBets(1,
					gameCode, item.getRuleCode());
			if (bets != null && bets.size() > 0) {
				BetItem bet = bets.get(0);
				item.setBalls(bet.getBalls());
			}
		}
		// Rerun so the dialog reflects the new balls and the new profit text.
		chartDialog.strategy.onRuleChanged();
		chartDialog.strategy.refreshProfitText();
	}

	final void returnToBetting() {
		// Returns selection, game, period, rule and serialized bet as RESULT_OK (-1), using the
		// same extra keys onCreate reads.
		Intent intent = new Intent(this, BettingActivity.class);
		intent.putExtra("choosed_numbers", chartDialog.strategy.getSelectedBalls());
		intent.putExtra("gameEn", gameCode);
		intent.putExtra("period", period);
		intent.putExtra("rule", chartDialog.strategy.ruleCode);
		intent.putExtra("bet",
				JsonMapper.getInstance().toJson(chartDialog.strategy.betItem));
		setResult(-1, intent);
		finish();
	}

	final void updateCountdown() {
		// Each tick hides the text, picks one display branch by seconds remaining, may reload or
		// rebuild trend data, then reposts itself; a missing game or current period leaves the
		// text hidden but still reposts.
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo()
				.getGameInfoByGameEn(gameCode);
		timeText.setVisibility(View.GONE);
		if (game != null) {
			PeriodInfo curPeriod = game.getCurPeriod();
			if (curPeriod != null) {
				// Under ten minutes the minute part is a single digit, hence the fixed leading 0:
				// 125 seconds shows as 02:05 and 190 as 03:10.
				if (curPeriod.getSecsRemaining() > 0
						&& curPeriod.getSecsRemaining() < 10 * 60) {
					String tempPeriod = curPeriod.getPeroidName();
					// A different current period replaces the shown one: the stop dialog names
					// both short periods, then the screen adopts the new period and rebuilds the
					// chart.
					if (!tempPeriod.equals(period)) {
						// 显示停止
						chartDialog.showStopDialog(
								StringUtils.getShortPeriod(gameCode, tempPeriod),
								StringUtils.getShortPeriod(gameCode, period));
						period = tempPeriod;
						chartDialog.setGraphInfoList(buildTrendList());
						chartDialog.setHotCold((HotCold) AppState.getInstance()
								.getHotColdMap().get(gameCode));
						chartDialog.refreshSelection();
					}
					String dist = "";
					// Only these games prefix the heading with the short period name; an empty
					// short name falls back to the plain heading.
					if (LotteryType.isGaopincai(gameCode)
							&& !StringUtils.isEmpty(tempPeriod)) {
						dist = StringUtils.getShortPeriod(gameCode, tempPeriod);
					}

					String head = "";
					if (!StringUtils.isEmpty(dist)) {
						head = "距" + dist + "期投注截止:";
					} else {
						head = "距截止:";
					}
					int count = curPeriod.getSecsRemaining();
					if (count % 60 < 10) {
						// Kuai3 and KLPK use their own colour pair in every branch of this method;
						// all other games share the other pair.
						if (LotteryType.isKuai3(gameCode)
								|| LotteryType.isKLPK(gameCode)) {
							showCountdown("<font color='#a29d9a'>" + head
									+ "</font><font color='#f0c930'>" + "0"
									+ count / 60 + ":" + "0" + count % 60
									+ "</font>");
						} else {
							showCountdown("<font color='#5b5856'>" + head
									+ "</font><font color='#d91d37'>" + "0"
									+ count / 60 + ":" + "0" + count % 60
									+ "</font>");
						}
					} else {
						if (LotteryType.isKuai3(gameCode)
								|| LotteryType.isKLPK(gameCode)) {
							showCountdown("<font color='#a29d9a'>" + head
									+ "</font><font color='#f0c930'>" + "0"
									+ count / 60 + ":" + count % 60
									+ "</font>");
						} else {
							showCountdown("<font color='#5b5856'>" + head
									+ "</font><font color='#d91d37'>" + "0"
									+ count / 60 + ":" + count % 60
									+ "</font>");
						}
					}
				} else if (LotteryType.isGaopincai(gameCode)
						&& curPeriod.getSecsRemaining() >= 10 * 60) {
					// Checked before the generic ten-minute branch, so these games get clock form:
					// 3725 seconds gives hours 1, left 125, minutes 2, shown as 01:02:05; under an
					// hour the hour field is dropped, so 754 shows as 12:34.
					String dist = "";
					String tempPeriod = curPeriod.getPeroidName();
					if (LotteryType.isGaopincai(gameCode)
							&& !StringUtils.isEmpty(tempPeriod)) {
						dist = StringUtils.getShortPeriod(gameCode, tempPeriod);
					}
					String head = "";
					if (!StringUtils.isEmpty(dist)) {
						head = "距" + dist + "期投注截止:";
					} else {
						head = "距截止:";
					}
					int secRemain = curPeriod.getSecsRemaining();
					int hours = secRemain / 3600;
					int left = secRemain % 3600;
					int min = left / 60;
					String mins = "" + min;
					if (hours > 0) {
						String hour = "" + hours;
						if (hours < 10) {
							hour = "0" + hours;
						}
						if (min < 10) {
							mins = "0" + min;
						}
						if (secRemain % 60 < 10) {
							if (LotteryType.isKuai3(gameCode)
									|| LotteryType.isKLPK(gameCode)) {
								showCountdown("<font color='#a29d9a'>" + head
										+ "</font><font color='#f0c930'>"
										+ hour + ":" + mins + ":0"
										+ secRemain % 60 + "</font>");
							} else {
								showCountdown("<font color='#5b5856'>" + head
										+ "</font><font color='#d91d37'>"
										+ hour + ":" + mins + ":0"
										+ secRemain % 60 + "</font>");
							}

						} else {
							if (LotteryType.isKuai3(gameCode)
									|| LotteryType.isKLPK(gameCode)) {
								showCountdown("<font color='#a29d9a'>" + head
										+ "</font><font color='#f0c930'>"
										+ hour + ":" + mins + ":"
										+ secRemain % 60 + "</font>");
							} else {
								showCountdown("<font color='#5b5856'>" + head
										+ "</font><font color='#d91d37'>"
										+ hour + ":" + mins + ":"
										+ secRemain % 60 + "</font>");
							}

						}

					} else {
						if (min < 10) {
							mins = "0" + min;
						}
						if (secRemain % 60 < 10) {
							if (LotteryType.isKuai3(gameCode)
									|| LotteryType.isKLPK(gameCode)) {
								showCountdown("<font color='#a29d9a'>" + head
										+ "</font><font color='#f0c930'>"
										+ mins + ":0" + secRemain % 60
										+ "</font>");
							} else {
								showCountdown("<font color='#5b5856'>" + head
										+ "</font><font color='#d91d37'>"
										+ mins + ":0" + secRemain % 60
										+ "</font>");
							}
						} else {
							if (LotteryType.isKuai3(gameCode)
									|| LotteryType.isKLPK(gameCode)) {
								showCountdown("<font color='#a29d9a'>" + head
										+ "</font><font color='#f0c930'>"
										+ mins + ":" + secRemain % 60
										+ "</font>");
							} else {
								showCountdown("<font color='#5b5856'>" + head
										+ "</font><font color='#d91d37'>"
										+ mins + ":" + secRemain % 60
										+ "</font>");
							}
						}
					}

				} else if (curPeriod.getSecsRemaining() >= 10 * 60) {
					// Other games show at most two units, counted by i, skipping zero days, hours
					// and minutes: 90061 seconds is 1 day plus 3661, so it stops at 1 day 1 hour;
					// 4000 gives 1 hour 6 minutes. Seconds are appended whenever fewer than two
					// units came before, even when zero.
					StringBuffer text = new StringBuffer();
					String head = "";
					String dist = "";
					String tempPeriod = curPeriod.getPeroidName();
					if (!StringUtils.isEmpty(tempPeriod)) {
						dist = StringUtils.getShortPeriod(gameCode, tempPeriod);
					}
					if (!StringUtils.isEmpty(dist)) {
						head = "距" + dist + "期投注截止: ";
					} else {
						head = "距截止: ";
					}
					text.append("<font color='#5b5856'>" + head + "</font>");
					text.append("<font color='#d91d37'>");
					int i = 0;
					int secRemain = curPeriod.getSecsRemaining();
					int day = secRemain / 24 / 3600;
					if (day > 0) {
						text.append(day);
						text.append(getString(R.string.day));
						++i;
					}
					int secsInDay = secRemain % (24 * 3600);
					int hours = secsInDay / 3600;
					if (hours > 0) {
						text.append(hours);
						text.append(getString(R.string.hour));
						++i;
					}
					if (i < 2) {
						int secsInHour = secsInDay % 3600;
						int min = secsInHour / 60;
						if (min > 0) {
							text.append(min);
							text.append(getString(R.string.minute));
							++i;
						}
						if (i < 2) {
							int secs = secsInHour % 60;
							text.append(secs);
							text.append(getString(R.string.second));
						}
					}
					text.append("</font>");
					showCountdown(text.toString());
				} else if (curPeriod.getSecsRemaining() <= 0) {
					// At or past the deadline, a positive time to the next period shows the
					// next-period label in the same clock form as above; otherwise a fixed closed
					// message goes straight to timeText, skipping the showing check in
					// showCountdown.
					int nextPeriodTime = curPeriod.getNextPeriodTime();
					if (nextPeriodTime > 0) {
						String text = getResources().getString(
								R.string.next_period_start);
						int hours = nextPeriodTime / 3600;
						int secsInHour = nextPeriodTime % 3600;
						int min = secsInHour / 60;

						String mins = "" + min;
						if (hours > 0) {
							String hour = "" + hours;
							if (hours < 10) {
								hour = "0" + hours;
							}
							if (min < 10) {
								mins = "0" + min;
							}
							if (nextPeriodTime % 60 < 10) {
								if (LotteryType.isKuai3(gameCode)
										|| LotteryType.isKLPK(gameCode)) {
									showCountdown("<font color='#a29d9a'>"
											+ text
											+ "</font><font color='#f0c930'>"
											+ hour + ":" + mins + ":0"
											+ nextPeriodTime % 60 + "</font>");
								} else {
									showCountdown("<font color='#5b5856'>"
											+ text
											+ "</font><font color='#d91d37'>"
											+ hour + ":" + mins + ":0"
											+ nextPeriodTime % 60 + "</font>");
								}
							} else {
								if (LotteryType.isKuai3(gameCode)
										|| LotteryType.isKLPK(gameCode)) {
									showCountdown("<font color='#a29d9a'>"
											+ text
											+ "</font><font color='#f0c930'>"
											+ hour + ":" + mins + ":"
											+ nextPeriodTime % 60 + "</font>");
								} else {
									showCountdown("<font color='#5b5856'>"
											+ text
											+ "</font><font color='#d91d37'>"
											+ hour + ":" + mins + ":"
											+ nextPeriodTime % 60 + "</font>");
								}
							}
						} else {
							if (min < 10) {
								mins = "0" + min;
							}
							if (nextPeriodTime % 60 < 10) {
								if (LotteryType.isKuai3(gameCode)
										|| LotteryType.isKLPK(gameCode)) {
									showCountdown("<font color='#a29d9a'>"
											+ text
											+ "</font><font color='#f0c930'>"
											+ mins + ":0" + nextPeriodTime % 60
											+ "</font>");
								} else {
									showCountdown("<font color='#5b5856'>"
											+ text
											+ "</font><font color='#d91d37'>"
											+ mins + ":0" + nextPeriodTime % 60
											+ "</font>");
								}
							} else {
								if (LotteryType.isKuai3(gameCode)
										|| LotteryType.isKLPK(gameCode)) {
									showCountdown("<font color='#a29d9a'>"
											+ text
											+ "</font><font color='#f0c930'>"
											+ mins + ":" + nextPeriodTime % 60
											+ "</font>");
								} else {
									showCountdown("<font color='#5b5856'>"
											+ text
											+ "</font><font color='#d91d37'>"
											+ mins + ":" + nextPeriodTime % 60
											+ "</font>");
								}
							}
						}
					} else {
						timeText.setText("当前期已截止");
						timeText.setVisibility(View.VISIBLE);
					}
				}
				// For these games each tick is checked against the item's delay: with delay 540 a
				// load starts at 540, 530, 520 and so on while isPeriodStale is false. Missing
				// winners in the first ten entries reload on every tenth second. Otherwise, when
				// isPeriodStale holds and the last shown entry has no winner, the chart is rebuilt
				// from the cache on tenth seconds.
				if (LotteryType.isGaopincai(gameCode)) {
					int secRemain = curPeriod.getSecsRemaining();
					int delay = getCountdownDelay();
					if ((secRemain == delay || secRemain < delay
							&& (delay - secRemain) % 10 == 0) && !isPeriodStale()) {
						// 到达延迟时间后每10秒刷新一次
						startLoading();
					} else if (hasPendingWinners() && secRemain % 10 == 0) {
						startLoading();
					} else {
						if (isPeriodStale() && isLastWinnerMissing()
								&& secRemain % 10 == 0) {
							// 定时刷新当前期数据
							chartDialog.setGraphInfoList(buildTrendList());
							chartDialog.setHotCold((HotCold) AppState.getInstance()
									.getHotColdMap().get(gameCode));
							chartDialog.refreshSelection();
						}
					}
				}
			}
		}
		if (!destroyed) {
			// Removing first keeps at most one pending refreshTask, so repeated calls never stack
			// ticks.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 1000L);
		}
	}

	private void startLoading() {
		// Only one request at a time: once historyLoader is set, later calls do nothing; the
		// request has its cache disabled and reports to a callback bound to this activity.
		if (historyLoader == null) {
			historyLoading = true;
			historyLoader = new MissNumberTrendRequest();
			historyLoader.setCacheEnabled(false);
			historyLoader.setCallback(new TrendChartsRequestCallback(this));
			historyLoader.fetchMissNumberTrend(gameCode);
		}
	}

	private boolean hasPendingWinners() {
		ArrayList<TrendGraphInfo> list = AppState.getInstance().getTrendGraphs(
				gameCode);
		// Checks only when the cached list has at least ten entries, and then only its first ten;
		// a null or empty winner array in any of them counts.
		if (list != null && list.size() > 9) {
			for (int i = 0; i < 10; ++i) {
				TrendGraphInfo info = list.get(i);
				if (info.getWinnerNumber() == null
						|| info.getWinnerNumber().length <= 0)
					return true;
			}
		}
		return false;
	}

	private boolean isPeriodStale() {
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo()
				.getGameInfoByGameEn(gameCode);
		PeriodInfo curPeriod = null;
		if (game != null) {
			curPeriod = game.getCurPeriod();
		}
		String lastPeriod = "";
		// Compares the game's current period name with the first cached entry's period through
		// PeriodInfo.checkLastPeriod; no game or current period gives false, and an empty cache
		// compares against an empty string.
		if (AppState.getInstance().getTrendGraphs(gameCode) != null
				&& AppState.getInstance().getTrendGraphs(gameCode).size() > 0) {
			lastPeriod = ((TrendGraphInfo) AppState.getInstance()
					.getTrendGraphs(gameCode).get(0)).getPeriod();
		}
		return curPeriod != null
				&& PeriodInfo.checkLastPeriod(gameCode,
						curPeriod.getPeroidName(), lastPeriod);
	}

	final ArrayList<TrendGraphInfo> buildTrendList() {
		// Copies the cached list so sorting leaves AppState's list in its order, returns null
		// while loading, and may append a placeholder for the previous period with null miss and
		// winner numbers: period 100 gets 99. Being added after sorting, it ends up as the last
		// entry, the one isLastWinnerMissing inspects.
		ArrayList<TrendGraphInfo> list = new ArrayList<TrendGraphInfo>();

		if (AppState.getInstance().getTrendGraphs(gameCode) != null)
			list.addAll(AppState.getInstance().getTrendGraphs(gameCode));
		if (historyLoading)
			list = null;
		if (list != null) {
			Collections.sort(list, new TrendGraphPeriodComparator(this));
			if (needsPreviousPeriod()) {
				long nextPeriod = StringUtils.parseLong(period, -1L);
				if (nextPeriod != -1L) { // 无奖期
					String prevPeriod = nextPeriod - 1 + "";
					TrendGraphInfo prev = new TrendGraphInfo();
					prev.setPeriod(prevPeriod);
					prev.setMissNumber(null);
					prev.setWinnerNumber(null);
					list.add(prev);
				}
			}
		}
		return list;
	}

	private boolean needsPreviousPeriod() {
		String tempPeriod = StringUtils.getShortPeriod(gameCode, period);
		int length = StringUtils.parseInt(tempPeriod, -1);
		// False when isPeriodStale holds, when the short period parses to 1, or when period is not
		// numeric; otherwise true only if checkLastPeriod matches period minus one against the
		// first cached entry, e.g. period 100 checks 99.
		if (isPeriodStale() || length == 1)
			return false;
		long prevPeriod = StringUtils.parseLong(period, -1L);
		if (prevPeriod == -1L) // 无奖期
			return false;
		String turnPeriod = (prevPeriod - 1) + "";
		TrendGraphInfo top = null;
		ArrayList<TrendGraphInfo> list = AppState.getInstance().getTrendGraphs(
				gameCode);
		if (list != null && list.size() > 0)
			top = list.get(0);
		return top != null
				&& PeriodInfo.checkLastPeriod(gameCode, turnPeriod,
						top.getPeriod());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		if(null != chartDialog){
			// Passes the orientation from the current resources to the dialog.
			chartDialog.onOrientationChanged(this.getResources().getConfiguration().orientation);
		}
		
	}
	
	// 最后一期开奖号为空
	private boolean isLastWinnerMissing() {
		// Checks only the last entry of the dialog's list, which after buildTrendList may be the
		// placeholder with a null winner.
		return chartDialog.getGraphInfoList() != null
				&& chartDialog.getGraphInfoList().size() > 0
				&& ((TrendGraphInfo) chartDialog.getGraphInfoList()
						.get(chartDialog.getGraphInfoList().size() - 1))
						.getWinnerNumber() == null;
	}
	
	private int getCountdownDelay() {
		// A fresh bet item is created on every call, which for these games means every tick; 540
		// is returned when no item can be created.
		BetItem item = BetItemFactory.getInstance().create(gameCode);
		if (item == null)
			return 540;
		else
			return item.getDelayTime();
	}


}
