package com.netease.tech.analysis;

public class TagInfo {
	
	
	public String name;
	

	public String value;

	/**
	 * Only visible inside this package, while name and value are public.
	 */
	int type;

	/**
	 * Hours until the config should be fetched again; 0 or less schedules nothing.
	 */
	int refresh;




}
