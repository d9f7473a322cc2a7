package com.netease.hearttouch.hthttpdns;

import android.app.Application;

import com.netease.hearttouch.hthttpdns.utils.SpHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HTHttpDNSTest {
    private HttpServer server;
    private final List<String> queries = new ArrayList<String>();

    /** Answers each query with one address per asked host, valid for ten minutes. */
    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/d", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
                String hosts = body.toString("UTF-8");
                queries.add(hosts);
                StringBuilder answer = new StringBuilder("{\"dns\":[");
                String[] names = hosts.split(",");
                for (int i = 0; i < names.length; i++) {
                    answer.append(i > 0 ? "," : "").append("{\"host\":\"").append(names[i])
                            .append("\",\"ips\":[\"127.0.0.").append(i + 1).append("\"],\"ttl\":600}");
                }
                byte[] bytes = answer.append("]}").toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void lookupsAreOffUntilTheServerSettingIsSetThenAnsweredAndCached() {
        Application app = RuntimeEnvironment.getApplication();
        HTHttpDNS.init(app);
        HTHttpDNS dns = HTHttpDNS.getInstance();

        assertNull(dns.getInetAddressByHostName("api.service.example"));
        assertEquals(0, queries.size());

        SpHelper.getInstance().putString(HTHttpDNS.SP_SERVER_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/d");
        assertEquals("127.0.0.1", dns.getInetAddressByHostName("api.service.example"));
        assertEquals("127.0.0.1", dns.getInetAddressByHostName("api.service.example"));
        assertEquals(1, queries.size());
        assertEquals("api.service.example", queries.get(0));
    }
}
