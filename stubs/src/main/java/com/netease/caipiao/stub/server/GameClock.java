// Stand-in for the maker's lottery server: the game calendar. Periods follow the clock and past
// periods get draws from a generator seeded by game and period.
package com.netease.caipiao.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;

/**
 * High-frequency games (11-of-5, kuai3, ssc, klpk...) draw every 10 minutes from 08:30 to 22:20,
 * periods named yyMMddNN (yyMMddNNN for DAY_SEQUENCE3, a running number for kl8), each drawn
 * DRAW_DELAY after it closes. Daily games (x3d, pl3, pl5) draw at 20:30, weekly games (ssq, dlt,
 * qlc, qxc) on their weekdays at 21:15; their periods are named yyyy + the draw's number in the year.
 * The 14-match football games (WEEKLY14) have a period a week.
 */
public class GameClock {

    static final String[] HIGH = {"d11", "cqd11", "gdd11", "hljd11", "jxd11", "lnd11", "zjd11",
            "kuai3", "ahkuai3", "gxkuai3", "hbkuai3", "nmgkuai3", "oldkuai3", "kuai2", "ssc", "jxssc",
            "klpk", "kl8", "kl10", "klc", "feiyu", "hnfeiyu"};
    static final String[] LOW = {"ssq", "dlt", "x3d", "pl3", "pl5", "qlc", "qxc"};
    static final int PERIOD_MINUTES = 10;
    static final int FIRST_MINUTE = 8 * 60 + 30;
    static final int PERIODS_A_DAY = 84;
    /** Games whose periods end in a 3-digit number of the day; kl8 numbers its periods on from KL8_FIRST (2024-01-01's first). */
    static final String[] DAY_SEQUENCE3 = {"ssc", "kuai2", "kl10", "klc", "feiyu", "hnfeiyu"};
    static final long KL8_FIRST = 100001, KL8_FIRST_DAY = 19723;
    /** A high-frequency period's draw comes this long after it closes (ms). */
    static final long DRAW_DELAY = 40000L;
    /** The 14-match football games: one period a week (YYww), drawn when its 14 matches have ended. */
    static final String[] WEEKLY14 = {"football_sfc", "football_9"};

    /** The current time; a test may move it. */
    static long now() {
        return System.currentTimeMillis() + LotteryServer.clockOffset;
    }

    static boolean isHigh(String game) {
        return Arrays.asList(HIGH).contains(game);
    }

    static boolean isKnown(String game) {
        return isHigh(game) || Arrays.asList(LOW).contains(game) || isWeekly14(game);
    }

    static boolean isWeekly14(String game) {
        return Arrays.asList(WEEKLY14).contains(game);
    }

    static List<String> allGames() {
        List<String> games = new ArrayList<String>(Arrays.asList(LOW));
        games.addAll(Arrays.asList(HIGH));
        games.addAll(Arrays.asList(WEEKLY14));
        return games;
    }

    /** Draw weekdays (Calendar.DAY_OF_WEEK) of a low-frequency game; null for every day. */
    static int[] drawDays(String game) {
        if ("ssq".equals(game)) return new int[]{Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SUNDAY};
        if ("dlt".equals(game)) return new int[]{Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.SATURDAY};
        if ("qlc".equals(game)) return new int[]{Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY};
        if ("qxc".equals(game)) return new int[]{Calendar.TUESDAY, Calendar.FRIDAY, Calendar.SUNDAY};
        if (isWeekly14(game)) return new int[]{Calendar.SUNDAY}; // counted on the week's first day
        return null;
    }

    static boolean drawsOn(String game, Calendar day) {
        int[] days = drawDays(game);
        if (days == null) return true;
        for (int d : days) {
            if (d == day.get(Calendar.DAY_OF_WEEK)) return true;
        }
        return false;
    }

    static int drawMinute(String game) {
        return drawDays(game) == null ? 20 * 60 + 30 : 21 * 60 + 15;
    }

