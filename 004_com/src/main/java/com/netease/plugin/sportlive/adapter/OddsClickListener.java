/*
 * Opens the odds-change screen for a tapped company row, passing the match, company and team ids
 * from the OddsItemTag set by bindCompanies; other views are ignored.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

class OddsClickListener implements View.OnClickListener {
    final ArenaOddsAdapter adapter;

    OddsClickListener(ArenaOddsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof OddsItemTag) {
            OddsItemTag tag = (OddsItemTag) v.getTag();
            adapter.openOddsChange(tag.matchId, tag.companyId,
                    tag.hostId, tag.visitId);
        }
    }
}
