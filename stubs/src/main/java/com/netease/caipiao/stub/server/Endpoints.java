// Stand-in for the maker's lottery server: the answers of each service, by path, in the form the
// app's parsers read, computed from the request and the stand-in's state.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.ServerState.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Games, draws, awards, orders and the plug-ins' services. Sports (matches, live scores) are in
 * Sports; the host's own services in HostEndpoints.
 */
class Endpoints {

    static final Map<String, String> GAME_NAMES = new HashMap<String, String>();

    static {
        String[] names = {"ssq", "双色球", "dlt", "大乐透", "x3d", "福彩3D", "pl3", "排列3", "pl5", "排列5",
                "qlc", "七乐彩", "qxc", "七星彩", "d11", "11选5", "cqd11", "重庆11选5", "gdd11", "广东11选5",
                "hljd11", "黑龙江11选5", "jxd11", "江西11选5", "lnd11", "辽宁11选5", "zjd11", "浙江11选5",
                "kuai3", "快3", "ahkuai3", "安徽快3", "gxkuai3", "广西快3", "hbkuai3", "湖北快3",
                "nmgkuai3", "内蒙古快3", "oldkuai3", "江苏快3", "kuai2", "快乐2", "ssc", "时时彩",
                "jxssc", "江西时时彩", "klpk", "快乐扑克", "kl8", "快乐8", "kl10", "快乐十分", "klc", "快乐彩",
                "feiyu", "飞鱼", "hnfeiyu", "海南飞鱼", "jczq", "竞彩足球", "jclq", "竞彩篮球",
                "football_sfc", "胜负彩", "football_9", "任选九",
                // the sports plays that bets name (the app's own names of them)
                "jczq_spf_p", "竞彩足球胜平负", "jczq_spf_s", "竞彩足球胜平负单关", "jczq_rqspf_p", "竞彩足球让球胜平负",
                "jczq_rqspf_s", "竞彩足球让球胜平负单关", "jczq_bf_p", "竞彩足球比分", "jczq_zjq_p", "竞彩足球总进球",
                "jczq_zjq_s", "竞彩足球总进球单关", "jczq_bcspf_p", "竞彩足球半全场", "jczq_bcspf_s", "竞彩足球半全场单关",
                "jczq_mix_p", "竞彩足球混合过关", "jczq_singlemixed_s", "竞彩足球单关混合", "jczq_exy_p", "竞彩足球二选一",
                "jczq_cyc_p", "竞彩足球猜一场", "jclq_sf", "竞彩篮球胜负", "jclq_sf_s", "竞彩篮球胜负单关",
                "jclq_rfsf_p", "竞彩篮球让分胜负", "jclq_rfsf_s", "竞彩篮球让分胜负单关", "jclq_sfc_p", "竞彩篮球胜分差",
                "jclq_sfc_s", "竞彩篮球胜分差单关", "jclq_dxfc_p", "竞彩篮球大小分", "jclq_dxfc_s", "竞彩篮球大小分单关",
                "jclq_mix_p", "竞彩篮球混合过关", "jclq_singlemixed_s", "竞彩篮球单关混合",
                "jcgj", "冠军竞猜", "jcgyj", "冠亚军竞猜", "football_dcspf", "北京单场", "football_dcsfgg", "胜负过关",
                "football_dcbf", "单场比分", "football_dczjq", "单场总进球", "football_dcbqcspf", "单场半全场", "football_dcsxds", "单场上下单双"};
        for (int i = 0; i + 1 < names.length; i += 2) {
            GAME_NAMES.put(names[i], names[i + 1]);
        }
    }

