/*
 * Identifies a pushed award so that repeats can be detected. Two keys are equal when productId and
 * period both match, and the other three fields play no part in equals or hashCode.
 */
package com.netease.caipiao.award;

public class AwardKey {
    /**
     * Stored here but never read by equals or hashCode.
     */
    private String awardInfoPeriod;
    private String awardInfoCount;
    private String period;
    private String productId;
    private String awardName; //奖品名称

    public AwardKey(String awardInfoPeriod, String awardInfoCount, String period, String productId, String awardName) {
        this.awardInfoPeriod = awardInfoPeriod;
        this.awardInfoCount = awardInfoCount;
        this.period = period;
        this.productId = productId;
        this.awardName = awardName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AwardKey awardKey = (AwardKey) o;

        // Null-safe compare: a null productId matches only another null productId, and period is
        // handled the same way below.
        if (productId != null ? !productId.equals(awardKey.productId) : awardKey.productId != null)
            return false;
        return !(period != null ? !period.equals(awardKey.period) : awardKey.period != null);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals uses, so equal keys always hash alike. With both
        // fields null the hash is 31*0+0 = 0.
        int result = productId != null ? productId.hashCode() : 0;
        result = 31 * result + (period != null ? period.hashCode() : 0);
        return result;
    }
}
