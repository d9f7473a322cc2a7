/*
 * Response that carries one AwardInfoJsonModel; the field stays null until the setter runs, and
 * the getter returns the same reference that was stored.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.AwardInfoJsonModel;

public class AwardInfoJsonResponse extends BaseResponse {
    private AwardInfoJsonModel awardInfoJson;

    public AwardInfoJsonResponse() {
        super(-97);
    }

	public AwardInfoJsonModel getAwardInfoJson() {
		return awardInfoJson;
	}

	public void setAwardInfoJson(AwardInfoJsonModel awardInfoJson) {
		this.awardInfoJson = awardInfoJson;
	}
}
