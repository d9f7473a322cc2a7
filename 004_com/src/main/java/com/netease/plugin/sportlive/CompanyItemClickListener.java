package com.netease.plugin.sportlive;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a company in the list selects it and loads its data for the current tab (odds details
 * or same odds). The footer row is not a company and is ignored.
 */
class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    final OddsChangeBaseActivity activity;

    CompanyItemClickListener(OddsChangeBaseActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.companyAdapter.getCount()) {
            return;
        }
        activity.companyAdapter.setSelectedIndex(position);
        if (activity.selectedTab == 0) {
            activity.requestDetails(activity.companyAdapter.getSelectedCompanyId(), true);
        } else {
            activity.requestSameOdds(activity.companyAdapter.getSelectedCompanyId(), true);
        }
    }
}
