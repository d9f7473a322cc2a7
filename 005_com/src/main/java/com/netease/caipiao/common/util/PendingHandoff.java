package com.netease.caipiao.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a single object reference until it is taken.
 */
public class PendingHandoff {

    private static Object pending;
    private static Map<String, Object> cache = new HashMap<String, Object>();

    /**
     * Stores one object, replacing anything already stored.
     *
     * @param obj the object to store
     */
    public static void setPending(Object obj) {
        pending = obj;
    }

    /**
     * Takes the stored object and clears the slot.
     *
     * @return the previously stored object, or {@code null} if the slot was empty
     */
    public static Object takePending() {
        Object result = pending;
        pending = null;
        return result;
    }
}
