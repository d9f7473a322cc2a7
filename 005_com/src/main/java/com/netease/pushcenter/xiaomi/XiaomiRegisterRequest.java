/*
 * Builds an unencrypted, uncompressed HTTP request that registers or unregisters a MiPush regId
 * with the push server. register or unregister must be called before the request is built, since
 * buildRequest reads the tokenId, regId, product and action they set; pushType is fixed at "4".
 */
package com.netease.pushcenter.xiaomi;

import com.common.push.http.Request;
import com.common.push.net.ApiRequest;
import com.common.push.net.ResponseParser;
import com.netease.pushcenter.host.protocol.HttpRequest;

public class XiaomiRegisterRequest extends ApiRequest {
    String tokenId;
    String regId;
    String product;

    @Override
    protected Request buildRequest() {
        HttpRequest r = new HttpRequest("http://mpush.example/service/regDeviceExtra.do");
        r.setEncrypted(false);
        r.setCompressed(false);
        r.addParam("product", product);
        r.addParam("tokenId", tokenId);
        r.addParam("regId", regId);
        //4: xiaomi
        r.addParam("pushType", "4");
        // 0: register, 1: unregister
        r.addParam("action", String.valueOf(action));
        return r;
    }

    /**
     * Defaults to 0, so a request built without either call is sent as a register.
     */
    int action;

    public void register(String tokenId, String regId, String product) {
        this.tokenId = tokenId;
        this.regId = regId;
        this.product = product;
        action = 0;
    }

    public void unregister(String tokenId, String regId, String product) {
        this.tokenId = tokenId;
        this.regId = regId;
        this.product = product;
        action = 1;
    }

    @Override
    protected ResponseParser buildParser() {
        return new XiaomiResponseParser();
    }
}
