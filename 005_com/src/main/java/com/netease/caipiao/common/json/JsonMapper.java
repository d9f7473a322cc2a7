/*
 * Wraps a single shared Jackson ObjectMapper for writing and reading JSON. Reading ignores
 * properties the target class does not declare. Every method catches failures, logs them at debug
 * level and returns null instead of throwing, so callers must check for null.
 */
package com.netease.caipiao.common.json;

import com.netease.caipiao.common.context.AppLogger;

import java.util.Collection;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

public class JsonMapper {
    private static final String TAG = JsonMapper.class.getName();
    /**
     * Created eagerly when the class loads, so every caller shares one configured mapper.
     */
    private static JsonMapper instance = new JsonMapper();
    private ObjectMapper mapper;

    public static JsonMapper getInstance() {
        return instance;
    }

    private JsonMapper() {
        mapper = new ObjectMapper();
        // Lets JSON with extra fields still bind to classes that lack them.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
        }
        return null;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        try {
           t = mapper.readValue(json, clazz);
        } catch (Exception e) {
            AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
        }
        return t;
    }

    /**
     * The collection of valueClass items, typed as the caller takes it. It is null on failure.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> R fromJsonCollection(String json, Class<? extends Collection> collectionClass, Class<?> valueClass) {

        Object collection = null;
        try {
            TypeFactory tf = mapper.getTypeFactory();
            // For example, ArrayList with OrderSummary builds the type of a list of OrderSummary,
            // so the elements are bound as that class rather than as maps.
            JavaType type = tf.constructCollectionType(collectionClass, valueClass);
            collection = mapper.readValue(json, type);
        } catch (Exception e) {
            AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
        }
        // The cast is unchecked, so a caller that assigns the result to the wrong type gets a
        // ClassCastException at its own assignment.
        return (R) collection;
    }
}
