// Stand-in for the maker's lottery server: the order, ticket, stake-number and shared-order details, and the draw details (award info, 3D extras, sfc/rx9 awards).
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.ServerState.Order;
import com.netease.caipiao.stub.server.Sports.Match;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An order's stakes (";"-separated, see Bets.stakes) are printed on tickets of TICKET_STAKES stakes each; a paid
 * order's tickets are printed, an unpaid one's wait for payment and never win; the order answers as
 * its tickets (result), a sports order as its matches settle it (JjcDetails.settle). A drawn stake wins
 * by its game's rule (NumberPrizes), times the order's multiple.
 */
class OrderDetails {

    static final int TICKET_STAKES = 50;
    static final int TICKETS_A_PAGE = 10;
    static final int STAKES_A_PAGE = 20;
    static final int SHARED_STAKES_A_PAGE = 100;

    static Object answer(String route, Req r) {
        if ("digitalticket_detail".equals(route)) return tickets(r);
        if ("digitalticket_stakeNumberDetail".equals(route)) return ticketStakes(r);
        if ("myorderFromDBView_continueBuy".equals(route)) return continueBuy(r);
        if ("myorderFromDBView_stakeNumberForSharedOrder".equals(route)) return sharedStakes(r);
        if ("shareOrder_detail".equals(route)) return sharedOrder(r);
        if ("shareOrder_notice".equals(route)) return LotteryServer.state.order(r.get("shareOrderId")) == null
                ? Xml.result(-1, "订单不存在") : Xml.ok();
        if ("performance_detail".equals(route)) return performance(r);
        if ("getAwardInfo".equals(route)) return awardInfo(r);
        if ("get3DExtra".equals(route)) return extra3D();
        if ("sfcRx9AwardDetails".equals(route)) return sfcRx9(r);
        return null;
    }

    // ---- stakes and prizes ----

    /** SINGLE for one unit, MULTIPLE for more, DANTUO when the numbers carry a "$" (dan before it). */
    static String betway(String game, String number) {
        if (number.contains("$")) return "DANTUO";
        return units(game, number) > 1 ? "MULTIPLE" : "SINGLE";
    }

    /** The 11-of-5 play of a stake: pick as many as it holds (REN2..REN8); none when the stake names its play ("[..]"). */
    static String extra(String game, String number) {
        if (!game.endsWith("d11") || number.contains("[")) return "";
        int n = number.trim().split(" +").length;
        return n >= 2 && n <= 8 ? "REN" + n : "";
    }

    /**
     * Units of a stake: the combinations of its reds and blues (ssq, dlt); a 14-match line's picks of
     * each match multiplied (rx9: over each nine matches picked); one for the other games.
     */
    static long units(String game, String number) {
        if (GameClock.isWeekly14(game)) {
            long units = 0;
            for (long lines : lines14(game, number, "")) units += lines;
            return units;
        }
        int[] need = need(game);
        if (need == null || number.contains("$")) return 1;
        String[] parts = number.split(":");
        if (parts.length < 2) return 1;
        return choose(parts[0].trim().split(" +").length, need[0]) * choose(parts[1].trim().split(" +").length, need[1]);
    }

    /**
     * The lines of a 14-match stake (a match's picks "310", "-" none, "(..)" an rx9 dan that each line
     * holds) by how many of their matches miss the results ("3 1 0 .." a match; "" counts each pick right):
     * lines[w], over the 14 matches of sfc, each 9 of rx9.
     */
    static long[] lines14(String game, String number, String results) {
        int size = "football_9".equals(game) ? 9 : 14;
        String[] matches = number.trim().split(" +"), result = results.trim().split(" +");
        long[][] ways = new long[size + 1][size + 1]; // ways[k][w]: lines of k matches so far, w of them wrong
        ways[0][0] = 1;
        for (int i = 0; i < matches.length; i++) {
            String picks = matches[i].replaceAll("[^0-9]", "");
            int n = picks.length();
            int right = results.trim().length() == 0 ? n : i < result.length && picks.contains(result[i]) ? 1 : 0;
            long[][] next = new long[size + 1][size + 1];
            for (int k = 0; k <= size; k++) {
                for (int w = 0; w <= k; w++) {
                    if (!matches[i].startsWith("(")) next[k][w] += ways[k][w]; // the match left out of the line
                    if (k < size) {
                        next[k + 1][w] += ways[k][w] * right;
                        next[k + 1][w + 1] += ways[k][w] * (n - right);
                    }
                }
            }
            ways = next;
        }
        return ways[size];
    }

