package com.netease.pushcenter.host.protocol;

import com.common.push.http.Request;

/**
 * A request to the push center's servers.
 */
public class HttpRequest extends Request {

    public HttpRequest(String url) {
        super(url);
    }
}
