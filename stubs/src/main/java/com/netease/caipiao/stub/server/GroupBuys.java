// Stand-in for the maker's lottery server: the group-buy hall (groupbuy/query_home) and a group's detail, computed from
// the group buys the server was told of.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.ArrayList;
import java.util.List;

/**
 * A group buy is started with an initiate-group bet and joined with a part bet (Bets); each waits
 * for payment as the orders do (a test's LotteryServer.markPaid pays it), and only paid pieces are
 * sold: they make the group's progress and the pieces left.
 */
class GroupBuys {

    static class Group {
        String id;
        String creater;
        String gameEn;
        String period;
        int amount;
        int pieces;
        /** The pieces the creator bought, and whether they are paid. */
        int own;
        boolean paid;
        int guarantee;
        String createTime;
        String stakeNumber = "";
        int betTimes = 1;
        String caseTitle;
        String caseDesc = "";
    }

    /** A user's share of another's group buy (a part bet). */
    static class Part {
        String id;
        String user;
        Group group;
        int pieces;
        String createTime;
        boolean paid;
    }

    private static final List<Part> parts = new ArrayList<Part>();

    private static final List<Group> groups = new ArrayList<Group>();
    private static int nextId = 1;

    static synchronized Group create(String user, String game, String period, int amount, int pieces, int selfBuy, int guarantee) {
        Group g = new Group();
        g.id = String.valueOf(30000000 + nextId++);
        g.creater = user;
        g.gameEn = game;
        g.period = period;
        g.amount = amount;
        g.pieces = pieces;
        g.own = selfBuy;
        g.guarantee = guarantee;
        g.createTime = now();
        g.caseTitle = user + "的" + Endpoints.gameCn(game) + "合买";
        groups.add(0, g);
        return g;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(GameClock.now()));
    }

    /** A share of pieces of the group; null when the group is unknown or has fewer pieces left. */
    static synchronized Part join(String user, String groupId, int pieces) {
        for (Group g : groups) {
            if (!g.id.equals(groupId) || pieces <= 0 || pieces > g.pieces - sold(g)) continue;
            Part p = new Part();
            p.id = String.valueOf(40000000 + nextId++);
            p.user = user;
            p.group = g;
            p.pieces = pieces;
            p.createTime = now();
            parts.add(0, p);
            return p;
        }
        return null;
    }

    /** The user's shares of others' group buys (of the game when given), newest first. */
    static synchronized List<Part> joined(String user, String game) {
        List<Part> list = new ArrayList<Part>();
        for (Part p : parts) {
            if (p.user.equals(user) && (game.length() == 0 || game.equals(p.group.gameEn))) list.add(p);
        }
        return list;
    }

    /** True when id names a group the user created or a share the user holds. */
    static synchronized boolean ownedBy(String user, String id) {
        for (Group g : groups) if (g.id.equals(id) && g.creater.equals(user)) return true;
        for (Part p : parts) if (p.id.equals(id) && p.user.equals(user)) return true;
        return false;
    }

    /** Pays the group buy (the creator's pieces) or the share with this id; false when there is none. */
    static synchronized boolean markPaid(String id) {
        for (Group g : groups) if (g.id.equals(id)) return g.paid = true;
        for (Part p : parts) if (p.id.equals(id)) return p.paid = true;
        return false;
    }

    /** The paid pieces of the group: the creator's once paid and the paid shares. */
    static synchronized int sold(Group g) {
        int n = g.paid ? g.own : 0;
        for (Part p : parts) if (p.group == g && p.paid) n += p.pieces;
        return n;
    }

    static synchronized void reset() {
        groups.clear();
        parts.clear();
        nextId = 1;
    }

    /** The user's group buys (of the game when given), newest first. */
    static synchronized List<Group> created(String user, String game) {
        List<Group> list = new ArrayList<Group>();
        for (Group g : groups) {
            if (g.creater.equals(user) && (game.length() == 0 || game.equals(g.gameEn))) list.add(g);
        }
        return list;
    }

    static Object answer(String route, Req r) {
        if ("query_home".equals(route)) return queryHome(r);
        if ("myorderFromDBView_groupDetail".equals(route)) return detail(r);
        return null;
    }

    /** Open group buys (newest first) of a game and creator when given, a page at a time. */
    static synchronized Object queryHome(Req r) {
        List<Group> all = new ArrayList<Group>();
        for (Group g : groups) {
            if ((r.get("gameEn").length() == 0 || r.get("gameEn").equals(g.gameEn))
                    && (r.get("createrName").length() == 0 || g.creater.contains(r.get("createrName")))) {
                all.add(g);
            }
        }
        int size = Math.max(1, r.getInt("pageNum", 20));
        int page = Math.max(1, r.getInt("pageNo", 1));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        Xml x = Xml.ok().open("groups", "totalItems", all.size(), "pageNo", page, "totalPage", pages);
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            Group g = all.get(i);
            float perPiece = (float) g.amount / g.pieces;
            x.open("group").els("id", g.id, "caseTitle", g.caseTitle,
                    "caseDesc", g.caseDesc, "period", g.period, "creater", g.creater, "userName", g.creater,
                    "amount", g.amount, "amountPerPiece", perPiece, "percent", sold(g) * 100 / g.pieces,
                    "remain", g.pieces - sold(g), "status", sold(g) < g.pieces ? 0 : 1, "bonus", "",
                    "guaranteePieces", g.guarantee, "selfBuyPieces", share(g, r.user()), "gameEn", g.gameEn).close();
        }
        return x;
    }

    /** The pieces of the group that the user asking holds (the viewer's own share): the creator's own buy and the user's joins. */
    static synchronized int share(Group g, String user) {
        int n = g.creater.equals(user) ? creatorPieces(g) : 0;
        for (Part p : parts) if (p.group == g && p.user.equals(user)) n += p.pieces;
        return n;
    }

    /** One group buy (orderId) as its detail screen reads it, with its creator's record in the game. */
    static synchronized Object detail(Req r) {
        for (Group g : groups) {
            if (!g.id.equals(r.get("orderId"))) continue;
            return Xml.ok().els("id", g.id, "orderId", g.id, "caseTitle", g.caseTitle,
                    "caseDesc", g.caseDesc, "gameEn", g.gameEn, "gameCn", Endpoints.gameCn(g.gameEn), "period", g.period,
                    "creater", g.creater, "totalAmount", g.amount, "amountPerPiece", (float) g.amount / g.pieces,
                    "prizeTimes", OrderDetails.record(g.creater, g.gameEn)[0], "sumBonus", OrderDetails.record(g.creater, g.gameEn)[1],
                    "selfBuyPieces", share(g, r.user()),
                    "totalPieces", g.pieces, "percent", sold(g) * 100 / g.pieces, "remain", g.pieces - sold(g),
                    "status", sold(g) < g.pieces ? 0 : 1, "guaranteePieces", g.guarantee, "createrBuyPieces", creatorPieces(g),
                    "partiNum", partiNum(g), "totalStakeNum", stakes(g).length);
        }
        return Xml.result(-1, "合买不存在");
    }

    static String[] stakes(Group g) {
        return g.stakeNumber.length() == 0 ? new String[0] : g.stakeNumber.split(";");
    }

    /** The pieces the creator bought. */
    static synchronized int creatorPieces(Group g) {
        return g.own;
    }

    static int partiNum(Group g) {
        int n = 1;
        for (Part p : parts) if (p.group == g) n++;
        return n;
    }

    /**
     * A group buy as the order of its creator or of a user with a share (myorderFromDBView_detail of
     * types 3/4/10; orderId is the group's or the share's id): the pieces and amount are that user's.
     */
    static synchronized Object groupOrder(Req r) {
        Group g = null;
        int bought = 0;
        boolean paid = false; // whether those pieces are paid
        String createTime = null; // when they were bought
        for (Group one : groups) {
            if (one.id.equals(r.get("orderId"))) {
                g = one;
                bought = creatorPieces(one);
                paid = one.paid;
                createTime = one.createTime;
            }
        }
        for (Part p : parts) {
            if (p.id.equals(r.get("orderId"))) {
                g = p.group;
                bought = p.pieces;
                paid = p.paid;
                createTime = p.createTime;
            }
        }
        if (g == null) return Xml.result(-1, "订单不存在");
        float perPiece = (float) g.amount / g.pieces;
        long[] record = OrderDetails.record(g.creater, g.gameEn);
        // statuses as the app's detail reads them: the group 1 waits for payment, 2 sells; the pieces 0 wait, 1 are paid
        Xml x = Xml.ok().open("group").els("orderId", g.id, "participateId", r.get("orderId"), "prizeTimes", record[0], "totalBonus", record[1],
                "caseTitle", g.caseTitle, "caseDesc", g.caseDesc, "gameEn", g.gameEn,
                "period", g.period, "creater", g.creater, "createTime", createTime, "amount", perPiece * bought,
                "totalAmount", g.amount, "totalPieces", g.pieces, "piecesBuy", bought, "guaranteePieces", g.guarantee,
                "percent", sold(g) * 100 / g.pieces, "remain", g.pieces - sold(g), "status", 2, "groupbuyStatus", g.paid ? 2 : 1,
                "participateStatus", paid ? 1 : 0, "prizeStatus", 0, "bonus", "0", "partiNum", partiNum(g), "isDeletable", "false",
                "totalStakeNum", stakes(g).length);
        for (String stake : stakes(g)) {
            x.open("stakeNumber").els("number", stake, "times", g.betTimes, "betway", OrderDetails.betway(g.gameEn, stake),
                    "extra", OrderDetails.extra(g.gameEn, stake)).close();
        }
        return x.close();
    }
}
