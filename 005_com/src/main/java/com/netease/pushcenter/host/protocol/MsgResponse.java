package com.netease.pushcenter.host.protocol;

import com.common.push.net.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a poll: {"messages":[{"id":..,"packageName":..,"alias":..,"content":..},..]}.
 */
public class MsgResponse extends Response {
    private String content;
    private PushMessage[] messages;

    public static MsgResponse parse(String text) {
        MsgResponse response = new MsgResponse();
        response.content = text;
        try {
            JSONArray array = new JSONObject(text).optJSONArray("messages");
            if (array != null) {
                response.messages = new PushMessage[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    response.messages[i] = item == null ? null : PushMessage.fromJson(item);
                }
            }
        } catch (JSONException e) {
            response.setResultCode(FAILED);
        }
        return response;
    }

    public String getContent() {
        return content;
    }

    public PushMessage[] getMessages() {
        return messages;
    }
}
