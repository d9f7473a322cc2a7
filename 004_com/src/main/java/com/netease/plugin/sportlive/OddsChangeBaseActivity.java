/*
 * Shared screen logic for odds changes: a company list beside a data list that shows either change
 * details or same-odds data, chosen by two toggle tabs. Subclasses fill the company list through
 * showCompanies, which selects a company and requests data for the current tab. Each reply comes
 * back to onLotteryRequestCompleted, which fills the matching adapter, stops pull-to-refresh and
 * hides progress. The match fields and oddsType come from the intent's "data" bundle, and oddsType
 * picks both the screen title and the three column titles.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.adapter.LqOddsAdapter;
import com.netease.plugin.sportlive.adapter.OddsAdapter;
import com.netease.plugin.sportlive.adapter.OddsChangeAdapter;
import com.netease.plugin.sportlive.adapter.SameOddsAdapter;
import com.netease.plugin.sportlive.request.response.LiveScoreOddsChangeResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.SameOddsDataChangesResponse;
import com.netease.plugin.sportlive.type.CompanyWithId;
import com.netease.plugin.sportlive.type.LiveMatchOddsChange;
import com.netease.plugin.sportlive.type.LiveScoreOddsChangeJson.LiveOddsChangeData;
import com.netease.plugin.sportlive.type.SameOddsDataItem;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;

import plugin.sportlive.LotteryRequest;
import plugin.sportlive.OddsDetailRequest;
import plugin.sportlive.RequestListener;
import plugin.sportlive.TongpeiQuery;
import plugin.sportlive.ToastUtils;

/**
 * 变盘详情界面基类.
 */
