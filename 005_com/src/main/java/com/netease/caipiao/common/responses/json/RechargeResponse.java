package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

/**
 * The recharge answer: the WeChat pay parameters and the order id of the recharge.
 */
public class RechargeResponse extends BaseResponse {

    private String lotteryOrderId;
    private WXPayParamsBean weixinParams;

    public RechargeResponse() {
        super(RESPONSE_RECHARGE);
    }

    public String getLotteryOrderId() {
        return lotteryOrderId;
    }

    public void setLotteryOrderId(String lotteryOrderId) {
        this.lotteryOrderId = lotteryOrderId;
    }

    public WXPayParamsBean getWeixinParams() {
        return weixinParams;
    }

    public void setWeixinParams(WXPayParamsBean weixinParams) {
        this.weixinParams = weixinParams;
    }
}
