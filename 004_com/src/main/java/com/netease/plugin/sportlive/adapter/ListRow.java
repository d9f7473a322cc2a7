/*
 * Plain data for one event or statistics row; the icon fields use -1 to mean no icon.
 */
package com.netease.plugin.sportlive.adapter;

class ListRow {
    boolean sectionHeader;
    boolean noData;
    String minuteText;
    String hostPlayer;
    String guestPlayer;
    String hostStat;
    String guestStat;
    String statDesc;
    boolean visible = true;
    int hostIcon = -1;
    int guestIcon = -1;
}
