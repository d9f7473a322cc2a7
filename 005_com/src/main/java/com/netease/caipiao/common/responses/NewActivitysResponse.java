/*
 * Response using the negative type code RESPONSE_NEW_ACTIVITYS for an activity array, which stays
 * null until setActivities assigns it.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.NewActivity;

public class NewActivitysResponse extends BaseResponse {
	NewActivity[] activities;

	public NewActivitysResponse() {
		super(RESPONSE_NEW_ACTIVITYS);
	}

	public NewActivity[] getActivities() {
		return activities;
	}

	public void setActivities(NewActivity[] activities) {
		this.activities = activities;
	}

}
