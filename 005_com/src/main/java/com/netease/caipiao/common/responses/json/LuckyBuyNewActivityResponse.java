package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

/**
 * The lucky-buy activity notice: its period (beginEndTime) and whether to show the alert (ifShowAlert == 1).
 */
public class LuckyBuyNewActivityResponse extends BaseResponse {

    private String beginEndTime;
    private int ifShowAlert;

    public LuckyBuyNewActivityResponse() {
        super(ESIMPLE_RESPONSE);
    }

    public String getBeginEndTime() {
        return beginEndTime;
    }

    public void setBeginEndTime(String beginEndTime) {
        this.beginEndTime = beginEndTime;
    }

    public int getIfShowAlert() {
        return ifShowAlert;
    }

    public void setIfShowAlert(int ifShowAlert) {
        this.ifShowAlert = ifShowAlert;
    }
}
