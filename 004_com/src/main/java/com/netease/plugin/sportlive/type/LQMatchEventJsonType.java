package com.netease.plugin.sportlive.type;

/**
 * JSON body of the basketball events page.
 */
public class LQMatchEventJsonType {
    private String code;
    private String msg;
    private LQEventData data;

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

    public LQEventData getData() {
        return data;
    }

    public void setData(LQEventData data) {
        this.data = data;
    }

}
