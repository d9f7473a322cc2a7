/*
 * Holds a single GroupBuyInfo created at construction; there is no setter, so callers fill that
 * same object through the getter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.GroupBuyInfo;

public class GroupBuyResponse extends BaseResponse {
    
    private GroupBuyInfo groupBuyInfo;

    public GroupBuyResponse() {
        super(14);
        groupBuyInfo = new GroupBuyInfo();
    }

	public GroupBuyInfo getGroupBuyInfo() {
		return groupBuyInfo;
	}
}
