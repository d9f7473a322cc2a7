/*
 * Encrypted lottery request that submits a payment with a 60 second timeout and parses the reply
 * with PayParser. submitPayRequest fills the common parameters from the session and account. It
 * adds a coupon only when both the id and the amount are non-empty, merges the caller's map and
 * then executes. appendParams adds the user, lucky flag, source and device id to the URL.
 */
package com.netease.caipiao.pay;

import android.text.TextUtils;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.PayParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.urs.account.AccountManager;

import java.util.HashMap;
import java.util.Locale;

public class PayRequest extends BaseLotteryRequest {
    private String source;
    private boolean lucky;

    public PayRequest() {
        this.encrypted = true;
        this.guardRepeat = true;
        this.timeout = 60000;
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new PayParser();
    }

    @Override
    public String appendParams(String url) {
        String userNameEn = AppState.getInstance().getUserSession().getUser();
        if (!TextUtils.isEmpty(userNameEn)) {
            url += "&ssn=" + userNameEn.toLowerCase(Locale.US);
        }
        if ( lucky ) {
        	url += "&lucky=1";
        }
        if (!TextUtils.isEmpty(source)) {
            url += "&source="+source;
        }
        String deviceId = AppState.getInstance().getSettingsCache().getDeviceId();
        if(!TextUtils.isEmpty(deviceId)) url += "&deviceId="+deviceId;
        return url;
    }

    public void submitPayRequest(String action, String couponId, String couponAmount, HashMap<String, String> p) {
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("id", AccountManager.getInstance().getProductId());
        params.put("token", AccountManager.getInstance().getToken());
        params.put("product", AppInfo.getUserName());
        this.action = action;
        if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(couponAmount)) {
            params.put("couponId", couponId);
            params.put("couponAmount", couponAmount);
        }
        // Caller entries are put last, so on a key clash they override the session, token and
        // coupon values set above.
        params.putAll(p);
        // Only the exact string "true" sets lucky; a missing source stays null, and appendParams
        // skips it.
        lucky = "true".equals(p.get("isLucky"));
        source = p.get("source");
        execute();
    }
}
