package com.netease.plugin.sportlive.type;

/**
 * A single-match win/lose card of the basketball recommend: the same fields as the two-match card.
 */
public class ArenaBasketBallCDCSFInfo extends ArenaBasketBallCSFInfo {
}
