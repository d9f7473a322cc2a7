/*
 * Gathers what a payment reply returns: whether the balance paid, whether third-party payment is
 * on, a payment URL, a list of PayChannel entries, order and transaction identifiers, a
 * WXPayParamsBean and a coupon amount. Nearly all members are plain accessors. The exceptions are
 * the channel list, which is created empty in the constructor and filled through its getter, and
 * getResultDesc, which blanks the description on some successful replies.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.PayChannel;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayChannelsResponse extends BaseResponse {
	private boolean balancePaid;//是否使用彩票余额支付
	private boolean thirdPartyEnabled;//是否启用第三方支付
	private String payUrl;//网银支付
	private ArrayList<PayChannel> payChannels;
	private String orderNo;
	private String payMessage;
	private int payType;

        /**
         * Starts at BigDecimal.ZERO, so an unset coupon amount reads as zero rather than null.
         */
        private BigDecimal couponAmount = BigDecimal.ZERO;

	private String transactionId;
	private String merchantId;
	private WXPayParamsBean wxPayParams;
	private String prepayId;

	public WXPayParamsBean getWxPayParams() {
		return wxPayParams;
	}

	public void setWxPayParams(WXPayParamsBean wxPayParams) {
		this.wxPayParams = wxPayParams;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public PayChannelsResponse() {
		super(11);
		// The list has no setter, so this is the only instance, and callers add channels to it
		// through getPayChannels.
		payChannels = new ArrayList<PayChannel>();
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public boolean getBalancePaid() {
		return this.balancePaid;
	}
	public void setBalancePaid(boolean balancePaid) {
		this.balancePaid = balancePaid;
	}
	public boolean getThirdPartyEnabled() {
		return this.thirdPartyEnabled;
	}
	public void setThirdPartyEnabled(boolean thirdPartyEnabled) {
		this.thirdPartyEnabled = thirdPartyEnabled;
	}
	public String getPayUrl() {
		return this.payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public ArrayList<PayChannel> getPayChannels() {
		return this.payChannels;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayMessage() {
		return payMessage;
	}
	public void setPayMessage(String payMessage) {
		this.payMessage = payMessage;
	}

        public BigDecimal getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(BigDecimal couponAmount) {
            this.couponAmount = couponAmount;
        }

	/**
	 * For example, a successful reply with payType 3 returns an empty string. A reply with payType
	 * 5, or any unsuccessful reply, falls through to the inherited description.
	 */
	@Override
	public String getResultDesc() {
		// A successful response shows no description, except for pay type 5
		return payType!=5&&isSuccessful()?"":super.getResultDesc();
	}

}
