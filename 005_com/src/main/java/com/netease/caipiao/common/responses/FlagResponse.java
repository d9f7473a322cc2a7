/*
 * Carries one boolean enabled flag, which is false until setEnabled is called.
 */
package com.netease.caipiao.common.responses;

public class FlagResponse extends BaseResponse {

    private boolean enabled;

    public FlagResponse() {
        super(97);
    }

    public boolean getEnabled() {
		return enabled;
	}
	
	

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