    static Object answer(Req r) throws InterruptedException {
        String route = r.route;
        if (route.endsWith(".html") || route.endsWith(".do")) {
            route = route.substring(0, route.lastIndexOf('.'));
        }
        if ("periodNew".equals(route)) return periodNew(r);
        if ("getSingleBonus".equals(route)) return singleBonus(r);
        if ("getFollowPeriods".equals(route)) {
            // the periods a follow plan may take (the app reads the bare body)
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("maxAmount", 100000);
            m.put("maxTimes", 99);
            m.put("periods", GameClock.following(r.get("gameEn"), GameClock.followLimit(r.get("gameEn"))));
            return m;
        }
        if ("queryAwardByCond".equals(route) || "award_update".equals(route)) return awardPeriods(r);
        if ("awardLevelDetails".equals(route)) return awardLevels(r);
        if ("award_awardInfoNew".equals(route)) return latestMatches();
        // the playground plug-in
        if ("playGroundInfo".equals(route)) return playGroundInfo(r);
        if ("playGroundOrderList".equals(route)) return playGroundOrders(r);
        if ("virtualBet".equals(route)) return virtualBet(r);
        if ("virtualBetSign".equals(route)) return virtualBetSign(r);
        if ("ifSign".equals(route)) return ifSign(r);
        Object bet = Bets.answer(route, r);
        if (bet != null) return bet;
        Object sports = Sports.answer(route, r);
        if (sports != null) return sports;
        Object account = Accounts.answer(route, r);
        if (account != null) return account;
        Object sameOdds = SameOdds.answer(route, r);
        if (sameOdds != null) return sameOdds;
        Object urs = UrsEndpoints.answer(route, r);
        if (urs != null) return urs;
        Object push = PushCenter.answer(route, r);
        if (push != null) return push;
        Object jc = JcMatches.answer(route, r);
        if (jc != null) return jc;
        Object start = StartEndpoints.answer(route, r);
        if (start != null) return start;
        Object miss = MissNumbers.answer(route, r);
        if (miss != null) return miss;
        Object jcAward = JcAwards.answer(route, r);
        if (jcAward != null) return jcAward;
        Object group = GroupBuys.answer(route, r);
        if (group != null) return group;
        Object weibo = Weibo.answer(route, r); if (weibo != null) return weibo;
        Object news = News.answer(route, r);
        if (news != null) return news;
        Object orderDetail = OrderDetails.answer(route, r);
        if (orderDetail != null) return orderDetail;
        Object jjcDetail = JjcDetails.answer(route, r);
        if (jjcDetail != null) return jjcDetail;
        Object arena = Arena.answer(route, r);
        if (arena != null) return arena;
        Object activity = Activities.answer(route, r);
        if (activity != null) return activity;
        return HostEndpoints.answer(route, r);
    }

    static List<String> games(Req r) {
        String game = r.get("gameEn");
        if (game.length() == 0) {
            List<String> all = new ArrayList<String>(GameClock.allGames());
            all.addAll(Arrays.asList(JcMatches.DC_GAMES));
            return all;
        }
        return Arrays.asList(game.split(","));
    }

    static String gameCn(String game) {
        String cn = GAME_NAMES.get(game);
        return cn == null ? game : cn;
    }

    /** The open period of each game asked for (all games when gameEn is empty). */
    static Object periodNew(Req r) {
        Xml x = Xml.ok();
        for (String game : games(r)) {
            boolean single = JjcDetails.single(game); // the single-match games: a period a day
            if (!GameClock.isKnown(game) && !single) continue;
            // the 14-match or single-match list's period
            String week = GameClock.isWeekly14(game) ? JcMatches.sfcPeriod() : single ? JcMatches.dcPeriod() : null;
            Period p = week == null ? GameClock.current(game)
                    : new Period(game, week, single ? JcMatches.dcStop(week) : JcMatches.sfcStop(week));
            List<Period> last = GameClock.drawn(game, 1);
            x.open("game").els("gameEn", game, "gameCn", gameCn(game), "status", 0,
                    "maxBetTimes", 99, "defaultTimes", 1, "totalFollows", GameClock.followLimit(game), "maxComboBetNumber", 100,
                    "currawardpool", last.isEmpty() ? 0 : GameClock.sales(game, last.get(0).name) / 3,
                    "ifAwardDay", GameClock.drawsOn(game, java.util.Calendar.getInstance()) ? 1 : 0);
            x.open("period", "secsRemaining", p.secsRemaining()).text(p.name).close();
            x.close();
        }
        return x;
    }

