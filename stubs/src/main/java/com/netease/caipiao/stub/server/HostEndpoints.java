// Stand-in for the maker's lottery server: the services only the host app calls.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.ServerState.Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Start-up, award home, order list and recharge. Requests the host sends encrypted are decrypted
 * by LotteryServer and routed like the others; the account's services are in Accounts and Coupons,
 * bets and order delete in Bets.
 */
class HostEndpoints {

    static Object answer(String route, Req r) {
        if ("clientInfo".equals(route)) {
            // the version the client reports is the newest and the minimum: no update
            return Xml.ok().els("version", r.get("ver"), "minorVer", r.get("ver"), "desc", "", "url", "");
        }
        if ("award_home".equals(route) || "award_awardInfoNew".equals(route)) {
            return awardHome(r);
        }
        if ("myorderFromDBView".equals(route)) {
            return orders(r);
        }
        if ("myorderFromDBView_detail".equals(route)) {
            return orderDetail(r);
        }
        if ("myorderFromDBView_stakeNumber".equals(route)) {
            return stakeNumbers(r);
        }
        if ("pay_recharge".equals(route)) {
            if (r.user().length() == 0) return Xml.result(-1, "登录已失效，请重新登录");
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("lotteryOrderId", "R" + Math.abs((r.user() + r.get("chargeAmount") + GameClock.now()).hashCode()));
            if ("2".equals(r.get("payType"))) {
                // a WeChat recharge: the pay parameters that the WeChat client takes (unsigned: no key here)
                Map<String, Object> wx = new LinkedHashMap<String, Object>();
                wx.put("partnerId", "lottery");
                wx.put("prepayId", m.get("lotteryOrderId"));
                wx.put("nonceStr", Long.toHexString(GameClock.now()));
                wx.put("timeStamp", String.valueOf(GameClock.now() / 1000));
                wx.put("weixinSign", "");
                m.put("weixinParams", wx);
            }
            return m;
        }
        if ("alipay_chargeFee".equals(route)) {
            // an Alipay order for the amount, in the form the Alipay client takes (data)
            if (r.user().length() == 0) return Xml.result(-1, "登录已失效，请重新登录");
            String orderId = "R" + Math.abs((r.user() + r.get("chargeAmount") + GameClock.now()).hashCode());
            Map<String, Object> m = Endpoints.json(100, "", "partner=\"lottery\"&out_trade_no=\"" + orderId
                    + "\"&subject=\"充值\"&total_fee=\"" + r.get("chargeAmount") + "\"&sign_type=\"RSA\"&sign=\"\"");
            m.put("lotteryOrderId", orderId);
            return m;
        }
        if ("pay_verifySignForPay".equals(route) || "pay".equals(route) || "microPay".equals(route)) {
            return Endpoints.json(-1, "订单未支付", null);
        }
        if ("pushmsg_bind".equals(route)) {
            PushCenter.bind(r.get("deviceToken"), r.get("ursAccountId"));
            return Xml.ok();
        }
        if ("clearSession".equals(route)) {
            return Xml.ok();
        }
        return null;
    }

    /** The latest draw of every game. */
    static Object awardHome(Req r) {
        List<Object> infos = new ArrayList<Object>();
        long totalBonus = 0;
        for (String game : Endpoints.games(r)) {
            if (!GameClock.isKnown(game)) continue;
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("gameEn", game);
            info.put("nextAwardTime", GameClock.current(game).drawTimeText());
            List<Object> periods = new ArrayList<Object>();
            for (Period p : GameClock.drawn(game, 1)) {
                Map<String, Object> period = new LinkedHashMap<String, Object>();
                period.put("gameEn", game);
                period.put("peroidName", p.name);
                period.put("awardNo", p.awardNo());
                period.put("awardTime", p.drawTimeText());
                // half of a period's sales goes to its prizes
                totalBonus += GameClock.sales(game, p.name) / 2;
                periods.add(period);
            }
            info.put("periods", periods);
            infos.add(info);
        }
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("totalBonus", String.valueOf(totalBonus));
        m.put("awardInfos", infos);
        return m;
    }

