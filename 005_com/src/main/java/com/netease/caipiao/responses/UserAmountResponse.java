/*
 * Holds a balance reply: availableAmount and hbAmount as floats, and a credit count.
 */
package com.netease.caipiao.responses;

public class UserAmountResponse extends LotteryResponse {
	private float availableAmount;
	private float hbAmount;
	private int credits;
	
	
	public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public UserAmountResponse() {
		super(LotteryResponse.EUserAmountResponse);
	}

	public float getAvailableAmount() {
		return availableAmount;
	}

	public void setAvailableAmount(float availableAmount) {
		this.availableAmount = availableAmount;
	}
	
	public float getHbAmount() {
        return hbAmount;
    }

    public void setHbAmount(float hbAmount) {
        this.hbAmount = hbAmount;
    }

    @Override
	public boolean isSuccessful(){
	    // Accepts both 1 and the base STATUS_SUCCESS (100). A fresh instance, whose result starts
	    // at 100, therefore already counts as successful.
	    return (this.result == 1) || (this.result == STATUS_SUCCESS);
	}

}
