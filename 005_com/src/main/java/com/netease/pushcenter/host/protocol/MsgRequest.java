package com.netease.pushcenter.host.protocol;

import com.common.push.http.Request;
import com.common.push.net.ApiRequest;
import com.common.push.net.Response;
import com.common.push.net.ResponseParser;
import com.common.push.net.TextResponseParser;
import com.netease.pushcenter.host.model.PushItem;

import java.util.List;

/**
 * Polls the push center for the messages of a push id: the server holds the request until a
 * message comes or its wait ends, and answers with the messages for the registered packages and
 * aliases.
 */
public class MsgRequest extends ApiRequest {
    private final String pushId;
    private final String tokens;
    private final String aliases;

    public MsgRequest(String pushId, List<PushItem> items) {
        this.pushId = pushId;
        StringBuilder t = new StringBuilder();
        StringBuilder a = new StringBuilder();
        for (PushItem item : items) {
            if (item.getAppToken() != null) {
                t.append(t.length() > 0 ? "," : "").append(item.getAppToken());
            }
            if (item.getAlias() != null && item.getAlias().length() > 0) {
                a.append(a.length() > 0 ? "," : "").append(item.getAlias());
            }
        }
        tokens = t.toString();
        aliases = a.toString();
    }

    @Override
    protected Request buildRequest() {
        HttpRequest r = new HttpRequest("http://mpush.example/service/pollMsg.do");
        r.setEncrypted(false);
        r.setCompressed(false);
        r.addParam("pushId", pushId);
        r.addParam("tokens", tokens);
        r.addParam("aliases", aliases);
        return r;
    }

    @Override
    protected ResponseParser buildParser() {
        return new TextResponseParser() {
            @Override
            protected Response parseResponse(String text) {
                return MsgResponse.parse(text);
            }
        };
    }
}
