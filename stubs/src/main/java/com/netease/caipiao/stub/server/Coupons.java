// Stand-in for the maker's lottery server: the coupon (red envelope) services: the user's coupons,
// the lucky coupon of the day, redeem codes, coupon sale orders (never paid here).
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A user's coupons come from the lucky coupon (one a day, its level drawn at random) and from the
 * redeem codes that the stand-in was given (LotteryServer.addCouponCode), once a phone is verified
 * by SMS code; a coupon bought is an order that stays unpaid, so it never arrives.
 */
class Coupons {

    static final int[] LUCKY_AMOUNTS = {2, 5, 10};

    static class Coupon {
        String id;
        String name;
        int amount;
        String createTime;
        String expireTime;
    }

    private static final Map<String, List<Coupon>> coupons = new HashMap<String, List<Coupon>>();
    /** code -> amount of the redeem codes not yet used. */
    private static final Map<String, Integer> codes = new HashMap<String, Integer>();
    private static final Map<String, String> luckyDay = new HashMap<String, String>();
    private static int nextId = 1;
    private static final java.util.Random random = new java.util.Random();

    static synchronized void reset() {
        coupons.clear();
        codes.clear();
        luckyDay.clear();
        nextId = 1;
    }

    static synchronized void addCode(String code, int amount) {
        codes.put(code.toUpperCase(Locale.US), amount);
    }

    static synchronized List<Coupon> of(String user) {
        List<Coupon> list = coupons.get(user);
        if (list == null) {
            list = new ArrayList<Coupon>();
            coupons.put(user, list);
        }
        return list;
    }

    static synchronized int usable(String user) {
        return of(user).size();
    }

    static synchronized Coupon give(String user, String name, int amount) {
        Coupon c = new Coupon();
        c.id = String.valueOf(50000000 + nextId++);
        c.name = name;
        c.amount = amount;
        long now = GameClock.now();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        c.createTime = f.format(new Date(now));
        c.expireTime = f.format(new Date(now + 30 * 86400000L));
        of(user).add(0, c);
        return c;
    }

    static Object answer(String route, Req r) {
        if ("coupon_viewAll".equals(route) || "coupon".equals(route)) return list(r, route);
        if ("coupon_viewAllCredit".equals(route)) {
            if (r.user().length() == 0) return Xml.result(-1, Accounts.EXPIRED);
            return Xml.ok().open("credits", "totalItems", 0, "pageNo", 1, "totalPage", 1).close(); // no credits earned
        }
        if ("doCoupon_exchange".equals(route)) return exchange(r);
        if ("doCoupon_checkUplinkSMS".equals(route)) {
            // no SMS from the phone reaches the stand-in: only a phone verified by its code passes
            if (r.user().length() == 0) return Xml.result(-1, Accounts.EXPIRED);
            return LotteryServer.state.verifiedPhone(r.user()).equals(r.get("mobile"))
                    ? Xml.result(1, "手机已验证") : Xml.result(-19, "短信尚未到达");
        }
        if ("doCoupon_couponCancel".equals(route)) {
            if (r.user().length() == 0) return Xml.result(-1, Accounts.EXPIRED);
            ServerState.Order o = LotteryServer.state.order(r.get("orderId"));
            return o != null && o.user.equals(r.user()) ? Xml.result(1, "红包已撤销") : Xml.result(-1, "订单不存在");
        }
        if ("luckyCoupon_count".equals(route)) {
            if (r.user().length() == 0) return Endpoints.json(-1, Accounts.EXPIRED, null);
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("luckCouponSum", luckyLeft(r.user()));
            return m;
        }
        if ("luckyCoupon_takeNew".equals(route)) return takeLucky(r);
        if ("luckyCoupon_info".equals(route)) return saleInfo();
        if ("activity_saleCouponNew".equals(route) || "activity_saleCouponApiNewUser".equals(route)) return saleOrder(r, route);
        return null;
    }

