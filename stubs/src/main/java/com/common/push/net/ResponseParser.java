// Stand-in for the push SDK's response parser (com.common.push.net.ResponseParser): turns an HTTP
// 200 body into a Response.
package com.common.push.net;

public abstract class ResponseParser {
    public abstract Response parse(byte[] body);
}