    /** The bonus of a 14-match game's levels (index 1, 2; rx9 has one) of a drawn period, as sfcRx9 answers them. */
    static long[] levelBonus14(String game, String period) {
        Req q = new Req();
        q.params.put("period", period);
        String tag = "football_9".equals(game) ? "rx9AwardLevels" : "sfcAwardLevels";
        Matcher levels = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(((Xml) sfcRx9(q)).end());
        long[] bonus = new long[3];
        Matcher m = Pattern.compile("<levelbonus>(\\d+)</levelbonus>").matcher(levels.find() ? levels.group(1) : "");
        for (int i = 1; i <= 2 && m.find(); i++) bonus[i] = Long.parseLong(m.group(1));
        return bonus;
    }

    static int[] need(String game) {
        if ("ssq".equals(game)) return new int[]{6, 1};
        if ("dlt".equals(game)) return new int[]{5, 2};
        return null;
    }

    static long choose(int n, int k) {
        if (k < 0 || k > n) return 0;
        long c = 1;
        for (int i = 1; i <= k; i++) c = c * (n - k + i) / i;
        return c;
    }

    /** The prize level (1..6) of a unit with these red and blue hits, 0 for none. */
    static int level(String game, int reds, int blues) {
        if ("ssq".equals(game)) {
            if (reds == 6) return blues == 1 ? 1 : 2;
            if (reds == 5) return blues == 1 ? 3 : 4;
            if (reds == 4) return blues == 1 ? 4 : 5;
            if (reds == 3) return blues == 1 ? 5 : 0;
            return blues == 1 ? 6 : 0;
        }
        if (reds == 5) return blues == 2 ? 1 : blues == 1 ? 2 : 3;
        if (reds == 4) return blues == 2 ? 3 : blues == 1 ? 4 : 5;
        if (reds == 3) return blues == 2 ? 4 : blues == 1 ? 5 : 6;
        if (reds == 2) return blues == 2 ? 5 : blues == 1 ? 6 : 0;
        return blues == 2 ? 6 : 0;
    }

    /** The bonus of each level (index 1..7; dlt's appended prizes left out) of a drawn period, as awardLevels answers it. */
    static long[] levelBonus(String game, String period) {
        Req q = new Req();
        q.params.put("gameEn", game);
        q.params.put("period", period);
        Matcher m = Pattern.compile("<levelname>([^<]*)</levelname>.*?<levelbonus>(\\d+)</levelbonus>").matcher(((Xml) Endpoints.awardLevels(q)).end());
        long[] bonus = new long[8];
        for (int i = 1; i <= 7 && m.find(); ) {
            if (!m.group(1).endsWith("追加")) bonus[i++] = Long.parseLong(m.group(2));
        }
        return bonus;
    }

    /** The prize of one multiple of a stake against a draw (0 when it doesn't win): see NumberPrizes. */
    static double prize(String game, String period, String number, String draw) {
        return NumberPrizes.prize(game, period, number, draw);
    }

    static String[] stakes(Order o) {
        return o.stakeNumber.split(";");
    }

    /** What an order won (0 while undrawn or unpaid). */
    static double won(Order o, int from, int to) {
        Period drawn = GameClock.find(o.gameEn, o.period);
        if (drawn == null || o.status != 1) return 0;
        String[] stakes = stakes(o);
        double won = 0;
        for (int i = from; i < to && i < stakes.length; i++) won += prize(o.gameEn, o.period, stakes[i], drawn.awardNo());
        return won * o.betTimes;
    }

    /**
     * A paid order's result as its tickets answer it: {prizeStatus, prize}: 0 until its period's draw
     * (a sports order's: until its matches are over, JjcDetails.settle), then 1 no prize or 2 won; a
     * follow plan's the sum of its drawn periods' (2 once one won, 1 when all drew none); an unpaid
     * order's never comes.
     */
    static double[] result(Order o) {
        if (o.status != 1) return new double[]{0, 0};
        if (JjcDetails.sports(o.gameEn)) return JjcDetails.settle(o);
        if (o.followPeriods != null) {
            double won = 0;
            for (int i = 0; i < o.followPeriods.size(); i++) won += result(o.period(i))[1];
            return new double[]{won > 0 ? 2 : periodsDrawn(o) == o.followPeriods.size() ? 1 : 0, won};
        }
        if (GameClock.find(o.gameEn, o.period) == null) return new double[]{0, 0};
        double won = won(o, 0, Integer.MAX_VALUE);
        return new double[]{won > 0 ? 2 : 1, won};
    }

