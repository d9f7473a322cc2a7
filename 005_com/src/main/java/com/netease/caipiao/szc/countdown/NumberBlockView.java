/*
 * Drives a betting countdown panel for one game. updateCountdown reads the current period from
 * PeriodManager and shows one of four things: an error message, a countdown to the period's close,
 * a countdown to the next period, or a closed notice. Each call also refreshes the last draw's
 * three cards through updateAwardState. That method compares the newest trend entry's state with
 * the one kept from the previous call, and when it changes it starts a staggered card flip instead
 * of redrawing the cards in place. bindViews must run before the other methods, since every view
 * field is assigned only there.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.List;

/**
 * Countdown and last-draw panel; each of the three draw cards is a TextView whose text is the card
 * label and whose background comes from cardBackgrounds.
 */
public class NumberBlockView extends BettingTimerPanel {

	private TextView periodText, timeText, awardPeriodText;

	private TextView awardCard1;
	TextView awardCard2;
	TextView awardCard3;
	/**
	 * Disabled and not clickable in bindViews, so only onDragStart and onStateSettled change its
	 * checked state.
	 */
	ToggleButton toggle;

	private ProgressBar timerBar;
	private RelativeLayout awardPanel;
	/**
	 * Set to true whenever a flip sequence is started; while it is true, updateAwardState skips
	 * drawing the cards without animation.
	 */
	boolean awaitingResult = false;
	/**
	 * Indexed by the first value of each card pair in showAwardNumbers, so that value must lie in
	 * 0..3.
	 */
	int[] cardBackgrounds = { R.drawable.pk_award_hei,
			R.drawable.pk_award_hong, R.drawable.pk_award_mei,
			R.drawable.pk_award_fang };

	NumberBlockView(Context context, String gameEn) {
		super(context, gameEn);
	}

	@Override
	protected void bindViews() {
		periodText = (TextView) rootView.findViewById(R.id.klpk_tv_period);
		timeText = (TextView) rootView.findViewById(R.id.klpk_tv_time);
		awardPeriodText = (TextView) rootView
				.findViewById(R.id.klpk_award_period);
		timerBar = (ProgressBar) rootView.findViewById(R.id.klpk_timer_bar);
		awardPanel = (RelativeLayout) rootView
				.findViewById(R.id.klpk_award_inf);
		awardCard1 = (TextView) rootView.findViewById(R.id.klpk_award_imageView1);
		awardCard2 = (TextView) rootView
				.findViewById(R.id.klpk_award_imageView2);
		awardCard3 = (TextView) rootView
				.findViewById(R.id.klpk_award_imageView3);
		toggle = (ToggleButton) rootView.findViewById(R.id.klpk_award_toggle);
		toggle.setEnabled(false);
		toggle.setClickable(false);

		// Typeface.createFromAsset throws if the asset file is missing, so both font files must
		// ship in assets.
		final Typeface digital = Typeface.createFromAsset(context.getAssets(),
				"digital-7 (mono).ttf");
		timeText.setTypeface(digital);
		timeText.setTextSize(36);

		final Typeface american = Typeface.createFromAsset(context.getAssets(),
				"AmericanTypewriterStd-Med.otf");
		awardCard1.setTypeface(american);
		awardCard2.setTypeface(american);
		awardCard3.setTypeface(american);

		// The whole root view takes the click, not one child.
		rootView.setOnClickListener(new BlockClickListener(this));
	}

