package com.netease.plugin.sportlive.type;

/**
 * A single-match big/small card of the basketball recommend: the same fields as the two-match card.
 */
public class ArenaBasketBallCDCDXInfo extends ArenaBasketBallCDXFInfo {
}
