/*
 * Process-wide singleton, built in a static initializer, that holds plain unsynchronized flags for
 * which popup screens are visible and whether the main screen is resumed. It also triggers pending
 * popups and prompts through other managers.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.common.cs50.LotteryActivityManager;
import com.netease.caipiao.common.util.JiajiangPromptManager;
import com.netease.caipiao.luckybuy.coupon.LuckyBuyManager;

public class LotteryState {
    private static LotteryState instance;

    static {
        instance = new LotteryState();
    }

    private boolean awardVisible;
    private boolean cs50Visible;
    private boolean mainResumed;
    private boolean luckyBuyVisible;

    public static LotteryState getInstance() {
        return instance;
    }

    private LotteryState() {
        awardVisible = false;
        luckyBuyVisible = false;
        cs50Visible = false;
        mainResumed = false;
    }

    /**
     * Combines its own award and lucky-buy flags with the AwardNotifier and LuckyBuyManager
     * states; the cs50 flag is not part of this check.
     */
    public boolean isActive() {
        return AwardNotifier.getInstance().isAwardShowing() || awardVisible || luckyBuyVisible || LuckyBuyManager.getInstance().isShown();
    }

    public boolean isMainResumed() {
        return mainResumed;
    }

    public void setMainResumed(boolean mainResumed) {
        this.mainResumed = mainResumed;
    }

    public void setAwardVisible(boolean visible) {
        awardVisible = visible;
    }

    public void setCs50Visible(boolean visible) {
        cs50Visible = visible;
    }

    public void setLuckyBuyVisible(boolean visible) {
        luckyBuyVisible = visible;
    }

    /**
     * Leaves the flags untouched and asks both managers to show anything they have pending.
     */
    public void reset() {
        LotteryActivityManager.getInstance().showPopupIfNeeded();
        JiajiangPromptManager.getInstance().showPromptIfNeeded();
    }

    /**
     * Checks only this object's flags, including cs50, without asking the other managers.
     */
    public boolean isAnyVisible() {
        return luckyBuyVisible || awardVisible || cs50Visible;
    }

    public void applyCs50Setting() {
        JiajiangPromptManager.getInstance().promptState = 0;
        // Requires the application context to be a Lottery instance, otherwise the cast throws
        // ClassCastException.
        Lottery app = (Lottery) AppState.getInstance().getAppContext().getApplicationContext();
        // Activity state becomes 4 only when the cs50_activity setting equals 1, otherwise 0; the
        // prompt state was reset to 0 in both cases.
        if (app.getSettings().getInt("cs50_activity") == 1) {
            LotteryActivityManager.getInstance();
            LotteryActivityManager.activityState = 4;
        } else {
            LotteryActivityManager.getInstance();
            LotteryActivityManager.activityState = 0;
        }
    }
}
