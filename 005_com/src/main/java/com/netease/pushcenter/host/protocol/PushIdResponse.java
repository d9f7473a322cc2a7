package com.netease.pushcenter.host.protocol;

import com.common.push.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a push id request: {"pushId":"..."}.
 */
public class PushIdResponse extends Response {
    private String pushId;

    public static PushIdResponse parse(String text) {
        PushIdResponse response = new PushIdResponse();
        try {
            response.pushId = new JSONObject(text).optString("pushId", null);
        } catch (JSONException e) {
            response.setResultCode(FAILED);
        }
        return response;
    }

    public String getPushId() {
        return pushId;
    }
}
