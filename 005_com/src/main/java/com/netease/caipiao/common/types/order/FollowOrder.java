/*
 * Models a follow order on top of LotteryOrder, adding period counters, a follow name and a list
 * of OrderSummary entries. init reuses the base copy from an OrderSummary and then replaces the id
 * with the request id. The status helpers needPay, cancelable, isPaidWithNoAward, isAward and
 * isExpired redefine the base rules using getStatus together with periodDone and periodCancel.
 * isAward may parse the inherited bonus string before it falls back to the base prize-status
 * check.
 */
package com.netease.caipiao.common.types.order;

import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

public class FollowOrder extends LotteryOrder {

    private String followName;
    private int followMode;
    private String trueAmount; // 订单实际投注金额
    private int totalPeriod;
    private int periodDone;
    private int periodCancel;
    private String stopAwardAmount;

    private ArrayList<OrderSummary> follows = new ArrayList<OrderSummary>();
    private String creater;

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void init(OrderSummary order) {
        // Base init runs first and picks the order id or the request id; the next line then always
        // sets the request id, even when an order id was present.
        super.init(order);
        this.id = order.getRequestId();
    }

    public boolean needPay() {
        // Payable only while status is 0 and no period has been done or cancelled; e.g. status 0
        // with periodDone 1 gives false, so the inherited moneyToPay returns 0.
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

    public String getPeriod() {
        // Falls back to the follow name when the base period is null, so callers get a label
        // either way.
        return super.getPeriod() != null ? super.getPeriod() : getFollowName();
    }

    public ArrayList<OrderSummary> getFollows() {
        return follows;
    }

    @Override
    public boolean cancelable() {
        // Type 9 is never cancelable; for other types statuses 0, 1 and 2 are, wider than the base
        // rule that allows only 0.
        if (this.type == 9) {
            return false;
        }
        return this.getStatus() == 0 ||
                this.getStatus() == 2 ||
                this.getStatus() == 1;
    }

    @Override
    public boolean isPaidWithNoAward() {
        // Requires at least one finished period and isAward false, rather than the base pair of
        // prizeStatus 1 and status 6.
        return (periodDone > 0 && !isAward());
    }

    public boolean isAward() {
        // When StringUtils.isEmpty reports a bonus, it decides first: "12.5" returns true, "0"
        // falls through to the base prize-status check, and text that fails to parse is also
        // counted as awarded by the catch.
        if (!StringUtils.isEmpty(bonus)) {
            try {
                float bonusValue = Float.parseFloat(bonus);
                if (bonusValue > 0) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        }

        return super.isAward();
    }

    public boolean isExpired() {
        // Status 3 means expired here, while the base class uses 4.
        return this.getStatus() == 3;
    }
}