    /** The prize of each way of an 11-of-5 game, 0 to 11 as the app indexes them. */
    static final float[] Y11_BONUS = {6, 19, 78, 540, 90, 26, 9, 13, 130, 65, 1170, 195};

    static Object singleBonus(Req r) {
        String game = r.get("gameEn", "d11");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("gameEn", game);
        if (game.endsWith("d11")) {
            data.put("bonus", Y11_BONUS);
        } else if (game.contains("kuai3")) {
            // by play: the sums 3..18, same3 single/any, diff3 plain/run, same2 single/any, diff2
            data.put("sum", NumberPrizes.K3_SUM);
            data.put("same3", NumberPrizes.K3_SAME3);
            data.put("diff3", NumberPrizes.K3_DIFF3);
            data.put("same2", NumberPrizes.K3_SAME2);
            data.put("diff2", NumberPrizes.K3_DIFF2);
        } else {
            // no table of this game here: no data, and the app keeps its own
            return json(100, "", null);
        }
        return json(100, "", data);
    }

    /** count drawn periods up to the given one (the newest when none), newest first. */
    static Object awardPeriods(Req r) {
        Xml x = Xml.ok();
        for (String game : games(r)) {
            if (!GameClock.isKnown(game)) continue;
            int count = r.getInt("count", 20);
            List<Period> drawn = GameClock.drawn(game, count + 200);
            String upTo = r.get("period");
            int from = 0;
            if (upTo.length() > 0) {
                while (from < drawn.size() && drawn.get(from).name.compareTo(upTo) > 0) from++;
            }
            Period next = GameClock.current(game);
            x.open("game", "en", game, "nextAwardTime", next.drawTimeText());
            for (int i = from; i < drawn.size() && i < from + count; i++) {
                Period p = drawn.get(i);
                x.open("period").els("periodName", p.name, "awardNo", p.awardNo(), "awardTime", p.drawTimeText())
                        .close();
            }
            x.close();
        }
        return x;
    }

    /**
     * Each game's prize levels: name and fixed prize (飞鱼's to half a yuan), 0 for a level paid from the pool. dlt lists
     * each level and then its appended prize (追加), as the prize calculator reads them.
     */
    static Object[] levelTable(String game) {
        if ("ssq".equals(game)) return new Object[]{"一等奖", 0, "二等奖", 0, "三等奖", 3000, "四等奖", 200, "五等奖", 10, "六等奖", 5};
        if ("dlt".equals(game)) return new Object[]{"一等奖", 0, "一等奖追加", 0, "二等奖", 0, "二等奖追加", 0, "三等奖", 0,
                "三等奖追加", 0, "四等奖", 200, "四等奖追加", 100, "五等奖", 10, "五等奖追加", 5, "六等奖", 5, "六等奖追加", 0};
        if ("qlc".equals(game)) return new Object[]{"一等奖", 0, "二等奖", 0, "三等奖", 0, "四等奖", 200, "五等奖", 50, "六等奖", 10, "七等奖", 5};
        if ("qxc".equals(game)) return new Object[]{"一等奖", 0, "二等奖", 0, "三等奖", 1800, "四等奖", 300, "五等奖", 20, "六等奖", 5};
        if ("pl5".equals(game)) return new Object[]{"直选", 100000};
        if ("pl3".equals(game)) return new Object[]{"直选", 1040, "组选3", 346, "组选6", 173};
        Object[] fixed = NumberPrizes.levels(game); // the fixed prizes that the betting screens state
        return fixed != null ? fixed : new Object[]{"直选", 1040, "组三", 346, "组六", 173};
    }

