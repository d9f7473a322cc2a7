/*
 * Holds one draw period's trend-chart data: the period label, winning numbers, extra numbers,
 * MissNumbers and OverNumber statistics, and a luckyBlue string. Every field is public and also
 * reachable through a getter and setter. Three methods turn the number arrays into space-separated
 * display text, and each returns an empty string when its array is null or empty.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.szc.types.MissNumbers;
import com.netease.caipiao.szc.types.OverNumber;

public class TrendGraphInfo {
	public String period = null;
	public int[] winnerNumber = null;
	public int[] extra = null;
	public MissNumbers missNumber;
	public OverNumber overNumber;
	public String luckyBlue;
	
	public OverNumber getOverNumber() {
		return overNumber;
	}

	public void setOverNumber(OverNumber overNumber) {
		this.overNumber = overNumber;
	}

	public String getLuckyBlue() {
		return luckyBlue;
	}

	public void setLuckyBlue(String luckyBlue) {
		this.luckyBlue = luckyBlue;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int[] getWinnerNumber() {
		return winnerNumber;
	}

	public void setWinnerNumber(int[] winnerNumber) {
		this.winnerNumber = winnerNumber;
	}

	public int[] getExtra() {
		return extra;
	}

	public void setExtra(int[] extra) {
		this.extra = extra;
	}

	public MissNumbers getMissNumber() {
		return missNumber;
	}

	public void setMissNumber(MissNumbers missNumber) {
		this.missNumber = missNumber;
	}

	/**
	 * Pads each number of 9 or less with a leading "0" and leaves a trailing space, so {3, 12}
	 * gives "03 12 ".
	 */
	public String getWinnerNumberString() {
		String value = "";
		if(winnerNumber != null && winnerNumber.length > 0){
			for(int i=0; i<winnerNumber.length; i++){
				if(winnerNumber[i]>9){
					value = value + winnerNumber[i] +" ";
				}else{
					value = value + "0" + winnerNumber[i] +" ";
				}
			}
		}
		return value;
	}
	
	/**
	 * Joins the winning numbers with no padding, so {3, 12} gives "3 12 " with a trailing space.
	 */
	public String getWinnerNumberString2() {
		String value = "";
		if(winnerNumber != null && winnerNumber.length > 0){
			for(int i=0; i<winnerNumber.length; i++){
				value = value + winnerNumber[i] +" ";
			}
		}
		return value;
	}
	
	/**
	 * Formats the extra numbers the same unpadded way as getWinnerNumberString2, for example {7}
	 * gives "7 ".
	 */
	public String getExtraString(){
		String value = "";
		if(extra != null && extra.length > 0){
			for(int i=0; i<extra.length; i++){
				value = value + extra[i] +" ";
			}
		}
		return value;
	}
	
}
