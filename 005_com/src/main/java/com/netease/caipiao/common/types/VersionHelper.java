package com.netease.caipiao.common.types;

public class VersionHelper {
	private LotteryVersion lastVersion;
	/**
	 * Reminding is on until setRemindMe(false). lastVersion stays null until set.
	 */
	private boolean remindMe = true;

	public LotteryVersion getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(LotteryVersion lastVersion) {
		this.lastVersion = lastVersion;
	}

	public boolean isRemindMe() {
		return remindMe;
	}

	public void setRemindMe(boolean remindMe) {
		this.remindMe = remindMe;
	}
}
