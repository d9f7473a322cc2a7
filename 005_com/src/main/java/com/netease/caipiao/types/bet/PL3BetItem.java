/*
 * X3D bet item whose only difference is the game code pl3, set after the parent constructor has
 * run.
 */
package com.netease.caipiao.types.bet;

public class PL3BetItem extends X3DBetItem {
	public PL3BetItem() {
		this.gameCode = "pl3";
	}
}
