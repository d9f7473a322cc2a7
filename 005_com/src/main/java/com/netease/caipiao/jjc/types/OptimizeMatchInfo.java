/*
 * Mutable holder that pairs a host-team string with a stake-number string; both start null and
 * each setter stores its value exactly as given.
 */
package com.netease.caipiao.jjc.types;

public class OptimizeMatchInfo {

	private String hostTeam;
	private String stakeNumber;
	
	public String getHostTeam() {
		return hostTeam;
	}
	
	public void setHostTeam(String hostTeam) {
		this.hostTeam = hostTeam;
	}
	
	public String getStakeNumber() {
		return stakeNumber;
	}
	
	public void setStakeNumber(String stakeNumber) {
		this.stakeNumber = stakeNumber;
	}

}
