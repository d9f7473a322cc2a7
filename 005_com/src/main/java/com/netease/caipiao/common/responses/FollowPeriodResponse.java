/*
 * Wraps one FollowPeriod that stays null until setFollowPeriod is called; the getter returns the
 * same reference that was set.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.types.FollowPeriod;

public class FollowPeriodResponse extends BaseResponse {
	private FollowPeriod followPeriod;

	public FollowPeriodResponse() {
		super(79);
	}

	public void setFollowPeriod(FollowPeriod followPeriod) {
		this.followPeriod = followPeriod;
	}

	public FollowPeriod getFollowPeriod() {
		return followPeriod;
	}
}
