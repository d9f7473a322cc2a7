package com.netease.caipiao.common.responses.json;

/**
 * A JSON answer that carries only result and resultDesc.
 */
public class SimpleJsonType {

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
