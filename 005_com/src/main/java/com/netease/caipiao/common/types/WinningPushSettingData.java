/*
 * Carries a server result code and description together with push settings stored as strings, with
 * push gateway set to "1" and both game-type fields set to "0" until a setter replaces them.
 */
package com.netease.caipiao.common.types;

public class WinningPushSettingData {
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	int result;
	String resultDesc;
	
	String pushGateWay = "1";
	String pushGameType = "0";
	String defaultPushGameType = "0";
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public String getPushGateWay() {
		return pushGateWay;
	}
	public void setPushGateWay(String pushGateWay) {
		this.pushGateWay = pushGateWay;
	}
	public String getPushGameType() {
		return pushGameType;
	}
	public void setPushGameType(String pushGameType) {
		this.pushGameType = pushGameType;
	}
	public String getDefaultPushGameType() {
		return defaultPushGameType;
	}
	public void setDefaultPushGameType(String defaultPushGameType) {
		this.defaultPushGameType = defaultPushGameType;
	}
}
