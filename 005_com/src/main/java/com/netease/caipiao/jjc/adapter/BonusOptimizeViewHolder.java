/*
 * Caches the row views that BonusOptimizeAdapter.getView looks up once per inflated row; it is
 * stored as the row's tag, with the creating adapter kept as owner.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class BonusOptimizeViewHolder {

    final BonusOptimizeAdapter owner;

    BonusOptimizeViewHolder(BonusOptimizeAdapter owner) {
        this.owner = owner;
    }

    TextView      numbersText;
    TextView      betWayText;
    TextView      betTimesText;
    View          itemTextLayout;
    View          headLayout;
    View          divider;
    TextView      detailText;
}
