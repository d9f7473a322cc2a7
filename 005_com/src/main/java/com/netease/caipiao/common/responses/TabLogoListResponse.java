/*
 * Wraps a list of ClientTabLogo entries.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.ClientTabLogo;

import java.util.ArrayList;

public class TabLogoListResponse extends BaseResponse {
	/**
	 * Not created at construction, so getTabLogos returns null until setTabLogos is called.
	 */
	ArrayList<ClientTabLogo> tabLogos;

	public TabLogoListResponse() {
		super(-147);
	}
	
	public ArrayList<ClientTabLogo> getTabLogos(){
		return tabLogos;
	}

	public void setTabLogos(ArrayList<ClientTabLogo> tabLogos) {
		this.tabLogos = tabLogos;
	}
}