public abstract class OddsChangeBaseActivity extends BaseActivity implements View.OnClickListener,
        RefreshListener, RequestListener {

    /**
     * 各赔率类型对应的表头文字
     */
    private static final int[][] titleResources = {
            {
                    R.string.win, R.string.draw, R.string.lose
            }, {
                    R.string.mls_odds_level, R.string.concede_yes, R.string.mls_odds_level
            }, {
                    R.string.big, R.string.mls_handicap, R.string.small
            }, {
                    R.string.guest_win, 0, R.string.host_win
            },
            {
                    R.string.guest_win, R.string.host_concede_score, R.string.host_win
            }, {
                    R.string.dafen, R.string.total_score, R.string.xiaofen
            },
    };
    /**
     * Odds types below this count take their title from OddsAdapter.ODDS_TITLE_RES. Types at or
     * above it are offset into LqOddsAdapter.oddsTypeTitleIds, and the three typeExtra constants
     * name the first three of those.
     */
    public static final int oddsTypeCount = OddsAdapter.ODDS_TITLE_RES.length;
    public static final int typeExtraFirst = oddsTypeCount + 0;
    public static final int typeExtraSecond = oddsTypeCount + 1;
    public static final int typeExtraThird = oddsTypeCount + 2;

    protected String matchId, hostId, visitId;
    /**
     * Used directly as a row index into titleResources, so it must stay within that table's six
     * rows, 0 to 5.
     */
    protected int oddsType;

    private ListView detailList;
    ListView companyList;
    private LinearLayout titleLayout;
    private RefreshableView refreshView;
    CompanyListAdapter companyAdapter;
    private OddsChangeAdapter detailAdapter; // 变盘详情
    private SameOddsAdapter sameOddsAdapter; // 同赔适配器

    private OddsDetailRequest detailRequest; // 变盘详情request
    private TongpeiQuery sameOddsRequest; // 同赔request

    private AdapterView.OnItemClickListener companyClickListener;

    /**
     * 0 means the change-detail tab and 1 the same-odds tab; it decides which request onRefresh
     * and showCompanies send.
     */
    protected int selectedTab = 0;
    private ToggleButton[] toggleButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureTitleView();
    }

    protected void ensureTitleView() {
        // The views are looked up right after setContentView, and updateHeader below reads
        // titleLayout, so it must come after these lookups.
        setContentView(R.layout.live_odds_changedetail_activity);
        companyList = (ListView) findViewById(R.id.lv_odds_company_list);
        detailList = (ListView) findViewById(R.id.lv_odds_change_list);
        titleLayout = (LinearLayout) findViewById(R.id.ll_odds_table_titles);
        refreshView = (RefreshableView) findViewById(R.id.refresh1);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        // 初始化界面标题
        getLeftButton().setVisibility(View.VISIBLE);
        getLeftButton().setOnClickListener(new CloseClickListener(this));
        setTitle(getTitleRes());
        getLeftDivider().setVisibility(View.VISIBLE);

        updateHeader();

        // 初始化明细和同赔tab按钮
        toggleButtons = new ToggleButton[2];
        toggleButtons[0] = (ToggleButton) findViewById(R.id.odds_details);
        toggleButtons[0].setChecked(selectedTab == 0);
        toggleButtons[0].setOnClickListener(this);
        toggleButtons[1] = (ToggleButton) findViewById(R.id.odds_same);
        toggleButtons[1].setChecked(selectedTab == 1);
        toggleButtons[1].setOnClickListener(this);

        detailAdapter = new OddsChangeAdapter(this);
        sameOddsAdapter = new SameOddsAdapter(this);
        detailList.setDivider(null);
        detailList.setAdapter(detailAdapter);
        // Switches to the same-odds adapter when a subclass starts on tab 1, and that list then
        // has no empty view.
        if (selectedTab == 1) {
            detailList.setAdapter(sameOddsAdapter);
            detailList.setEmptyView(null);
        }

        // 初始化footerView与选择赔率公司
        companyAdapter = new CompanyListAdapter(this);
        companyAdapter.setCompanies(new ArrayList<CompanyWithId>());
        companyClickListener = new CompanyItemClickListener(this);

        // Only subclasses that implement ViewFactory get a footer. It is added hidden and before
        // setAdapter, which older ListView versions require for footers to appear.
        if (this instanceof ViewFactory) {
            footerView = ((ViewFactory) this).createView(companyList);// 初始化为隐藏
            footerView.setVisibility(View.GONE);
            companyList.addFooterView(footerView);
        }
        companyList.setDivider(null);
        companyList.setAdapter(companyAdapter);
        companyList.setOnItemClickListener(companyClickListener);
    }

    private View footerView;

    /**
     * Besides making the footer visible, this re-adds it if hideFooter removed it from the list.
     */
    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
        if (companyList.getFooterViewsCount() == 0)
            companyList.addFooterView(footerView);
    }

    /**
     * Removes the footer from the list rather than hiding it, so showFooter must add it back.
     */
    private void hideFooter() {
        if (companyList.getFooterViewsCount() > 0)
            companyList.removeFooterView(footerView);
    }

    /**
     * For example, if oddsTypeCount is 3, oddsType 4 reads LqOddsAdapter.oddsTypeTitleIds[1].
     */
    private int getTitleRes() {
        return oddsType < oddsTypeCount ? OddsAdapter.ODDS_TITLE_RES[oddsType]
                : LqOddsAdapter.oddsTypeTitleIds[oddsType - oddsTypeCount];
    }

    /**
     * An empty company list, for example after a failed company request, shows the footer; any
     * loaded company removes it.
     */
    protected void updateFooter() {
        if (companyAdapter.getCount() == 0) {
            showFooter();
        } else
            hideFooter();
    }

    /**
     * A missing "data" bundle finishes the activity and leaves the fields unset. The match id key
     * is "matchID", unlike the camel-case keys beside it.
     */
    protected void readIntentData(Intent intent) {
        Bundle bundle = intent.getExtras().getBundle("data");
        if (bundle != null) {
            matchId = bundle.getString("matchID");
            hostId = bundle.getString("hostId");
            visitId = bundle.getString("visitId");
            oddsType = bundle.getInt("oddsType");
            updateHeader();
        } else {
            finish();
        }
    }

    /**
     * The odds header row is shown only for types below oddsTypeCount.
     */
    protected void updateHeader() {
        setTitle(getTitleRes());
        setTableTitles(titleResources[oddsType]);
        findViewById(R.id.odds_header).setVisibility(
                oddsType < oddsTypeCount ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects titleLayout to hold at least three TextView children and titles to have three
     * entries. A 0 resource id shows as blank text, and the middle column is hidden only for
     * typeExtraFirst.
     */
    protected void setTableTitles(int[] titles) {
        for (int i = 0; i < 3; i++) {
            ((TextView) titleLayout.getChildAt(i)).setText(titles[i] == 0 ? "" : getString(titles[i]));
        }
        titleLayout.getChildAt(1).setVisibility(
                oddsType == typeExtraFirst ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the companies, marks and scrolls to selectedIndex, then requests data for the
     * current tab without clearing, so the old rows stay until the reply arrives.
     */
    protected void showCompanies(ArrayList<CompanyWithId> companies, int selectedIndex) {
        companyAdapter.setCompanies(companies);
        companyAdapter.setSelectedIndex(selectedIndex);
        companyList.setSelection(selectedIndex);
        if (selectedTab == 0)
            requestDetails(companyAdapter.getSelectedCompanyId(), false);
        else
            requestSameOdds(companyAdapter.getSelectedCompanyId(), false);
    }

    /**
     * showProgress here is matched by hideProgress in onLotteryRequestCompleted. Both request
     * fields go to releaseRequest before a new request is built, whichever tab sends it.
     */
    protected void requestDetails(String companyId, boolean clearPrevious) {
        showProgress();
        if (clearPrevious) {
            detailAdapter.setChanges(null, oddsType);
            detailAdapter.notifyDataSetChanged();
        }
        LotteryRequest.releaseRequest(detailRequest);
        LotteryRequest.releaseRequest(sameOddsRequest);
        detailRequest = new OddsDetailRequest();
        detailRequest.setListener(this);
        detailRequest.setShowErrorToast(false);
        detailRequest.loadOddsDetail(matchId, companyId, oddsType, hostId, visitId);
    }

    /**
     * Follows the same pattern as requestDetails, except that the same-odds query takes oddsType
     * as a string.
     */
    protected void requestSameOdds(String companyId, boolean clearPrevious) {
        showProgress();
        if (clearPrevious) {
            sameOddsAdapter.setItems(null);
            sameOddsAdapter.setOddsType(oddsType);
            sameOddsAdapter.notifyDataSetChanged();
        }
        LotteryRequest.releaseRequest(detailRequest);
        LotteryRequest.releaseRequest(sameOddsRequest);
        sameOddsRequest = new TongpeiQuery();
        sameOddsRequest.setListener(this);
        sameOddsRequest.setShowErrorToast(false);
        sameOddsRequest.queryTongpei(matchId, companyId, String.valueOf(oddsType), hostId, visitId);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {

        // A detail reply is applied only when its company Chinese name equals the selected
        // company's, so a reply for a company no longer selected is dropped. The refresh and
        // progress indicators stop in every case.
        if (response instanceof LiveScoreOddsChangeResponse) {
            if (response.isSuccessful()) {
                LiveOddsChangeData oddsChange = ((LiveScoreOddsChangeResponse) response)
                        .getOddsChange();
                if (oddsChange.getCompanyCnName()
                        .equals(companyAdapter.getSelectedCompanyCnName())) {
                    ArrayList<LiveMatchOddsChange> changes = new ArrayList<LiveMatchOddsChange>();
                    // Copies the returned changes into a new list for the adapter.
                    for (LiveMatchOddsChange liveMatchOddsChange : oddsChange.getOddsChange()) {
                        changes.add(liveMatchOddsChange);
                    }
                    detailAdapter.setChanges(changes, oddsType);
                    detailAdapter.notifyDataSetChanged();
                }
            }
            refreshView.finishRefreshing();
            hideProgress();
        } else if (response instanceof SameOddsDataChangesResponse) {
            if (response.isSuccessful()) {
                SameOddsDataItem[] oddsChange = ((SameOddsDataChangesResponse) response)
                        .getOddsChange();
                ArrayList<SameOddsDataItem> changes = new ArrayList<SameOddsDataItem>();
                for (SameOddsDataItem item : oddsChange) {
                    changes.add(item);
                }
                sameOddsAdapter.setItems(changes);
                sameOddsAdapter.setOddsType(oddsType);
                sameOddsAdapter.notifyDataSetChanged();
            }
            refreshView.finishRefreshing();
            hideProgress();
        }
        // 统一处理异常请求结果
        if (response.isNetworkError()) {
            ToastUtils
                    .showToastWithIcon(OddsChangeBaseActivity.this,
                            getString(R.string.network_error_alert), false,
                            R.drawable.icon_net_error);
        } else if (response.isServerError()) {
            ToastUtils.showToast(OddsChangeBaseActivity.this,
                    getString(R.string.server_error_hint));
        }
    }

    /**
     * Pull-to-refresh reloads the current tab for the selected company and keeps the old rows
     * until the reply arrives.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        if (selectedTab == 0)
            requestDetails(companyAdapter.getSelectedCompanyId(), false);
        else if (selectedTab == 1)
            requestSameOdds(companyAdapter.getSelectedCompanyId(), false);
    }

    @Override
    public void onClick(View v) {
        // Both buttons are set explicitly because a ToggleButton flips its own state when clicked.
        // Tapping the tab that is already selected re-checks it and sends no request.
        switch (v.getId()) {
        case R.id.odds_details:
            toggleButtons[0].setChecked(true);
            toggleButtons[1].setChecked(false);
            if (selectedTab != 0) {
                selectedTab = 0;
                titleLayout.setVisibility(View.VISIBLE);
                detailList.setAdapter(detailAdapter);
                // Switching tabs clears the old rows before requesting, unlike refresh.
                requestDetails(companyAdapter.getSelectedCompanyId(), true);
            }
            break;
        case R.id.odds_same:
            toggleButtons[0].setChecked(false);
            toggleButtons[1].setChecked(true);
            if (selectedTab != 1) {
                selectedTab = 1;
                // The column titles apply only to change details, so they are hidden on the
                // same-odds tab.
                titleLayout.setVisibility(View.GONE);
                detailList.setAdapter(sameOddsAdapter);
                requestSameOdds(companyAdapter.getSelectedCompanyId(), true);
            }
            break;
        default:
            break;
        }
    }

}
