package com.netease.caipiao.plugin.pluginplayground.json;

/**
 * The delete-order JSON answer: {"result":100,"resultDesc":"..."}.
 */
public class DeleteOrderJsonType {
    private int result;
    private String resultDesc;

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
}
