/*
 * Name/value pair used as a map key for counting analytics events. Equality and hashing use both
 * strings, and an empty value falls back to the name.
 */
package com.netease.caipiao.common.analytics;

import com.netease.caipiao.common.util.StringUtils;

public class EventKey{
	private String name = "";
	private String value = "";
	
	public EventKey (String name, String value) {
		this.name = name;
		this.value = value;
		// When StringUtils.isEmpty reports the value empty, the name is stored as the value, so
		// ("a", "") equals ("a", "a").
		if(StringUtils.isEmpty(value)){
			this.value = name;
		}
	}
	
	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object object){
		// With an empty name or a non-EventKey argument, equality falls back to Object identity.
		if(StringUtils.isEmpty(name) || object == null || !(object instanceof EventKey)){
			return super.equals(object);
		}
		EventKey eventKey = (EventKey) object;
		return name.equals(eventKey.getName()) && value.equals(eventKey.getValue());
	}
	
	@Override
	public int hashCode(){
		// Uses the usual 17/31 combination, and a null field is skipped instead of hashed.
		int code = 17;
		if(name != null){
			code = 31 * code +name.hashCode();
		}
		if(value != null){
			code = 31 * code +value.hashCode();
		}
		return code;
	}
}