    /** How many of a follow plan's periods are drawn. */
    static int periodsDrawn(Order o) {
        int drawn = 0;
        for (String p : o.followPeriods) {
            if (GameClock.find(o.gameEn, p) != null) drawn++;
        }
        return drawn;
    }

    /**
     * An order's status, prizeStatus and bonus as its list row, detail and shared view answer them: a
     * paid one issued (6, as its tickets) with its result, a paid follow plan going on (1) until all
     * its periods are drawn, then done (3); an unpaid one as it waits for payment, drawn once its
     * (first) period is (no prize for it).
     */
    static Object[] answered(Order o) {
        double[] result = result(o);
        int prize = o.status == 1 ? (int) result[0] : GameClock.find(o.gameEn, o.period) == null ? 0 : 1;
        int status = o.status != 1 ? o.status : o.followPeriods == null ? 6 : periodsDrawn(o) < o.followPeriods.size() ? 1 : 3;
        return new Object[]{status, prize, String.format(Locale.US, "%.2f", result[1])};
    }

    /**
     * The share panel of the user's paid order (none for an unpaid one): the follow bets placed on it
     * (as the heroes count them), whether a sports order's matches are all over, and the app link of
     * its shared view.
     */
    static void sharePanel(Xml x, Order o) {
        if (o.status != 1) return;
        x.els("isEnableShare", true, "followNum", Arena.followers(o),
                "isMatchFinish", JjcDetails.sports(o.gameEn) && JjcDetails.settle(o)[0] > 0,
                "paramsUrl", "ntescaipiao://shareOrderDetail?sharer_order_id=" + o.orderId);
    }

