package com.netease.caipiao.plugin.pluginplayground.json;

import android.util.Log;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

import java.util.Collection;

/**
 * One shared Jackson mapper. Unknown JSON fields are skipped; any failure is logged and gives null.
 */
public class JsonSerializer {

    private static final String TAG = JsonSerializer.class.getName();

    private static JsonSerializer instance = new JsonSerializer();

    private ObjectMapper impl;

    JsonSerializer() {
        impl = new ObjectMapper();
        impl.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        return instance;
    }

    public String serialize(Object object) {
        try {
            return impl.writeValueAsString(object);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }
        return null;
    }

    public <T> T deserialize(String json, Class<T> clazz) {
        try {
            return impl.readValue(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Reads a collection of data, e.g. (ArrayList.class, StakeNumber.class); the caller casts.
     */
    public <T extends Collection<?>, V> Object deserialize(String json, Class<T> collection, Class<V> data) {
        try {
            return impl.readValue(json, TypeFactory.collectionType(collection, data));
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }
        return null;
    }
}
