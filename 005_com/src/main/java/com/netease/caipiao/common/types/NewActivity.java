/*
 * Holds an activity id and a show parameter string; both fields are package-visible and null until
 * set.
 */
package com.netease.caipiao.common.types;

//新活动
public class NewActivity {
	String actId;
	String actShowParam;

	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getActShowParam() {
		return actShowParam;
	}
	public void setActShowParam(String actShowParam) {
		this.actShowParam = actShowParam;
	}
	
}
