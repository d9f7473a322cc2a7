// Stand-in for the maker's lottery server: the bets that pay.PayRequest sends (betFromPCNew and its
// follow, group and continue-pay forms, bets on a shared order) and order delete.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.ServerState.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * A bet becomes an unpaid order of the signed-in user with the stakes, period(s) and multiple the
 * app sent: a follow bet a follow plan, an initiate-group bet a group buy, a part bet a share of one.
 * The answer names the order and the ways to pay it; none of them pays (the pay page answers
 * unpaid), so the order waits for payment until a test's LotteryServer.markPaid.
 */
class Bets {

    static Object answer(String route, Req r) {
        if ("betFromPCNew".equals(route) || "betFromPCNew_follow".equals(route) || "shareOrder_bet".equals(route)
                || "shareOrder_follow".equals(route)) return bet(r);
        if ("betFromPCNew_initiateGroup".equals(route)) return initiateGroup(r);
        if ("betFromPCNew_partiGroup".equals(route)) return partGroup(r);
        if (route.startsWith("betFromPCNew_continuePay")) return continuePay(r);
        if ("deleteOrder".equals(route)) return deleteOrder(r);
        return null;
    }

    /**
     * The stakes of a bet, ";"-separated as the stand-in keeps them: the app joins a bet's items with
     * "," (BetItem.getStakeNumber), and an item that stands for several stakes (kl8, x3d, jxssc
     * combinations, kuai3 sums, champion picks, optimised sports lines) joins them the same way.
     */
    static String stakes(Req r) {
        return r.get("stakeNumber").replace(',', ';');
    }

    /** The period a bet takes: the one it names, which must be open, else the open one. Null when closed. */
    static String period(Req r, String game) {
        String open = GameClock.current(game).name;
        String asked = r.get("period", open);
        return !GameClock.isKnown(game) || asked.equals(open) ? asked : null;
    }

    static Object bet(Req r) {
        if (!Endpoints.signedIn(r)) return Xml.result(-1, "登录已失效，请重新登录");
        Order again = OrderDetails.ownOrder(r, r.get("lotteryOrderId"));
        if (again != null) return payAnswer(r, again.orderId); // a resubmit of the same order
        String game = r.get("gameEn");
        String stakes = stakes(r);
        int times = Math.max(1, r.getInt("betTimes", 1));
        Order shared = LotteryServer.state.order(r.get("shareOrderId"));
        if (r.route.startsWith("shareOrder")) {
            // a bet on a shared order: its stakes and game, the multiple chosen here
            if (shared == null) return Xml.result(-1, "订单不存在");
            game = shared.gameEn;
            stakes = shared.stakeNumber;
        }
        if (stakes.length() == 0 && r.getInt("betNumber", 0) > 0) {
            // a machine pick of betNumber stakes, each drawn as a period's numbers are
            StringBuilder picked = new StringBuilder();
            for (int i = 0; i < r.getInt("betNumber", 0); i++) {
                picked.append(i == 0 ? "" : ";").append(GameClock.draw(game, "pick" + GameClock.now() + "#" + i));
            }
            stakes = picked.toString();
        }
        if (game.length() == 0 || stakes.length() == 0) return Xml.result(-1, "投注内容为空");
        String period = period(r, game);
        if (period == null) return Xml.result(-1, r.get("period") + "期已截止");
        float amount;
        try {
            amount = Float.parseFloat(r.get("amount"));
        } catch (NumberFormatException e) {
            return Xml.result(-1, "投注金额有误");
        }
        Order o = LotteryServer.state.placeBet(r.user(), game, period, stakes, times, amount, false);
        o.gameExtra = r.get("gameExtra", r.get("primaryGameExtra"));
        // a prize-optimised bet keeps its scheme, and its lines with the stakes each was given (JjcDetails.held)
        if (r.get("primaryStakeNumber").length() > 0) {
            o.stakeNumber = r.get("primaryStakeNumber");
            o.optimised = stakes;
        }
        int periods = r.getInt("followTimes", 1);
        if (r.get("followData").length() > 0) {
            // a smart follow: period|multiple of each period
            o.followPeriods = new ArrayList<String>();
            o.followTimes = new ArrayList<Integer>();
            for (String one : r.get("followData").split(",")) {
                String[] pt = one.split("\\|");
                o.followPeriods.add(pt[0]);
                o.followTimes.add(pt.length > 1 ? Integer.parseInt(pt[1].trim()) : times);
            }
        } else if (periods > 1) {
            o.followPeriods = GameClock.following(game, periods);
        }
        if (o.followPeriods != null) o.type = 2;
        return payAnswer(r, o.orderId);
    }

