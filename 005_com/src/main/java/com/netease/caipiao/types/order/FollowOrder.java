/*
 * Extends the base lottery order with counters for total, done and cancelled periods, several
 * string amounts, a follow name, a creator and a list, and overrides the base status checks using
 * those counters and the inherited status. needPay and isPaidWithNoAward both read the period
 * counters, and isPaidWithNoAward also relies on isAward, which reads the inherited panelView text
 * as a number. getPeriod falls back to the follow name when the base period is null, and init
 * copies the summary's request id into the inherited itemCache.
 */
package com.netease.caipiao.types.order;

import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class FollowOrder extends LotteryOrder {
    private int totalPeriod;
    private int periodDone;
    private int periodCancel;
    private String trueAmount;
    private String stopAwardAmount;
    private String followName;
    private String creater;
    private int followMode;
    /**
     * Created empty with the object and never replaced, and getFollows hands out this same list,
     * so changes made by callers show up in this order.
     */
    private ArrayList follows = new ArrayList<>();

    @Override
    public boolean cancelable() {
        // Order type 9 is never cancelable, whatever its status; every other type is cancelable
        // only when its status is 0, 1 or 2.
        if (orderType == 9) {
            return false;
        }
        return getStatus() == 0 || getStatus() == 2 || getStatus() == 1;
    }

    public String getCreater() {
        return creater;
    }

    public int getFollowMode() {
        return followMode;
    }

    public String getFollowName() {
        return followName;
    }

    public ArrayList getFollows() {
        return follows;
    }

    @Override
    public String getPeriod() {
        // The base period is used whenever it is non-null; otherwise the follow name is returned,
        // and that can itself be null if it was never set.
        return super.getPeriod() != null ? super.getPeriod() : getFollowName();
    }

    public int getPeriodCancel() {
        return periodCancel;
    }

    public int getPeriodDone() {
        return periodDone;
    }

    public String getStopAwardAmount() {
        return stopAwardAmount;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public String getTrueAmount() {
        return trueAmount;
    }

    @Override
    public void init(OrderSummary summary) {
        super.init(summary);
        // Runs after super.init, so the request id is the value itemCache holds even if the base
        // init also writes that field.
        this.itemCache = summary.getRequestId();
    }

    @Override
    public boolean isAward() {
        // Any positive number counts as awarded: "12.5" gives true, while "0" or "-3" fall through
        // to false, and so does any value StringUtil.isEmpty treats as empty.
        if (!StringUtil.isEmpty((CharSequence) panelView)) {
            try {
                if (Float.parseFloat(panelView) > 0) {
                    return true;
                }
            } catch (Exception e) {
                // a non-numeric amount counts as awarded
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isExpired() {
        return getStatus() == 3;
    }

    @Override
    public boolean isPaidWithNoAward() {
        // Only orders with at least one finished period can count as paid without award; with
        // periodDone at 0 this stays false even when isAward is false.
        if (periodDone > 0) {
           return !isAward();
        }
        return false;
    }

    @Override
    public boolean needPay() {
        // Payment is due only while the status is 0 and no period has been either finished or
        // cancelled yet.
        return getStatus() == 0 && periodCancel == 0 && periodDone == 0;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public void setPeriodCancel(int periodCancel) {
        this.periodCancel = periodCancel;
    }

    public void setPeriodDone(int periodDone) {
        this.periodDone = periodDone;
    }

    public void setStopAwardAmount(String stopAwardAmount) {
        this.stopAwardAmount = stopAwardAmount;
    }

    public void setTotalPeriod(int totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public void setTrueAmount(String trueAmount) {
        this.trueAmount = trueAmount;
    }
}
