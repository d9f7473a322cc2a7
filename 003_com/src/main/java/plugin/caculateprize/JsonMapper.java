/*
 * Shared singleton around one Jackson ObjectMapper set to skip unknown JSON fields. Both
 * conversions log any failure and return null instead of throwing.
 */
package plugin.caculateprize;

import android.util.Log;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonMapper {

  private static final String TAG = JsonMapper.class.getName();

  private static JsonMapper INSTANCE = new JsonMapper();

  private ObjectMapper mapper = null;

  private JsonMapper() {
    mapper = new ObjectMapper();
    // 反序列化时如果遇到不知道的字段不会抛出异常
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  public static JsonMapper getInstance() {
    return INSTANCE;
  }

  /**
   * 从Json解析成对象
   *
   * @param json 要解析的Json字符串
   * @param clz 要转化的类目
   * @return 返回结果对象
   */
  public <T> T fromJson(String json, Class<T> clz) {
    T obj = null;
    try {
      // A null, malformed or mismatched json string ends up in the catch, so callers must check
      // for null.
      obj = mapper.readValue(json, clz);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return obj;
  }

  /**
   * 将对象转换为json字符串
   *
   * @param obj 要转化的对象
   * @return 转换结果 null代表转换失败
   */
  public String toJson(Object obj) {
    String json = null;
    try {
      // An object the mapper cannot serialize also yields null here.
      json = mapper.writeValueAsString(obj);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return json;
  }

}