    static Map<String, Object> stakeJson(Order o, String number) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("playType", betway(o.gameEn, number));
        s.put("betway", betway(o.gameEn, number));
        s.put("extra", extra(o.gameEn, number));
        s.put("number", number);
        s.put("times", String.valueOf(o.betTimes));
        return s;
    }

    static Order ownOrder(Req r, String id) {
        Order o = LotteryServer.state.order(id);
        return o == null || !o.user.equals(r.user()) ? null : o;
    }

    // ---- tickets ----

    /** The tickets of an order (the request names no user), TICKETS_A_PAGE a page (pageNumber from 0). */
    static Object tickets(Req r) {
        Order o = LotteryServer.state.order(r.get("lotteryOrderId"));
        if (o == null) return Endpoints.json(-1, "订单不存在", null);
        String[] stakes = stakes(o);
        int count = (stakes.length + TICKET_STAKES - 1) / TICKET_STAKES;
        int page = Math.max(0, r.getInt("pageNumber", 0));
        boolean drawn = GameClock.find(o.gameEn, o.period) != null;
        List<Object> tickets = new ArrayList<Object>();
        for (int t = page * TICKETS_A_PAGE; t < count && t < (page + 1) * TICKETS_A_PAGE; t++) {
            Map<String, Object> ticket = new LinkedHashMap<String, Object>();
            int from = t * TICKET_STAKES;
            int to = Math.min(stakes.length, from + TICKET_STAKES);
            double won = won(o, from, to);
            ticket.put("lottStakeId", o.orderId + "-" + (t + 1));
            ticket.put("status", o.status == 1 ? 1 : -2);
            ticket.put("statusDesc", o.status == 1 ? "出票成功" : "未支付");
            ticket.put("statusErrorDesc", "");
            ticket.put("prizeStatus", !drawn || o.status != 1 ? 0 : won > 0 ? 2 : 1);
            ticket.put("prizeAmount", String.format(Locale.US, "%.2f", won));
            ticket.put("snCount", to - from);
            List<Object> shown = new ArrayList<Object>();
            for (int i = from; i < to && i < from + 10; i++) shown.add(stakeJson(o, stakes[i]));
            ticket.put("stakeNumbers", shown);
            tickets.add(ticket);
        }
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("pageNum", String.valueOf(page));
        m.put("pageCount", String.valueOf(Math.max(1, (count + TICKETS_A_PAGE - 1) / TICKETS_A_PAGE)));
        m.put("tickets", tickets);
        return m;
    }

    /** The stakes of one ticket (lottStakeId orderId-n; an order id for the whole order), STAKES_A_PAGE a page (snPageNum from 0). */
    static Object ticketStakes(Req r) {
        String id = r.get("lottStakeId");
        int dash = id.lastIndexOf('-');
        Order o = LotteryServer.state.order(dash < 0 ? id : id.substring(0, dash));
        if (o == null) return Endpoints.json(-1, "注单不存在", null);
        String[] stakes = stakes(o);
        int from = 0;
        int to = stakes.length;
        if (dash >= 0) {
            from = (Integer.parseInt(id.substring(dash + 1)) - 1) * TICKET_STAKES;
            to = Math.min(stakes.length, from + TICKET_STAKES);
        }
        int page = Math.max(0, r.getInt("snPageNum", 0));
        List<Object> list = new ArrayList<Object>();
        for (int i = from + page * STAKES_A_PAGE; i < to && i < from + (page + 1) * STAKES_A_PAGE; i++) {
            list.add(stakeJson(o, stakes[i]));
        }
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("snPageNum", page);
        m.put("snPageCount", Math.max(1, (to - from + STAKES_A_PAGE - 1) / STAKES_A_PAGE));
        m.put("stakeNumbers", list);
        return m;
    }

    // ---- continue buying, shared orders ----

    /** The signed-in user's order's stakes to buy again, with its multiple. */
    static Object continueBuy(Req r) {
        if (r.user().length() == 0) return Endpoints.json(-1, "登录已失效，请重新登录", null);
        Order o = ownOrder(r, r.get("orderId"));
        if (o == null) return Endpoints.json(-1, "订单不存在", null);
        List<Object> list = new ArrayList<Object>();
        for (String stake : stakes(o)) list.add(stakeJson(o, stake));
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("stakeNumbers", list);
        m.put("times", new int[]{o.betTimes});
        m.put("periods", o.followPeriods == null ? 1 : o.followPeriods.size());
        m.put("followMode", 0);
        return m;
    }

    /**
     * A follow plan (FollowActivity's detail): one subfollow a period, with the id its detail and
     * tickets answer to (Order.period); while the plan is unpaid none is bought, once paid a drawn
     * period is done (bought, drawn, settled as an order of that period at its multiple) and the
     * rest wait for their draws; the plan answers as its row (answered).
     */
    static Object followDetail(Order o) {
        Object[] a = answered(o);
        Xml x = Xml.ok().open("follow").els("followId", o.orderId, "gameEn", o.gameEn, "followMode", 0, "followType", 1,
                "totalPeriod", o.followPeriods.size(), "periodDone", o.status == 1 ? periodsDrawn(o) : 0, "amount", o.amount,
                "createTime", o.createTime, "status", a[0], "bonus", a[2], "isDeletable", "true");
        String[] stakes = stakes(o);
        for (int i = 0; i < o.followPeriods.size(); i++) {
            Order p = o.period(i);
            double[] result = result(p);
            x.open("subfollow").els("type", 1, "orderId", p.orderId, "period", p.period, "amount", p.amount,
                    "status", o.status == 0 ? 0 : result[0] > 0 ? 6 : 1, "prizeStatus", (int) result[0],
                    "bonus", String.format(Locale.US, "%.2f", result[1]));
            for (String stake : stakes) {
                x.open("stakeNumber").els("number", stake, "times", p.betTimes, "betway", betway(o.gameEn, stake),
                        "extra", extra(o.gameEn, stake)).close();
            }
            x.close();
        }
        return x.close();
    }

    /** The multiple of a follow plan's i-th period. */
    static int times(Order o, int i) {
        return o.followTimes == null ? o.betTimes : o.followTimes.get(i);
    }

    /** An order as others see it when its owner shares it: the first SHARED_STAKES_A_PAGE stakes, the rest by page. */
    static Object sharedOrder(Req r) {
        Order o = LotteryServer.state.order(r.get("orderId"));
        if (o == null) return Xml.result(-1, "订单不存在");
        Period drawn = GameClock.find(o.gameEn, o.period);
        double[] result = result(o);
        String[] stakes = stakes(o);
        Xml x = Xml.ok().open("order").els("orderId", o.orderId, "type", 1, "gameEn", o.gameEn,
                "gameCn", Endpoints.gameCn(o.gameEn), "period", o.period, "amount", o.amount, "createTime", o.createTime,
                // unpaid: no draw for it, its prize waits
                "status", answered(o)[0], "prizeStatus", (int) result[0], "bonus", answered(o)[2],
                "awardNumber", drawn == null ? "" : drawn.awardNo(), "sharerName", o.user, "sharerImg", "",
                "followNum", Arena.followers(o), "isMatchFinish", JjcDetails.sports(o.gameEn) && JjcDetails.settle(o)[0] > 0,
                "totalStakeNum", stakes.length);
        JjcDetails.leagues(x, o);
        for (int i = 0; i < stakes.length && i < SHARED_STAKES_A_PAGE; i++) {
            for (String extra : JjcDetails.passTypes(o, stakes[i])) {
                x.open("stakeNumber").els("number", JjcDetails.sharedStake(o.gameEn, stakes[i]), "times", o.betTimes, "betway", betway(o.gameEn, stakes[i]),
                        "extra", extra).close();
            }
        }
        return x.close();
    }

    static Object sharedStakes(Req r) {
        Order o = LotteryServer.state.order(r.get("orderId"));
        if (o == null) return Xml.result(-1, "订单不存在");
        String[] stakes = stakes(o);
        int size = Math.max(1, r.getInt("pageSize", SHARED_STAKES_A_PAGE));
        int page = Math.max(1, r.getInt("pageNum", 1));
        Xml x = Xml.ok().open("stakeNumbers", "totalItems", stakes.length, "pageNo", page,
                "totalPage", Math.max(1, (stakes.length + size - 1) / size));
        for (int i = (page - 1) * size; i < stakes.length && i < page * size; i++) {
            for (String extra : JjcDetails.passTypes(o, stakes[i])) {
                x.open("stakeNumber").els("number", JjcDetails.sharedStake(o.gameEn, stakes[i]), "times", o.betTimes, "betway", betway(o.gameEn, stakes[i]),
                        "extra", extra).close();
            }
        }
        return x.close();
    }

    // ---- a group creator's record ----

    /** A user's record in a game: how many paid orders won, and what they won. */
    static long[] record(String user, String game) {
        long[] record = new long[2];
        for (Order o : LotteryServer.state.orders(user, game, Boolean.FALSE)) {
            long won = Math.round(result(o)[1]);
            if (won > 0) {
                record[0]++;
                record[1] += won;
            }
        }
        return record;
    }

    /** A user's paid orders of a game (history 1: all; 0: the winning ones), a page of ten. */
    static Object performance(Req r) {
        List<Order> all = new ArrayList<Order>();
        for (Order o : LotteryServer.state.orders(r.get("userName"), r.get("gameEn"), Boolean.FALSE)) {
            if (o.status == 1 && ("1".equals(r.get("history")) || result(o)[1] > 0)) all.add(o);
        }
        long[] record = record(r.get("userName"), r.get("gameEn"));
        int page = Math.max(1, r.getInt("pageNo", 1));
        Xml x = Xml.ok().els("prizeTimes", record[0], "sumBonus", record[1], "userLevel", Math.min(6, 1 + record[0] / 5))
                .open("performanceDetail", "totalItems", all.size(), "pageNo", page, "totalPage", Math.max(1, (all.size() + 9) / 10));
        for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) {
            Order o = all.get(i);
            x.open("singleDetail").els("period", o.period, "buyTime", o.createTime, "orderType", 1, "amount", o.amount,
                    "bonus", answered(o)[2]).close();
        }
        return x.close();
    }

    // ---- draws ----

    /** The signed-in user's paid orders drawn since baseTimestamp (ms) that won: one award each. */
    static Object awardInfo(Req r) {
        if (r.user().length() == 0) return Xml.result(-1, "登录已失效，请重新登录");
        long since;
        try {
            since = Long.parseLong(r.get("baseTimestamp").trim());
        } catch (NumberFormatException e) {
            since = 0;
        }
        Xml x = Xml.ok();
        for (Order o : LotteryServer.state.orders(r.user(), null, Boolean.FALSE)) {
            Period drawn = GameClock.find(o.gameEn, o.period);
            double won = won(o, 0, Integer.MAX_VALUE);
            if (drawn != null && drawn.drawTime > since && won > 0) {
                x.open("awards").els("gameEn", o.gameEn, "bonus", String.format(Locale.US, "%.2f", won)).close();
            }
        }
        return x;
    }

    /** The test number of the open x3d period, drawn before the period (seeded by it). */
    static Object extra3D() {
        Period open = GameClock.current("x3d");
        Random rnd = new Random(("x3d test#" + open.name).hashCode());
        Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("period", open.name);
        m.put("extra", rnd.nextInt(10) + " " + rnd.nextInt(10) + " " + rnd.nextInt(10));
        return m;
    }

    /** The first 14 football matches of a 14-match period's week (YYww), or null when it names no week. */
    static List<Match> weekMatches(String period) {
        Calendar day = Calendar.getInstance(Locale.US);
        try {
            day.setTime(new SimpleDateFormat("yyww", Locale.US).parse(period));
        } catch (java.text.ParseException e) {
            return null;
        }
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        List<Match> matches = new ArrayList<Match>();
        for (int d = 0; matches.size() < 14 && d < 7; d++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            String prefix = new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime());
            for (int i = 1; i <= Sports.MATCHES_A_DAY && matches.size() < 14; i++) {
                matches.add(Sports.match(prefix + String.format(Locale.US, "%02d", i)));
            }
        }
        return matches;
    }

    /**
     * The 14-match game's period (YYww, as the sfc list names it): the first 14 football matches of
     * that week, their results (3 home win, 1 draw, 0 away win; * not ended), and the prizes of sfc
     * (14 and 13 right) and rx9 (9 right) from the period's sales.
     */
    static Object sfcRx9(Req r) {
        String period = r.get("period");
        List<Match> matches = weekMatches(period);
        if (matches == null) return Xml.result(-1, "期次不存在");
        if (matches.get(0).status() != 2) return Xml.result(-1, "该期未开奖");
        StringBuilder results = new StringBuilder();
        for (Match m : matches) {
            int h = m.homeScore(), a = m.awayScore();
            results.append(m.status() != 2 ? "*" : h > a ? "3" : h == a ? "1" : "0");
        }
        boolean ended = results.indexOf("*") < 0;
        Random rnd = new Random(("sfc@" + period).hashCode());
        long sfcSales = GameClock.sales("football_sfc", period) / 10;
        long rx9Sales = GameClock.sales("football_9", period) / 10;
        int first = rnd.nextInt(30), second = 50 + rnd.nextInt(500), rx9 = 500 + rnd.nextInt(5000);
        Xml x = Xml.ok().els("sfcTotalsale", sfcSales, "rx9Totalsale", rx9Sales);
        x.open("sfcAwardLevels");
        x.open("level").els("levelname", "一等奖", "levelnumber", 1, "levelcount", ended ? first : 0,
                "levelbonus", ended && first > 0 ? Math.min(5000000, sfcSales * 65 / 100 * 7 / 10 / first) : 0).close();
        x.open("level").els("levelname", "二等奖", "levelnumber", 2, "levelcount", ended ? second : 0,
                "levelbonus", ended ? sfcSales * 65 / 100 * 3 / 10 / second : 0).close();
        x.close().open("rx9AwardLevels");
        x.open("level").els("levelname", "一等奖", "levelnumber", 1, "levelcount", ended ? rx9 : 0,
                "levelbonus", ended ? Math.min(5000000, rx9Sales * 65 / 100 / rx9) : 0).close();
        x.close();
        for (int i = 0; i < matches.size(); i++) {
            Match m = matches.get(i);
            x.open("league").els("matchOrder", i + 1, "mid", m.id, "leagueName", m.league, "teamA", m.home,
                    "teamAId", m.homeId, "teamB", m.away, "teamBId", m.awayId, "startTime", m.time(),
                    "midStatus", m.status() == 2 ? "2" : "0",
                    "scores", m.status() == 2 ? m.homeScore() + ":" + m.awayScore() : "").close();
        }
        return x;
    }
}
