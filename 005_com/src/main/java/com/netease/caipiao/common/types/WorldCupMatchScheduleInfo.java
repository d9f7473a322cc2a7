package com.netease.caipiao.common.types;

/**
 * Groups A to H each have a matching descX array, but nothing here ties their lengths or order
 * together. Every array is null until set, and the setters keep the caller's array itself.
 */
public class WorldCupMatchScheduleInfo {
	/**
	 * These default to 0 when not set, so a zero cannot be told apart from a missing value.
	 */
	int result;
	int daysRemain;
	int hoursRemain;
	String[] groupH;
	String[] groupG;
	String[] groupD;
	String[] groupC;
	String[] groupF;
	String[] groupE;
	String[] groupB;
	String[] groupA;
	/**
	 * These accessors are named with underscores (getOne_eight, getOne_four, getChampion_pos), so
	 * bean-based mapping sees one_eight, one_four and champion_pos, not the field names.
	 */
	String[] oneEight;
	String[] oneFour;
	String[] half;
	String[] championPos;
	String champion;
	
	String[] descA;
	String[] descB;
	String[] descC;
	String[] descD;
	String[] descE;
	String[] descF;
	String[] descG;
	String[] descH;
	/**
	 * @return the descA
	 */
	public String[] getDescA() {
		return descA;
	}
	/**
	 * @param descA the descA to set
	 */
	public void setDescA(String[] descA) {
		this.descA = descA;
	}
	/**
	 * @return the descB
	 */
	public String[] getDescB() {
		return descB;
	}
	/**
	 * @param descB the descB to set
	 */
	public void setDescB(String[] descB) {
		this.descB = descB;
	}
	/**
	 * @return the descC
	 */
	public String[] getDescC() {
		return descC;
	}
	/**
	 * @param descC the descC to set
	 */
	public void setDescC(String[] descC) {
		this.descC = descC;
	}
	/**
	 * @return the descD
	 */
	public String[] getDescD() {
		return descD;
	}
	/**
	 * @param descD the descD to set
	 */
	public void setDescD(String[] descD) {
		this.descD = descD;
	}
	/**
	 * @return the descE
	 */
	public String[] getDescE() {
		return descE;
	}
	/**
	 * @param descE the descE to set
	 */
	public void setDescE(String[] descE) {
		this.descE = descE;
	}
	/**
	 * @return the descF
	 */
	public String[] getDescF() {
		return descF;
	}
	/**
	 * @param descF the descF to set
	 */
	public void setDescF(String[] descF) {
		this.descF = descF;
	}
	/**
	 * @return the descG
	 */
	public String[] getDescG() {
		return descG;
	}
	/**
	 * @param descG the descG to set
	 */
	public void setDescG(String[] descG) {
		this.descG = descG;
	}
	/**
	 * @return the descH
	 */
	public String[] getDescH() {
		return descH;
	}
	/**
	 * @param descH the descH to set
	 */
	public void setDescH(String[] descH) {
		this.descH = descH;
	}
	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}
	/**
	 * @return the daysRemain
	 */
	public int getDaysRemain() {
		return daysRemain;
	}
	/**
	 * @param daysRemain the daysRemain to set
	 */
	public void setDaysRemain(int daysRemain) {
		this.daysRemain = daysRemain;
	}
	/**
	 * @return the hoursRemain
	 */
	public int getHoursRemain() {
		return hoursRemain;
	}
	/**
	 * @param hoursRemain the hoursRemain to set
	 */
	public void setHoursRemain(int hoursRemain) {
		this.hoursRemain = hoursRemain;
	}
	/**
	 * @return the groupH
	 */
	public String[] getGroupH() {
		return groupH;
	}
	/**
	 * @param groupH the groupH to set
	 */
	public void setGroupH(String[] groupH) {
		this.groupH = groupH;
	}
	/**
	 * @return the groupG
	 */
	public String[] getGroupG() {
		return groupG;
	}
	/**
	 * @param groupG the groupG to set
	 */
	public void setGroupG(String[] groupG) {
		this.groupG = groupG;
	}
	/**
	 * @return the groupD
	 */
	public String[] getGroupD() {
		return groupD;
	}
	/**
	 * @param groupD the groupD to set
	 */
	public void setGroupD(String[] groupD) {
		this.groupD = groupD;
	}
	/**
	 * @return the groupC
	 */
	public String[] getGroupC() {
		return groupC;
	}
	/**
	 * @param groupC the groupC to set
	 */
	public void setGroupC(String[] groupC) {
		this.groupC = groupC;
	}
	/**
	 * @return the groupF
	 */
	public String[] getGroupF() {
		return groupF;
	}
	/**
	 * @param groupF the groupF to set
	 */
	public void setGroupF(String[] groupF) {
		this.groupF = groupF;
	}
	/**
	 * @return the groupE
	 */
	public String[] getGroupE() {
		return groupE;
	}
	/**
	 * @param groupE the groupE to set
	 */
	public void setGroupE(String[] groupE) {
		this.groupE = groupE;
	}
	/**
	 * @return the groupB
	 */
	public String[] getGroupB() {
		return groupB;
	}
	/**
	 * @param groupB the groupB to set
	 */
	public void setGroupB(String[] groupB) {
		this.groupB = groupB;
	}
	/**
	 * @return the groupA
	 */
	public String[] getGroupA() {
		return groupA;
	}
	/**
	 * @param groupA the groupA to set
	 */
	public void setGroupA(String[] groupA) {
		this.groupA = groupA;
	}
	/**
	 * @return the oneEight
	 */
	public String[] getOne_eight() {
		return oneEight;
	}
	/**
	 * @param one_eight the oneEight to set
	 */
	public void setOne_eight(String[] one_eight) {
		this.oneEight = one_eight;
	}
	/**
	 * @return the oneFour
	 */
	public String[] getOne_four() {
		return oneFour;
	}
	/**
	 * @param one_four the oneFour to set
	 */
	public void setOne_four(String[] one_four) {
		this.oneFour = one_four;
	}
	/**
	 * @return the half
	 */
	public String[] getHalf() {
		return half;
	}
	/**
	 * @param half the half to set
	 */
	public void setHalf(String[] half) {
		this.half = half;
	}
	/**
	 * @return the championPos
	 */
	public String[] getChampion_pos() {
		return championPos;
	}
	/**
	 * @param champion_pos the championPos to set
	 */
	public void setChampion_pos(String[] champion_pos) {
		this.championPos = champion_pos;
	}
	/**
	 * @return the champion
	 */
	public String getChampion() {
		return champion;
	}
	/**
	 * @param champion the champion to set
	 */
	public void setChampion(String champion) {
		this.champion = champion;
	}
}
