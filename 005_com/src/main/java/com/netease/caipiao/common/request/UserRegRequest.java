/*
 * Completes registration details for the session user in an encrypted request, and appendParams
 * adds the lowercased session user to the URL as ssn. regParser is one field instance, returned
 * each time a handler is requested.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.SessionIdParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Locale;

public class UserRegRequest extends BaseLotteryRequest {
    SessionIdParser regParser = new SessionIdParser();

    @Override
    protected XmlResponseParser createHandler() {
        return regParser;
    }

    public void registerUser(String name, String mobile, String nickName, String identityNo, String promoter, String smsCode, String onlyChangeNickname) {
        String sn = AppState.getInstance().getUserSession().getUser();
        // Without a session user the method returns before touching params or calling execute.
        if (sn == null) {
            return;
        }

        encrypted = true;
        action = "user_newReg.html";
        params.put("userName", sn.toLowerCase(Locale.US));

        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        // Name, mobile, nick name and identity number are always sent, as empty strings when
        // missing; promoter, SMS code and the nickname-only flag are omitted when empty.
        params.put("name", TextUtils.isEmpty(name) ? "" : name);
        params.put("mobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        params.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        params.put("identityNo", TextUtils.isEmpty(identityNo) ? "" : identityNo);
        
        if (!TextUtils.isEmpty(promoter)) {
            params.put("promoter", promoter);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("smsCode", smsCode);
        }
        if (!TextUtils.isEmpty(onlyChangeNickname)) {
            params.put("onlychgNickname", onlyChangeNickname);
        }

        execute();
    }

    @Override
    public String appendParams(String url) {
        // The user is read each time appendParams is called, not cached from registerUser.
        String sn = AppState.getInstance().getUserSession().getUser();
        if (!StringUtils.isEmpty(sn)) {
            url += "&ssn=" + sn.toLowerCase(Locale.US);
        }
        return url;
    }
}