    /** The user's coupons by status (1 usable; none is waiting or used here), or those an order may take. */
    static Object list(Req r, String route) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, Accounts.EXPIRED);
        List<Coupon> all = new ArrayList<Coupon>();
        synchronized (Coupons.class) {
            if ("coupon".equals(route) || r.getInt("status", 1) == 1) all.addAll(of(user));
        }
        if ("coupon".equals(route)) {
            float money = 0;
            try {
                money = Float.parseFloat(r.get("totalMoney"));
            } catch (NumberFormatException e) {
                // no amount: every coupon needs more
            }
            Xml x = Xml.ok().open("couponList");
            List<Coupon> notSuit = new ArrayList<Coupon>();
            for (Coupon c : all) {
                if (c.amount <= money) coupon(x, c); else notSuit.add(c); // a coupon covers no more than the order
            }
            x.close().el("notSuitCouponNum", notSuit.size()).open("notSuitCouponList");
            for (Coupon c : notSuit) coupon(x, c);
            return x.close();
        }
        int size = Math.max(1, r.getInt("pageSize", 20));
        int page = Math.max(1, r.getInt("pageNo", 1));
        Xml x = Xml.ok().open("coupons", "totalItems", all.size(), "pageNo", page,
                "totalPage", Math.max(1, (all.size() + size - 1) / size));
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) coupon(x, all.get(i));
        return x.close();
    }

    static void coupon(Xml x, Coupon c) {
        x.open("coupon").els("couponId", c.id, "couponName", c.name, "couponAmount", c.amount,
                "remainAmount", c.amount, "usableAmount", c.amount, "couponType", 1, "status", 1, "statusDesc", "可使用",
                "createTime", c.createTime, "activeTime", c.createTime, "expireTime", c.expireTime,
                "threshold", c.amount, "ruleDesc", "购彩满" + c.amount + "元可用", "relatedGame", "全部彩种",
                "relatedOrderType", "代购").close();
    }

    /** serverAction sms sends a code to the phone, validate checks it, convert redeems a code. */
    static Object exchange(Req r) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, Accounts.EXPIRED);
        String action = r.get("serverAction");
        String mobile = r.get("mobile");
        if ("sms".equals(action)) {
            if (!mobile.matches("1\\d{10}")) return Xml.result(-10, "手机号码格式错误");
            LotteryServer.state.sendSmsCode(mobile);
            return Xml.result(1, "验证码已发送");
        }
        if ("validate".equals(action)) {
            return LotteryServer.state.verifySmsCode(user, mobile, r.get("smsCode"))
                    ? Xml.result(1, "验证成功") : Xml.result(-12, "验证码错误");
        }
        if (LotteryServer.state.verifiedPhone(user).length() == 0) return Xml.result(-13, "请先验证手机"); // the app opens the SMS check
        Integer amount;
        synchronized (Coupons.class) {
            amount = codes.remove(r.get("code").toUpperCase(Locale.US));
        }
        if (amount == null) return Xml.result(-5, "兑换码无效");
        give(user, amount + "元兑换红包", amount);
        return Xml.result(1, "兑换成功");
    }

    static synchronized int luckyLeft(String user) {
        return ServerState.today().equals(luckyDay.get(user)) ? 0 : 1;
    }

    /** The lucky coupon of the day, for the account whose sign-in token the request holds. */
    static Object takeLucky(Req r) {
        String user = r.user();
        if (user.length() == 0 || !user.equals(UrsEndpoints.userOf(r.get("token")))) {
            return Endpoints.json(-1, Accounts.EXPIRED, null);
        }
        int level;
        synchronized (Coupons.class) {
            if (luckyLeft(user) == 0) return Endpoints.json(-2, "今日幸运红包已领取", null);
            luckyDay.put(user, ServerState.today());
            level = 1 + random.nextInt(LUCKY_AMOUNTS.length);
        }
        Coupon c = give(user, "幸运红包", LUCKY_AMOUNTS[level - 1]);
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("level", level);
        m.put("couponDesc", c.amount + "元" + c.name);
        m.put("remainluckCouponSum", "0");
        return m;
    }

    /** The coupon sale on offer: its amounts, and a lucky coupon for a buy of 10 yuan or more. */
    static Object saleInfo() {
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("activityId", "saleCoupon");
        m.put("couponLevel", "1");
        m.put("expireDays", "30");
        m.put("gameNames", "全部彩种");
        m.put("orderTypes", "代购");
        m.put("saleCouponAmount", new String[]{"10", "20", "50", "100", "500"});
        Map<String, Object> desc = new LinkedHashMap<String, Object>();
        desc.put("minAmount", "10");
        desc.put("maxAmount", "100000");
        desc.put("desc", "购买红包送幸运红包一次");
        desc.put("redDesc", "幸运红包");
        m.put("luckCouponDesc", new Object[]{desc});
        return m;
    }

    /** A coupon bought: an order paid on the e-pay page, so it stays unpaid (the new-user sale needs the phone's SMS code). */
    static Object saleOrder(Req r, String route) {
        String user = r.user();
        if (user.length() == 0) return Xml.result(-1, Accounts.EXPIRED);
        if ("activity_saleCouponApiNewUser".equals(route)
                && !LotteryServer.state.verifySmsCode(user, r.get("mobile"), r.get("smsCode"))) {
            return Xml.result(-3, "验证码错误");
        }
        String orderId = LotteryServer.state.activityOrder(user, r.get("activityId") + "/" + GameClock.now());
        return Xml.ok().els("lotteryOrderId", orderId, "epayOrderId", orderId,
                "epayUrl", "http://epay.example/pay?orderId=" + orderId + "&status=unpaid");
    }
}
