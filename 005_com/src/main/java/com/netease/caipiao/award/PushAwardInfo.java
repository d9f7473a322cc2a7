/*
 * Data holder that JsonMapper fills from a push message's content in AwardNotifier. accountId is
 * checked against the signed-in user. productId and period form the AwardKey used to drop repeats.
 * awardInfoPeriod, awardInfoCount and awardName are passed to the share page.
 */
package com.netease.caipiao.award;

public class PushAwardInfo {
    /**
     * Only productId and period decide equality of the AwardKey built from this object.
     */
    String productId;
    String period;
    String awardInfoPeriod;
    String awardInfoCount;
    String awardName;
    String accountId;
    /**
     * Has a getter and setter, but AwardNotifier does not read it.
     */
    String awardTime;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getAwardInfoPeriod() {
        return awardInfoPeriod;
    }

    public void setAwardInfoPeriod(String awardInfoPeriod) {
        this.awardInfoPeriod = awardInfoPeriod;
    }

    public String getAwardInfoCount() {
        return awardInfoCount;
    }

    public void setAwardInfoCount(String awardInfoCount) {
        this.awardInfoCount = awardInfoCount;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }
}
