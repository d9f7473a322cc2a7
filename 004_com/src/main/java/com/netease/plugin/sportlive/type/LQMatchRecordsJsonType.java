package com.netease.plugin.sportlive.type;

/**
 * JSON body of the basketball head-to-head page.
 */
public class LQMatchRecordsJsonType {
    private String code;
    private String msg;
    private LQVSRecordData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LQVSRecordData getData() {
        return data;
    }

    public void setData(LQVSRecordData data) {
        this.data = data;
    }

}
