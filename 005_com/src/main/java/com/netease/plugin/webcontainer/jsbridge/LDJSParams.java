package com.netease.plugin.webcontainer.jsbridge;

import org.json.JSONObject;

/**
 * The JSON arguments of one call from a page's script to a JS plug-in.
 */
public class LDJSParams {
    private final JSONObject json;

    public LDJSParams(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * The value under key, or null when the call did not pass it.
     */
    public Object jsonParamForkey(String key) {
        return json.opt(key);
    }
}