    /** Prize levels of a drawn period: counts from its sales, pool levels sharing what is left. */
    static Object awardLevels(Req r) {
        String game = r.get("gameEn", "ssq");
        String period = r.get("period");
        if (GameClock.find(game, period) == null) {
            return Xml.result(-1, "该期未开奖");
        }
        long sales = GameClock.sales(game, period);
        java.util.Random rnd = new java.util.Random((game + "@" + period).hashCode());
        Object[] table = levelTable(game);
        int n = table.length / 2;
        int[] counts = new int[n];
        double[] bonus = new double[n];
        double paid = 0;
        int pooled = 0;
        for (int i = n - 1; i >= 0; i--) {
            bonus[i] = ((Number) table[2 * i + 1]).doubleValue();
            if (bonus[i] > 0) {
                counts[i] = (int) (sales / 2 / bonus[i] / (8 << Math.min(i, 5))) + rnd.nextInt(50);
                paid += counts[i] * bonus[i];
            } else {
                counts[i] = i == 0 ? rnd.nextInt(12) : (10 << i) + rnd.nextInt(50);
                pooled++;
            }
        }
        long rest = Math.max(0, sales / 2 - (long) paid);
        Xml x = Xml.ok();
        for (int i = 0; i < n; i++) {
            if (((String) table[2 * i]).endsWith("追加")) { // on half the stakes of the level before; 60% of a pool prize
                counts[i] = counts[i - 1] / 2;
                bonus[i] = bonus[i] > 0 || ((Number) table[2 * i - 1]).doubleValue() > 0 ? bonus[i] : (long) bonus[i - 1] * 6 / 10;
            } else if (bonus[i] == 0 && counts[i] > 0) {
                bonus[i] = Math.min(10000000, rest / pooled / counts[i]);
            }
            x.open("level").els("levelname", table[2 * i], "levelnumber", i + 1, "levelcount", counts[i],
                    "levelbonus", bonus[i] % 1 == 0 ? (Object) (long) bonus[i] : bonus[i]).close();
        }
        return x.els("totalpool", sales * 3, "totalsale", sales);
    }

    /** The history tab's sports rows: the latest ended football and basketball match, as MatchInfoJson reads them. */
    static Object latestMatches() {
        Map<String, Object> m = json(100, "", null);
        for (boolean basketball : new boolean[]{false, true}) {
            Sports.Match last = null;
            for (Sports.Match match : Sports.matches(basketball)) {
                if (match.status() == 2 && (last == null || match.kickOff >= last.kickOff)) last = match;
            }
            if (last == null) continue;
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("mid", last.id);
            j.put("matchCode", String.valueOf(last.order));
            j.put("matchOrder", String.valueOf(last.order));
            j.put("gameEn", basketball ? "jclq" : "jczq");
            j.put("league", last.league);
            j.put("teamA", last.home);
            j.put("teamB", last.away);
            j.put("scoreA", String.valueOf(last.homeScore()));
            j.put("scoreB", String.valueOf(last.awayScore()));
            j.put("halfScoreA", String.valueOf(last.score(last.homeGoals, 45)));
            j.put("halfScoreB", String.valueOf(last.score(last.awayGoals, 45)));
            j.put("matchTime", last.time());
            j.put("matchDay", last.time().substring(0, 10));
            m.put(basketball ? "jclq" : "jczq", j);
        }
        return m;
    }

    static Map<String, Object> json(int result, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", result);
        m.put("resultDesc", desc);
        if (data != null) m.put("data", data);
        return m;
    }

    static boolean signedIn(Req r) {
        return r.user().length() > 0;
    }

    // ---- playground plug-in (002) ----

    static Object playGroundInfo(Req r) {
        List<Object> data = new ArrayList<Object>();
        for (String game : games(r)) {
            if (!game.endsWith("d11")) continue;
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("gameEn", game);
            List<Object> awards = new ArrayList<Object>();
            for (Period p : GameClock.drawn(game, 5)) {
                Map<String, Object> a = new LinkedHashMap<String, Object>();
                a.put("period", p.name);
                a.put("award", p.awardNo().split(" ")[0]); // the wheel plays the first number drawn
                awards.add(a);
            }
            info.put("awards", awards);
            List<Object> users = new ArrayList<Object>();
            for (Order o : LotteryServer.state.orders(null, game, Boolean.TRUE)) {
                Period drawn = GameClock.find(game, o.period);
                int won = drawn == null ? 0 : wonY11(o.stakeNumber, drawn.awardNo()) * o.betTimes;
                if (won > 0) {
                    Map<String, Object> u = new LinkedHashMap<String, Object>();
                    u.put("userName", o.user);
                    u.put("awardBonus", String.valueOf(won));
                    users.add(u);
                }
            }
            info.put("awardUsers", users);
            data.add(info);
        }
        Map<String, Object> m = json(100, "", data);
        return m;
    }

