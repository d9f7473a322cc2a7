// Stand-in for the maker's lottery server: the host's start-up, hall, discover and sports-period
// services (JSON, as the host's Jackson parsers read them).
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Beside the discover items' logos (plain placeholders), no pictures are handed out (no start logo, tab icons, start animation or channel activity):
 * their answers are successful and empty, and the app keeps its own defaults.
 */
class StartEndpoints {

    /** The hall's cards: game, name; the 11-of-5 and kuai3 cards group their provinces. */
    static final String[] HALL = {"ssq", "dlt", "d11", "gdd11", "jxd11", "jczq", "jclq", "x3d", "kuai3", "gxkuai3",
            "klpk", "pl3", "qlc", "qxc", "ssc", "kuai2", "pl5", "jxssc", "kl8", "kl10", "klc", "feiyu",
            "football_sfc", "football_9", "football_dcspf", "jcgj"};

    static Object answer(String route, Req r) {
        if ("classifyABTest".equals(route)) {
            // a device falls in one of two groups, by its id
            int group = Math.abs(r.get("deviceId").hashCode()) % 2;
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("d11IndexTestOpen", true);
            m.put("d11IndexTestValue", group);
            m.put("hygFootPopTestOpen", group == 1);
            m.put("hygLayOutTestOpen", group == 1);
            return m;
        }
        if ("getClientNaviLogos".equals(route)) {
            return Endpoints.json(100, "", new ArrayList<Object>());
        }
        if ("getStartLogo".equals(route)) {
            return Xml.ok();
        }
        if ("showStartAnimation".equals(route) || "getChannelActivityInfo".equals(route)) {
            return Endpoints.json(100, "", null);
        }
        if ("clientCommonConfig_getNaviBottomAlert".equals(route)) {
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("ifShowAlert", 0);
            m.put("beginEndTime", "");
            return m;
        }
        if ("clientHall_hallInfoAll".equals(route)) return hall(r);
        if ("lottery_newActivity".equals(route)) {
            // the discover tab changes each day (the day's news)
            Map<String, Object> act = new LinkedHashMap<String, Object>();
            act.put("actId", "discover");
            act.put("actShowParam", ServerState.today());
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("newAct", new Object[]{act});
            return m;
        }
        if ("lottery_newActivity_itemList".equals(route)) return discover(r);
        if (route.startsWith("discover_") && route.endsWith(".png")) return logo(route);
        if ("newUserGuide_newVer".equals(route)) return newUserGuide();
        if ("periodJc_new".equals(route)) return periodJc(r);
        if ("period_champion".equals(route)) return champion();
        return null;
    }

