package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.caipiao.R;

/**
 * One row of the expanded child cards of a hall card: two card slots (card1_view, card2_view)
 * laid out as a hall row.
 */
class ChildCardView extends LinearLayout {

    ChildCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hall_item_new, this, true);
    }
}
