/*
 * Holds a credits-detail reply: hbAmount and hbRemaining kept as strings, a credit count, and
 * named result codes. isSuccessful accepts only ERROR_CODE_SUCCESS (1), while ERROR_CODE_NO_ENV
 * (-2) and ERROR_CODE_NO_ACCOUNT (-4) are named failures. Because the base constructor starts
 * result at 100, a fresh instance reports failure until result is set.
 */
package com.netease.caipiao.responses;

public class CreditsDetailsResponse extends LotteryResponse {
        
    private String hbAmount;
    private String hbRemaining;
    private int credits;
    
    public static final int ERROR_CODE_NO_ENV = -2;
    public static final int ERROR_CODE_NO_ACCOUNT = -4;
    public static final int ERROR_CODE_SUCCESS = 1;

    public CreditsDetailsResponse() {
        super(RESPONSE_CREDITS_DETAILS);        
    }

    public String getHbAmount() {
        return hbAmount;
    }

    public void setHbAmount(String hbAmount) {
        this.hbAmount = hbAmount;
    }

    public String getHbRemaining() {
        return hbRemaining;
    }

    public void setHbRemaining(String hbRemaining) {
        this.hbRemaining = hbRemaining;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }
    
    @Override
    public boolean isSuccessful() {
        return result == ERROR_CODE_SUCCESS;
    }
    
}
