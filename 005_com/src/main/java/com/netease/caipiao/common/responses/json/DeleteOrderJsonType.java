/*
 * Holds only a result code and its description for an order deletion reply, through plain getter
 * and setter pairs.
 */
package com.netease.caipiao.common.responses.json;

public class DeleteOrderJsonType {

    String resultDesc;
    int result;

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
