/*
 * Binds a mobile number to a user through an encrypted request, and ListResponseParser reads the
 * reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.ListResponseParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 *手机绑定
 */
public class PhoneBindRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler(){
        return new ListResponseParser();
    }

    /**
     * 绑定手机号码
     * @param userName 用户名
     * @param mobile 手机
     */
    public void bindPhone(String userName,String mobile){
        // userName and mobile are sent as given, with no empty checks, and the error-toast and
        // login-expired flags are turned off for this request before execute().
        action = "user_phoneBind.html";
        encrypted = true;
        this.showErrorToast = false;
        this.showLoginExpired = false;
        params.put("userName",userName);
        params.put("mobile",mobile);
        execute();
    }
}
