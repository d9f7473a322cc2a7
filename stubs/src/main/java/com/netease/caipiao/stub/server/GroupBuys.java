// Stand-in for the maker's lottery server: the group-buy hall (groupbuy/query_home) and a group's detail, computed from
// the group buys the server was told of.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.ArrayList;
import java.util.List;

/**
 * A group buy is started with an initiate-group bet, which the host sends encrypted: the stand-in
 * holds no key, so its records come from LotteryServer.createGroupBuy (a test's setup).
 */
class GroupBuys {

    static class Group {
        String id;
        String creater;
        String gameEn;
        String period;
        int amount;
        int pieces;
        int sold;
        int guarantee;
        String createTime;
    }

    private static final List<Group> groups = new ArrayList<Group>();
    private static int nextId = 1;

    static synchronized Group create(String user, String game, int amount, int pieces, int selfBuy, int guarantee) {
        Group g = new Group();
        g.id = String.valueOf(30000000 + nextId++);
        g.creater = user;
        g.gameEn = game;
        g.period = GameClock.current(game).name;
        g.amount = amount;
        g.pieces = pieces;
        g.sold = selfBuy;
        g.guarantee = guarantee;
        g.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(GameClock.now()));
        groups.add(0, g);
        return g;
    }

    static synchronized void reset() {
        groups.clear();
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
            x.open("group").els("id", g.id, "caseTitle", g.creater + "的" + Endpoints.gameCn(g.gameEn) + "合买",
                    "caseDesc", "", "period", g.period, "creater", g.creater, "userName", g.creater,
                    "amount", g.amount, "amountPerPiece", perPiece, "percent", g.sold * 100 / g.pieces,
                    "remain", g.pieces - g.sold, "status", g.sold < g.pieces ? 0 : 1, "bonus", "",
                    "guaranteePieces", g.guarantee, "selfBuyPieces", share(g, r.user()), "gameEn", g.gameEn).close();
        }
        return x;
    }

    /** The pieces of the group that the user asking holds (the viewer's own share): the creator's own buy. */
    static int share(Group g, String user) {
        return g.creater.equals(user) ? g.sold : 0;
    }

    /** One group buy (orderId) as its detail screen reads it, with its creator's record in the game. */
    static synchronized Object detail(Req r) {
        for (Group g : groups) {
            if (!g.id.equals(r.get("orderId"))) continue;
            return Xml.ok().els("id", g.id, "orderId", g.id, "caseTitle", g.creater + "的" + Endpoints.gameCn(g.gameEn) + "合买",
                    "caseDesc", "", "gameEn", g.gameEn, "gameCn", Endpoints.gameCn(g.gameEn), "period", g.period,
                    "creater", g.creater, "totalAmount", g.amount, "amountPerPiece", (float) g.amount / g.pieces,
                    "prizeTimes", OrderDetails.record(g.creater, g.gameEn)[0], "sumBonus", OrderDetails.record(g.creater, g.gameEn)[1],
                    "selfBuyPieces", share(g, r.user()),
                    "totalPieces", g.pieces, "percent", g.sold * 100 / g.pieces, "remain", g.pieces - g.sold,
                    "status", g.sold < g.pieces ? 0 : 1, "guaranteePieces", g.guarantee, "createrBuyPieces", g.sold,
                    "partiNum", 1, "totalStakeNum", 0);
        }
        return Xml.result(-1, "合买不存在");
    }

    /** A group buy as its creator's order (myorderFromDBView_detail of types 3/4/10; orderId is the group's id). */
    static synchronized Object groupOrder(Req r) {
        for (Group g : groups) {
            if (!g.id.equals(r.get("orderId"))) continue;
            float perPiece = (float) g.amount / g.pieces;
            long[] record = OrderDetails.record(g.creater, g.gameEn);
            return Xml.ok().open("group").els("orderId", g.id, "participateId", g.id, "prizeTimes", record[0], "totalBonus", record[1],
                    "caseTitle", g.creater + "的" + Endpoints.gameCn(g.gameEn) + "合买", "caseDesc", "", "gameEn", g.gameEn,
                    "period", g.period, "creater", g.creater, "createTime", g.createTime, "amount", perPiece * g.sold,
                    "totalAmount", g.amount, "totalPieces", g.pieces, "piecesBuy", g.sold, "guaranteePieces", g.guarantee,
                    "percent", g.sold * 100 / g.pieces, "remain", g.pieces - g.sold, "status", 2, "groupbuyStatus", 2,
                    "participateStatus", 2, "prizeStatus", 0, "bonus", "0", "partiNum", 1, "isDeletable", "false",
                    "totalStakeNum", 0).close();
        }
        return Xml.result(-1, "订单不存在");
    }
}
