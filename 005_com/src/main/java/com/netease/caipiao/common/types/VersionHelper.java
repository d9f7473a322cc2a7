package com.netease.caipiao.common.types;

public class VersionHelper {
	private LotteryVersion lastVersion;
	/**
	 * Reminding is on until setRemindMe(false). lastVersion stays null until set.
	 */
	private boolean remindMe = true;
	/**
	 * Set when the user asks for updates to be fetched on WiFi by themselves.
	 */
	private boolean autoUpdateUnderWiFi;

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

	public void setAutoUpdateUnderWiFi(boolean autoUpdateUnderWiFi) {
		this.autoUpdateUnderWiFi = autoUpdateUnderWiFi;
	}
}
