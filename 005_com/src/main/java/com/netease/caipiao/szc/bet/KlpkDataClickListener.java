/*
 * Click handler that records a klpkdata tracking event when the bet item's game category is KLPK.
 * It then shows the page's help view in every case.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.netease.caipiao.common.types.LotteryType;

class KlpkDataClickListener implements View.OnClickListener {
    final KlpkBetWay page;

    KlpkDataClickListener(KlpkBetWay klpkBetWay) {
        page = klpkBetWay;
    }

    @Override
    public void onClick(View view) {
        if (LotteryType.isKLPK(page.betItem.getGameCategory()))
            page.activity.eventTracker.addEvent("klpkdata", page.activity.klpkStats[3]);
        page.help.show();
    }
}
