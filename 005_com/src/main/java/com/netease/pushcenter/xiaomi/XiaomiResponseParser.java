/*
 * Ignores the response text and returns a new, empty Response.
 */
package com.netease.pushcenter.xiaomi;

import com.common.push.net.Response;
import com.common.push.net.TextResponseParser;

public class XiaomiResponseParser extends TextResponseParser {
    @Override
    protected Response parseResponse(String str) {
        return new Response();
    }
}
