package com.netease.hearttouch.hthttpdns.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of one host name: from the server {"host":..,"ips":[..],"ttl":seconds}, valid
 * until expireIn (milliseconds since 1970), which the cache keeps beside them.
 */
public class DNSEntity {
    private String host;
    private List<String> ips;
    private long ttl;
    private long expireIn;

    /** An entry of the server's answer; expires ttl seconds from now. Null without host or ips. */
    public static DNSEntity fromJsonObject(JSONObject json) {
        DNSEntity entity = read(json);
        if (entity != null) {
            entity.expireIn = System.currentTimeMillis() + entity.ttl * 1000;
        }
        return entity;
    }

    /** An entry of the stored cache, as toJsonString wrote it. */
    public static DNSEntity fromJsonString(String str) {
        try {
            JSONObject json = new JSONObject(str);
            DNSEntity entity = read(json);
            if (entity != null) {
                entity.expireIn = json.optLong("expireIn", 0);
            }
            return entity;
        } catch (JSONException e) {
            return null;
        }
    }

    private static DNSEntity read(JSONObject json) {
        String host = json.optString("host", null);
        JSONArray array = json.optJSONArray("ips");
        if (host == null || array == null) {
            return null;
        }
        DNSEntity entity = new DNSEntity();
        entity.host = host;
        entity.ips = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            entity.ips.add(array.optString(i));
        }
        entity.ttl = json.optLong("ttl", 0);
        return entity;
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            json.put("host", host);
            json.put("ips", new JSONArray(ips));
            json.put("ttl", ttl);
            json.put("expireIn", expireIn);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public String getHost() {
        return host;
    }

    public List<String> getIps() {
        return ips;
    }

    public long getTtl() {
        return ttl;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(long expireIn) {
        this.expireIn = expireIn;
    }
}
