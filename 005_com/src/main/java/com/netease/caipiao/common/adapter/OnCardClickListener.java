/*
 * Callback receiving the id of a clicked hall card.
 */
package com.netease.caipiao.common.adapter;

public interface OnCardClickListener {
	public void onCardClick(String cardId);		
}
