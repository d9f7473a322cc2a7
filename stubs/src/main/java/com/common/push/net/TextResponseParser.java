// Stand-in for the push SDK's text parser (com.common.push.net.TextResponseParser): decodes the body
// as UTF-8 and hands the text to parseResponse. A null result counts as a failure.
package com.common.push.net;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseParser extends ResponseParser {

    protected abstract Response parseResponse(String text);

    @Override
    public Response parse(byte[] body) {
        Response response;
        try {
            response = parseResponse(new String(body, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            response = null;
        }
        return response != null ? response : new Response(Response.FAILED, 200);
    }
}
