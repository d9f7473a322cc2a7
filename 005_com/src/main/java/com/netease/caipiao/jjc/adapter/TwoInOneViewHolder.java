/*
 * Cached views for one grid cell. Each CgjTwoInOneAdapter row tag holds an array of two: left,
 * then right.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TwoInOneViewHolder {

    final CgjTwoInOneAdapter owner;

    TwoInOneViewHolder(CgjTwoInOneAdapter owner) {
        this.owner = owner;
    }
    View        cellView;
    TextView    oddsText;
    ImageView   flagImage;
    View        flagOverlay;
    TextView    rankText;
    TextView    nameText;
}
