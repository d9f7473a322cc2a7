package com.netease.caipiao.common.types;

/**
 * The JSON answer of the award info request.
 */
public class AwardInfoJsonModel {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
