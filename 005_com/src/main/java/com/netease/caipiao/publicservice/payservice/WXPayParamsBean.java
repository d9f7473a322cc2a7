package com.netease.caipiao.publicservice.payservice;

/**
 * The WeChat pay request parameters that the server returns for a recharge.
 */
public class WXPayParamsBean {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String weixinSign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getWeixinSign() {
        return weixinSign;
    }

    public void setWeixinSign(String weixinSign) {
        this.weixinSign = weixinSign;
    }
}
