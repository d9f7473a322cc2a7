/*
 * Holds the outcome of placing a bet. Its fields are the needPPC and needOTP flags (false by
 * default), a coordinate, a micropay value starting at 0, an epay URL and order id, and a redEnv
 * amount. Success follows the base rule, result 100.
 */
package com.netease.caipiao.responses;

public class LotteryBetResponse extends LotteryResponse {

	private boolean needPPC = false;
	private boolean needOTP = false;
	private String coordinate;
	private int micropay = 0;
	private String epayUrl;
	private String epayOrderId;
	private float redEnv;
	
	public int getMicropay() {
		return micropay;
	}

	public void setMicropay(int micropay) {
		this.micropay = micropay;
	}

	public boolean isNeedPPC() {
		return needPPC;
	}

	public void setNeedPPC(boolean needPPC) {
		this.needPPC = needPPC;
	}

	public boolean isNeedOTP() {
		return needOTP;
	}

	public void setNeedOTP(boolean needOTP) {
		this.needOTP = needOTP;
	}

	public LotteryBetResponse() {
		super(LotteryResponse.EBetResponse);
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getEpayUrl() {
		return epayUrl;
	}

	public void setEpayUrl(String epayUrl) {
		this.epayUrl = epayUrl;
	}

	public String getEpayOrderId() {
		return epayOrderId;
	}

	public void setEpayOrderId(String epayOrderId) {
		this.epayOrderId = epayOrderId;
	}

	public float getRedEnv() {
		return redEnv;
	}

	public void setRedEnv(float redEnv) {
		this.redEnv = redEnv;
	}

    /**
     * A successful reply yields an empty string instead of the stored resultDesc. Since the base
     * constructor sets result to 100, a fresh instance returns "" here.
     */
    @Override
    public String getResultDesc() {
        return isSuccessful() ? "" : super.getResultDesc();
    }
		
	
}
