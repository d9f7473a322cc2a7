/*
 * Drives a dice-draw countdown header. Each updateCountdown call reads the current period and the
 * newest trend record. It then shows a drawing-in-progress message, animates three dice to the
 * result, or draws the result without animation. Last, it formats the time left before the betting
 * deadline or until the next period starts. The inherited fields lastIndex and selectedIndex carry
 * the previous call's result state, so the dice animate only when a draw changes from in progress
 * to finished. showWinner posts three staggered AwardAnimationStopper runs that settle each die
 * and append its value to awardPeriodText.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;

import java.util.List;
import java.util.Random;

public class K3AwardPanel extends BettingTimerPanel {

    // 快三开奖号码
    TextView awardPeriodText;
    /**
     * Set when the animated reveal starts. It keeps the no-animation branch from redrawing the
     * dice and overwriting awardPeriodText on later calls while the newest record still has a
     * result.
     */
    boolean resultRevealed;

    private ImageView dice1View;
    private ImageView dice2View;
    private ImageView dice3View;

    private LinearLayout dicePanel;
    private LinearLayout waitPanel;

    // 6个点图片切换动画效果，用于显示开奖结果
    private static int[] imageIds = new int[] { R.drawable.k3_award_1,
            R.drawable.k3_award_2, R.drawable.k3_award_3, R.drawable.k3_award_4, R.drawable.k3_award_5,
            R.drawable.k3_award_6 };

    // 骰子图片
    static int[] awardImages = new int[] { R.drawable.k3_v1, R.drawable.k3_v2,
        R.drawable.k3_v3, R.drawable.k3_v4, R.drawable.k3_v5,
        R.drawable.k3_v6 };

    K3AwardPanel(Context context, String gameEn) {
        super(context, gameEn);
    }

    private View contentPanel;
    private TextView countdownLabel;
    private TextView countdownText;
    /**
     * Package-visible so AwardPanelClickListener can set it. It is disabled and not clickable, so
     * it only shows the slider state and never takes input itself.
     */
    ToggleButton awardToggle;
    private ProgressBar timerBar;


    @Override
    protected void bindViews() {

        contentPanel = rootView.findViewById(R.id.linearLayout1);
        countdownLabel = (TextView) rootView.findViewById(R.id.k3_tv_period);
        countdownText = (TextView) rootView.findViewById(R.id.k3_tv_time);
        awardPeriodText = (TextView) rootView.findViewById(R.id.k3_award_period);
        dice1View = (ImageView) rootView.findViewById(R.id.k3_award_image1);
        dice2View = (ImageView) rootView.findViewById(R.id.k3_award_image2);
        dice3View = (ImageView) rootView.findViewById(R.id.k3_award_image3);

        timerBar = (ProgressBar) rootView.findViewById(R.id.k3_timer_bar);
        awardToggle = (ToggleButton) rootView.findViewById(R.id.k3_award_toggle);
        awardToggle.setEnabled(false);
        awardToggle.setClickable(false);

        // The font file is read from the app's assets on each bindViews call and gives the
        // countdown digits a fixed 36-unit text size.
        Typeface digitalTypeface = Typeface.createFromAsset(context.getAssets(),
                "digital-7 (mono).ttf");
        countdownText.setTypeface(digitalTypeface);
        countdownText.setTextSize(36);

        waitPanel = (LinearLayout) rootView.findViewById(R.id.k3_award_wait);
        dicePanel = (LinearLayout) rootView.findViewById(R.id.award_dice_panel);

        // The whole panel is the tap target for opening or closing the bet slider, not just the
        // toggle.
        rootView.setOnClickListener(new AwardPanelClickListener(this));

    }

    @Override
    public void updateCountdown(String gameEn, int secondsRemaining, boolean forceRefresh) {
        PeriodInfo period = null;
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo()
                .getGameInfoByGameEn(gameEn);
        // An unknown game leaves period null, which is handled the same way as a game with no
        // current period.
        if (game != null) {
            period = game.getCurPeriod();
        }

        // 获取当前期号
        if (period == null) {
            // Returning here skips both the award-result update and the countdown, so lastIndex
            // and selectedIndex keep their previous values.
            showPeriodError(forceRefresh);
            return;
        } else {
            rootView.findViewById(R.id.k3_timer_panel).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.k3_period_error_panel).setVisibility(View.GONE);
        }

        // lastIndex encodes the newest trend record. -1 means no records, 2 means its winner
        // numbers hold at least three values, and 1 means the numbers are null or shorter than
        // three, which is treated as a draw still in progress.
        List<TrendGraphInfo> trendInfoList = TrendAwardHelper.getTrendList(gameEn);
        if (trendInfoList == null || trendInfoList.isEmpty()) {
            lastIndex = -1;
        } else if (trendInfoList.get(0).getWinnerNumber() != null
                && trendInfoList.get(0).getWinnerNumber().length >= 3) {
            lastIndex = 2;
        } else {
            lastIndex = 1;
        }

        // lastIndex is -1 when no trend data is loaded, which hides the result panel while the
        // countdown below is still shown.
        contentPanel.setVisibility(lastIndex == -1 ? View.INVISIBLE : View.VISIBLE);

        // 开奖状态显示
        if (lastIndex == 1) {
            // While drawing, only the period and an in-progress message are shown, and the dice
            // row is hidden in favour of the wait panel.
            awardPeriodText.setText(StringUtils.formatPeriod(gameEn, trendInfoList.get(0).getPeriod())
                    + "期开奖中... ");
            dicePanel.setVisibility(View.GONE);
            waitPanel.setVisibility(View.VISIBLE);
        }

        // 由开奖中变为已开奖，需要播放动画
        else if (lastIndex == 2 && selectedIndex == 1) {
            // The text ends with a colon and no numbers, because each AwardAnimationStopper
            // appends its die's value as it stops.
            awardPeriodText.setText(StringUtils.formatPeriod(gameEn, trendInfoList.get(0).getPeriod())
                    + "期开奖: ");
            waitPanel.setVisibility(View.GONE);
            dicePanel.setVisibility(View.VISIBLE);
            resultRevealed = true;

            // This branch needs the previous call to have seen lastIndex 1, so a result that is
            // already present on the first call never animates.
            showWinner(trendInfoList.get(0).getWinnerNumber());
        }

        // 初始化加载已有开奖，不需要播放动画
        else if (lastIndex == 2 && !resultRevealed) {
            // This is the first display of an existing result, so the dice are set directly. Each
            // number must be 1 to 6; a winner number of 3 selects awardImages[2].
            int[] winnerNumber = trendInfoList.get(0).getWinnerNumber();
            awardPeriodText.setText(StringUtils.formatPeriod(gameEn, trendInfoList.get(0).getPeriod())
                    + "期开奖: " + winnerNumber[0] + " " + winnerNumber[1] + " " + winnerNumber[2]);
            dicePanel.setVisibility(View.VISIBLE);
            dice1View.setBackgroundResource(awardImages[winnerNumber[0] - 1]);
            dice2View.setBackgroundResource(awardImages[winnerNumber[1] - 1]);
            dice3View.setBackgroundResource(awardImages[winnerNumber[2] - 1]);
            waitPanel.setVisibility(View.GONE);
        }

        // Saved so the next call can detect the change from 1 to 2 that triggers the animation.
        selectedIndex = lastIndex;

        int secsRemaining = period.getSecsRemaining();

        // 显示距截止时间
        // 提前10分钟才显示进度条
        if (period.getSecsRemaining() > 0 && period.getSecsRemaining() < 600) {
            String param = "";
            String peroidName = period.getPeroidName();
            // The period name goes into the label only when LotteryType.isGaopincai(gameEn) is
            // true and the name is non-empty. Otherwise the generic deadline label is used.
            if (LotteryType.isGaopincai(gameEn)) {
                if (!StringUtils.isEmpty(peroidName))
                    param = StringUtils.formatPeriod(gameEn, peroidName);
            }

            String remainLabel = StringUtils.isEmpty(param) ? "距截止:" : "距" + param
                    + "期截止:";
            countdownText.setVisibility(View.VISIBLE);
            countdownLabel.setText(remainLabel);

            // Here secsRemaining is 1 to 599, so minutes is at most 9 and is always zero-padded.
            // For example, 125 seconds gives minutes 2 and seconds 5, shown as "02:05".
            int minutes = secsRemaining / 60;
            String time = "" + minutes;
            if (minutes < 10) {
                time = "0" + minutes;
            }
            if (secsRemaining % 60 < 10) {
                time = time + ":0" + secsRemaining % 60;
            } else {
                time = time + ":" + secsRemaining % 60;
            }

            countdownText.setText(time);

            timerBar.setVisibility(View.VISIBLE);
            // The bar's progress is the raw number of seconds left.
            timerBar.setProgress(secsRemaining);
        }

        // 距截止时间超过10分钟，不显示进度条
        else if (period.getSecsRemaining() >= 600) {
            String param = "";
            String peroidName = period.getPeroidName();
            if (LotteryType.isGaopincai(gameEn)) {
                if (!StringUtils.isEmpty(peroidName))
                    param = StringUtils.formatPeriod(gameEn, peroidName);
            }

            String remainLabel = StringUtils.isEmpty(param) ? "距截止:" : "距" + param
                    + "期截止:";
            countdownLabel.setText(remainLabel);

            countdownText.setVisibility(View.VISIBLE);

            // Hours appear only when at least 3600 seconds remain. 3725 gives 1 hour, 2 minutes
            // and 5 seconds, shown as "01:02:05". 605 gives "10:05".
            int hours = secsRemaining / 3600;
            int minutes = ((secsRemaining % 3600) / 60);
            String time = "" + minutes;
            if (hours > 0) {
                String hhs = "" + hours;
                if (hours < 10) {
                    hhs = "0" + hours;
                }
                if (minutes < 10) {
                    time = "0" + minutes;
                }
                if (secsRemaining % 60 < 10) {
                    time = hhs + ":" + time + ":0" + (secsRemaining % 60);
                } else
                    time = hhs + ":" + time + ":" + (secsRemaining % 60);

                countdownText.setText(time);
            } else {
                if (minutes < 10) {
                    time = "0" + minutes;
                }
                if (secsRemaining % 60 < 10) {
                    time = time + ":0" + secsRemaining % 60;
                } else
                    time = time + ":" + secsRemaining % 60;

                countdownText.setText(time);
            }

            timerBar.setVisibility(View.INVISIBLE);
        }

        // 已截止，显示下一期开始时间
        else if (period.getSecsRemaining() <= 0) {
            // After the deadline, a positive nextPeriodTime switches the label to the next-period
            // start text and counts down to it, using the same hour and minute format as above.
            if (period.getNextPeriodTime() > 0) {

                String nextPeriodHint = context
                        .getString(R.string.next_period_start);
                countdownLabel.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                int nextPeriodTime = period.getNextPeriodTime();
                // For example, a nextPeriodTime of 65 gives hours 0 and minutes 1, so the text
                // reads "01:05" with the bar visible at progress 65.
                int hours = nextPeriodTime / 3600;
                int minutes = ((nextPeriodTime % 3600) / 60);
                String time = "" + minutes;
                if (hours > 0) {
                    String hhs = "" + hours;
                    if (hours < 10) {
                        hhs = "0" + hours;
                    }
                    if (minutes < 10) {
                        time = "0" + minutes;
                    }
                    if (nextPeriodTime % 60 < 10) {
                        countdownLabel.setText(nextPeriodHint);
                        countdownText.setText(hhs
                                + ":"
                                + time
                                + ":0"
                                + (nextPeriodTime % 60));
                    } else {
                        countdownLabel.setText(nextPeriodHint);
                        countdownText.setText(hhs
                                + ":"
                                + time
                                + ":"
                                + (nextPeriodTime % 60));
                    }

                } else {
                    if (minutes < 10) {
                        time = "0" + minutes;
                    }
                    if (nextPeriodTime % 60 < 10) {
                        countdownLabel.setText(nextPeriodHint);
                        countdownText.setText(time
                                + ":0"
                                + (nextPeriodTime % 60));
                    } else {
                        countdownLabel.setText(nextPeriodHint);
                        countdownText.setText(time
                                + ":"
                                + (nextPeriodTime % 60));
                    }
                }
                // Same ten-minute threshold as the betting deadline: the bar is shown only when
                // fewer than 600 seconds remain.
                if (nextPeriodTime >= 600) {
                    timerBar.setVisibility(View.INVISIBLE);
                } else {
                    timerBar.setVisibility(View.VISIBLE);
                    timerBar.setProgress(nextPeriodTime);
                }
            } else {
                // With no next-period time, only a "closed" label for the current period remains,
                // and the countdown text and bar are removed from layout.
                countdownLabel.setVisibility(View.VISIBLE);
                String periodName = StringUtils.formatPeriod(gameEn,
                        period.getPeroidName());
                countdownLabel.setText(periodName + "期已截止");
                countdownText.setVisibility(View.GONE);
                timerBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swaps the timer panel for the error panel. forceRefresh selects the "getting period"
     * message, otherwise the "no period" message is shown.
     */
    private void showPeriodError(boolean forceRefresh) {
        rootView.findViewById(R.id.k3_timer_panel).setVisibility(View.GONE);
        rootView.findViewById(R.id.k3_period_error_panel).setVisibility(View.VISIBLE);
        if (forceRefresh)
            ((TextView) rootView.findViewById(R.id.k3_period_error_panel))
                    .setText(R.string.getting_period_text);
        else
            ((TextView) rootView.findViewById(R.id.k3_period_error_panel))
                    .setText(R.string.no_period_text);

    }

    @Override
    public void onStateSettled(int index) {
        // Only slider state 0 unchecks the toggle; settling in any other state leaves it
        // unchanged.
        if (index == 0)
            awardToggle.setChecked(false);
    }

    @Override
    public void onDragStart(int index) {
        // Dragging from state 0 checks the toggle straight away, before the slider settles.
        if (index == 0)
            awardToggle.setChecked(true);
    }

    // 启动动画
    private void showWinner(int[] numbers) {
        // Delays of 900, 1800 and 2700 ms make the dice stop one after another, left to right.
        startAnimation(dice1View, numbers[0], 900);
        startAnimation(dice2View, numbers[1], 900 * 2);
        startAnimation(dice3View, numbers[2], 900 * 3);
    }

    private void startAnimation(ImageView iv, int value, long delay) {
        AnimationDrawable mAnim = new AnimationDrawable();
        int len = imageIds.length;

        // A random start frame keeps the three dice from cycling in step. With offset 4 the frames
        // run imageIds[4], [5], [0], [1], [2], [3].
        int offset = new Random().nextInt(len);
        for (int i = 0; i < len; i++) {
            // Each frame lasts 90 ms, so one pass through the six images takes 540 ms.
            mAnim.addFrame(context.getResources().getDrawable(imageIds[(i + offset) % len]), 90);
        }
        // The animation loops until the posted AwardAnimationStopper stops it and replaces the
        // background.
        mAnim.setOneShot(false);
        iv.setBackgroundDrawable(mAnim);
        mAnim.start();
        // The stopper runs on the view's UI thread after the delay and expects iv's background to
        // still be this AnimationDrawable.
        iv.postDelayed(new AwardAnimationStopper(this, iv, value), delay);

    }

}
