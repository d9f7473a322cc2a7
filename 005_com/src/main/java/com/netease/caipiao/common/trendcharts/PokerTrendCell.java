package com.netease.caipiao.common.trendcharts;

/**
 * With showCards set, each cards entry is a suit and rank pair. Otherwise suitIndex picks one of
 * four icons.
 */
public class PokerTrendCell extends TrendCell {
	boolean showCards;
	int suitIndex;
	int[][] cards;
}
