/*
 * Caches a group header's title text and its expand indicator image.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SectionHolder {
    TextView title;
    ImageView indicator;
}
