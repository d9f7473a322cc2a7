// Stand-in for the maker's lottery server (api/pay/odds/data hosts *.example): a small HTTP
// server on 127.0.0.1 that the app and the plug-ins reach through their HTTP proxy setting.
package com.netease.caipiao.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Requests come as a proxy gets them (POST http://api.service.example/periodNew.html?...) or
 * plainly (POST /periodNew.html); the answer is chosen by the last segment of the path, whatever
 * the host. Query and form parameters are read alike. A request sent encrypted (data and stamp)
 * is decrypted as its sender encrypted it (the host's and 002's key base mixed with the stamp, by
 * the app's own classes) and its fields join the others; one that does not decrypt is refused.
 *
 * Start: java com.netease.caipiao.stub.server.LotteryServer [port] [accounts.properties]; then set
 * http.proxyHost=127.0.0.1 and http.proxyPort=port for the app.
 */
public class LotteryServer {

    /** Result code of a request that does not decrypt. */
    static final int DECRYPT_FAILED = -1;
    static long clockOffset;

    private static HttpServer server;
    static final ServerState state = new ServerState();
    static final ObjectMapper mapper = new ObjectMapper();

    /** One request: the route (last path segment), the path and the parameters. */
    static class Req {
        String route;
        String path;
        String host;
        /** The request body as text (a multipart upload is read from it). */
        String body;
        /** The Authorization header (an OAuth 1 signed call names its token there). */
        String authorization;
        final Map<String, String> params = new HashMap<String, String>();

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String get(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.length() == 0 ? fallback : v;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /**
         * The signed-in user: the account of the session that loginNew handed out (sessionId), else
         * the user the request names (userName, or ssn on the URL); none once expired.
         */
        String user() {
            String session = Accounts.sessionUser(get("sessionId"));
            if (session != null) return session;
            String user = get("userName", get("ssn"));
            return state.isExpired(user) ? "" : user;
        }
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // a push poll is held open: answer the others meanwhile
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread t = new Thread(task, "lottery-server");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        state.reset();
        PushCenter.reset();
        GroupBuys.reset();
        UrsEndpoints.reset();
        Accounts.reset();
        Coupons.reset();
        clockOffset = 0;
    }

    /** Points the JVM's HTTP proxy setting (read by the app and the plug-ins) at the stand-in. */
    public static void useAsProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // the URS sign-in client goes to its base URL directly (its login is https, no proxy CONNECT here)
        System.setProperty("urs.baseUrl", "http://127.0.0.1:" + port);
        // and so do the Weibo OAuth calls (their hosts are https too)
        System.setProperty("weibo.baseUrl", "http://127.0.0.1:" + port);
    }

    /** Adds a user of the sign-in stand-in. */
    public static void addAccount(String user, String password) {
        state.addAccount(user, password);
    }

    /** Gives the stand-in a coupon redeem code worth amount yuan (used once). */
    public static void addCouponCode(String code, int amount) {
        Coupons.addCode(code, amount);
    }

    /**
     * Ends the user's server session and sign-in (a test's step): requests naming the user are
     * answered as logged out, and loginNew refuses its token until the user signs in again.
     */
    public static void expireSession(String user) {
        state.expire(user);
        Accounts.expire(user);
    }

    /** Marks an order (or a group buy or share of one) paid: only a test calls this, the pay endpoints never do. */
    public static boolean markPaid(String orderId) {
        return state.markPaid(orderId) || GroupBuys.markPaid(orderId);
    }

    /** The SMS code last sent to the phone (what the user reads on the phone; a test's step). */
    public static String sentSmsCode(String mobile) {
        return state.smsCode(mobile);
    }

    /** Moves the stand-in's clock (milliseconds added to the system time). */
    public static void setClockOffset(long millis) {
        clockOffset = millis;
    }

    /** The period of a game open for bets now. */
    public static String currentPeriod(String game) {
        return GameClock.current(game).name;
    }

    /** The newest drawn periods of a game, newest first. */
    public static java.util.List<String> drawnPeriods(String game, int count) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (GameClock.Period p : GameClock.drawn(game, count)) {
            names.add(p.name);
        }
        return names;
    }

    /** The draw of a period ("reds:blues", numbers split by spaces). */
    public static String draw(String game, String period) {
        return GameClock.draw(game, period);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        if (args.length > 1) {
            Properties accounts = new Properties();
            InputStream in = new FileInputStream(args[1]);
            accounts.load(in);
            in.close();
            for (String user : accounts.stringPropertyNames()) {
                addAccount(user, accounts.getProperty(user));
            }
        }
        System.out.println("lottery server stand-in on 127.0.0.1:" + start(port));
    }

    static void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        URI uri = exchange.getRequestURI();
        req.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        req.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        req.route = req.path.substring(req.path.lastIndexOf('/') + 1);
        readForm(uri.getRawQuery(), req.params);
        req.body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        req.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        readForm(req.body, req.params);
        String answer;
        byte[] image = null;
        String type = "text/xml; charset=utf-8";
        if (req.params.containsKey("data") && req.params.containsKey("stamp") && !decrypt(req)) {
            answer = Xml.result(DECRYPT_FAILED, "请求数据解密失败").end();
        } else {
            Object out;
            try {
                out = Endpoints.answer(req);
            } catch (InterruptedException e) {
                out = Xml.result(-1, "服务器错误: " + e);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Xml.result(-1, "服务器错误: " + e);
            }
            if (out == null) {
                out = Xml.result(-1, "no such service: " + req.path);
            }
            if (out instanceof byte[]) {
                image = (byte[]) out;
                answer = "";
                type = "image/png";
            } else if (out instanceof Xml) {
                answer = ((Xml) out).end();
            } else if (out instanceof String) {
                answer = (String) out;
                type = answer.startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            } else {
                answer = mapper.writeValueAsString(out);
                type = "application/json; charset=utf-8";
            }
        }
        byte[] bytes = image != null ? image : answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /**
     * Decrypts an encrypted request's data (Base64 of DESede/ECB/PKCS5 under the key base mixed with
     * the stamp: the host's CipherUtil.obfuscateWithKey, else 002's CryptoUtil.mixWithKey) into its
     * parameters. False when neither key gives a form.
     */
    static boolean decrypt(Req req) throws IOException {
        String stamp = req.params.get("stamp");
        byte[] data;
        try {
            data = java.util.Base64.getDecoder().decode(req.params.get("data"));
        } catch (IllegalArgumentException e) {
            return false;
        }
        byte[][] keys = {
                com.netease.caipiao.common.crypto.CipherUtil.obfuscateWithKey(
                        com.netease.caipiao.common.types.Constants.ECODE_STR.getBytes(), stamp),
                plugin.playground.CryptoUtil.mixWithKey(
                        com.netease.caipiao.plugin.pluginplayground.types.Constants.ecodeStr, stamp)};
        for (byte[] key : keys) {
            String form;
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DESede"));
                form = new String(cipher.doFinal(data), "ISO-8859-1");
            } catch (Exception e) {
                continue;
            }
            if (form.matches("[\\x20-\\x7e]*")) {
                req.params.remove("data");
                req.params.remove("stamp");
                readForm(form, req.params);
                return true;
            }
        }
        return false;
    }

    static void readForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (name.length() > 0) {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
