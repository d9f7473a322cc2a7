// Stand-in for the maker's lottery server: the news (ziXun) services. The news are the draw
// reports of the daily and weekly games, written from the stand-in's own draws.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class News {

    /** The reports of the newest draws of the games asked for (all daily and weekly games when none). */
    static List<Period> reports(String subClass, int count) {
        List<String> games = GameClock.isKnown(subClass) ? Collections.singletonList(subClass) : Arrays.asList(GameClock.LOW);
        List<Period> all = new ArrayList<Period>();
        for (String game : games) {
            all.addAll(GameClock.drawn(game, count));
        }
        Collections.sort(all, new Comparator<Period>() {
            @Override
            public int compare(Period a, Period b) {
                return a.drawTime < b.drawTime ? 1 : a.drawTime > b.drawTime ? -1 : a.game.compareTo(b.game);
            }
        });
        return all.size() > count ? all.subList(0, count) : all;
    }

    static String title(Period p) {
        return Endpoints.gameCn(p.game) + "第" + p.name + "期开奖：" + p.awardNo().replace(":", " + ");
    }

    static String body(Period p) {
        return title(p) + "。本期销售" + GameClock.sales(p.game, p.name) + "元，下期" + GameClock.current(p.game).name
                + "期于" + GameClock.current(p.game).drawTimeText() + "开奖。";
    }

    static String[] titles() {
        List<Period> newest = reports("", 1);
        return new String[]{newest.isEmpty() ? "" : title(newest.get(0))};
    }

    static Object answer(String route, Req r) {
        if ("ziXun_list".equals(route) || "ziXun_index".equals(route)) {
            int size = Math.max(1, r.getInt("pageNum", 10));
            int page = Math.max(1, r.getInt("pageNo", 1));
            List<Period> all = reports(r.get("subClass"), 60);
            Xml x = Xml.ok().open("ziXun", "totalItems", all.size());
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                Period p = all.get(i);
                x.open("news").els("title", title(p), "content", body(p), "updateTime", p.drawTimeText(),
                        "newsSource", "开奖公告", "detailLink", p.game + "_" + p.name,
                        // the index (summary of the tools screen) groups its items by section
                        "type", "ziXun_index".equals(route) ? "lotteryNews" : p.game).close();
            }
            return x;
        }
        if ("ziXun_detail".equals(route)) {
            String[] address = r.get("address").split("_");
            Period p = address.length == 2 ? GameClock.find(address[0], address[1]) : null;
            if (p == null) return Xml.result(-1, "资讯不存在");
            return Xml.ok().els("innerTitle", title(p), "innerContent", body(p));
        }
        return null;
    }
}
