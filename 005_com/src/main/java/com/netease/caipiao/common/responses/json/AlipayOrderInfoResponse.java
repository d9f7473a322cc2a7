/*
 * Carries an order reply on top of BaseResponse with two strings, data and lotteryOrderId, and
 * passes the fixed value 103 to the base constructor; data is package-private, so code in the same
 * package can also set it directly.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

public class AlipayOrderInfoResponse extends BaseResponse {


    String data;
    private String lotteryOrderId;

    public String getLotteryOrderId() {
        return lotteryOrderId;
    }

    public void setLotteryOrderId(String lotteryOrderId) {
        this.lotteryOrderId = lotteryOrderId;
    }

    public AlipayOrderInfoResponse() {
        super(103);
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData(){
        return data;
    }

}
