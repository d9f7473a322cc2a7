package com.netease.hearttouch.hthttpdns.http;

/**
 * The HTTPDNS server answered with an HTTP status other than 200.
 */
public class HttpException extends Exception {
    private final int statusCode;

    public HttpException(int statusCode) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
