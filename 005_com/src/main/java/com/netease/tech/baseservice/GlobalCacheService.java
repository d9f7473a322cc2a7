package com.netease.tech.baseservice;

/**
 * Process-wide key/value cache shared by the host and plug-ins.
 */
public interface GlobalCacheService {

    void put(String key, Object value);

    /**
     * Returns the value stored under key and removes it.
     */
    Object getAndClean(String key);
}
