/*
 * Ids that bindCompanies attaches to one company row, which OddsClickListener passes to
 * openOddsChange.
 */
package com.netease.plugin.sportlive.adapter;

class OddsItemTag {
    final ArenaOddsAdapter adapter;

    OddsItemTag(ArenaOddsAdapter adapter) {
        this.adapter = adapter;
    }

    String matchId;
    String companyId;
    String hostId;
    String visitId;
}
