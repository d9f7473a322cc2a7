/*
 * Game types; TabSwitchListener picks one by ordinal from a popup position.
 */
package com.netease.plugin.sportlive;

public enum ScoreType {
    JCBF,
    DCBF,
    ZCBF
}
