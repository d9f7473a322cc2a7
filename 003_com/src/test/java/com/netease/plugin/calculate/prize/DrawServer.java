package com.netease.plugin.calculate.prize;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test server for the plug-in's two requests, answering in the XML its parsers read: the draws of
 * a game before the asked period (queryAwardByCond) and the prize levels of a period
 * (awardLevelDetails), from what the test told it.
 */
class DrawServer implements HttpHandler {
    private final HttpServer server;
    /** gameEn -> draws, newest first: {periodName, awardNo, awardTime}. */
    private final Map<String, List<String[]>> draws = new HashMap<String, List<String[]>>();
    /** gameEn + period -> prize levels: {levelname, levelbonus}. */
    private final Map<String, List<String[]>> levels = new HashMap<String, List<String[]>>();
    final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

    DrawServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    void addDraw(String gameEn, String period, String awardNo, String awardTime) {
        if (!draws.containsKey(gameEn)) {
            draws.put(gameEn, new ArrayList<String[]>());
        }
        draws.get(gameEn).add(new String[] {period, awardNo, awardTime});
    }

    void addLevel(String gameEn, String period, String name, String bonus) {
        String key = gameEn + period;
        if (!levels.containsKey(key)) {
            levels.put(key, new ArrayList<String[]>());
        }
        levels.get(key).add(new String[] {name, bonus});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
        params.put("path", exchange.getRequestURI().getPath());
        synchronized (requests) {
            requests.add(params);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        String gameEn = params.get("gameEn");
        if (params.get("path").endsWith("/queryAwardByCond.html")) {
            xml.append("<lottery totalBonus=\"0\"><result>100</result><resultDesc>ok</resultDesc>");
            xml.append("<game en=\"").append(gameEn).append("\" nextAwardTime=\"\">");
            int count = Integer.parseInt(params.get("count"));
            List<String[]> list = draws.containsKey(gameEn) ? draws.get(gameEn) : new ArrayList<String[]>();
            for (String[] draw : list) {
                if (count > 0 && draw[0].compareTo(params.get("period")) < 0) {
                    count--;
                    xml.append("<period><periodName>").append(draw[0]).append("</periodName><awardNo>").append(draw[1])
                            .append("</awardNo><awardTime>").append(draw[2]).append("</awardTime></period>");
                }
            }
            xml.append("</game></lottery>");
        } else if (params.get("path").endsWith("/awardLevelDetails.html")) {
            List<String[]> list = levels.get(gameEn + params.get("period"));
            if (list == null) {
                xml.append("<lottery><result>-1</result><resultDesc>no such period</resultDesc></lottery>");
            } else {
                xml.append("<lottery><result>100</result>");
                for (int i = 0; i < list.size(); i++) {
                    xml.append("<level><levelname>").append(list.get(i)[0]).append("</levelname><levelnumber>")
                            .append(i + 1).append("</levelnumber><levelcount>0</levelcount><levelbonus>")
                            .append(list.get(i)[1]).append("</levelbonus></level>");
                }
                xml.append("<totalpool>0</totalpool><totalsale>0</totalsale></lottery>");
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = xml.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form != null && form.length() > 0) {
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
