/*
 * Holds PushService's registered PushItems, push id, token, push IP and a ready flag. The
 * constructor restores items from the "ntes_tech_pushitem" preference, a JSON array of item
 * strings, and the push IP from "ntes_tech_puship", then sets ready; saveItems writes items back
 * in the same format. The accessors are synchronized, but pushId is also package-visible and read
 * directly.
 */
package com.netease.pushcenter.host.service;

import android.text.TextUtils;

import com.common.push.util.PushUtil;
import com.netease.pushcenter.host.model.PushItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PushItemStore {
    private ArrayList<PushItem> items;
    private boolean ready;
    String pushId;
    private String token;
    private String pushIp;

    public String getPushIp() {
        return pushIp;
    }

    public void setPushIp(String pushIp) {
        this.pushIp = pushIp;
    }

    final PushService service;
    public PushItemStore(PushService service) {
        this.service = service;
        items = new ArrayList<PushItem>(5);
        items.clear();
        String itemList = PushUtil.loadPreference(service.context, "ntes_tech_pushitem", true);
        if (!TextUtils.isEmpty(itemList)) {
            try {
                JSONArray array = new JSONArray(itemList);
                for (int i = 0; i < array.length(); i++) {
                    PushItem item = new PushItem();
                    // Entries whose fromJson returns false are skipped instead of failing the
                    // load.
                    if (item.fromJson(array.getString(i))) {
                        items.add(item);
                    }
                }
            } catch (JSONException e) {
                // A malformed array stops parsing; items added before the error stay loaded.
                e.printStackTrace();
            }
        }
        pushIp = PushUtil.loadPreference(service.context, "ntes_tech_puship", true);
        ready = true;
    }

    public void saveItems() {
        if (items.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (PushItem i : items) {
                String str = i.toJson();
                if (str != null) {
                    buffer.append(str).append(",");
                }
            }
            // Drops the trailing comma, e.g. "[a,b," becomes "[a,b" before "]"; if every toJson
            // returned null the buffer is just "[" and ends as "[]".
            if (buffer.length()>1) {
                buffer.deleteCharAt(buffer.length()-1);
            }
            buffer.append("]");
            PushUtil.savePreference(service.context, "ntes_tech_pushitem", buffer.toString(), true);
        } else {
            // An empty list is stored as an empty string, which the constructor reads back as no
            // items.
            PushUtil.savePreference(service.context, "ntes_tech_pushitem", "", false);
        }
    }

    public synchronized void setToken(String _token) {
        token = _token;
    }

    public synchronized String getPushId() {
        return pushId;
    }

    public synchronized void setPushId(String _pushId) {
        this.pushId = _pushId;
    }

    /**
     * Returns the live list, not a copy, so callers such as MsgCallback iterate it outside this
     * lock.
     */
    public synchronized ArrayList<PushItem> getItems() {
        return items;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }
}
