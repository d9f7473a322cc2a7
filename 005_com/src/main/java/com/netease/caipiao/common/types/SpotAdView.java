/*
 * Describes an ad shown during a time window: image URL, a showTime value that defaults to 5,
 * start and expiry times in epoch millis, and an optional link. ifAvalid checks that the current
 * time lies between start and expiry, both inclusive, and clickAble also requires a non-empty
 * link. The Ex setters take date strings and convert them through StringUtils.parseDate.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

public class SpotAdView {

    private String imgUrl;

	/**
	 * avalid time
	 */
	private long expiredTime;

	/**
	 * Defaults to 0, so until a start is set only the expiry limits the window; expiredTime also
	 * defaults to 0, which makes the window closed until an expiry is set.
	 */
	private long startTime;

    private int showTime = 5;

    private String headFigurehref;

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public void setExpiredTimeEx(String expireTime) {
		// Stores the parsed date's millis, so the result depends on which string formats
		// StringUtils.parseDate accepts.
		this.expiredTime = StringUtils.parseDate(expireTime).getTime();
	}

	public void setStartTimeEx(String zoneTime){
		this.startTime = StringUtils.parseDate(zoneTime).getTime();
	}

    /**
     * @return the imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @param imgUrl the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return the showTime
     */
    public int getShowTime() {
        return showTime;
    }

    /**
     * @param showTime the showTime to set
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

	public boolean ifAvalid(){
		long now = System.currentTimeMillis();
		// Both ends are inclusive: with start 1000 and expiry 2000, times of 1000 and 2000 both
		// count as valid.
		if(now >=  startTime && now <= expiredTime)
			return true;
		else
			return false;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setHeadFigurehref(String headFigurehref) {
		this.headFigurehref = headFigurehref;
	}

	public String getHeadFigurehref() {
		return headFigurehref;
	}

    public boolean clickAble() {
        // The ad is clickable only with a non-empty link and while the current time is inside the
        // window.
        return !StringUtils.isEmpty(headFigurehref) && ifAvalid();
    }
}
