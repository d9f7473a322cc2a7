/*
 * Pairs an integer result code with one LotteryCGJGame as data; both are set and read through
 * plain accessors with no checks.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.jjc.types.LotteryCGJGame;

public class CGJPeriodJsonType {
    private int result;

    private LotteryCGJGame data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public LotteryCGJGame getData() {
        return data;
    }

    public void setData(LotteryCGJGame data) {
        this.data = data;
    }
}