	/**
	 * Derives lastIndex from the newest trend entry: -1 when there is no list, 1 before the draw,
	 * 2 after it. It then compares lastIndex with selectedIndex, the value kept from the previous
	 * call, to pick between an animated flip and a plain redraw. The stopped argument is not read
	 * here.
	 */
	private void updateAwardState(boolean stopped) {
		List<TrendGraphInfo> latestInfoList = TrendAwardHelper
				.getTrendList(gameEn);
		if (latestInfoList == null) {
			lastIndex = -1;
			awardPanel.setVisibility(View.INVISIBLE);
		} else {

			// A winner number with fewer than three entries counts as not yet drawn, since three
			// cards are needed. A non-null list is read at index 0, so it must not be empty.
			if (latestInfoList.get(0).getWinnerNumber() == null
					|| latestInfoList.get(0).getWinnerNumber().length < 3) {
				// 未开奖状态
				lastIndex = 1;
			} else {
				// 已开奖
				lastIndex = 2;
			}
			// lastIndex is 1 or 2 in this branch, so the panel is always made visible here.
			awardPanel.setVisibility((lastIndex == -1) ? View.INVISIBLE
					: View.VISIBLE);
			// A change from 2 to 1 (a new period awaiting its draw) flips all three cards face
			// down. A change from 1 to 2 (the draw has arrived) flips them to the winning cards.
			// With no change and no pending flip, the cards are redrawn directly.
			if (lastIndex == 1 && selectedIndex == 2) {
				awardPeriodText.setText(StringUtils.formatPeriodName(gameEn,
						latestInfoList.get(0).getPeriod()) + "期开奖中... ");
				flipAwardCards((int[][]) null, false);
				awaitingResult = true;
			} else if (lastIndex == 2 && selectedIndex == 1) {
				awardPeriodText.setText(StringUtils.formatPeriodName(gameEn,
						latestInfoList.get(0).getPeriod()) + "期开奖中... ");
				flipAwardCards(
						CardPatternTable.toCards(latestInfoList.get(0)
								.getWinnerNumber()), true);
				awaitingResult = true;
			} else if (lastIndex == 1 && !awaitingResult) {
				awardPeriodText.setText(StringUtils.formatPeriodName(gameEn,
						latestInfoList.get(0).getPeriod()) + "期开奖中... ");
				showAwardNumbers((int[][]) null);
			} else if (lastIndex == 2 && !awaitingResult) {
				awardPeriodText.setText(StringUtils.formatPeriodName(gameEn,
						latestInfoList.get(0).getPeriod()) + "期开奖:");
				showAwardNumbers(CardPatternTable.toCards(latestInfoList.get(0)
						.getWinnerNumber()));
			}
			// Saved so that the next call can detect a change.
			selectedIndex = lastIndex;
		}
	}

