/*
 * Wraps the coupon exchange calls: validating an SMS code, sending an SMS code with or without a
 * message type, checking an uplink SMS and converting a code. Each method reads the user and
 * session id from AppState and returns without sending when a required value is empty. Otherwise
 * it fills params, sets encrypted and calls execute(). Four of the five methods use
 * doCoupon_exchange.html and differ only by their serverAction value, and SmsParser reads every
 * reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Locale;

/**
 * 优惠红包：充值卡兑换相关接口
 */
public class CouponExchangeRequest extends BaseLotteryRequest {

    /**
     * Sends serverAction "validate" with mobile and smsCode; all four values must be non-empty, or
     * nothing is sent.
     */
    public void exchangeCoupon(String mobile, String smsCode) {

        action = "doCoupon_exchange.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(sessionId)
                || StringUtils.isEmpty(smsCode) || StringUtils.isEmpty(mobile)) {
            return;
        }

        params.put("serverAction", "validate");
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);

        this.encrypted = true;

        execute();
    }

    /**
     * Sends serverAction "sms" for the given mobile; it matches sendSmsWithType except that it has
     * no txtType field.
     */
    public void sendExchangeSms(String mobile) {

        action = "doCoupon_exchange.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(sessionId)
                || StringUtils.isEmpty(mobile)) {
            return;
        }

        params.put("serverAction", "sms");
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("mobile", mobile);

        this.encrypted = true;

        execute();
    }

    /**
     * 请求发送手机短信验证码
     * @param mobile 手机号码
     * @param txtType 手机短信验证码消息类型
     */
    public void sendSmsWithType(String mobile,int txtType) {
        action = "doCoupon_exchange.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(sessionId)
                || StringUtils.isEmpty(mobile)) {
            return;
        }

        params.put("serverAction", "sms");
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("mobile", mobile);
        params.put("txtType", ""+txtType);
        this.encrypted = true;

        execute();
    }

    /**
     * This method uses its own endpoint with serverAction "convert", and it checks only the user
     * and session, so mobile is put even when it is empty or null.
     */
    public void checkUplinkSms(String mobile) {

        action = "doCoupon_checkUplinkSMS.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(sessionId)) {
            return;
        }

        params.put("serverAction", "convert");
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("mobile", mobile);

        this.encrypted = true;

        execute();
    }

    public void convertCode(String code) {

        // The guard runs after the action is set, so an early return changes the action but not
        // params or the encrypted flag.
        action = "doCoupon_exchange.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(sessionId)
                || StringUtils.isEmpty(code)) {
            return;
        }

        params.put("serverAction", "convert");
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        // The code is upper-cased with Locale.US so that the device locale can't change the
        // letters; for example "ab12c" is sent as "AB12C".
        params.put("code", code.toUpperCase(Locale.US));
        this.encrypted = true;

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new com.netease.caipiao.common.parser.SmsParser();
    }
}
