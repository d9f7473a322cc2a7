package com.netease.urs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.caipiao.common.util.LoginErrorMessage;
import com.netease.urs.callback.DetailedCallback;
import com.netease.urs.task.ApiRequest;
import com.netease.urs.task.SafeMobLoginTask;
import com.netease.urs.util.CipherUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Password login through the URS account code: product registration, the encrypted login and the
 * decrypted token, against a small sign-in service on 127.0.0.1 that knows one account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerLoginTest {
    private static final String KEY = "00112233445566778899AABBCCDDEEFF";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/services/initMobApp", ex -> answer(ex, "201\nOK\n\nid=P100&key=" + KEY));
        server.createContext("/services/safeUserLoginForMob", this::login);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ApiRequest.httpBaseUrl = base;
        ApiRequest.httpsBaseUrl = base;
        SafeMobLoginTask.useHttps = false;
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "caipiao", "1.0");
        waitFor(() -> !AccountManager.getInstance().getProductId().isEmpty());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void login(HttpExchange ex) throws java.io.IOException {
        HashMap<String, String> form = parse(new String(readAll(ex.getRequestBody()), "utf-8"));
        String reply;
        try {
            HashMap<String, String> p = parse(new String(CipherUtil.decrypt(CipherUtil.hexToBytes(KEY),
                    CipherUtil.hexToBytes(form.get("params"))), "utf-8"));
            if (!"P100".equals(form.get("id")) || !"tester@mail.example".equals(p.get("username"))) {
                reply = "420\nno such account";
            } else if (!"pw-md5".equals(p.get("password"))) {
                reply = "460\nwrong password";
            } else {
                String result = "token=T42&username=tester@mail.example";
                reply = "201\nOK\n\nresult=" + CipherUtil.bytesToHex(
                        CipherUtil.encrypt(CipherUtil.hexToBytes(KEY), result.getBytes("utf-8")));
            }
        } catch (Exception e) {
            reply = "500\nbad request";
        }
        answer(ex, reply);
    }

    @Test
    public void passwordLoginStoresTokenAndWrongPasswordGivesTheCodesMessage() {
        Result ok = new Result();
        AccountManager.getInstance().loginWithPassword("tester@mail.example", "pw-md5", ok);
        waitFor(() -> ok.done);
        assertTrue(ok.success);
        assertEquals("T42", ok.token);
        assertEquals("T42", AccountManager.getInstance().getToken());
        assertEquals("P100", AccountManager.getInstance().getProductId());

        AccountManager.getInstance().clearAccount();
        Result wrong = new Result();
        AccountManager.getInstance().loginWithPassword("tester@mail.example", "other", wrong);
        waitFor(() -> wrong.done);
        assertFalse(wrong.success);
        assertEquals(460, wrong.code);
        assertEquals("密码错误", LoginErrorMessage.getLoginErrorMessage(wrong.code, wrong.message));
        assertEquals("", AccountManager.getInstance().getToken());
    }

    static class Result implements DetailedCallback {
        boolean done, success;
        int code;
        String token, message;

        @Override
        public void onSuccess(String msg, String userId, String userKey) {
            done = true;
            success = true;
            token = msg;
        }

        @Override
        public void onError(int error, String msg) {
            done = true;
            code = error;
            message = msg;
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void answer(HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static HashMap<String, String> parse(String query) throws java.io.IOException {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
            }
        }
        return map;
    }
}
