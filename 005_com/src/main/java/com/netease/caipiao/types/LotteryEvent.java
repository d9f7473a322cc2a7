package com.netease.caipiao.types;

/**
 * Compact event record. Its start and end times are longs, while the period is a string.
 */
public class LotteryEvent {
	// details
	public String d;
	// end time
	public long et;
	// name
	public String n;
	// period
	public String p;
	// start time
	public long st;
}
