/*
 * Builds the countdown header shown on the betting screen. The static create picks a subclass by
 * game code, and the constructor picks the matching layout. createView inflates that layout once
 * and binds the timer text. updateCountdown then hands the game's current period to a formatter
 * made on first use. The wheel callbacks do nothing here, so subclasses can override only the ones
 * they need.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.widget.BetSliderView;
import com.netease.caipiao.common.widget.WheelListener;

public class BettingTimerPanel implements WheelListener {
    /**
     * Checks run in order and the first match wins: "kuai2" gives AwardInfoPage, a game
     * LotteryType.isKuai3 accepts gives K3AwardPanel, an isKLPK game gives NumberBlockView, and
     * anything else gives the plain panel.
     */
    public static BettingTimerPanel create(Context context, String gameEn) {
        return "kuai2".equals(gameEn) ? new AwardInfoPage(context, gameEn) : (LotteryType.isKuai3(gameEn) ? new K3AwardPanel(
                context, gameEn) : LotteryType.isKLPK(gameEn) ? new NumberBlockView(context, gameEn) : new BettingTimerPanel(context, gameEn));
        
    }
    
    protected Context context;
    /**
     * This default is replaced in the constructor for the same three game groups that create
     * branches on.
     */
    protected int layoutRes = R.layout.betting_timer_normal;
    private PeriodListener countdown;
    protected String gameEn;
    protected LayoutInflater inflater;  
    protected View rootView;
    
    protected BetSliderView slider;
    private TextView timerText;
    protected int selectedIndex = -1;
    protected int lastIndex = -1;
    
    BettingTimerPanel(Context context, String gameEn){
        this.context = context;
        this.gameEn = gameEn;
        inflater = LayoutInflater.from(context);
        if ("kuai2".equals(gameEn)) {
            layoutRes = R.layout.betting_timer_k2;
        } else if (LotteryType.isKuai3(gameEn)) {
            layoutRes = R.layout.betting_timer_k3;
        }else if (LotteryType.isKLPK(gameEn)){
            layoutRes = R.layout.betting_timer_klpk;
        }
    }
    
    public void setSlider(BetSliderView slider) {
        this.slider = slider;
    }
    
    public View createView(Context context){
        // The layout is inflated and bound only on the first call; later calls return the same
        // root built with the inflater from the constructor's context.
        if (rootView == null){
            rootView = inflater.inflate(layoutRes, null);
            bindViews();
        }
        return rootView;
    }
    
    protected void bindViews() {
        timerText = (TextView) rootView.findViewById(R.id.tv_time);
        timerText.setVisibility(View.GONE);
    }
    
    public void updateCountdown(String gameEn, int type, boolean showLoading) {
        // Does nothing before createView has bound timerText, or for a game isGaopincai rejects,
        // or when the game has no entry or no current period.
        if(timerText != null && LotteryType.isGaopincai(gameEn)){
            timerText.setVisibility(View.GONE);
            LotteryGame lotteryGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
            if(lotteryGame != null){
                PeriodInfo period = lotteryGame.getCurPeriod();
                if(period != null){
                    // The formatter is made once, with the gameEn of the first qualifying call,
                    // and every later call reuses it.
                    if (countdown == null){
                        countdown = new CountdownTextFormatter(timerText, context, gameEn);
                    }
                    countdown.showPeriod(period);
                }
            }
        }
    }

    @Override
    public void onStateSettled(int viewIndex) {
    }

    @Override
    public void onSlideUp(int viewIndex) {
    }

    @Override
    public void onStateChanged(int viewIndex, int state) {
    }

    @Override
    public void onPullDownAtBottom() {
    }

    @Override
    public void onSlideDown(int viewIndex) {
    }

    @Override
    public void onDragStart(int viewIndex) {
    }

}
