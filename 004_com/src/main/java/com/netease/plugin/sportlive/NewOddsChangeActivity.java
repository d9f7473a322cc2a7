/*
 * Change-detail screen for one match. After the base class has built the layout and read the match
 * fields, it asks the server for the list of odds companies and preselects the one whose id came
 * in the intent. The company reply is handled here and then passed to showCompanies, which loads
 * the data for the selected company. It also supplies the retry footer shown under an empty
 * company list.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.OddsCompanyResponse;
import com.netease.plugin.sportlive.type.CompanyWithId;

import java.util.ArrayList;
import java.util.Arrays;

import plugin.sportlive.LotteryRequest;
import plugin.sportlive.MatchCompanyRequest;

/**
 * 变盘详情界面
 */
public class NewOddsChangeActivity extends OddsChangeBaseActivity implements ViewFactory {

    private String companyId;
    private MatchCompanyRequest oddsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views from ensureTitleView exist before the header and
        // the company request are set up.
        readIntentData(getIntent());
    }

    @Override
    protected void readIntentData(Intent intent) {
        super.readIntentData(intent);
        Bundle bundle = intent.getExtras().getBundle("data");
        // With no "data" bundle the base class has finished the activity.
        if (bundle == null) {
            return;
        }
        companyId = bundle.getString("companyId");
        loadCompanies();

    }

    final void loadCompanies() {
        // Any earlier company request is released first, so a repeated call leaves only one
        // pending. It uses the matchId and oddsType that the base readIntentData filled in.
        LotteryRequest.releaseRequest(oddsRequest);
        oddsRequest = new MatchCompanyRequest();
        oddsRequest.setListener(this);
        oddsRequest.setShowErrorToast(false);
        oddsRequest.loadCompany(matchId, oddsType);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        super.onLotteryRequestCompleted(response);
        if (response instanceof OddsCompanyResponse) {
            if (response.isSuccessful()) {
                OddsCompanyResponse oddsCompanyResponse = (OddsCompanyResponse) response;
                if (oddsCompanyResponse.getCompanyInfo() != null
                        && oddsCompanyResponse.getCompanyInfo().length > 0) {
                    // 未找到对应公司时默认选中第一个
                    int index = 0;
                    // Stops at the first id equal to companyId. With three companies and a match
                    // on the second, index ends at 1; with no match it reaches 3 and the ternary
                    // below turns it into 0.
                    for (CompanyWithId cwi : oddsCompanyResponse.getCompanyInfo()) {
                        if (cwi.getCompanyId() != null && cwi.getCompanyId().equals(companyId)) {
                            break;
                        }
                        index++;
                    }
                    showCompanies(
                            new ArrayList<CompanyWithId>(Arrays.asList(oddsCompanyResponse
                                    .getCompanyInfo())), index >= oddsCompanyResponse
                                    .getCompanyInfo().length ? 0 : index);
                }
            }
            // Runs on failure too, so an empty company list then shows the retry footer.
            updateFooter();
        }
    }

    /**
     * The base ensureTitleView calls this to build the company-list footer, whose retry button is
     * wired to NewOddsChangeClickListener with this activity.
     */
    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.odds_company_footer, parent,
                false);
        view.findViewById(R.id.retrybutton).setOnClickListener(new NewOddsChangeClickListener(this));
        return view;
    }

}
