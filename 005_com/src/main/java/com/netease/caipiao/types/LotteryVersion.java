/*
 * Holds two Version values and an int, each set and read separately with no checks between them.
 */
package com.netease.caipiao.types;

public class LotteryVersion {
	private Version ver;
	private Version minorVer;
	private int inVer;
	
	public int getInVer() {
		return inVer;
	}
	public Version getMinorVer() {
		return minorVer;
	}
	public Version getVer() {
		return ver;
	}
	public void setInVer(int inVer) {
		this.inVer = inVer;
	}
	public void setMinorVer(Version minorVer) {
		this.minorVer = minorVer;
	}
	public void setVer(Version ver) {
		this.ver = ver;
	}

}
