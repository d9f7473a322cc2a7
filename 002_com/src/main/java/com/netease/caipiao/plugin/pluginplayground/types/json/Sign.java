package com.netease.caipiao.plugin.pluginplayground.types.json;

/**
 * The sign-in answer: {"code":1,"msg":"..."}.
 */
public class Sign {
    private int code;
    private String msg;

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
}