    static Object initiateGroup(Req r) {
        if (!Endpoints.signedIn(r)) return Xml.result(-1, "登录已失效，请重新登录");
        String game = r.get("gameEn");
        String period = period(r, game);
        if (period == null) return Xml.result(-1, r.get("period") + "期已截止");
        int pieces = r.getInt("totalPieces", 0);
        int own = r.getInt("createrBuyPieces", 0);
        String stakes = stakes(r);
        int times = Math.max(1, r.getInt("betTimes", 1));
        // the scheme's amount: 2 yuan a unit of its stakes, times the multiple (amount is what the creator pays now);
        // an optimised scheme's lines (sent with primaryStakeNumber) end in "*count", their multiples
        boolean lines = r.get("primaryStakeNumber").length() > 0;
        long units = 0;
        for (String stake : stakes.split(";")) {
            String[] line = lines ? stake.split("\\*(?=\\d+$)") : new String[]{stake};
            units += units(game, line[0]) * (line.length > 1 ? Long.parseLong(line[1]) : 1);
        }
        int amount = (int) (2 * units * times);
        if (pieces <= 0 || own <= 0 || own > pieces || stakes.length() == 0) return Xml.result(-1, "合买参数有误");
        GroupBuys.Group g = GroupBuys.create(r.user(), game, period, amount, pieces, own, r.getInt("guarantee", 0));
        g.stakeNumber = stakes;
        g.betTimes = times;
        g.caseTitle = r.get("caseTitle", g.caseTitle);
        g.caseDesc = r.get("caseDesc");
        return payAnswer(r, g.id);
    }

    /** A stake's units as its betting screen counts them: 快乐扑克's a pick (任选 k: each k of its picks), others' OrderDetails.units. */
    static long units(String game, String stake) {
        if (!"klpk".equals(game)) return OrderDetails.units(game, stake);
        int bracket = stake.indexOf('[');
        String play = bracket < 0 ? "" : stake.substring(bracket + 1, stake.indexOf(']', bracket));
        return NumberPrizes.units(bracket < 0 ? stake : stake.substring(0, bracket), play.startsWith("rx") ? Integer.parseInt(play.substring(2)) : 1).size();
    }

    static Object partGroup(Req r) {
        if (!Endpoints.signedIn(r)) return Xml.result(-1, "登录已失效，请重新登录");
        GroupBuys.Part p = GroupBuys.join(r.user(), r.get("orderId"), r.getInt("participantBuyPieces", 0));
        return p == null ? Xml.result(-1, "合买份数不足") : payAnswer(r, p.id);
    }

    /** Paying an order again (orderId, followId or participantId): it stays the same unpaid order. */
    static Object continuePay(Req r) {
        if (!Endpoints.signedIn(r)) return Xml.result(-1, "登录已失效，请重新登录");
        String id = r.get("orderId", r.get("followId", r.get("participantId")));
        boolean known = OrderDetails.ownOrder(r, id) != null || GroupBuys.ownedBy(r.user(), id);
        return known ? payAnswer(r, id) : Xml.result(-1, "订单不存在");
    }

    /** The order and the ways to pay it, in the form PayParser reads: a pay page, the Alipay and WeChat orders. */
    static Xml payAnswer(Req r, String orderId) {
        String wx = "{\"partnerId\":\"lottery\",\"prepayId\":\"" + orderId + "\",\"nonceStr\":\"" + Long.toHexString(GameClock.now())
                + "\",\"timeStamp\":\"" + GameClock.now() / 1000 + "\",\"weixinSign\":\"\"}";
        return Xml.ok().els("lotteryOrderId", orderId, "epayOrderId", orderId,
                "epayUrl", "http://pay.lottery.example/pay.html?orderId=" + orderId, "bankPayUrl", "",
                "isMicroPay", r.getInt("payType", 1), "ppc", 0, "otp", 0, "redEnv", r.get("couponAmount", "0"),
                "paramsForAlipay", "partner=\"lottery\"&out_trade_no=\"" + orderId + "\"&subject=\"彩票订单\"&total_fee=\""
                        + r.get("amount") + "\"&sign_type=\"RSA\"&sign=\"\"",
                "paramsForWeixin", wx);
    }

    /** Deletes the user's orders and follow plans named (ordinaryOrder, followbuyOrder; orderId); group buys stay. */
    static Object deleteOrder(Req r) {
        if (!Endpoints.signedIn(r)) return Endpoints.json(-1, "登录已失效，请重新登录", null);
        List<String> ids = new ArrayList<String>();
        for (String key : new String[]{"ordinaryOrder", "followbuyOrder", "orderId"}) {
            for (String one : r.get(key).split(",")) if (one.trim().length() > 0) ids.add(one.trim());
        }
        boolean done = false;
        for (String one : ids) {
            done |= LotteryServer.state.deleteOrder(r.user(), one);
        }
        return done ? Endpoints.json(100, "删除成功", null) : Endpoints.json(-1, "订单不存在", null);
    }
}
