/*
 * Holds an activity banner's image URL, the link it opens and its description text, exposed only
 * through getters and setters.
 */
package com.netease.caipiao.common.types;

public class WorldcupActivityInfo {
	private String imgUrl;
	private String imgHref;
	private String imgDesc;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgHref() {
		return imgHref;
	}

	public void setImgHref(String imgHref) {
		this.imgHref = imgHref;
	}

	public String getImgDesc() {
		return imgDesc;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

}
