/*
 * Caches the host and guest name and position views for one lineup row.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class LineupPlayerHolder {
    TextView hostName, hostPosition;
    TextView guestName, guestPosition;
}
