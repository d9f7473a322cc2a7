/*
 * Builds and sends the activity requests in this package, each tagged with activityId cs40. Each
 * public method sets action, adds its params to the shared params map and calls execute().
 * createHandler chooses the reply parser from the current action value: JSON ActivityInfoResponse
 * for activity info, XML for the order, and the SMS-code JSON parser for everything else.
 */
package com.netease.caipiao.common.cs50;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.AsyncRequest;

public class ActivityRequest extends AsyncRequest {
    /**
     * Sent as the activityId param by every request method in this class.
     */
    final String activityId = "cs40";

    @Override
    protected XmlResponseParser createHandler() {
        if ("ac_getActivityInfo.html".equals(action)) {
            return new ActivityInfoResponseParser(this);
        } else if ("ac_order.html".equals(action)) {
            return new OrderResponseParser(this);
        } else {
            return new SmsCodeResponseParser(this);
        }
    }

    public void requestActivityInfo() {
        action = "ac_getActivityInfo.html";
        params.put("activityId", activityId);
        params.put("deviceId", AppState.getInstance().getSettingsCache().getDeviceId());
        String userName = AppState.getInstance().getUserSession().getUser();
        // userName is added only when the session's user is non-empty, so a device with no user
        // sends just activityId and deviceId.
        if (!TextUtils.isEmpty(userName))
            params.put("userName", userName);
        execute();
    }

    public void requestSmsCode(String mobile, String identityNo) {
        action = "ac_getSMSCode.html";
        params.put("activityId", activityId);
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("mobile", mobile);
        // identityNo is optional and is left out when null or empty.
        if (!TextUtils.isEmpty(identityNo))
            params.put("identityNo", identityNo);
        execute();
    }

    public void verifySmsCode(String mobile, String smsCode) {
        action = "ac_verifySMSCode.html";
        params.put("activityId", activityId);
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("smsCode", smsCode);
        params.put("mobile", mobile);
        execute();
    }

    public void checkUplinkSms(String mobile) {
        action = "ac_checkUplinkSMS.html";
        params.put("activityId", activityId);
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("mobile", mobile);
        execute();
    }

    /**
     * Unlike the other requests, this one adds the account manager's product id and token as id
     * and token; OrderResponseParser reads its reply.
     */
    public void requestOrder() {
        action = "ac_order.html";
        params.put("activityId", activityId);
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("id", com.netease.urs.account.AccountManager.getInstance().getProductId());
        params.put("token", com.netease.urs.account.AccountManager.getInstance().getToken());
        execute();
    }
}
