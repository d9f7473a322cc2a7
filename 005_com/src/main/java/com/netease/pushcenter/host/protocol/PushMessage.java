package com.netease.pushcenter.host.protocol;

import org.json.JSONObject;

/**
 * One message of a poll answer: addressed to a package or to an alias; the content is handed on
 * as it came.
 */
public class PushMessage {
    private String id;
    private String packageName;
    private String alias;
    private String content;

    public static PushMessage fromJson(JSONObject json) {
        PushMessage m = new PushMessage();
        m.id = json.optString("id", null);
        m.packageName = json.optString("packageName", null);
        m.alias = json.optString("alias", null);
        m.content = json.optString("content", null);
        return m;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }
}
