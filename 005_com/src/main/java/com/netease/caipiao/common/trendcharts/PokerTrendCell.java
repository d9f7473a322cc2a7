package com.netease.caipiao.common.trendcharts;

/**
 * With multiCard set, each subSlots entry is a suit and rank pair. Otherwise cardType picks one of
 * four icons.
 */
public class PokerTrendCell extends TrendCell {
	boolean multiCard;
	int cardType;
	int[][] subSlots;
}
