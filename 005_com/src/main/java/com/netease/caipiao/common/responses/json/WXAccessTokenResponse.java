package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

/**
 * The WeChat OAuth access_token answer; errcode and errmsg are set only on failure.
 */
public class WXAccessTokenResponse extends BaseResponse {

    private String access_token;
    private String refresh_token;
    private String openid;
    private String errcode;
    private String errmsg;

    public WXAccessTokenResponse() {
        super(RESPONSE_WX_ACCESS_TOKEN);
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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
}
