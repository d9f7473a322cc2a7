// Stand-in for the maker's push center (mpush.example/service): hands out push ids and answers
// the client's long poll with draw notices, each linking to its game's draws.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A poll is held until a daily or weekly game draws a period the push id has not been told of, or
 * answers no messages after POLL_WAIT. A push id's first poll only notes the draws of that moment.
 */
class PushCenter {

    static final long POLL_WAIT = 8000;
    static final String PACKAGE = "com.netease.caipiao";
    /** push id -> game -> newest period told. */
    private static final Map<String, Map<String, String>> told = new HashMap<String, Map<String, String>>();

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
            List<Object> messages = news(pushId, alias);
            while (messages.isEmpty() && System.currentTimeMillis() < until) {
                Thread.sleep(500);
                messages = news(pushId, alias);
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("messages", messages);
            return m;
        }
        return null;
    }

    static synchronized void reset() {
        told.clear();
    }

    /** Notices of the draws made since the push id was last told; none on its first poll. */
    static List<Object> news(String pushId, String alias) {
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
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", game + p.name);
                m.put("packageName", PACKAGE);
                m.put("alias", alias);
                try {
                    m.put("content", LotteryServer.mapper.writeValueAsString(notice));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                out.add(m);
            }
        }
        return out;
    }
}
