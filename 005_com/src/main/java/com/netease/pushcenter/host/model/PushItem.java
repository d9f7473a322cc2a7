package com.netease.pushcenter.host.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One application registered with the push center: its package, the token made for it and the
 * alias (user id) that messages may also be addressed to. Stored by PushItemStore as JSON and
 * handed from PushCenter to PushService as the same JSON.
 */
public class PushItem {
    private String packageName;
    private String appToken;
    private String alias;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The category of the broadcast that carries this application's messages: its package name. */
    public String getCategory() {
        return packageName;
    }

    public String serialize() {
        return toJson();
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", packageName);
            json.put("appToken", appToken);
            json.put("alias", alias);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reads the fields from the JSON that toJson wrote; false when it has no package name. */
    public boolean fromJson(String str) {
        try {
            JSONObject json = new JSONObject(str);
            packageName = json.optString("packageName", null);
            appToken = json.optString("appToken", null);
            alias = json.optString("alias", null);
            return packageName != null && packageName.length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
