package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

/**
 * The WeChat user-info answer; userinfo keeps the raw JSON body.
 */
public class WXUserInfoResponse extends BaseResponse {

    private String errcode;
    private String errmsg;
    private String userinfo;

    public WXUserInfoResponse() {
        super(RESPONSE_WX_USER_INFO);
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }
}
