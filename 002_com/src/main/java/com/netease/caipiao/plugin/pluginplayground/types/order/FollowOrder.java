/*
 * Extends the lottery order model for follow orders, taking its id from the summary's request id
 * and tracking period counts, a follow name and a list of past follow summaries. The payment,
 * cancel, award and expiry checks are overridden to read the follow's own status and period
 * counters. The period label falls back to the follow name when the base value is null.
 */
package com.netease.caipiao.plugin.pluginplayground.types.order;

import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

import java.util.ArrayList;

import plugin.playground.AppUtils;

public class FollowOrder extends LotteryOrder {
    private String creater;
    private String followName;
    private String trueAmount;
    private int totalPeriod;
    private int periodDone;
    private int periodCancel;
    private String stopAwardAmount;
    private int followMode;
    /**
     * Created once and final; getFollows hands out this same instance, so callers fill or clear it
     * in place.
     */
    private final ArrayList<OrderSummary> follows = new ArrayList<OrderSummary>();

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    @Override
    public void init(OrderSummary orderSummary) {
        super.init(orderSummary);
        // Runs after super.init so the request id replaces whatever id the base init set.
        id = orderSummary.getRequestId();
    }

    @Override
    public boolean needPay() {
        // Payable only while status is 0 and no period has been done or cancelled; a single done
        // period (periodDone 1) makes it false.
        return getStatus() == 0 && periodCancel == 0 && periodDone == 0;
    }

    public String getFollowName() {
        return followName;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public String getTrueAmount() {
        return trueAmount;
    }

    public void setTrueAmount(String trueAmount) {
        this.trueAmount = trueAmount;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(int totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public int getPeriodDone() {
        return periodDone;
    }

    public void setPeriodDone(int periodDone) {
        this.periodDone = periodDone;
    }

    public int getPeriodCancel() {
        return periodCancel;
    }

    public void setPeriodCancel(int periodCancel) {
        this.periodCancel = periodCancel;
    }

    public String getStopAwardAmount() {
        return stopAwardAmount;
    }

    public void setStopAwardAmount(String stopAwardAmount) {
        this.stopAwardAmount = stopAwardAmount;
    }

    public int getFollowMode() {
        return followMode;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    @Override
    public String getPeriod() {
        return super.getPeriod() != null ? super.getPeriod() : getFollowName();
    }

    /**
     * 历史跟单
     */
    public ArrayList<OrderSummary> getFollows() {
        return follows;
    }

    @Override
    public boolean cancelable() {
        // Type 9 is never cancelable; other types are cancelable when status is 0, 1 or 2.
        return type != 9 && (getStatus() == 0 || getStatus() == 2 || getStatus() == 1);
    }

    @Override
    public boolean isPaidWithNoAward() {
        return periodDone > 0 && !isAward();
    }

    @Override
    public boolean isAward() {
        // A non-empty bonus that parses above zero counts as an award, and so does one that fails
        // to parse at all. A bonus such as "0", or an empty one, defers to the base check.
        if(!AppUtils.isEmpty(bonus)) {
            try {
                if (Float.parseFloat(bonus) > 0) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        }
        return super.isAward();
    }

    /**
     * 过期了
     */
    @Override
    public boolean isExpired(){
        return getStatus() == 3;
    }
}
