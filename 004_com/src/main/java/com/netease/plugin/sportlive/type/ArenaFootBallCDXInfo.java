package com.netease.plugin.sportlive.type;

/**
 * A big/small, odd/even card of the football recommend: the same fields as ArenaFootBallCBFInfo.
 */
public class ArenaFootBallCDXInfo extends ArenaFootBallCBFInfo {
}
