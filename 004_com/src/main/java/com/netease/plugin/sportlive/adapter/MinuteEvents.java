/*
 * Collects one minute's match events, split by side, so that buildEventRows can pair them into
 * rows.
 */
package com.netease.plugin.sportlive.adapter;

import com.netease.caipiao.types.MatchEvent;

import java.util.ArrayList;

class MinuteEvents {
    ArrayList<MatchEvent> homeEvents = new ArrayList<>();
    ArrayList<MatchEvent> guestEvents = new ArrayList<>();
}
