package com.netease.plugin.sportlive.type;

/**
 * JSON body of the same-odds statistics.
 */
public class SameOddsData {
    private int code;
    private String msg;
    private SameOddsDataItem[] data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SameOddsDataItem[] getData() {
        return data;
    }

    public void setData(SameOddsDataItem[] data) {
        this.data = data;
    }

}
