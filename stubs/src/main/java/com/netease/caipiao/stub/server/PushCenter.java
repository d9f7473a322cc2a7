// Stand-in for the maker's push center (mpush.example/service): hands out push ids and answers
// the client's long poll with draw notices, each linking to its game's draws, and prize notices of
// the user that the device's app token is bound to (pushmsg_bind), linking to the user's orders.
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
 * A poll is held until a daily or weekly game draws a period the push id has not been told of, or
 * answers no messages after POLL_WAIT. A push id's first poll only notes the draws of that moment.
 * A poll names its app tokens; a paid order of the user bound to one of them that wins in a draw
 * made after the binding is told once, on the push id's first poll too.
 */
class PushCenter {

    static final long POLL_WAIT = 8000;
    static final String PACKAGE = "com.netease.caipiao";
    /** push id -> game -> newest period told, and order id -> its prize told. */
    private static final Map<String, Map<String, String>> told = new HashMap<String, Map<String, String>>();
    /** app token -> the signed-in user it was bound to and the time of binding. */
    private static final Map<String, Object[]> bound = new HashMap<String, Object[]>();

    /** The app's push binding: its token is the signed-in user's (ursAccountId), or no one's when it names none. */
    static synchronized void bind(String token, String user) {
        if (user.length() == 0) bound.remove(token);
        else bound.put(token, new Object[]{user, GameClock.now()});
    }

    static Object answer(String route, Req r) throws InterruptedException {
        if ("getPushId".equals(route)) {
            if (r.get("deviceId").length() == 0) return Endpoints.json(-1, "no deviceId", null);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pushId", "P" + Integer.toHexString(r.get("deviceId").hashCode()));
            return m;
        }
        if ("pollMsg".equals(route)) {
            String pushId = r.get("pushId");
            String alias = r.get("aliases").split(",")[0];
            long until = System.currentTimeMillis() + POLL_WAIT;
            String[] tokens = r.get("tokens").split(",");
            List<Object> messages = news(pushId, alias, tokens);
            while (messages.isEmpty() && System.currentTimeMillis() < until) {
                Thread.sleep(500);
                messages = news(pushId, alias, tokens);
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("messages", messages);
            return m;
        }
        return null;
    }

    static synchronized void reset() {
        told.clear();
        bound.clear();
    }

    /**
     * Notices of the draws made since the push id was last told (none on its first poll), and of
     * the prizes not yet told of the tokens' users.
     */
    static List<Object> news(String pushId, String alias, String[] tokens) {
        List<Object> out = new ArrayList<Object>();
        synchronized (PushCenter.class) {
            boolean first = !told.containsKey(pushId);
            if (first) told.put(pushId, new HashMap<String, String>());
            Map<String, String> last = told.get(pushId);
            for (String game : Arrays.asList(GameClock.LOW)) {
                List<Period> drawn = GameClock.drawn(game, 1);
                if (drawn.isEmpty() || drawn.get(0).name.equals(last.get(game))) continue;
                Period p = drawn.get(0);
                last.put(game, p.name);
                if (first) continue;
                Map<String, Object> notice = new LinkedHashMap<String, Object>();
                notice.put("id", game + p.name);
                notice.put("title", Endpoints.gameCn(game) + "开奖");
                notice.put("message", News.title(p));
                notice.put("gameEn", game);
                notice.put("period", p.name);
                notice.put("createTime", p.drawTimeText());
                notice.put("uri", "ntescaipiao://awardDetail?gameEn=" + game); // the app's link to the game's draws
                out.add(message(alias, notice));
            }
            for (String token : tokens) {
                Object[] user = bound.get(token);
                if (user == null) continue;
                for (Order o : LotteryServer.state.orders((String) user[0], null, Boolean.FALSE)) {
                    Period drawn = GameClock.find(o.gameEn, o.period);
                    double won = OrderDetails.won(o, 0, Integer.MAX_VALUE);
                    if (won == 0 || drawn.drawTime <= (Long) user[1] || last.containsKey(o.orderId)) continue;
                    last.put(o.orderId, String.valueOf(won));
                    Map<String, Object> notice = new LinkedHashMap<String, Object>();
                    notice.put("id", "prize" + o.orderId);
                    notice.put("type", 4); // the app's notice of the user's lottery
                    notice.put("title", "中奖通知");
                    notice.put("message", "您购买的" + Endpoints.gameCn(o.gameEn) + "第" + o.period + "期中奖" + String.format(java.util.Locale.US, "%.2f", won) + "元");
                    notice.put("accountId", user[0]);
                    notice.put("gameEn", o.gameEn);
                    notice.put("period", o.period);
                    notice.put("createTime", drawn.drawTimeText());
                    notice.put("uri", "ntescaipiao://myOrders?tabIndex=1"); // the mine tab's order list, which holds the order
                    out.add(message(alias, notice));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> message(String alias, Map<String, Object> notice) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", notice.get("id"));
        m.put("packageName", PACKAGE);
        m.put("alias", alias);
        try {
            m.put("content", LotteryServer.mapper.writeValueAsString(notice));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return m;
    }
}
