package com.netease.plugin.sportlive.type;

/**
 * JSON body of the basketball odds page.
 */
public class LQLiveMatchOddsJsonType {
    private String code;
    private String msg;
    private LQLiveMatchOddsJson data;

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

    public LQLiveMatchOddsJson getData() {
        return data;
    }

    public void setData(LQLiveMatchOddsJson data) {
        this.data = data;
    }

}
