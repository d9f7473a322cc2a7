/*
 * Slot-machine style aide for the number lotteries. createBettingView builds one TigerMachineView
 * whose wheels depend on the game code and posts the first spin 100 ms later. startAnim loads a
 * fresh random item into the view only while no spin is running. Rule and bonus texts are chosen
 * by game code, and the class has no separate animation view or ball filling.
 */
package com.netease.caipiao.common.betting.anim;

import android.content.Context;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.widget.SpinListener;
import com.netease.caipiao.common.widget.TigerMachineView;
import com.netease.caipiao.common.widget.WheelData;

public class NewUserBallAide extends BaseBetView implements SpinListener {
    private TigerMachineView ballView;

    public NewUserBallAide(Context context, BetItem betItem, NewUserAideLottery lottery, OnBetItemsSelectedListener listener) {
        super(context, betItem, lottery, listener);
    }

    @Override
    void bindData() {
        super.bindData();
        helpIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void startAnim() {
        // isBetting reads the wheel view's finish flag, so a spin in progress is left untouched.
        if (!isBetting()) {
            betItem = newRandomItem();
            ballView.setBetItem(betItem);
        }
    }

    @Override
    public void stopAnim() {
        ballView.clearWheelAnimations();
    }

    @Override
    protected View createBettingView() {
        // The view is built once and reused, so later calls return the same instance.
        if (ballView != null)
            return ballView;

        WheelData[] wheelData = null;

        // A missing item is replaced by a random one before its game code is read.
        if (betItem == null) {
            betItem = newRandomItem();
        }

        // The wheel layout follows the game code; a code other than ssq, dlt or qxc leaves
        // wheelData null when it is passed to the view.
        if ("ssq".equals(betItem.getGameEn())) {
            wheelData = new WheelData[] {
                    new WheelData(1, 33, 6),
                    new WheelData(1, 16, 1) };
        } else if ("dlt".equals(betItem.getGameEn())) {
            wheelData = new WheelData[] {
                    new WheelData(1, 35, 5),
                    new WheelData(1, 12, 2) };
        } else if ("qxc".equals(betItem.getGameEn())) {
            wheelData = new WheelData[] {
                    new WheelData(0, 9, 7) };
        }
        ballView = new TigerMachineView(context, wheelData, 1, this, betItem);
        // The first spin goes through the view's queue 100 ms later instead of running inside view
        // creation.
        ballView.postDelayed(new BallAideStartRunnable(this), 100L);
        return ballView;
    }

    @Override
    protected String getAwardText() {
        // HTML with the label in one colour, followed by the pool amount and currency suffix in
        // another.
        String awardStr = "<font color='#0a0a0a'>" + context.getString(R.string.award_pool_accumulation)
                + "</font><font color='#eba142b'>" + lottery.getPool() + context.getString(R.string.yuan) + "</font>";
        return awardStr;
    }

    @Override
    protected String getRuleText() {
        String lotteryType = lottery.getGameEn();
        StringBuffer ruleSb = new StringBuffer();
        if ("ssq".equals(lotteryType)) {
            ruleSb.append(context.getString(R.string.xzs_rule_ssc));
        } else if ("dlt".equals(lotteryType)) {
            ruleSb.append(context.getString(R.string.xzs_rule_dlt));
        } else if ("qxc".equals(lotteryType)) {
            ruleSb.append(context.getString(R.string.xzs_rule_qxc));
        }

        return ruleSb.toString();
    }

    @Override
    protected String getBonusText() {
        String lotteryType = lottery.getGameEn();
        StringBuffer highBonusSb = new StringBuffer();
        if ("ssq".equals(lotteryType)) {
            // The figure put into the shared description is 1000 for ssq, 1600 for dlt and 500 for
            // qxc; any other code gives an empty string.
            highBonusSb.append(String.format(context.getString(R.string.xzs_high_bonus_desc), 1000));
        } else if ("dlt".equals(lotteryType)) {
            highBonusSb.append(String.format(context.getString(R.string.xzs_high_bonus_desc), 1600));
        } else if ("qxc".equals(lotteryType)) {
            highBonusSb.append(String.format(context.getString(R.string.xzs_high_bonus_desc), 500));
        }

        return highBonusSb.toString();
    }

    @Override
    protected void fillBalls() {
        // no balls to fill
    }

    @Override
    protected View createAnimView() {
        // no animation view
        return null;
    }

    @Override
    public Boolean isBetting() {
        // Needs ballView to exist, so this is only meaningful after createBettingView has run.
        return !ballView.getIsFinishAnimation();
    }

    @Override
    public void jumpToBetting() {
        // The item is replaced even while a spin runs; startAnim then skips pushing it to the
        // view.
        betItem = newRandomItem();
        this.startAnim();
    }
}
