/*
 * Caches a group header's title text and its expand or collapse indicator image.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MatchSectionHeaderHolder {
    TextView titleView;
    ImageView indicatorView;
}
