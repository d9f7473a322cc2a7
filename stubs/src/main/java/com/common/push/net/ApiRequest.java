// Stand-in for the push SDK's API call (com.common.push.net.ApiRequest): send() builds the request,
// POSTs its form parameters on a worker thread, parses an HTTP 200 body with the subclass's parser
// and hands the Response to the listener (which may be null). Other HTTP codes give SERVER_ERROR,
// a timeout TIMEOUT, any other failure FAILED. An encrypted request needs the SDK's key, which this
// project lacks, so it fails unsent.
package com.common.push.net;

import com.common.push.http.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public abstract class ApiRequest {
    static final int TIMEOUT_MS = 30000;

    protected abstract Request buildRequest();

    protected abstract ResponseParser buildParser();

    public void send(final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = execute();
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, "push-request").start();
    }

    Response execute() {
        Request request = buildRequest();
        if (request == null || request.isEncrypted()) {
            return new Response(Response.FAILED, 0);
        }
        HttpURLConnection conn = null;
        try {
            byte[] body = formBody(request.getParams());
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (request.isCompressed()) {
                conn.setRequestProperty("Content-Encoding", "gzip");
                body = gzip(body);
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new Response(Response.SERVER_ERROR, code);
            }
            Response response = buildParser().parse(readAll(conn.getInputStream()));
            response.setHttpCode(code);
            return response;
        } catch (SocketTimeoutException e) {
            return new Response(Response.TIMEOUT, 0);
        } catch (IOException e) {
            return new Response(Response.FAILED, 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] formBody(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
            if (e.getValue() != null) {
                sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString().getBytes("UTF-8");
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(bos);
        gz.write(data);
        gz.close();
        return bos.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
