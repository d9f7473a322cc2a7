/*
 * Response carrying a period and an extra string; passes 86 to the base constructor and presets
 * result to 0.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

public class X3DExtraResponse extends BaseResponse {
	
	public String period;
	
	public String extra;
	
	public X3DExtraResponse() {
		super(86);
		result = 0;
	}
	
}
