package com.netease.plugin.sportlive.type;

/**
 * JSON body of the odds company list.
 */
public class OddsCompanyJson {
    private String code;
    private String msg;
    private CompanyWithIdArray data;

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

    public CompanyWithIdArray getData() {
        return data;
    }

    public void setData(CompanyWithIdArray data) {
        this.data = data;
    }

}
