package com.netease.caipiao.publicserviceimpl;

import com.netease.tech.baseservice.GlobalCacheService;

import java.util.HashMap;

/**
 * Process-wide hand-over of values between the host's screens and the plug-ins: a value put
 * under a key is taken out once by getAndClean.
 */
public class GlobalCacheServiceImpl implements GlobalCacheService {
    private static final GlobalCacheServiceImpl instance = new GlobalCacheServiceImpl();

    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public static GlobalCacheServiceImpl getInstance() {
        return instance;
    }

    @Override
    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public synchronized Object getAndClean(String key) {
        return values.remove(key);
    }
}
