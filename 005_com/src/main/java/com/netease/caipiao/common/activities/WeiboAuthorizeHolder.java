/*
 * Keeps a reference to WeiboAuthorizeActivity and holds no other state.
 */
package com.netease.caipiao.common.activities;

class WeiboAuthorizeHolder {
	final WeiboAuthorizeActivity	activity;

	WeiboAuthorizeHolder(WeiboAuthorizeActivity activity) {
		this.activity = activity;
	}

}
