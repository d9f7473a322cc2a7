/*
 * Award list response; the list starts empty and has no setter, so callers add awards through
 * getAwards.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.MyAward;

import java.util.ArrayList;
import java.util.List;

public class MyAwardsResponse extends BaseResponse {

	private List<MyAward> awards = new ArrayList<MyAward>();

	public MyAwardsResponse() {
		super(RESPONSE_AWARDS_INFO_GET);
	}

	public List<MyAward> getAwards() {
		return awards;
	}
}
