/*
 * Wraps one Jackson ObjectMapper, set to ignore unknown JSON properties, and shares it through a
 * static instance. serialize turns an object into JSON text, and the two deserialize overloads
 * read text back into a single class or a typed collection. All three methods catch any exception,
 * log it with its stack trace, and return null rather than throwing.
 */
package com.netease.caipiao.json;

import com.netease.caipiao.common.context.AppLogger;

import java.util.Collection;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

public class JsonSerializer {

    private static final String TAG = JsonSerializer.class.getName();

    private static JsonSerializer instance = new JsonSerializer();

    private ObjectMapper impl;

    /**
     * The deserialization feature is changed here, before the mapper is handed out, so every later
     * read already skips unknown properties.
     */
    JsonSerializer() {
        impl = new ObjectMapper();
        DeserializationConfig cfg = impl.getDeserializationConfig();
        // 当遇到未知属性时是否抛出异常, 如果false，未知的属性反
        // 序列化时会自动忽略(默认为true)
        cfg.set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        return instance;
    }

    public String serialize(Object object) {
        try {
            return impl.writeValueAsString(object);
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
        // Reached only after a caught exception, so a null result tells the caller that writing
        // failed.
        return null;
    }

    public <T> T deserialize(String json, Class<T> clazz) {
        try {
            return impl.readValue(json, clazz);
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Builds the element type from both classes, so for example ArrayList.class and a bean class
     * give an ArrayList of that bean. The declared return type is Object, so the caller must cast.
     */
    public <T extends Collection<?>, V> Object deserialize(String json,
            Class<T> collection, Class<V> data) {
        try {
            return impl.readValue(json, TypeFactory.collectionType(collection,
                    data));
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
        return null;
    }
}
