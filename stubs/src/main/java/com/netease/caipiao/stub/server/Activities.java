// Stand-in for the maker's lottery server: the activity (ac_*) services: activity info, SMS code, order of an activity.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The new-user activity: a user with no orders yet may take part once a phone is verified by SMS
 * code; taking part makes an activity order, which is paid on the e-pay page and so stays unpaid.
 */
class Activities {

    static final String RULES_URL = "http://lottery.portal.example/t/activity/chargeSendPage.html";

    static Object answer(String route, Req r) {
        if ("ac_getActivityInfo".equals(route)) return activityInfo(r);
        if ("ac_getSMSCode".equals(route)) return smsCode(r);
        if ("ac_verifySMSCode".equals(route)) return verifySmsCode(r);
        if ("ac_checkUplinkSMS".equals(route)) {
            // 0: the phone is verified; 19: the user's SMS has not arrived (no SMS reaches the stand-in)
            return LotteryServer.state.verifiedPhone(r.user()).equals(r.get("mobile"))
                    ? Endpoints.json(0, "手机已验证", null) : Endpoints.json(19, "短信尚未到达", null);
        }
        if ("ac_order".equals(route)) return order(r);
        if ("ac_getHongbaoActivityInfo".equals(route)) {
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("hongbao", notice("新用户充值送红包，点击查看活动规则"));
            m.put("hongbaoBuy", notice("购买红包享加赠，点击查看活动规则"));
            return m;
        }
        return null;
    }

    static Map<String, Object> notice(String content) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("content", content);
        m.put("url", RULES_URL);
        return m;
    }

    /** userStatus 2: a new user (no orders), 3: not new; bindStatus 1: no phone verified yet, 2: verified. */
    static Object activityInfo(Req r) {
        String user = r.user();
        Map<String, Object> m = Endpoints.json(100, "", null);
        boolean newUser = user.length() > 0 && LotteryServer.state.orders(user, null, null).isEmpty();
        m.put("userStatus", newUser ? 2 : 3);
        m.put("bindStatus", LotteryServer.state.verifiedPhone(user).length() > 0 ? 2 : 1);
        m.put("isWapMode", 0);
        m.put("needIndentifyId", false);
        m.put("linkUrl", RULES_URL);
        if (!newUser) m.put("retdesc", user.length() == 0 ? "请先登录" : "此次活动只针对新用户");
        return m;
    }

    static Object smsCode(Req r) {
        if (r.user().length() == 0) return Endpoints.json(-1, "登录已失效，请重新登录", null);
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) return Endpoints.json(-2, "手机号码格式错误", null);
        LotteryServer.state.sendSmsCode(mobile);
        return Endpoints.json(1, "验证码已发送", null);
    }

    static Object verifySmsCode(Req r) {
        if (r.user().length() == 0) return Endpoints.json(-1, "登录已失效，请重新登录", null);
        if (!LotteryServer.state.verifySmsCode(r.user(), r.get("mobile"), r.get("smsCode"))) {
            return Endpoints.json(-3, "验证码错误", null);
        }
        return Endpoints.json(1, "验证成功", null);
    }

    /** The user's activity order (made once, never paid here) and its e-pay page. */
    static Object order(Req r) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, "登录已失效，请重新登录");
        if (LotteryServer.state.verifiedPhone(user).length() == 0) return Xml.result(-4, "请先验证手机");
        String orderId = LotteryServer.state.activityOrder(user, r.get("activityId"));
        return Xml.ok().el("epayUrl", "http://epay.example/pay?orderId=" + orderId + "&status=unpaid");
    }
}