    /** Prize (coins a unit) of a "pick one" stake list such as "03,07" against an 11-of-5 draw. */
    static int wonY11(String stakeNumber, String draw) {
        if (stakeNumber == null || draw == null) return 0;
        List<String> drawn = Arrays.asList(draw.split(" "));
        int won = 0;
        for (String n : stakeNumber.split("[^0-9]+")) {
            if (n.length() == 0) continue;
            String two = n.length() == 1 ? "0" + n : n;
            if (drawn.contains(two)) won += 2;
        }
        return won;
    }

    static Object playGroundOrders(Req r) {
        if (!signedIn(r)) return Xml.result(-1, "登录已失效，请重新登录");
        List<Order> all = LotteryServer.state.orders(r.user(), r.get("gameEn"), "1".equals(r.get("mode")) ? Boolean.TRUE : Boolean.FALSE);
        String period = r.get("period");
        if (period.length() > 0) {
            List<Order> some = new ArrayList<Order>();
            for (Order o : all) if (period.equals(o.period)) some.add(o);
            all = some;
        }
        int size = Math.max(1, r.getInt("pageSize", 20));
        int page = Math.max(1, r.getInt("pageNo", r.getInt("startPage", 1)));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        Xml x = Xml.ok().open("orders", "totalItems", all.size(), "pageNo", page, "totalPage", pages);
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            Order o = all.get(i);
            Period drawn = GameClock.find(o.gameEn, o.period);
            // a coin order by the wheel's coin rule; a money order as the host's list answers it
            Object[] a = o.virtual ? new Object[]{o.status, drawn == null ? 0 : 1,
                    drawn == null ? "0" : String.valueOf(wonY11(o.stakeNumber, drawn.awardNo()) * o.betTimes)} : OrderDetails.answered(o);
            x.open("ordinaryOrder").els("orderId", o.orderId, "gameEn", o.gameEn, "gameCn", gameCn(o.gameEn),
                    "period", o.period, "amount", o.amount, "createTime", o.createTime, "status", a[0], "type", o.type,
                    "prizeStatus", a[1], "bonus", a[2], "isDeletable", "true").close();
        }
        return x;
    }

    static Object virtualBet(Req r) {
        if (!signedIn(r)) return Xml.result(-1, "登录已失效，请重新登录");
        String game = r.get("gameEn");
        Period open = GameClock.current(game);
        if (!open.name.equals(r.get("period"))) {
            return Xml.result(-1, r.get("period") + "期已截止").el("ifbet", 0);
        }
        String stakes = r.get("stakeNumber");
        int units = 0;
        for (String n : stakes.split("[^0-9]+")) if (n.length() > 0) units++;
        int times = Math.max(1, r.getInt("betTimes", 1));
        int cost = 2 * Math.max(1, units) * times;
        if (!LotteryServer.state.spendCoins(r.user(), cost)) {
            return Xml.result(-2, "金币不足").el("ifbet", 0);
        }
        Order o = LotteryServer.state.placeBet(r.user(), game, open.name, stakes, times, cost, true);
        return Xml.result(100, "投注成功").els("ifbet", 1, "orderId", o.orderId);
    }

    static Object virtualBetSign(Req r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (!signedIn(r)) {
            m.put("code", -1);
            m.put("msg", "请先登录");
        } else if (LotteryServer.state.signIn(r.get("sessionId", r.user()), r.user())) {
            m.put("code", 100);
            m.put("msg", "签到成功，获得" + ServerState.SIGN_COINS + "金币");
        } else {
            m.put("code", 101);
            m.put("msg", "今日已签到");
        }
        return m;
    }

    static Object ifSign(Req r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 100);
        m.put("todaySigned", LotteryServer.state.signedToday(r.get("accountId")) ? 1 : 0);
        m.put("resultDesc", "");
        return m;
    }
}
