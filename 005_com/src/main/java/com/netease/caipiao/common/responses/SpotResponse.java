/*
 * Spot ad response; its SpotAdView is created at construction and has no setter, so it is never
 * null.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.SpotAdView;

public class SpotResponse extends BaseResponse {

	SpotAdView spotAd;

	public SpotResponse() {
		super(BaseResponse.RESPONSE_GET_SPOT);
		spotAd = new SpotAdView();
	}

	public SpotAdView getSpotAd() {
		return spotAd;
	}

}
