package com.netease.pushcenter.host.protocol;

import com.common.push.http.Request;
import com.common.push.net.ApiRequest;
import com.common.push.net.Response;
import com.common.push.net.ResponseParser;
import com.common.push.net.TextResponseParser;

/**
 * Asks the push center for the push id of this device.
 */
public class PushIdRequest extends ApiRequest {
    private final String deviceId;

    public PushIdRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected Request buildRequest() {
        HttpRequest r = new HttpRequest("http://mpush.example/service/getPushId.do");
        r.setEncrypted(false);
        r.setCompressed(false);
        r.addParam("deviceId", deviceId);
        return r;
    }

    @Override
    protected ResponseParser buildParser() {
        return new TextResponseParser() {
            @Override
            protected Response parseResponse(String text) {
                return PushIdResponse.parse(text);
            }
        };
    }
}
