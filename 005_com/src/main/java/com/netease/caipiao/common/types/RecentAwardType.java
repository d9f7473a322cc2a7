/*
 * Holds one recent draw for display: period, number and period text, a form string, and int arrays
 * for dice and card resources. The two array getters create a zero-filled array on first access
 * when none was set, three entries for dice and a 3 by 2 grid for cards, so callers can index into
 * them without a null check.
 */
package com.netease.caipiao.common.types;

import java.lang.reflect.Array;

public class RecentAwardType {

	String period;
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	String numberTv;
	
	String periodTv;
	int[] diceResource;
	

	public String getNumberTv() {
		return numberTv;
	}

	public void setNumberTv(String numberTv) {
		this.numberTv = numberTv;
	}

	public String getPeriodTv() {
		return periodTv;
	}

	public void setPeriodTv(String periodTv) {
		this.periodTv = periodTv;
	}

	public int[] getDiceResource() {
		if (diceResource == null)
		{
			diceResource = new int[3];
		}
		return diceResource;
	}

	public void setDiceResource(int[] diceResource) {
		this.diceResource = diceResource;
	}

	String xingtai;
	

	public String getXingtai() {
		return xingtai;
	}

	public void setXingtai(String xingtai) {
		this.xingtai = xingtai;
	}

	int[][]  cardResource;
	
	public int[][] getCardResource() {
		if (cardResource == null)
		{
			int[] dim = { 3, 2 };
			// Array.newInstance with dimensions {3, 2} builds an int[3][2] of zeros, the same as
			// new int[3][2].
			cardResource = (int[][]) Array.newInstance(int.class, dim);
		}
		return cardResource;
	}

	public void setCardResource(int[][] cardResource) {
		this.cardResource = cardResource;
	}

}
