/*
 * Click handler tied to a KlpkBetWay page. Its onClick does nothing with the click.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final KlpkBetWay page;

    NoOpClickListener(KlpkBetWay klpkBetWay) {
        page = klpkBetWay;
    }

    @Override
    public void onClick(View view) {
    }
}
