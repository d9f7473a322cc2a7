// Stand-in for the maker's lottery server: what it was told before (accounts, orders, coins,
// coupons, favourite matches, push settings), kept in memory.
package com.netease.caipiao.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class ServerState {

    /** An order made from a placed bet. Payment never succeeds here, so it stays unpaid until a test's markPaid. */
    static class Order {
        String orderId;
        String user;
        String gameEn;
        String period;
        String stakeNumber;
        int betTimes;
        float amount;
        /** 0 waits for payment, 1 paid (only a test marks it). */
        int status;
        boolean virtual;
        String createTime;
        /** 1 a single-period order, 2 a follow plan (its periods, the first one the order's period). */
        int type = 1;
        List<String> followPeriods;
        /** A smart follow's multiple of each period (else betTimes for all). */
        List<Integer> followTimes;
        /** A sports bet's pass types ("2_1,3_1"), as the bet's gameExtra names them. */
        String gameExtra;
        /** A prize-optimised sports bet's lines as it sent them ("code:pick code:pick*stakes", ";"-separated), else null. */
        String optimised;
        /** A follow plan's period (see period): the plan it is of, else null. */
        Order plan;

        /**
         * A follow plan's i-th period as an order of its own: its id the plan's and the period's
         * number (three digits), paid as the plan, its stakes at that period's multiple for its share of the amount.
         */
        Order period(int i) {
            Order p = new Order();
            p.orderId = orderId + String.format(Locale.US, "%03d", i + 1);
            p.user = user;
            p.gameEn = gameEn;
            p.period = followPeriods.get(i);
            p.stakeNumber = stakeNumber;
            p.betTimes = OrderDetails.times(this, i);
            int allTimes = 0;
            for (int k = 0; k < followPeriods.size(); k++) allTimes += OrderDetails.times(this, k);
            p.amount = amount * p.betTimes / allTimes;
            p.status = status;
            p.virtual = virtual;
            p.createTime = createTime;
            p.plan = this;
            return p;
        }
    }

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final List<Order> orders = new ArrayList<Order>();
    private final Map<String, Integer> coins = new HashMap<String, Integer>();
    private final Map<String, String> signedDay = new HashMap<String, String>();
    private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
    private final Map<String, String[]> pushTimes = new HashMap<String, String[]>();
    private final Set<String> expired = new java.util.HashSet<String>();
    private int nextOrder = 1;
    /** The activity services: SMS codes sent (by phone), phones verified (by user), activity orders (by user and activity; never paid). */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> verifiedPhones = new HashMap<String, String>();
    private final Map<String, String> activityOrders = new HashMap<String, String>();

    static final int START_COINS = 1000;
    static final int SIGN_COINS = 100;

    synchronized void reset() {
        orders.clear();
        coins.clear();
        signedDay.clear();
        favourites.clear();
        pushTimes.clear();
        accounts.clear();
        expired.clear();
        nextOrder = 1;
        smsCodes.clear();
        verifiedPhones.clear();
        activityOrders.clear();
    }

    synchronized void addAccount(String user, String password) {
        accounts.put(user, password);
    }

    synchronized boolean checkPassword(String user, String password) {
        return password != null && password.equals(accounts.get(user));
    }

    synchronized void expire(String user) {
        expired.add(user);
    }

    synchronized void unexpire(String user) {
        expired.remove(user);
    }

    synchronized boolean isExpired(String user) {
        return expired.contains(user);
    }

    /** The sign-in service is given the MD5 (hex) of the password. */
    synchronized boolean checkPasswordMd5(String user, String md5) {
        String password = accounts.get(user);
        return password != null && UrsEndpoints.md5(password).equalsIgnoreCase(md5);
    }

    synchronized boolean hasAccount(String user) {
        return accounts.containsKey(user);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(GameClock.now()));
    }

    synchronized Order placeBet(String user, String gameEn, String period, String stakeNumber, int betTimes,
                                float amount, boolean virtual) {
        Order o = new Order();
        o.orderId = (virtual ? "V" : "") + (20000000 + nextOrder++);
        o.user = user;
        o.gameEn = gameEn;
        o.period = period;
        o.stakeNumber = stakeNumber;
        o.betTimes = betTimes;
        o.amount = amount;
        o.virtual = virtual;
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(GameClock.now()));
        orders.add(0, o);
        return o;
    }

    synchronized List<Order> orders(String user, String gameEn, Boolean virtual) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders) {
            if ((user == null || user.equals(o.user)) && (gameEn == null || gameEn.length() == 0 || gameEn.equals(o.gameEn))
                    && (virtual == null || virtual == o.virtual)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The order of that id, or a follow plan's period as an order of its own (Order.period). */
    synchronized Order order(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) return o;
            if (o.followPeriods != null && orderId != null && orderId.matches(java.util.regex.Pattern.quote(o.orderId) + "\\d{3}")) {
                int i = Integer.parseInt(orderId.substring(o.orderId.length())) - 1;
                if (i >= 0 && i < o.followPeriods.size()) return o.period(i);
            }
        }
        return null;
    }

    synchronized boolean deleteOrder(String user, String orderId) {
        Order o = order(orderId);
        return o != null && (user == null || user.equals(o.user)) && orders.remove(o);
    }

    synchronized boolean markPaid(String orderId) {
        Order o = order(orderId);
        if (o == null) return false;
        o.status = 1;
        return true;
    }

    synchronized int coins(String user) {
        Integer c = coins.get(user);
        return c == null ? START_COINS : c;
    }

    synchronized boolean spendCoins(String user, int amount) {
        int have = coins(user);
        if (amount <= 0 || amount > have) return false;
        coins.put(user, have - amount);
        return true;
    }

    /** Today's sign-in: false when already signed in today. */
    synchronized boolean signIn(String account, String user) {
        if (today().equals(signedDay.get(account))) return false;
        signedDay.put(account, today());
        coins.put(user, coins(user) + SIGN_COINS);
        return true;
    }

    synchronized boolean signedToday(String account) {
        return today().equals(signedDay.get(account));
    }

    synchronized Set<String> favourites(String key) {
        Set<String> set = favourites.get(key);
        if (set == null) {
            set = new LinkedHashSet<String>();
            favourites.put(key, set);
        }
        return set;
    }

    synchronized String[] pushTime(String key) {
        String[] t = pushTimes.get(key);
        return t == null ? new String[]{"08:00", "23:00", "1"} : t;
    }

    synchronized void setPushTime(String key, String[] value) {
        pushTimes.put(key, value);
    }

    /** A new 6-digit SMS code for the phone (the last one sent is the one that verifies). */
    synchronized String sendSmsCode(String mobile) {
        String code = String.format(Locale.US, "%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized boolean verifySmsCode(String user, String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        verifiedPhones.put(user, mobile);
        return true;
    }

    synchronized String verifiedPhone(String user) {
        String mobile = verifiedPhones.get(user);
        return mobile == null ? "" : mobile;
    }

    synchronized String activityOrder(String user, String activityId) {
        String key = user + "/" + activityId;
        if (!activityOrders.containsKey(key)) {
            activityOrders.put(key, "A" + (30000000 + activityOrders.size() + 1));
        }
        return activityOrders.get(key);
    }
}
