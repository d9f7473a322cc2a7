/*
 * Caches a group header's title text and expand/collapse arrow for reuse.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SectionHeaderHolder {
    TextView title;
    ImageView indicator;
}
