package com.netease.plugin.sportlive.type;

/**
 * Reads the match header from a basketball detail body (code/msg form).
 */
public class LQLiveMatchInfoJsonProxy {
    private String code;
    private String msg;
    private LiveMatchInfo data;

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

    public LiveMatchInfo getData() {
        return data;
    }

    public void setData(LiveMatchInfo data) {
        this.data = data;
    }

}
