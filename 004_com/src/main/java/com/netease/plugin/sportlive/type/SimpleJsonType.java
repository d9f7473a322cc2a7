package com.netease.plugin.sportlive.type;

/**
 * JSON body that carries only a result code and its description.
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