    static Map<String, Object> summary(String game) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        String category = game.endsWith("d11") ? "d11" : game.contains("kuai3") ? "kuai3" : game;
        a.put("category", category);
        a.put("gameEn", game);
        a.put("gameCn", Endpoints.gameCn(game));
        // the game's rules: the app's bundled page of its category
        a.put("betHelpUrl", "file:///android_asset/help_new/" + category + ".html");
        if (GameClock.isHigh(game)) {
            a.put("maxPeriods", GameClock.PERIODS_A_DAY);
            a.put("gameDesc", "每" + GameClock.PERIOD_MINUTES + "分钟一期，今日已开" + drawnToday(game) + "期");
        } else if (GameClock.isKnown(game)) {
            // the hot-cold window, as MissNumbers counts it, which the betting screen shows before its miss answer
            if (MissNumbers.tables(game) != null) a.put("maxPeriods", MissNumbers.WINDOW);
            Period p = GameClock.current(game);
            a.put("gameDesc", p.name + "期 " + new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(p.drawTime)) + "开奖");
        } else {
            a.put("gameDesc", "jcgj".equals(game) ? "热门 " + Sports.TEAMS[0][0] : openMatches("jclq".equals(game)) + "场比赛在售");
        }
        return a;
    }

    static int drawnToday(String game) {
        int n = 0;
        String prefix = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(GameClock.now()));
        for (Period p : GameClock.drawn(game, GameClock.PERIODS_A_DAY)) {
            if (new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(p.drawTime)).equals(prefix)) n++;
        }
        return n;
    }

    static int openMatches(boolean basketball) {
        int n = 0;
        for (Sports.Match m : Sports.matches(basketball)) {
            if (m.status() == 0) n++;
        }
        return n;
    }

    /** The hall's cards; its version changes with the cards' content. */
    static Object hall(Req r) {
        List<Object> cards = new ArrayList<Object>();
        List<Object> layout = new ArrayList<Object>();
        Map<String, Object> group = null;
        for (int i = 0; i < HALL.length; i++) {
            String game = HALL[i];
            // the app draws the group cards' art by their ids: 3 for 11-of-5, 11 for kuai3
            String id = "kuai3".equals(game) ? "11" : "klpk".equals(game) ? "9" : String.valueOf(i + 1);
            Map<String, Object> card = new LinkedHashMap<String, Object>();
            card.put("id", id);
            Map<String, Object> a = summary(game);
            boolean province = !"d11".equals(game) && game.endsWith("d11") || "gxkuai3".equals(game);
            if ("d11".equals(game) || "kuai3".equals(game)) {
                // a group card: the game's provinces open under it; it shows its own name and text
                card.put("type", "2");
                a.remove("gameEn");
                a.put("cardName", a.get("gameCn"));
                a.put("cardDesc", a.get("gameDesc"));
            } else {
                card.put("type", "1");
            }
            card.put("attribute", a);
            cards.add(card);
            if (province && group != null) {
                @SuppressWarnings("unchecked")
                List<String> children = (List<String>) group.get("childCardList");
                children.add(id);
            } else {
                Map<String, Object> l = new LinkedHashMap<String, Object>();
                l.put("cardId", id);
                l.put("childCardList", new ArrayList<String>());
                layout.add(l);
                if ("2".equals(card.get("type"))) group = l;
            }
            if ("d11".equals(game)) { // 11-of-5 itself is a game of its group too, with its summary (id 0: no other card's)
                Map<String, Object> own = new LinkedHashMap<String, Object>();
                own.put("id", "0");
                own.put("type", "1");
                own.put("attribute", summary(game));
                cards.add(own);
                ((List<Object>) group.get("childCardList")).add("0");
            }
        }
        Map<String, Object> card = new LinkedHashMap<String, Object>();
        card.put("weight", "0");
        card.put("showlines", "3");
        card.put("cardList", cards);
        card.put("layout", layout);
        Map<String, Object> guess = new LinkedHashMap<String, Object>();
        guess.put("weight", "1");
        guess.put("slides", guessSlides());
        Map<String, Object> m = Endpoints.json(100, "", null);
        try {
            m.put("version", String.valueOf((LotteryServer.mapper.writeValueAsString(card) + guess).hashCode()));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        m.put("card", card);
        m.put("guessYouLike", guess);
        return m;
    }

    /**
     * The hall's quick guess: a single-match bet on the first open football match, with its result
     * odds (as the bet list has them) and the share of players backing each outcome, as its chances.
     */
    static List<Object> guessSlides() {
        List<Object> slides = new ArrayList<Object>();
        for (Sports.Match m : Sports.matches(false)) {
            if (GameClock.now() >= m.kickOff - JcMatches.STOP_BEFORE) continue;
            double[] rate = JcMatches.rates(m);
            double[] wdl = JcMatches.result(JcMatches.scoreChances(rate[0], rate[1]), 0);
            Map<String, Object> q = new LinkedHashMap<String, Object>();
            q.put("gameEn", "jczq_spf_s");
            q.put("matchCode", JjcDetails.orderCode(m)); // as the bet list codes it
            q.put("hostName", m.home);
            q.put("visitName", m.away);
            q.put("hostOdds", JcMatches.odds(wdl[0]));
            q.put("drawOdds", JcMatches.odds(wdl[1]));
            q.put("visitOdds", JcMatches.odds(wdl[2]));
            q.put("concedeBall", "0");
            q.put("winRate", (int) Math.round(wdl[0] * 100));
            q.put("drawRate", (int) Math.round(wdl[1] * 100));
            q.put("lostRate", 100 - (int) Math.round(wdl[0] * 100) - (int) Math.round(wdl[1] * 100));
            q.put("descString", m.league + " " + m.home + "VS" + m.away);
            Map<String, Object> slide = new LinkedHashMap<String, Object>();
            slide.put("type", "quickbet");
            slide.put("quickbet", q);
            slides.add(slide);
            break;
        }
        return slides;
    }

    /** The discover tab: group buy, playground, lucky numbers, circle and news. */
    static Object discover(Req r) {
        String[][] items = {{"groupHall", "合买", openMatches(false) + "场比赛可合买"},
                {"playground", "娱乐场", "11选5轮盘 每" + GameClock.PERIOD_MINUTES + "分钟一期"},
                {"luckyTab", "幸运选号", "今日幸运号 " + GameClock.draw("ssq", "lucky" + ServerState.today()).replace(":", " + ")},
                {"circleBoard", "圈子", "彩民交流圈"},
                {"lotterynews", "资讯", News.titles()[0]}};
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < items.length; i++) {
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            b.put("title", items[i][1]);
            b.put("description", items[i][2]);
            b.put("jumpUrl", "ntescaipiao://" + items[i][0]);
            b.put("logoUrl", "http://" + r.host + "/discover_" + items[i][0] + ".png");
            b.put("promotionUrl", "");
            b.put("promotionImgTime", "");
            b.put("groupFlag", i != 2 && i != 4);
            b.put("showAlert", false);
            b.put("showAlertTime", "");
            list.add(b);
        }
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("backUpItems", list);
        return m;
    }

    /** A discover item's logo (discover_<item>.png): a plain placeholder, one disc in the item's own colour. */
    static byte[] logo(String route) {
        String[] items = {"groupHall", "playground", "luckyTab", "circleBoard", "lotterynews"};
        int[] colours = {0xffd91d37, 0xfff08c00, 0xff2e9e44, 0xff2a6fd6, 0xff7b3fb5};
        int colour = 0xff888888;
        for (int i = 0; i < items.length; i++) {
            if (route.equals("discover_" + items[i] + ".png")) colour = colours[i];
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(colour, true));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** Games for new users: high prize (pool games), high odds (11-of-5), popular (kuai3, klpk). */
    static Object newUserGuide() {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("homeGuideRecom", "新手推荐");
        info.put("highBonus", new Object[]{guide("ssq", "normal", 1 / 17721088.0), guide("dlt", "normal", 1 / 21425712.0)});
        info.put("highRate", new Object[]{guide("d11", "ren2", 10 / 55.0)});
        info.put("highPopularity", new Object[]{guide("gxkuai3", "diff2", 1 / 12.0), guide("klpk", "rx1", 1 / 4.0)});
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("gameInfo", info);
        return m;
    }

    static Map<String, Object> guide(String game, String rule, double rate) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        List<Period> last = GameClock.drawn(game, 1);
        long sales = last.isEmpty() ? 0 : GameClock.sales(game, last.get(0).name);
        g.put("gameEn", game);
        g.put("rule", rule);
        g.put("awardRate", rate);
        g.put("gameDesc", Endpoints.gameCn(game));
        g.put("gameRecom", summary(game).get("gameDesc"));
        g.put("pool", (int) Math.min(Integer.MAX_VALUE, sales * 3));
        g.put("awardAmountPeriod", (int) (sales / 2));
        return g;
    }

    /** Football and basketball: on sale while a match is open, the next match to start. */
    static Object periodJc(Req r) {
        Map<String, Object> games = new LinkedHashMap<String, Object>();
        for (String game : Endpoints.games(r)) {
            if (!"jczq".equals(game) && !"jclq".equals(game)) continue;
            boolean basket = "jclq".equals(game);
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("gameEn", game);
            g.put("gameCn", Endpoints.gameCn(game));
            int open = openMatches(basket);
            g.put("gameStatus", open > 0 ? 0 : 2);
            g.put("maxTimes", 99999);
            g.put("defaultTimes", 1);
            g.put("gameHallDesc", summary(game).get("gameDesc"));
            for (Sports.Match m : Sports.matches(basket)) {
                if (m.status() != 0) continue;
                Map<String, Object> match = new LinkedHashMap<String, Object>();
                match.put("mid", m.id);
                match.put("matchCode", String.valueOf(m.order));
                match.put("matchDay", m.day);
                match.put("matchTime", m.time());
                match.put("leagueName", m.league);
                match.put("homeTeam", m.home);
                match.put("roadTeam", m.away);
                g.put("match", match);
                g.put("hotMatch", m.home + "VS" + m.away);
                break;
            }
            games.put(game, g);
        }
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("game", games);
        return m;
    }

    /** The champion games (period 201401, as the app asks): on sale for 30 days from the clock; the app counts down from remaining on its own clock (CGJPeriod keeps that deadline as its timestamp). */
    static Object champion() {
        long now = GameClock.now();
        long end = (now / 86400000L + 30) * 86400000L;
        String fmt = "yyyy-MM-dd HH:mm:ss";
        List<Object> periods = new ArrayList<Object>();
        for (String game : new String[]{"jcgj", "jcgyj"}) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("gameEn", game);
            p.put("period", "201401");
            p.put("status", 0);
            p.put("remaining", (int) ((end - now) / 1000));
            p.put("saleStart", new SimpleDateFormat(fmt, Locale.US).format(new Date(end - 60 * 86400000L)));
            p.put("saleEnd", new SimpleDateFormat(fmt, Locale.US).format(new Date(end)));
            periods.add(p);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("gameEn", "jcgj");
        data.put("gameCn", "冠军竞猜");
        data.put("maxTimes", 99999);
        data.put("hotTeam", Sports.TEAMS[0][0]);
        data.put("periods", periods);
        return Endpoints.json(100, "", data);
    }
}
