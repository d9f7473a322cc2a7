/*
 * Holds a UserInfo created at construction and filled through its getter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.UserInfo;

public class UserInfoResponse extends BaseResponse {
    private UserInfo userInfo = new UserInfo();

    public UserInfoResponse() {
        super(8);
    }

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Only a result of 1 counts as success.
	 */
	@Override
	public boolean isSuccessful() {
		return result == 1;
	}
}
