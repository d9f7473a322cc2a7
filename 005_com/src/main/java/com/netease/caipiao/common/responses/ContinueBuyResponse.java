/*
 * Holds the stake numbers for a continue-buy reply.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.ContinueBuyStakeNumbers;

public class ContinueBuyResponse extends BaseResponse {
    ContinueBuyStakeNumbers stakeNumbers;

    public ContinueBuyResponse() {
        super(81);
        // Created here so getStakeNumbers returns an object even if setStakeNumbers is never
        // called; a later set replaces this instance.
        stakeNumbers = new ContinueBuyStakeNumbers();
    }

    public ContinueBuyStakeNumbers getStakeNumbers() {
        return stakeNumbers;
    }

    public void setStakeNumbers(ContinueBuyStakeNumbers stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }
}
