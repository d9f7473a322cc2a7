/*
 * Plain data holder for one session's identifiers, start and end times, and descriptive name, page
 * and desc.
 */
package com.netease.tech.analysis;

/**
 * session info
 *
 */
public class SessionInfo {
	
	public String appKey;

	public String deviceId;
	
	public String sessionId;
	
	public long startTime;
	
	public long endTime;

	public String name;

	public String page;

	public String desc;

}
