package com.netease.caipiao.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.stub.server.LotteryServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What BaseLotteryRequest sends (URL parameters, form body, the encrypted form) and how the
 * answer reaches the caller (result codes, session expiry, network and server errors, redirects).
 * The app's HTTP proxy is a small recorder here: it keeps each request and hands it on to the
 * lottery server stand-in, unless a test has queued the answer the server gives.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BaseLotteryRequestTest {

    /** One request as the proxy got it. */
    static class Sent {
        URI uri;
        Map<String, String> query = new HashMap<String, String>();
        Map<String, String> form = new HashMap<String, String>();
    }

    private HttpServer proxy;
    private int standInPort;
    private final List<Sent> sent = new CopyOnWriteArrayList<Sent>();
    /** Queued answers: status, body, Location (null for none). */
    private final ConcurrentLinkedQueue<String[]> queued = new ConcurrentLinkedQueue<String[]>();

    @Before
    public void setUp() throws Exception {
        AppState.loginShowing = false; // the once-only session-expiry guard is static: one JVM runs every test
        FrameworkTestSupport.clear(); // Lottery.onCreate starts a fresh framework
        standInPort = LotteryServer.start(0);
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    record(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        proxy.start();
        LotteryServer.useAsProxy(proxy.getAddress().getPort());
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (proxy != null) {
            proxy.stop(0);
        }
        StandInCall.stopServer();
    }

    private void record(HttpExchange exchange) throws Exception {
        Sent s = new Sent();
        s.uri = exchange.getRequestURI();
        byte[] body = readAll(exchange.getRequestBody());
        parse(s.uri.getRawQuery(), s.query);
        parse(new String(body, "UTF-8"), s.form);
        sent.add(s);
        String[] answer = queued.poll();
        int status;
        byte[] out;
        if (answer != null) {
            status = Integer.parseInt(answer[0]);
            out = answer[1].getBytes("UTF-8");
            if (answer[2] != null) {
                exchange.getResponseHeaders().set("Location", answer[2]);
            }
        } else {
            URL to = new URL("http://127.0.0.1:" + standInPort + s.uri.getRawPath()
                    + (s.uri.getRawQuery() == null ? "" : "?" + s.uri.getRawQuery()));
            HttpURLConnection c = (HttpURLConnection) to.openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(exchange.getRequestMethod());
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            status = c.getResponseCode();
            out = readAll(c.getInputStream());
            exchange.getResponseHeaders().set("Content-Type", c.getContentType());
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parse(String form, Map<String, String> into) throws Exception {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(eq < 0 ? pair : pair.substring(0, eq),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void queue(int status, String body, String location) {
        queued.add(new String[] {String.valueOf(status), body, location});
    }

    /** The request the app sent to the service named action (the last one if several). */
    private Sent sentTo(String action) {
        Sent found = null;
        for (Sent s : sent) {
            if (s.uri.getPath().endsWith("/" + action)) found = s;
        }
        assertNotNull("nothing sent to " + action, found);
        return found;
    }

    /** Runs send and waits for the answer as the caller's listener gets it, errors included. */
    private static BaseResponse answer(BaseLotteryRequest request, Runnable send) throws Exception {
        final BaseResponse[] answer = new BaseResponse[1];
        request.setShowProgress(false);
        request.setListener(new RequestCallback() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                answer[0] = response;
            }
        });
        send.run();
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    private static BaseResponse newsList() throws Exception {
        final NewsListRequest request = new NewsListRequest();
        return answer(request, new Runnable() {
            @Override
            public void run() {
                request.loadNewsList(2, 5, "ssq");
            }
        });
    }

    private static BaseResponse awardHome() throws Exception {
        final AwardHomeRequest request = new AwardHomeRequest();
        return answer(request, new Runnable() {
            @Override
            public void run() {
                request.loadAwardHome();
            }
        });
    }

    /** Signs in as the login answer's handler does: state 1, kept in AppState and the preferences. */
    private static void signIn(String user) {
        UserSession session = new UserSession();
        session.setAccount(user);
        session.setUser(user);
        session.setId("session-1");
        session.setState(1);
        AppState.getInstance().setUserSession(session);
        ((Lottery) RuntimeEnvironment.getApplication()).getSettings().saveUserSession(session);
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || !(toast.getView() instanceof TextView) ? null
                : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void formRequestSendsCommonParametersOnTheUrlAndItsOwnInTheBody() throws Exception {
        assertTrue(newsList().isSuccessful());
        Sent s = sentTo("ziXun_list.html");
        assertEquals("android", s.query.get("mobileType"));
        assertEquals(AppInfo.getVersion(), s.query.get("ver"));
        assertEquals(AppInfo.getChannel(), s.query.get("channel"));
        assertEquals("1.1", s.query.get("apiVer"));
        assertEquals("25", s.query.get("apiLevel"));
        assertNull(s.query.get("ssn"));
        Map<String, String> form = new HashMap<String, String>();
        form.put("pageNo", "2");
        form.put("pageNum", "5");
        form.put("subClass", "ssq");
        assertEquals(form, s.form);
    }

    @Test
    public void encryptedRequestSendsOnlyDataAndStampAndShowsTheServersRefusal() throws Exception {
        signIn("Player@163.com");
        final UserRegRequest request = new UserRegRequest();
        BaseResponse response = answer(request, new Runnable() {
            @Override
            public void run() {
                request.registerUser("张三", "13800000000", "nick", null, null, null, null);
            }
        });
        Sent s = sentTo("user_newReg.html");
        assertEquals("player@163.com", s.query.get("ssn"));
        assertEquals("android", s.query.get("mobileType"));
        assertEquals(2, s.form.size());
        assertTrue(s.form.get("stamp"), s.form.get("stamp").matches("[0-9]{9,18}"));
        assertTrue(s.form.get("data"), s.form.get("data").matches("[A-Za-z0-9+/]+=*"));
        // the stand-in reads it and refuses a new phone without its SMS code: the app shows the refusal
        assertFalse(response.isSuccessful());
        assertEquals("验证码错误", response.getResultDesc());
        assertEquals("验证码错误", latestToast());
    }

    @Test
    public void resultCodesAndDescriptionsOfXmlAndJsonServices() throws Exception {
        queue(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><lottery><result>201</result>"
                + "<resultDesc>期次已截止</resultDesc></lottery>", null);
        BaseResponse xml = newsList();
        assertEquals(201, xml.getResult());
        assertFalse(xml.isSuccessful());
        assertEquals("期次已截止", xml.getResultDesc());
        assertEquals("期次已截止", latestToast());
        // an indented answer: the line break after </resultDesc> is not its text
        queue(200, "<lottery>\n  <result>201</result>\n  <resultDesc>期次已截止</resultDesc>\n</lottery>", null);
        assertEquals("期次已截止", newsList().getResultDesc());

        // a JSON service answered with the XML error document: result and text come from its tags
        queue(200, "<lottery><result>305</result><resultDesc>系统维护中</resultDesc></lottery>", null);
        BaseResponse json = awardHome();
        assertEquals(305, json.getResult());
        assertEquals("系统维护中", json.getResultDesc());

        // neither JSON nor a result document
        queue(200, "<html>busy</html>", null);
        assertEquals(BaseResponse.STATUS_SERVER_ERROR, awardHome().getResult());
    }

    @Test
    public void expiredSessionSignsOutOnceAndAsksForTheLoginPage() throws Exception {
        signIn("player");
        String expired = "<lottery><result>1</result><resultDesc>登录已失效，请重新登录</resultDesc></lottery>";
        queue(200, expired, null);
        BaseResponse response = newsList();
        assertTrue(response.isSessionExpired());
        assertEquals(0, AppState.getInstance().getUserSession().getState());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int jumps = 0;
        for (Intent intent : broadcasts) {
            if (NotificationHelper.jumpToPageAction.equals(intent.getAction())) jumps++;
        }
        assertEquals(1, jumps);
        assertNull(latestToast());

        signIn("player");
        queue(200, expired, null);
        assertTrue(newsList().isSessionExpired());
        assertEquals(1, AppState.getInstance().getUserSession().getState()); // already handled once
    }

    @Test
    public void redirectsServerErrorsAndNoConnection() throws Exception {
        String redirect = "http://api.service.example/elsewhere/ziXun_list.html";
        // one redirect is followed
        queue(302, "", redirect);
        assertTrue(newsList().isSuccessful());
        assertTrue(sentTo("ziXun_list.html").uri.getPath().startsWith("/elsewhere/"));
        // a second one, or none given, reads as result 302
        queue(302, "", redirect);
        queue(302, "", redirect);
        assertEquals(302, newsList().getResult());
        queue(302, "", null);
        assertEquals(302, newsList().getResult());

        queue(500, "oops", null);
        BaseResponse server = newsList();
        assertEquals(BaseResponse.STATUS_SERVER_ERROR, server.getResult());
        assertFalse(server.isNetworkError());
        String serverHint = RuntimeEnvironment.getApplication().getString(R.string.server_error_hint);
        assertEquals(serverHint, server.getResultDesc());
        assertEquals(serverHint, latestToast());

        proxy.stop(0);
        proxy = null;
        BaseResponse none = newsList();
        assertTrue(none.isNetworkError());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error_hint), none.getResultDesc());
        assertEquals(serverHint, latestToast()); // no toast for a network error
    }
}