    /** A drawn or open period: its name and its draw time. */
    static class Period {
        final String game;
        final String name;
        final long drawTime;

        Period(String game, String name, long drawTime) {
            this.game = game;
            this.name = name;
            this.drawTime = drawTime;
        }

        int secsRemaining() {
            return (int) Math.max(0, (drawTime - now()) / 1000);
        }

        String awardNo() {
            return draw(game, name);
        }

        String drawTimeText() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(drawTime));
        }
    }

    private static Calendar dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Period highPeriod(String game, Calendar day, int index) {
        long time = day.getTimeInMillis() + (FIRST_MINUTE + (index - 1) * PERIOD_MINUTES) * 60000L;
        String name = new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime()) + String.format(Locale.US, "%02d", index);
        if (Arrays.asList(DAY_SEQUENCE3).contains(game)) {
            name = name.substring(0, 6) + String.format(Locale.US, "%03d", index);
        } else if ("kl8".equals(game)) { // a running number: the app reads and shows it whole
            long days = (day.getTimeInMillis() + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET)) / 86400000L;
            name = String.valueOf(KL8_FIRST + (days - KL8_FIRST_DAY) * PERIODS_A_DAY + index - 1);
        }
        return new Period(game, name, time);
    }

    private static Period lowPeriod(String game, Calendar day) {
        int number = 0;
        Calendar c = (Calendar) day.clone();
        int doy = day.get(Calendar.DAY_OF_YEAR);
        for (int d = 1; d <= doy; d++) {
            c.set(Calendar.DAY_OF_YEAR, d);
            if (drawsOn(game, c)) number++;
        }
        c.set(Calendar.DAY_OF_YEAR, doy);
        String name = day.get(Calendar.YEAR) + String.format(Locale.US, "%03d", number);
        return new Period(game, name, day.getTimeInMillis() + drawMinute(game) * 60000L);
    }

    /** The 14-match period of the week that starts on day (a Sunday): drawn when the 14th match ends. */
    private static Period weekPeriod(String game, Calendar day) {
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DAY_OF_YEAR, 1);
        String last = new SimpleDateFormat("yyMMdd", Locale.US).format(next.getTime())
                + String.format(Locale.US, "%02d", 14 - Sports.MATCHES_A_DAY);
        String name = new SimpleDateFormat("YYww", Locale.US).format(day.getTime());
        return new Period(game, name, Sports.match(last).kickOff + 115 * 60000L);
    }

    /** The period open for bets now. */
    static Period current(String game) {
        long now = now();
        Calendar day = dayStart(now);
        if (isHigh(game)) {
            int minute = (int) ((now - day.getTimeInMillis()) / 60000L);
            int index = minute < FIRST_MINUTE ? 1 : (minute - FIRST_MINUTE) / PERIOD_MINUTES + 2;
            if (index > PERIODS_A_DAY) {
                day.add(Calendar.DAY_OF_YEAR, 1);
                index = 1;
            }
            return highPeriod(game, day, index);
        }
        if (isWeekly14(game)) day.add(Calendar.DAY_OF_YEAR, -1); // last week's draw is on Monday
        for (int i = 0; i < 8; i++) {
            if (drawsOn(game, day)) {
                Period p = isWeekly14(game) ? weekPeriod(game, day) : lowPeriod(game, day);
                if (p.drawTime > now) return p;
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return lowPeriod(game, day);
    }

    /** The names of count periods open for follow bets, the current one first. */
    static List<String> following(String game, int count) {
        List<String> names = new ArrayList<String>();
        Period cur = current(game);
        Calendar day = dayStart(cur.drawTime - 1);
        int index = isHigh(game) ? (int) ((cur.drawTime - day.getTimeInMillis()) / 60000L - FIRST_MINUTE) / PERIOD_MINUTES + 1 : 0;
        names.add(cur.name);
        for (int guard = 0; names.size() < count && guard < 400; guard++) {
            if (isHigh(game)) {
                if (++index > PERIODS_A_DAY) {
                    index = 1;
                    day.add(Calendar.DAY_OF_YEAR, 1);
                }
                names.add(highPeriod(game, day, index).name);
            } else {
                day.add(Calendar.DAY_OF_YEAR, 1);
                if (drawsOn(game, day)) names.add(lowPeriod(game, day).name);
            }
        }
        return names;
    }

    /** How many periods a follow bet may take: a day's periods, or a year's draws of a daily or weekly game. */
    static int followLimit(String game) {
        if (isHigh(game)) return PERIODS_A_DAY;
        int[] days = drawDays(game);
        return days == null ? 365 : days.length * 52;
    }

    /** The last count drawn periods, newest first. */
    static List<Period> drawn(String game, int count) {
        List<Period> list = new ArrayList<Period>();
        long now = now();
        Calendar day = dayStart(now);
        for (int guard = 0; list.size() < count && guard < 400; guard++) {
            if (isHigh(game)) {
                for (int i = PERIODS_A_DAY; i >= 1 && list.size() < count; i--) {
                    Period p = highPeriod(game, day, i);
                    if (p.drawTime + DRAW_DELAY <= now) list.add(p);
                }
            } else if (drawsOn(game, day)) {
                Period p = isWeekly14(game) ? weekPeriod(game, day) : lowPeriod(game, day);
                if (p.drawTime <= now) list.add(p);
            }
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return list;
    }

    /** The period that has closed and waits for its draw (DRAW_DELAY), or null. */
    static Period closed(String game) {
        long now = now();
        for (int i = PERIODS_A_DAY; isHigh(game) && i >= 1; i--) {
            Period p = highPeriod(game, dayStart(now), i);
            if (p.drawTime <= now) return now < p.drawTime + DRAW_DELAY ? p : null;
        }
        return null;
    }

    /** The drawn period of that name, however old, or null when it is not drawn yet or not a period. */
    static Period find(String game, String name) {
        Period p = name == null || !name.matches("\\d{4,9}") ? null : named(game, name);
        return p != null && p.name.equals(name) && p.drawTime + (isHigh(game) ? DRAW_DELAY : 0) <= now() ? p : null;
    }

    /** The period a name stands for, read from the date and number it is formed of (find checks it forms that name). */
    private static Period named(String game, String name) {
        Calendar day = Calendar.getInstance();
        day.clear();
        if ("kl8".equals(game)) {
            long n = Long.parseLong(name) - KL8_FIRST;
            Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            utc.setTimeInMillis((KL8_FIRST_DAY + Math.floorDiv(n, (long) PERIODS_A_DAY)) * 86400000L);
            day.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
            return highPeriod(game, day, (int) Math.floorMod(n, (long) PERIODS_A_DAY) + 1);
        }
        if (isHigh(game)) {
            int index = name.length() < 8 ? 0 : Integer.parseInt(name.substring(6));
            if (index < 1 || index > PERIODS_A_DAY) return null;
            day.set(2000 + Integer.parseInt(name.substring(0, 2)), Integer.parseInt(name.substring(2, 4)) - 1, Integer.parseInt(name.substring(4, 6)));
            return highPeriod(game, day, index);
        }
        if (isWeekly14(game)) {
            try {
                day.setTime(new SimpleDateFormat("YYww", Locale.US).parse(name));
            } catch (java.text.ParseException e) {
                return null;
            }
            day.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK)); // the week's Sunday
            return weekPeriod(game, day);
        }
        if (name.length() != 7) return null;
        day.set(Integer.parseInt(name.substring(0, 4)), Calendar.JANUARY, 1);
        for (int number = 0, year = day.get(Calendar.YEAR); day.get(Calendar.YEAR) == year; day.add(Calendar.DAY_OF_YEAR, 1)) {
            if (drawsOn(game, day) && ++number == Integer.parseInt(name.substring(4))) return lowPeriod(game, day);
        }
        return null;
    }

    /** The draw of a period: numbers as the app writes them ("reds:blues", spaces between). */
    static String draw(String game, String period) {
        Random r = new Random((game + "#" + period).hashCode());
        if (isWeekly14(game)) return results14(period);
        if (game.endsWith("d11")) return pick(r, 5, 11, false, 0); // in draw order: the front rules read it
        if ("klc".equals(game)) return pick(r, 5, 12, false, 0); // 12选5, its plays those of 11选5
        if (game.endsWith("feiyu")) return pick(r, 3, 8, false, 0); // three of 1..8, in draw order: 直选 reads the order
        if (game.contains("kuai3")) return digits(r, 3, 1, 6, true);
        if ("kuai2".equals(game)) return pick(r, 2, 20, false, 0); // two of the wheel's 20 numbers, in draw order
        if ("ssq".equals(game)) return pick(r, 6, 33, true, 0) + ":" + pick(r, 1, 16, true, 0);
        if ("dlt".equals(game)) return pick(r, 5, 35, true, 0) + ":" + pick(r, 2, 12, true, 0);
        if ("qlc".equals(game)) return pick(r, 7, 30, true, 0) + ":" + pick(r, 1, 30, true, 0);
        if ("x3d".equals(game) || "pl3".equals(game)) return digits(r, 3, 0, 9, false);
        if ("pl5".equals(game) || game.contains("ssc")) return digits(r, 5, 0, 9, false);
        if ("qxc".equals(game)) return digits(r, 7, 0, 9, false);
        if ("klpk".equals(game)) return pick(r, 3, 52, true, 0);
        if ("kl8".equals(game)) return pick(r, 20, 80, true, 0);
        return pick(r, 8, 20, true, 0);
    }

    /** The results of a 14-match period's matches (3 home win, 1 draw, 0 away win), as OrderDetails.sfcRx9 lists them. */
    private static String results14(String period) {
        Calendar day = Calendar.getInstance(Locale.US);
        try {
            day.setTime(new SimpleDateFormat("yyww", Locale.US).parse(period));
        } catch (java.text.ParseException e) {
            return "";
        }
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            Sports.Match m = Sports.match(new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime())
                    + String.format(Locale.US, "%02d", i % Sports.MATCHES_A_DAY + 1));
            int h = m.score(m.homeGoals, 999), a = m.score(m.awayGoals, 999);
            sb.append(i == 0 ? "" : " ").append(h > a ? 3 : h == a ? 1 : 0);
            if (i % Sports.MATCHES_A_DAY == Sports.MATCHES_A_DAY - 1) day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return sb.toString();
    }

    private static String pick(Random r, int count, int max, boolean sorted, int unused) {
        List<Integer> all = new ArrayList<Integer>();
        for (int i = 1; i <= max; i++) all.add(i);
        java.util.Collections.shuffle(all, r);
        List<Integer> chosen = all.subList(0, count);
        if (sorted) chosen = new ArrayList<Integer>(new TreeSet<Integer>(chosen));
        StringBuilder sb = new StringBuilder();
        for (Integer n : chosen) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format(Locale.US, "%02d", n));
        }
        return sb.toString();
    }

    private static String digits(Random r, int count, int min, int max, boolean sorted) {
        int[] d = new int[count];
        for (int i = 0; i < count; i++) d[i] = min + r.nextInt(max - min + 1);
        if (sorted) Arrays.sort(d);
        StringBuilder sb = new StringBuilder();
        for (int v : d) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(v);
        }
        return sb.toString();
    }

    /** Sales and pool of a drawn period, from the same seed. */
    static long sales(String game, String period) {
        return 100000000L + Math.abs((long) (game + "$" + period).hashCode()) % 300000000L;
    }
}
