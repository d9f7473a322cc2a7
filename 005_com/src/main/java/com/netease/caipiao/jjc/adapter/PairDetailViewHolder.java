/*
 * Caches the text views that PairDetailAdapter.getView looks up once per inflated row; it is kept
 * as the row's tag.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

class PairDetailViewHolder {

    final PairDetailAdapter owner;

    PairDetailViewHolder(PairDetailAdapter owner) {
        this.owner = owner;
    }

    TextView      numbersText;
    TextView      betWayText;
    TextView      betTimesText;
    TextView      prizeTextView;
    TextView      prizeText;
}
