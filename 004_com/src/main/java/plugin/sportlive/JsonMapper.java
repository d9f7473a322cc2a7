/*
 * Wraps one shared Jackson ObjectMapper behind a singleton that converts objects to and from JSON.
 * Unknown JSON properties are ignored instead of failing the read. Every method prints any
 * exception and returns null instead of throwing, so callers must check for null.
 */
package plugin.sportlive;

import java.util.Collection;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonMapper {
	
	private static final String TAG = JsonMapper.class.getName();
	
	private static JsonMapper INSTANCE = new JsonMapper();
	
	private ObjectMapper mapper;
	
	public static JsonMapper getInstance() {
		return INSTANCE;
	}
	
	private JsonMapper() {
		mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}
	
	public String toJson(Object data) {
		String json = null;
		try {
			json = mapper.writeValueAsString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@SuppressWarnings(value = {"unchecked" })
	public <T> T fromJson(String json, Class<T> clazz) {
		
		T value = null;
		try {
			value = mapper.readValue(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value ;
			
	}
	
	/**
	 * Builds a collection type from the two classes, so ArrayList and Foo read a JSON array into
	 * an ArrayList of Foo; the result is returned as a plain Object for the caller to cast.
	 */
	public <T extends Collection<?>,V> Object fromJsonCollection(String json, Class<T> collectionClass, Class<V> elementClass) {
		Object values = null;
		try {
			values = mapper.readValue(json,  mapper.getTypeFactory().constructCollectionType(collectionClass, elementClass));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}
}
