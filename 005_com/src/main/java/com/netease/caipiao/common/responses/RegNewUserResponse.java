/*
 * Auto-registration response that stores a user name, which stays null until setUserName runs.
 */
package com.netease.caipiao.common.responses;

public class RegNewUserResponse extends BaseResponse {

	private String userName;
	
	public RegNewUserResponse() {
		super(BaseResponse.RESPONSE_REG_NEW_USER);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
