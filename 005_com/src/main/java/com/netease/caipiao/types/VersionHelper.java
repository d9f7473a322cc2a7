/*
 * Holds the latest known LotteryVersion and whether to keep reminding about it; the reminder flag
 * starts true.
 */
package com.netease.caipiao.types;

public class VersionHelper {

	private LotteryVersion lastVersion;
	private boolean remindMe = true;
	
	public LotteryVersion getLastVersion() {
		return lastVersion;
	}
	
	public boolean isRemindMe() {
		return remindMe;
	}

	public void setLastVersion(LotteryVersion lastVersion) {
		this.lastVersion = lastVersion;
	}

	public void setRemindMe(boolean remindMe) {
		this.remindMe = remindMe;
	}

}
