// Stand-in for the maker's lottery server: the account services (session, user info, identity and
// nickname, phone bind by SMS, prize-push gates, coupons, wallet), answered from what it keeps.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * loginNew turns a token of the sign-in stand-in (UrsEndpoints) into a session of that token's
 * account; requests name the session (sessionId), which Req.user() resolves. The account holds no
 * money (no recharge is ever paid); its identity, nickname and bound phone are kept as the user
 * gives them.
 */
class Accounts {

    static final String EXPIRED = "登录已失效，请重新登录";

    /** session id -> account; sessions ended by expiry. */
    private static final Map<String, String> sessions = new HashMap<String, String>();
    private static final Set<String> ended = new HashSet<String>();
    /** account -> its profile fields (name, identityNo, nickName, mobile). */
    private static final Map<String, Map<String, String>> profiles = new HashMap<String, Map<String, String>>();
    private static final SecureRandom random = new SecureRandom();

    static synchronized void reset() {
        sessions.clear();
        ended.clear();
        profiles.clear();
    }

    /** The account of a session id; "" for an ended one, null for one this stand-in never handed out. */
    static synchronized String sessionUser(String sessionId) {
        if (ended.contains(sessionId)) return "";
        return sessions.get(sessionId);
    }

    /** Ends the account's sessions and its sign-in tokens (a test's step: the login has expired). */
    static synchronized void expire(String user) {
        for (Map.Entry<String, String> s : sessions.entrySet()) {
            if (s.getValue().equals(user)) ended.add(s.getKey());
        }
        UrsEndpoints.endTokens(user);
    }

    static synchronized Map<String, String> profile(String user) {
        Map<String, String> p = profiles.get(user);
        if (p == null) {
            p = new HashMap<String, String>();
            profiles.put(user, p);
        }
        return p;
    }

    static String field(String user, String name) {
        synchronized (Accounts.class) {
            String v = profile(user).get(name);
            return v == null ? "" : v;
        }
    }

    static Object answer(String route, Req r) {
        if ("loginNew".equals(route)) return loginNew(r);
        if ("user_info".equals(route)) return userInfo(r);
        if ("user_amountWithRedEnv".equals(route)) return amount(r);
        if ("user_partModify".equals(route) || "user_newReg".equals(route)) return modify(r, route);
        if ("getSmsCode".equals(route)) {
            // the code goes to the phone (a test reads it with LotteryServer.sentSmsCode)
            if (r.user().length() == 0) return Endpoints.json(-1, EXPIRED, null);
            if (!r.get("mobile").matches("1\\d{10}")) return Endpoints.json(-2, "手机号码格式错误", null);
            LotteryServer.state.sendSmsCode(r.get("mobile"));
            return Endpoints.json(100, "验证码已发送", null);
        }
        if ("sms_checkUplinkSMS".equals(route)) {
            // no SMS from the phone reaches the stand-in: only a phone verified by its code passes
            return LotteryServer.state.verifiedPhone(r.user()).equals(r.get("mobile"))
                    ? Endpoints.json(100, "手机已验证", null) : Endpoints.json(19, "短信尚未到达", null);
        }
        if ("user_phoneBind".equals(route)) {
            if (!LotteryServer.state.hasAccount(r.get("userName"))) return Xml.result(-1, "账号不存在");
            synchronized (Accounts.class) {
                profile(r.get("userName")).put("mobile", r.get("mobile"));
            }
            return Xml.ok();
        }
        if ("openAwardGate".equals(route)) {
            // the games whose draws are pushed to the device
            synchronized (Accounts.class) {
                profile("device:" + r.get("deviceId")).put("gameEns", r.get("gameEns"));
            }
            return Xml.ok();
        }
        if ("highFreq_getPrizeGateWayMessage".equals(route) || "highFreq_modifyPrizeGateWay".equals(route)) {
            return prizeGate(r, route);
        }
        if ("alipay_validateSign".equals(route)) {
            // the stand-in's Alipay never pays, so no paid recharge is ever confirmed
            return Endpoints.json(-1, "订单未支付", null);
        }
        if ("jumpToWyb_withdrawWyb".equals(route)) {
            // the wallet's take-out page, for the account whose sign-in token the link holds
            String user = r.user();
            if (user.length() == 0 || !user.equals(UrsEndpoints.userOf(r.get("token")))) return page("提现", EXPIRED);
            return page("提现", user + " 可提现余额 0.00 元（账户中没有充值到账的资金）");
        }
        if ("redirectWapUrl".equals(route)) {
            String to = r.get("redirectUrl").replace("\"", "%22");
            return "<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head><body></body></html>";
        }
        return Coupons.answer(route, r);
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Xml.esc(title) + "</title></head><body><p>"
                + Xml.esc(text) + "</p></body></html>";
    }