    /**
     * The signed-in user's orders, a page at a time (pageNum, pageSize), those of the list's tab only:
     * prizeStatus 2 the won ones, 0 the paid ones waiting for their draw; type 2 the follow plans, 3 the
     * group buys and shares, another its kind; historyType 1 those placed over three months ago, 2 over a year ago.
     */
    static Object orders(Req r) {
        if (r.user().length() == 0) return Xml.result(-1, "登录已失效，请重新登录");
        String prize = r.get("prizeStatus"), type = r.get("type"), history = r.get("historyType");
        Calendar placed = Calendar.getInstance();
        placed.setTimeInMillis(GameClock.now());
        if ("1".equals(history)) placed.add(Calendar.MONTH, -3);
        else if ("2".equals(history)) placed.add(Calendar.YEAR, -1);
        else placed.add(Calendar.YEAR, 1); // the list of the mine tab: any time
        String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(placed.getTime());
        List<Object> rows = new ArrayList<Object>(); // the orders, then the groups created, then the shares
        for (Order o : LotteryServer.state.orders(r.user(), r.get("gameEn"), null)) {
            if ((type.length() == 0 || type.equals(String.valueOf(o.type))) && o.createTime.compareTo(before) < 0
                    && (prize.length() == 0 || prize.equals(String.valueOf(OrderDetails.answered(o)[1])) && o.status == 1)) rows.add(o);
        }
        boolean groups = (type.length() == 0 || "3".equals(type)) && (prize.length() == 0 || "0".equals(prize));
        for (GroupBuys.Group g : GroupBuys.created(r.user(), r.get("gameEn"))) {
            if (groups && g.createTime.compareTo(before) < 0 && (prize.length() == 0 || g.paid && GameClock.find(g.gameEn, g.period) == null)) rows.add(g);
        }
        for (GroupBuys.Part p : GroupBuys.joined(r.user(), r.get("gameEn"))) {
            if (groups && p.createTime.compareTo(before) < 0 && (prize.length() == 0 || p.paid && GameClock.find(p.group.gameEn, p.group.period) == null)) rows.add(p);
        }
        int total = rows.size();
        int size = Math.max(1, r.getInt("pageSize", 20));
        int page = Math.max(1, r.getInt("pageNum", 1));
        int pages = Math.max(1, (total + size - 1) / size);
        Xml x = Xml.ok().open("orders", "totalItems", total, "pageNo", page, "totalPage", pages);
        for (int i = (page - 1) * size; i < total && i < page * size; i++) {
            if (!(rows.get(i) instanceof Order)) {
                boolean own = rows.get(i) instanceof GroupBuys.Group;
                GroupBuys.Part p = own ? null : (GroupBuys.Part) rows.get(i);
                GroupBuys.Group g = own ? (GroupBuys.Group) rows.get(i) : p.group;
                // status as the app's row reads it: a group 1 waits for payment, 2 sells; a share 0 waits, 1 sells
                x.open(own ? "initGroup" : "partiGroup").els("participateId", own ? g.id : p.id, "type", own ? 3 : 4, "gameEn", g.gameEn,
                        "gameCn", Endpoints.gameCn(g.gameEn), "period", g.period,
                        "amount", (float) g.amount * (own ? GroupBuys.creatorPieces(g) : p.pieces) / g.pieces, "createTime", own ? g.createTime : p.createTime,
                        "status", own ? (g.paid ? 2 : 1) : (p.paid ? 1 : 0), "percent", GroupBuys.sold(g) * 100 / g.pieces, "totalPieces", g.pieces, "bonus", "0",
                        "isDeletable", "false").close();
                continue;
            }
            Order o = (Order) rows.get(i);
            Object[] a = OrderDetails.answered(o);
            x.open(o.followPeriods == null ? "ordinaryOrder" : "followOrder").els("orderId", o.orderId, "type", o.type, "gameEn", o.gameEn, "gameCn", Endpoints.gameCn(o.gameEn),
                    "period", o.period, "amount", o.amount, "createTime", o.createTime, "status", a[0],
                    "prizeStatus", a[1], "bonus", a[2], "isDeletable", "true");
            if (o.followPeriods != null) x.el("followId", o.orderId); // a follow plan's id
            x.close();
        }
        return x;
    }

    /**
     * One of the signed-in user's orders with its stake numbers (one a ";"-separated part; a sports
     * stake once a pass type, with its matches), a champion order with its teams.
     */
    static Object orderDetail(Req r) {
        if (r.user().length() == 0) return Xml.result(-1, "登录已失效，请重新登录");
        int type = r.getInt("type", 1);
        if (type == 3 || type == 4 || type == 10) return GroupBuys.groupOrder(r);
        Order o = LotteryServer.state.order(r.get("orderId"));
        if (o == null || !o.user.equals(r.user())) return Xml.result(-1, "订单不存在");
        if (o.followPeriods != null) return OrderDetails.followDetail(o);
        String[] stakes = o.stakeNumber.split(";");
        Object[] a = OrderDetails.answered(o);
        Xml x = Xml.ok().open("order").els("orderId", o.orderId, "type", 1, "gameEn", o.gameEn,
                "gameCn", Endpoints.gameCn(o.gameEn), "period", o.period, "amount", o.amount, "createTime", o.createTime,
                "status", a[0], "prizeStatus", a[1], "bonus", a[2], "isDeletable", o.plan == null, // a plan's period goes with its plan
                "ticketStatusNew", o.status == 1 ? 1 : 0, // as its tickets: printed once paid
                "prizeOptimization", o.optimised == null ? 0 : 1, // its 奖金优化 view lists the lines the bet sent
                // the stakes' count: a 14-match line may hold several (2 yuan each)
                "totalStakeNum", o.gameEn.startsWith("football_") ? Math.round(o.amount / (2f * o.betTimes)) : stakes.length);
        OrderDetails.sharePanel(x, o);
        JjcDetails.leagues(x, o);
        for (String stake : stakes) {
            for (String extra : JjcDetails.passTypes(o, stake)) {
                x.open("stakeNumber").els("number", JjcDetails.sharedStake(o.gameEn, stake), "times", o.betTimes,
                        "betway", OrderDetails.betway(o.gameEn, stake), "extra", extra).close();
            }
        }
        JjcDetails.teams(x, o);
        return x.close();
    }

    /** An order's stake numbers, a page at a time (pageNum, pageSize). */
    static Object stakeNumbers(Req r) {
        Order o = LotteryServer.state.order(r.get("orderId"));
        if (o == null) return Xml.result(-1, "订单不存在");
        String[] stakes = o.stakeNumber.split(";");
        int size = Math.max(1, r.getInt("pageSize", 100));
        int page = Math.max(1, r.getInt("pageNum", 1));
        Xml x = Xml.ok().open("stakeNumbers", "totalItems", stakes.length, "pageNo", page,
                "totalPage", Math.max(1, (stakes.length + size - 1) / size));
        for (int i = (page - 1) * size; i < stakes.length && i < page * size; i++) {
            x.open("stakeNumber").els("number", stakes[i], "times", o.betTimes).close();
        }
        return x.close();
    }
}
