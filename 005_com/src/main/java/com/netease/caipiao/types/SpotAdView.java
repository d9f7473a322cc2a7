/*
 * Describes an image shown during a time window, with a display time defaulting to 5. It checks
 * whether the current clock falls inside that window, whose ends are set either as epoch
 * milliseconds or as date strings.
 */
package com.netease.caipiao.types;

import com.netease.caipiao.util.StringUtil;

public class SpotAdView
{
	private String imgUrl;
	private int showTime = 5;
	private long startTime;
	private long expiredTime;

	public long getExpiredTime()
	{
		return expiredTime;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public int getShowTime()
	{
		return showTime;
	}

	public long getStartTime()
	{
		return startTime;
	}

	/**
	 * Both ends are inclusive epoch milliseconds. When neither time is set, both are 0, so any
	 * current time fails the upper check.
	 */
	public boolean ifAvalid()
	{
		long now = System.currentTimeMillis();
		if ((now >= startTime) && (now <= expiredTime))
			return true;
		return false;
	}

	public void setExpiredTime(long expiredTime)
	{
		this.expiredTime = expiredTime;
	}
	
	/**
	 * Stores the parsed date as epoch milliseconds so that ifAvalid can compare it with
	 * System.currentTimeMillis.
	 */
	public void setExpiredTimeEx(String expiredTime)
	{
		this.expiredTime = StringUtil.parseDate(expiredTime).getTime();
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public void setShowTime(int showTime)
	{
		this.showTime = showTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setStartTimeEx(String startTime)
	{
		this.startTime = StringUtil.parseDate(startTime).getTime();
	}

}