    /** The device's prize-push gate: on/off and all games or the pool games only ("1" all). */
    static Object prizeGate(Req r, String route) {
        String key = "device:" + r.get("deviceId");
        Map<String, Object> m = Endpoints.json(100, "", null);
        synchronized (Accounts.class) {
            Map<String, String> p = profile(key);
            if (route.startsWith("highFreq_modify")) {
                p.put("pushGateWay", r.get("pushGateWay"));
                p.put("pushGameType", r.get("pushGameType"));
                m.put("resultDesc", "设置成功");
                return m;
            }
            m.put("pushGateWay", field(key, "pushGateWay"));
            m.put("pushGameType", field(key, "pushGameType"));
            m.put("defaultPushGameType", "0");
        }
        return m;
    }

    /** A new session for the account that the sign-in stand-in gave the token to. */
    static Object loginNew(Req r) {
        String user = UrsEndpoints.userOf(r.get("token"));
        if (user == null || r.get("ssn").length() > 0 && !r.get("ssn").equalsIgnoreCase(user)) {
            return Xml.result(-18, "登录凭证无效");
        }
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02x", x & 0xff));
        synchronized (Accounts.class) {
            sessions.put(id.toString(), user);
        }
        LotteryServer.state.unexpire(user);
        // a session answer succeeds with result 1 (UserSessionResponse)
        return wallet(Xml.result(1, "").els("sessionId", id, "masterAccount", user, "displayName", user,
                "personalInfo", field(user, "name").length() > 0 ? 1 : 0), user);
    }

    /** The wallet fields: no money, the user's coins and coupons. */
    static Xml wallet(Xml x, String user) {
        return x.els("availableAmount", "0.00", "delayAmount", "0.00", "redEnv", "0.00", "isActivate", 0,
                "credit", 0, "couponNum", Coupons.usable(user), "waitingCouponNum", 0, "couponNumNearExpire", 0,
                "goldCoin", LotteryServer.state.coins(user));
    }

    static Object userInfo(Req r) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, EXPIRED);
        return Xml.result(1, "").els("name", field(user, "name"), "identityNo", field(user, "identityNo"),
                "nickName", field(user, "nickName"), "mobile", field(user, "mobile"), "isWybIdentify", 0);
    }

    static Object amount(Req r) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, EXPIRED);
        return wallet(Xml.ok(), user).els("hbAmount", "0.00");
    }

    /**
     * Identity (name, identityNo), nickname and phone. A field once on record stays (the form
     * locks it); a new phone needs the SMS code last sent to it (user_newReg's smsCode).
     */
    static Object modify(Req r, String route) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, EXPIRED);
        String mobile = r.get("mobile");
        if ("user_newReg".equals(route) && mobile.length() > 0 && !mobile.equals(field(user, "mobile"))
                && !LotteryServer.state.verifySmsCode(user, mobile, r.get("smsCode"))) {
            return Xml.result(-3, "验证码错误");
        }
        synchronized (Accounts.class) {
            Map<String, String> p = profile(user);
            for (String name : new String[]{"name", "identityNo", "nickName", "mobile"}) {
                String v = r.get(name);
                if (v.length() > 0 && ("nickName".equals(name) || !p.containsKey(name))) p.put(name, v);
            }
        }
        return Xml.result(100, "保存成功").el("sessionId", user);
    }
}
