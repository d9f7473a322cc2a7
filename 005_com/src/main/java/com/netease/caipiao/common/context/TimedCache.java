/*
 * A process-wide singleton that keeps values together with an expiry per key. put stores the value
 * plus a TimeCounter holding the lifetime and the time it was stored. get evicts an expired entry
 * lazily, when it is read.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.common.util.StringUtils;

import java.util.HashMap;

public class TimedCache {

    private HashMap<String,Object> values = new HashMap<String,Object> ();
    private HashMap<String,TimeCounter> expiries = new HashMap<String,TimeCounter>();

    private static TimedCache instance;

    private TimedCache() {
    }

    public static TimedCache getInstance() {
        if (instance == null) {
            instance = new TimedCache();
        }
        return instance;
    }

    /**
     * expire is in seconds, because get divides elapsed milliseconds by 1000. An empty key or a
     * null value is ignored, and putting an existing key again restarts its timer.
     */
    public void put(String key, Object value, int expire) {
        if (StringUtils.isEmpty(key) || value == null) {
            return;
        }
        values.put(key, value);
        TimeCounter counter = new TimeCounter(this);
        counter.setCount(expire);
        counter.setTimestamp(System.currentTimeMillis());
        expiries.put(key, counter);
    }

    public Object get(String key) {
        if (StringUtils.isEmpty(key) || !values.containsKey(key) || !expiries.containsKey(key)) {
            return null;
        }
        TimeCounter counter = expiries.get(key);
        if (counter != null) {
            // E.g. with expire 60, a read 59.9 s later computes 59 and returns the value, while a
            // read at 60 s removes the entry. An expire of 0 or less never returns the value.
            long time = (System.currentTimeMillis() - counter.timestamp) / 1000;
            if (time < counter.count) {
                return values.get(key);
            } else {
                expiries.remove(key);
                values.remove(key);
            }
        }
        return null;
    }
}
