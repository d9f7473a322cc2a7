/*
 * Collects account data for one reply: three BigDecimal amounts, payment-server flags, credits,
 * coupon counts, a coin count string and a DuobaoInfo object. Almost every member is a plain
 * getter or setter. The exceptions are the constructor, which prepares DuobaoInfo with sentinel
 * counts, and isSuccessful, which accepts two result codes.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.DuobaoInfo;

import java.math.BigDecimal;

public class DuobaoResponse extends BaseResponse {
    /**
     * The amounts start at BigDecimal.ZERO, so their getters return zero rather than null when the
     * reply never sets them; a setter can still store null.
     */
    private BigDecimal balance = BigDecimal.ZERO;
    private BigDecimal redEnvAmount = BigDecimal.ZERO;
    private BigDecimal delayAmount = BigDecimal.ZERO;

    
    private DuobaoInfo duobaoInfo;
    private boolean epayServerDown;
    private boolean epayActive;
    private int credits;
    private int waitingCouponNum;
    /**
     * Boxed Integer, so unlike waitingCouponNum it stays null rather than 0 when never set.
     */
    private Integer couponNum;
    private String coinNum;
    private int canExchangeDuobaoCoins;


    public DuobaoResponse() {
        super(9);
        duobaoInfo = new DuobaoInfo();
        // Both counts start at -1, so a count that was never filled reads as -1 instead of looking
        // like a real zero.
        duobaoInfo.setDbCoinCount(-1);
        duobaoInfo.setDbUsableCouponCount(-1);
    }


	public DuobaoInfo getDuobaoInfo() {
		return duobaoInfo;
	}


	public boolean getEpayServerDown() {
		return epayServerDown;
	}


	public void setEpayServerDown(boolean epayServerDown) {
		this.epayServerDown = epayServerDown;
	}


	public boolean getEpayActive() {
		return epayActive;
	}


	public void setEpayActive(boolean epayActive) {
		this.epayActive = epayActive;
	}


	public int getCredits() {
		return credits;
	}


	public void setCredits(int credits) {
		this.credits = credits;
	}


	public BigDecimal getBalance() {
		return balance;
	}


	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}


	public BigDecimal getDelayAmount() {
		return delayAmount;
	}


	public void setDelayAmount(BigDecimal delayAmount) {
		this.delayAmount = delayAmount;
	}


	public BigDecimal getRedEnvAmount() {
		return redEnvAmount;
	}


	public void setRedEnvAmount(BigDecimal redEnvAmount) {
		this.redEnvAmount = redEnvAmount;
	}


	public Integer getCouponNum() {
		return couponNum;
	}


	public void setCouponNum(Integer couponNum) {
		this.couponNum = couponNum;
	}
    
    public boolean isSuccessful() {

        // Either 1 or 100 counts as success; any other result code is failure.
        return result == 1 || result == 100;
    }


	public int getWaitingCouponNum() {
		return waitingCouponNum;
	}


	public void setWaitingCouponNum(int waitingCouponNum) {
		this.waitingCouponNum = waitingCouponNum;
	}


	public String getCoinNum() {
		return coinNum;
	}


	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}


	public int getCanExchangeDuobaoCoins() {
		return canExchangeDuobaoCoins;
	}


	public void setCanExchangeDuobaoCoins(int canExchangeDuobaoCoins) {
		this.canExchangeDuobaoCoins = canExchangeDuobaoCoins;
	}
}
