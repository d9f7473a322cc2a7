/*
 * Drives the award and countdown strip of a betting screen: each updateCountdown call reads the
 * game's current period from PeriodManager and the newest trend record, then shows a waiting
 * panel, an animated or static pair of winning balls, and a countdown formatted by the seconds
 * left. The previous call's lastIndex is kept in selectedIndex, so a change from 1 to 2 between
 * calls plays the ball animation. bindViews must run before updateCountdown, since every view
 * field is set there. AwardClickListener reads awardToggle and the inherited slider to show or
 * hide the bet slider.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;

import java.util.List;

public class AwardInfoPage extends BettingTimerPanel {

	private View infoPanel;
	private TextView awardPeriodLabel;
	private ProgressBar timerBar;
	private TextView periodLabel;
	private TextView timeLabel;

	private LinearLayout waitPanel;
	private LinearLayout awardPanel;
	private TextView firstBallLabel;
	TextView secondBallLabel;
	ToggleButton awardToggle;

	/**
	 * Indexed by number parity: an even number picks k2_circle_bg1 at index 0 and an odd one picks
	 * k2_circle_bg0 at index 1; index 0 also gives the size used as the rotation pivot.
	 */
	private int[] ballBackgrounds = new int[] { R.drawable.k2_circle_bg1, R.drawable.k2_circle_bg0 };
	/**
	 * Set when the animated branch runs; while it is true, the static branch in updateCountdown is
	 * skipped.
	 */
	boolean winnerShown;

	AwardInfoPage(Context context, String gameEn) {
		super(context, gameEn);
	}

	@Override
	protected void bindViews() {
		infoPanel = rootView.findViewById(R.id.k2_award_inf);
		periodLabel = (TextView) rootView.findViewById(R.id.k2_tv_period);
		timeLabel = (TextView) rootView.findViewById(R.id.k2_tv_time);
		awardPeriodLabel = (TextView) rootView.findViewById(R.id.k2_award_period);
		waitPanel = (LinearLayout) rootView.findViewById(R.id.k2_award_wait);
		timerBar = (ProgressBar) rootView.findViewById(R.id.k2_timer_bar);
		awardPanel = (LinearLayout) rootView.findViewById(R.id.k2_award_panel);
		firstBallLabel = (TextView) rootView.findViewById(R.id.k2_award_imageView1);
		secondBallLabel = (TextView) rootView.findViewById(R.id.k2_award_imageView2);
		awardToggle = (ToggleButton) rootView.findViewById(R.id.k2_award_toggle);
		// The toggle only mirrors state: it shows no text and cannot be clicked itself, so its
		// checked state changes only through AwardClickListener on the root view.
		awardToggle.setTextOff("");
		awardToggle.setTextOn("");
		awardToggle.setEnabled(false);
		awardToggle.setClickable(false);

		// Fonts are loaded from the app's assets on each bindViews call; createFromAsset throws if
		// a file is missing.
		Typeface face = Typeface.createFromAsset(context.getAssets(), "digital-7 (mono).ttf");
		timeLabel.setTypeface(face);
		timeLabel.setTextSize(36);
		face = Typeface.createFromAsset(context.getAssets(), "BOOKMND.TTF");
		firstBallLabel.setTypeface(face);
		secondBallLabel.setTypeface(face);

		rootView.setOnClickListener(new AwardClickListener(this));
	}

	@Override
	public void updateCountdown(String gameEn, int selectedIndex, boolean gettingPeriod) {
		String gameEn1 = gameEn;
		PeriodInfo period = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn)
				.getCurPeriod();
		// A null current period means there is no period data, so the timer panel is swapped for
		// the error panel.
		if (period != null) {
			rootView.findViewById(R.id.k2_timer_panel).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.k2_period_error_panel).setVisibility(View.GONE);
			List<TrendGraphInfo> infoList = TrendAwardHelper.getTrendList(gameEn);
			// Without trend data the info panel is hidden, and the countdown below is not updated
			// either, since it sits in the else branch.
			if (infoList == null) {
				lastIndex = -1;
				infoPanel.setVisibility(View.INVISIBLE);
			} else {
				// The newest record at index 0 counts as drawn only when it has at least two
				// winning numbers; a non-null list must also be non-empty, because get(0) throws
				// otherwise.
				if (infoList.get(0).getWinnerNumber() != null
						&& infoList.get(0).getWinnerNumber().length >= 2) {
					lastIndex = 2;
				} else {
					lastIndex = 1;
				}

				infoPanel.setVisibility(lastIndex == -1 ? View.INVISIBLE : View.VISIBLE);

				// lastIndex 1 means the draw is still pending, so only the waiting panel is shown.
				if (lastIndex == 1) {
					awardPeriodLabel.setText((StringUtils.formatPeriod(gameEn1, infoList.get(0).getPeriod())) + "期开奖中... ");
					awardPanel.setVisibility(View.GONE);
					waitPanel.setVisibility(View.VISIBLE);
				} else if (lastIndex == 2 && this.selectedIndex == 1) {
					awardPeriodLabel.setText((StringUtils.formatPeriod(gameEn1, infoList.get(0).getPeriod())) + "期开奖中... ");
					waitPanel.setVisibility(View.GONE);
					winnerShown = true;
					showWinnerAnimation(infoList.get(0).getWinnerNumber());
				} else if (lastIndex == 2 && !winnerShown) {
					int[] winnerNumber = infoList.get(0).getWinnerNumber();
					awardPeriodLabel.setText((StringUtils.formatPeriod(gameEn1, infoList.get(0).getPeriod())) + "期开奖: " + winnerNumber[0] + " " + winnerNumber[1]);
					awardPanel.setVisibility(View.VISIBLE);
					setBallNumbers(winnerNumber);
					waitPanel.setVisibility(View.GONE);
				}
				// Stored so that the next call can detect the change from pending to drawn.
				this.selectedIndex = lastIndex;

				int second = period.getSecsRemaining();
				// Three ranges: 1..299 shows mm:ss with the bar, >=300 hides the bar, <=0 counts to
				// the next period.
				if (period.getSecsRemaining() > 0
						&& period.getSecsRemaining() < 300) {
					// The label falls back to a plain prefix when the period name is empty or
					// formats to an empty string.
					String closing = "";

					String peroid = period.getPeroidName();
					if (!StringUtils.isEmpty(peroid)) {
						closing = StringUtils.formatPeriod(gameEn1, peroid);
					}

					if (!StringUtils.isEmpty(closing)) {
						closing = "距" + closing + "期截止:";
					} else {
						closing = "距截止:";
					}

					// Made visible again because the closed-period branch hides it.
					timeLabel.setVisibility(View.VISIBLE);
					periodLabel.setText(closing);

					// Example: 125 seconds gives min 2 and remainder 5, shown as 02:05; the bar's
					// progress is the raw second count.
					int min = second / 60;
					String sMin = "" + min;
					if (min < 10) {
						sMin = "0" + min;
					}
					String sSecond;
					if ((second % 60) < 10) {
						sSecond = sMin + ":" + "0" + (second % 60);
					} else {
						sSecond = sMin + ":" + (second % 60);
					}

					timeLabel.setText(sSecond);
					timerBar.setVisibility(View.VISIBLE);
					timerBar.setProgress(second);

				} else if (period.getSecsRemaining() >= 300) {
					String closing = "";

					String peroid = period.getPeroidName();
					if (!StringUtils.isEmpty(peroid)) {
						closing = StringUtils.formatPeriod(gameEn1, peroid);
					}

					if (!StringUtils.isEmpty(closing)) {
						closing = "距" + closing + "期截止:";
					} else {
						closing = "距截止:";
					}

					periodLabel.setText(closing);
					timeLabel.setVisibility(View.VISIBLE);

					// Hours appear only when at least one is left: 3725 seconds gives h 1, min 2
					// and remainder 5, shown as 01:02:05, while 600 seconds shows 10:00.
					int h = second / 3600;
					int min = (second % 3600) / 60;
					String sMin = "" + min;
					String sSecond;

					if (h > 0) {
						String sH = "" + h;
						if (h < 10) {
							sH = "0" + h;
						}
						if (min < 10) {
							sMin = "0" + min;
						}

						if ((second % 60) < 10) {
							sSecond = sH + ":" + sMin + ":" + "0"
									+ (second % 60);
						} else {
							sSecond = sH + ":" + sMin + ":" + (second % 60);
						}
						timeLabel.setText(sSecond);
					} else {
						if (min < 10) {
							sMin = "0" + min;
						}
						if ((second % 60) < 10) {
							sSecond = sMin + ":" + "0" + (second % 60);
						} else {
							sSecond = sMin + ":" + (second % 60);
						}
						timeLabel.setText(sSecond);
					}
					// At 300 seconds or more the bar is hidden but still keeps its layout space.
					timerBar.setVisibility(View.INVISIBLE);

				} else if (period.getSecsRemaining() <= 0) {

					// Once betting has closed, a positive getNextPeriodTime switches the display
					// to a countdown until the next period opens, formatted in the same way.
					if (period.getNextPeriodTime() > 0) {
						String nextPeriodStart = context.getString(R.string.next_period_start);
						periodLabel.setVisibility(View.VISIBLE);
						timeLabel.setVisibility(View.VISIBLE);

						second = period.getNextPeriodTime();
						int h = second / 3600;
						int min = (second % 3600) / 60;
						String sMin = "" + min;
						if (h > 0) {
							String sH = "" + h;
							if (h < 10) {
								sH = "0" + h;
							}
							if (min < 10) {
								sMin = "0" + min;
							}
							if ((second % 60) < 10) {
								periodLabel.setText(nextPeriodStart);
								timeLabel.setText(sH + ":" + sMin + ":" + "0" + (second % 60));
							} else {
								periodLabel.setText(nextPeriodStart);
								timeLabel.setText(sH + ":" + sMin + ":"	+ (second % 60));
							}
						} else {
							if (min < 10) {
								sMin = "0" + min;
							}
							if ((second % 60) < 10) {
								periodLabel.setText(nextPeriodStart);
								timeLabel.setText(sMin + ":" + "0" + (second % 60));
							} else {
								periodLabel.setText(nextPeriodStart);
								timeLabel.setText(sMin + ":" + (second % 60));
							}
						}

						// The bar comes back only when the next period is less than 300 seconds
						// away, matching the ranges used for an open period.
						if (second >= 300) {
							timerBar.setVisibility(View.INVISIBLE);
						} else {
							timerBar.setVisibility(View.VISIBLE);
							timerBar.setProgress(second);
						}
					} else {
						// With no next-period time, the closed notice is shown and the timer and
						// bar are removed from the layout.
						periodLabel.setVisibility(View.VISIBLE);
						periodLabel.setText(StringUtils.formatPeriod(gameEn1, period.getPeroidName()) + "期已截止");
						timeLabel.setVisibility(View.GONE);
						timerBar.setVisibility(View.GONE);

					}
				}
			}
		} else {
			showNoPeriodState(gettingPeriod);
		}
	}

	private void showWinnerAnimation(int[] winnerNumber) {
		// The pivot is the centre of the ball background's minimum size, so the ball spins in
		// place.
		final int height = context.getResources().getDrawable(ballBackgrounds[0]).getMinimumHeight();
		final int width = context.getResources().getDrawable(ballBackgrounds[0]).getMinimumWidth();

		awardPanel.clearAnimation();
		awardPanel.setVisibility(View.VISIBLE);

		firstBallLabel.setVisibility(View.VISIBLE);
		// Only the first ball is shown at the start; the second stays invisible but keeps its
		// space.
		secondBallLabel.setVisibility(View.INVISIBLE);

		// Each animation is one full turn from -360 to 0 degrees over 500 ms; firstBallIn is not
		// started here but handed to the listener of the animation that does start.
		final RotateAnimation firstBallIn = new RotateAnimation(-360, 0, width / 2, height / 2);
		firstBallIn.setDuration(500);
		firstBallIn.setAnimationListener(new WinnerAnimationListener(this));

		final RotateAnimation zoomAnimation = new RotateAnimation(-360, 0, width / 2, height / 2);
		zoomAnimation.setDuration(500);
		zoomAnimation.setAnimationListener(new NextBallAnimationListener(this, firstBallIn));
		// Numbers and backgrounds are set before the start, so the spinning ball already shows its
		// value.
		setBallNumbers(winnerNumber);
		firstBallLabel.startAnimation(zoomAnimation);
	}

	/**
	 * Needs at least two numbers. Example: {7, 12} gives index 1 (k2_circle_bg0) with text 07 for
	 * the first ball, and index 0 (k2_circle_bg1) with text 12 for the second.
	 */
	private void setBallNumbers(int[] winnerNumber) {
		firstBallLabel.setBackgroundResource(ballBackgrounds[winnerNumber[0] % 2]);
		secondBallLabel.setBackgroundResource(ballBackgrounds[winnerNumber[1] % 2]);

		if (winnerNumber[0] < 10) {
			firstBallLabel.setText("0" + winnerNumber[0]);
		} else {
			firstBallLabel.setText("" + winnerNumber[0]);
		}
		if (winnerNumber[1] < 10) {
			secondBallLabel.setText("0" + winnerNumber[1]);
		} else {
			secondBallLabel.setText("" + winnerNumber[1]);
		}
	}

	/**
	 * gettingPeriod chooses between the loading text and the no-period text; the error panel view
	 * must be a TextView for the cast.
	 */
	private void showNoPeriodState(boolean gettingPeriod) {
		rootView.findViewById(R.id.k2_timer_panel).setVisibility(View.GONE);
		rootView.findViewById(R.id.k2_period_error_panel).setVisibility(View.VISIBLE);
		if (gettingPeriod) {
			((TextView) rootView.findViewById(R.id.k2_period_error_panel)).setText(R.string.getting_period_text);
		} else {
			((TextView) rootView.findViewById(R.id.k2_period_error_panel)).setText(R.string.no_period_text);
		}
	}
}
