/*
 * Holds a user's name, nick name, id, mobile number and an integer wybIdentify flag, and reports
 * whether the profile has the fields it needs.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

public class UserInfo  {
	private String name;
	private String nickName;
	private String id;
	private String mobile;
	private int wybIdentify;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	/**
	 * True only when mobile, name and id are all non-empty by StringUtils.isEmpty; nickName and
	 * wybIdentify are not checked.
	 */
	public boolean isUserInfoComplete() {
		return !(StringUtils.isEmpty(mobile) || StringUtils.isEmpty(name) || StringUtils.isEmpty(id));	
	}

	public int getIsWybIdentify() {
		return wybIdentify;
	}

	/**
	 * Stores an int, not a boolean, despite the "Is" in the accessor names.
	 */
	public void setIsWybIdentify(int isWybIdentify) {
		this.wybIdentify = isWybIdentify;
	}
	
}