	@Override
	public void updateCountdown(String game, final int period, boolean stopped) {
		// If the game or its current period is missing, only the error panel is shown and no award
		// state is refreshed.
		LotteryGame cur = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(game);
		final PeriodInfo info = cur != null ? cur.getCurPeriod() : null;

		int timeRemaining;

		String curPeriodName = "";
		if (info != null) {
			timeRemaining = info.getSecsRemaining();
		} else {
			showNoPeriod(stopped);
			return;
		}
		// Undoes showNoPeriod's layout once a period is available again.
		rootView.findViewById(R.id.klpk_timer_panel).setVisibility(
				View.VISIBLE);
		rootView.findViewById(R.id.klpk_period_error_panel).setVisibility(
				View.GONE);

		updateAwardState(stopped);
		// Exactly 0 seconds counts as closed, the same as a negative value.
		if (info.getSecsRemaining() > 0 && info.getSecsRemaining() < 600) {
			curPeriodName = info.getPeroidName();
			if (LotteryType.isGaopincai(game)
					&& !StringUtils.isEmpty(curPeriodName)) {
				curPeriodName = StringUtils.formatPeriodName(game, curPeriodName);
			} else {
				curPeriodName = "";
			}
			String prefix = !StringUtils
					.isEmpty(curPeriodName) ? "距" + curPeriodName
					+ "期截止:" : "距截止:";

			// Needed because the closed branch below sets timeText to GONE.
			timeText.setVisibility(View.VISIBLE);
			periodText.setText(prefix);
			// Example: 125 seconds gives 2 minutes and 5 seconds, which the padding turns into
			// "02:05". Minutes stay below 10 in this branch.
			int minutes = timeRemaining / 60;
			String time = "" + (minutes);
			if (minutes < 10) {
				time = "0" + minutes;
			}
			if ((timeRemaining % 60) < 10) {
				time += ":0" + (timeRemaining % 60);
			} else {
				time += ":" + (timeRemaining % 60);
			}
			timeText.setText(time);

			timerBar.setVisibility(View.VISIBLE);
			// The bar is shown only under 600 seconds and takes the raw seconds as its progress.
			timerBar.setProgress(timeRemaining);

		} else if (info.getSecsRemaining() >= 600) {
			curPeriodName = info.getPeroidName();
			if (LotteryType.isGaopincai(game)
					&& !StringUtils.isEmpty(curPeriodName)) {
				curPeriodName = StringUtils.formatPeriodName(game, curPeriodName);
			} else {
				curPeriodName = "";
			}
			String prefix = !StringUtils
					.isEmpty(curPeriodName) ? "距" + curPeriodName
					+ "期截止:" : "距截止:";

			periodText.setText(prefix);
			timeText.setVisibility(View.VISIBLE);
			// Example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds,
			// shown as "01:02:05". Below one hour the format falls back to "mm:ss". Hours are
			// padded only up to two digits.
			int hour = timeRemaining / 3600;
			int minutes = (timeRemaining % 3600) / 60;

			String time = "" + (minutes);
			if (hour > 0) {
				String hours = "" + hour;
				if (hour < 10) {
					hours = "0" + hour;
				}
				if (minutes < 10) {
					time = "0" + minutes;
				}
				if ((timeRemaining % 60) < 10) {
					time = hours + ":" + time + ":0" + (timeRemaining % 60);
				} else {
					time = hours + ":" + time + ":" + (timeRemaining % 60);
				}
				timeText.setText(time);
			} else {
				if (minutes < 10) {
					time = "0" + minutes;
				}

				if ((timeRemaining % 60) < 10) {
					time += ":0" + (timeRemaining % 60);
				} else {
					time += ":" + (timeRemaining % 60);
				}
				timeText.setText(time);
			}
			// At 600 seconds or more, the bar stays hidden.
			timerBar.setVisibility(View.INVISIBLE);
		} else if (info.getSecsRemaining() <= 0) {
			// After the close, a positive getNextPeriodTime switches to a countdown to the next
			// period. Its formatting and bar rules match the open-period branches.
			if (info.getNextPeriodTime() > 0) {
				String preText = context.getString(R.string.next_period_start);
				int nextTime = info.getNextPeriodTime();

				periodText.setVisibility(View.VISIBLE);
				timeText.setVisibility(View.VISIBLE);

				int hour = nextTime / 3600;
				int minutes = (nextTime % 3600) / 60;
				String time = "" + (minutes);
				if (hour > 0) {
					String hours = "" + hour;
					if (hour < 10) {
						hours = "0" + hour;
					}
					if (minutes < 10) {
						time = "0" + minutes;
					}
					if ((nextTime % 60) < 10) {
						periodText.setText(preText);
						timeText.setText(hours + ":" + time + ":0"
								+ (nextTime % 60));
					} else {
						periodText.setText(preText);
						timeText.setText(hours + ":" + time + ":"
								+ (nextTime % 60));
					}

				} else {
					if (minutes < 10) {
						time = "0" + minutes;
					}
					if ((nextTime % 60) < 10) {
						periodText.setText(preText);
						timeText.setText(time + ":0" + (nextTime % 60));
					} else {
						periodText.setText(preText);
						timeText.setText(time + ":" + (nextTime % 60));
					}
				}
				if (nextTime >= 600) {
					timerBar.setVisibility(View.INVISIBLE);
				} else {
					timerBar.setVisibility(View.VISIBLE);
					timerBar.setProgress(nextTime);
				}

			} else {
				// With no next-period time, only the closed notice with the formatted period name
				// is shown.
				periodText.setVisibility(View.VISIBLE);
				String periodName2 = info.getPeroidName();
				periodName2 = StringUtils.formatPeriodName(game, periodName2);
				periodText.setText(periodName2 + "期已截止");
				timeText.setVisibility(View.GONE);
				timerBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * stopped picks the text, getting_period_text or no_period_text. The error panel view is cast
	 * to TextView, so it must be a TextView in the layout.
	 */
	private void showNoPeriod(boolean stopped) {
		rootView.findViewById(R.id.klpk_timer_panel)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.klpk_period_error_panel).setVisibility(
				View.VISIBLE);

		if (stopped) {
			((TextView) rootView.findViewById(R.id.klpk_period_error_panel))
					.setText(R.string.getting_period_text);
		} else {
			((TextView) rootView.findViewById(R.id.klpk_period_error_panel))
					.setText(R.string.no_period_text);
		}
	}

	/**
	 * A null number blanks all three cards onto the plain card background. Otherwise the array
	 * needs at least three pairs: the first value picks the background and the text colour, the
	 * second indexes KLPKBetItem.NORMAL for the label.
	 */
	private void showAwardNumbers(int number[][]) {

		if (number == null) {
			awardCard1.setText(" ");
			awardCard2.setText(" ");
			awardCard3.setText(" ");
			awardCard1.setBackgroundResource(R.drawable.pk_award_bg);
			awardCard2.setBackgroundResource(R.drawable.pk_award_bg);
			awardCard3.setBackgroundResource(R.drawable.pk_award_bg);
		} else {
			// Even first values (0 and 2) get black text, odd ones (1 and 3) red.
			if (number[0][0] % 2 == 0) { // 黑
				awardCard1.setTextColor(context.getResources().getColor(
						R.color.pk_black));
			} else {
				awardCard1.setTextColor(context.getResources().getColor(
						R.color.pk_red));
			}
			awardCard1.setText(KLPKBetItem.NORMAL[number[0][1]]);
			awardCard1.setBackgroundResource(cardBackgrounds[number[0][0]]);

			if (number[1][0] % 2 == 0) {
				awardCard2.setTextColor(context.getResources().getColor(
						R.color.pk_black));
			} else {
				awardCard2.setTextColor(context.getResources().getColor(
						R.color.pk_red));
			}
			awardCard2.setText(KLPKBetItem.NORMAL[number[1][1]]);
			awardCard2.setBackgroundResource(cardBackgrounds[number[1][0]]);

			if (number[2][0] % 2 == 0) {
				awardCard3.setTextColor(context.getResources().getColor(
						R.color.pk_black));
			} else {
				awardCard3.setTextColor(context.getResources().getColor(
						R.color.pk_red));
			}
			awardCard3.setText(KLPKBetItem.NORMAL[number[2][1]]);
			awardCard3.setBackgroundResource(cardBackgrounds[number[2][0]]);

		}
	}

	/**
	 * The first card flips at once, the second after 900 ms and the third after 1800 ms, all
	 * through postDelayed on the UI thread. number may be null only when flipCards is false,
	 * because then -1 is passed instead of card values.
	 */
	private void flipAwardCards(int number[][], boolean flipCards) {

		if (flipCards) {
			flipCard(context, awardCard1, number[0][0], number[0][1], flipCards);
			awardCard1.postDelayed(new SecondCardFlipRunnable(this, number,
					flipCards), 900);
			// Posted on awardCard2, while the second card's runnable is posted on awardCard1.
			awardCard2.postDelayed(new ThirdCardFlipRunnable(this, number,
					flipCards), 2 * 900);
		} else {
			flipCard(context, awardCard1, -1, -1, flipCards);
			awardCard1.postDelayed(new SecondCardResetRunnable(this, flipCards), 900);
			awardCard2.postDelayed(new ThirdCardResetRunnable(this, flipCards),
					2 * 900);
		}
	}

	/**
	 * Only phase 0 is handled; other phases leave the toggle unchanged.
	 */
	@Override
	public void onStateSettled(int phase) {
		if (phase == 0) {
			toggle.setChecked(false);
		}
	}

	/**
	 * Sets the toggle that onStateSettled clears, so the two calls form a pair for phase 0.
	 */
	@Override
	public void onDragStart(int phase) {
		if (phase == 0) {
			toggle.setChecked(true);
		}
	}

	/**
	 * Loads six animations and links each to the next through listeners, then starts only
	 * third_first on the view. cardIndex and colorIndex reach only BlockAnimationListener, with -1
	 * for a face-down reset.
	 */
	public void flipCard(Context context, final TextView first,
			final int cardIndex, final int colorIndex, final boolean flipCards) {
		/** 开始动画 **/
		final Animation second = AnimationUtils.loadAnimation(context,
				R.anim.fanpai_front3);
		// The animations are loaded from the last link to the first so that each listener can be
		// handed an Animation that already exists; third_first, created last, is the one started.
		final Animation first_second = AnimationUtils.loadAnimation(context,
				R.anim.fanpai_back3);
		first_second.setAnimationListener(new BlockAnimationListener(this, flipCards,
				cardIndex, first, context, colorIndex, second));

		final Animation third = AnimationUtils.loadAnimation(context,
				R.anim.fanpai_front2);
		third.setAnimationListener(new FlipBackListener(this, first, first_second));

		final Animation second_third = AnimationUtils.loadAnimation(context,
				R.anim.fanpai_back2);
		second_third.setAnimationListener(new FlipBackListener(this, first, third));

		final Animation first_third = AnimationUtils.loadAnimation(context,
				R.anim.fanpai_front1);
		first_third.setAnimationListener(new FlipBackListener(this, first, second_third));

		final Animation third_first = AnimationUtils.loadAnimation(context,
				R.anim.fanpai_back1);
		third_first.setAnimationListener(new FlipBackListener(this, first, first_third));

		// The card is cleared to the plain background before the first animation starts, whatever
		// it showed before.
		first.setText("");
		first.setBackgroundResource(R.drawable.pk_award_bg);
		first.startAnimation(third_first);
	}

}
