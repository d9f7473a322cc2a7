/*
 * Click handler that opens KLPKRenHelpActivity, passing the bet item's rule code under the
 * ruleCode extra. The code is read at click time, so it reflects any earlier rule switch.
 */
package com.netease.caipiao.szc.bet;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.szc.activities.KLPKRenHelpActivity;

class RuleHelpClickListener implements View.OnClickListener {
    final KlpkBetWay page;

    RuleHelpClickListener(KlpkBetWay klpkBetWay) {
        page = klpkBetWay;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(page.activity, KLPKRenHelpActivity.class);
        intent.putExtra("ruleCode", page.betItem.getRuleCode());
        page.activity.startActivity(intent);
    }
}
