package com.netease.caipiao.plugin.pluginplayground.types;

/**
 * The virtual bet answer: result, resultDesc, ifbet (0 when the bet was not placed) and orderId.
 */
public class VirtualBetInfo {
    private int result;
    private String resultDesc;
    private int ifbet;
    private String orderId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public int getIfbet() {
        return ifbet;
    }

    public void setIfbet(int ifbet) {
        this.ifbet = ifbet;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
