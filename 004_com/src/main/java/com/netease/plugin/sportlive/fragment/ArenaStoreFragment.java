/*
 * Shows rank, agenda and shooter lists for one league at a time, with a horizontal row of league
 * labels and three toggle tabs choosing the list. The league list comes from shared preferences as
 * comma-separated label_id entries, flattened into dictionary so a label position maps to its
 * league id. currentTab and currentCategory decide which request runs and which adapter each list
 * view gets. Every load goes through getRankShooterInfo or getAgendaInfo, which release any
 * pending request first and hand the reply to a callback holding this fragment. League paging uses
 * curleagueRound and leagueSumRound, while cup paging uses the parallel roundNames and roundIds
 * arrays.
 */
package com.netease.plugin.sportlive.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.ArenaActivity;
import com.netease.plugin.sportlive.ArenaEditListOrderActivity;
import com.netease.plugin.sportlive.LiveScoreDetailActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.AgendaExpandableAdapter;
import com.netease.plugin.sportlive.adapter.AgendaListAdapter;
import com.netease.plugin.sportlive.adapter.RankExpandableAdapter;
import com.netease.plugin.sportlive.adapter.RankListAdapter;
import com.netease.plugin.sportlive.adapter.ShooterListAdapter;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeaminfo;
import com.netease.plugin.sportlive.widget.CPRefreshableView;
import com.netease.plugin.sportlive.widget.ClassifiedItemClickListener;
import com.netease.plugin.sportlive.widget.ClassifiedListView;
import com.netease.plugin.sportlive.widget.NetErrorView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;

import plugin.sportlive.LeagueAgendaRequest;
import plugin.sportlive.LeagueRankRequest;
import plugin.sportlive.ToastUtils;

/**
 * Serves as the click listener for the tabs, calendar buttons, edit button and both empty views,
 * as the refresh listener of both refresh views, and as the child-click listener of the cup list.
 */
public class ArenaStoreFragment extends Fragment implements View.OnClickListener,
        RefreshListener, ClassifiedItemClickListener {

    private ToggleButton scoreBoardTb;
    private ToggleButton matchCalendarTb;
    private ToggleButton shooterTb;
    RankListAdapter rankAdapter;
    AgendaListAdapter agendaAdapter;
    ShooterListAdapter shooterAdapter;

    RankExpandableAdapter cupRankAdapter;
    AgendaExpandableAdapter cupAgendaAdapter;
    /** Registered once on the current rankAdapter and agendaAdapter; a new adapter gets a new one. */
    RankDataSetObserver rankObserver;
    AgendaDataSetObserver agendaObserver;

    private GridView gridLabels;
    CPRefreshableView refreshView0;    
    CPRefreshableView refreshView1;    
    ListView rankListView;
    ClassifiedListView cupRankListView;

    private View rootView;
    View loadingView;
    NetErrorView emptyView;
    NetErrorView emptyView1;

    LinearLayout rlOptionsCalendar;
    Button calendarPrev;
    Button calendarNow;
    Button calendarNext;
    protected boolean isCup = false;
    /**
     * 0 selects the rank tab, 1 the agenda tab and 2 the shooter tab; onActivate, onClick and
     * onRefresh all branch on it.
     */
    int currentTab = 0;
    /**
     * Position of the selected league label; getLeagueIdByName turns it into a league id through
     * dictionary.
     */
    int currentCategory = 0;
    /**
     * Static, so one value is shared by every instance of this class; it switches paging, refresh,
     * child clicks and getStoreListView to their cup paths.
     */
    static boolean isCupMatch = false;
    /**
     * roundNames and roundIds are parallel: the index of a name found by getCurrentIndex selects
     * the id to request.
     */
    String[] roundNames;
    String[] roundIds;

    /**
     * Name of the cup round last requested through prev or next; onRefresh reloads this round.
     */
    String curCupRoundName = "";

    private final static int ACTIVITY_REQUEST_EDIT = 10;
    /**
     * Used when the "league_id" preference is absent; each comma-separated entry joins a label and
     * a league id with "_".
     */
    private String league2ShowDefault = "\u82f1\u8d85_8,\u610f\u7532_13,\u897f\u7532_7,\u5fb7\u7532_9,\u6cd5\u7532_16,\u6b27\u51a0_10,\u4e9a\u51a0\u676f_251,\u6b27\u8054\u676f_18";
    private Button editBtn;

    /**
     * Current league order, in the same label_id format, that the label row is built from.
     */
    private String league2Show;
    /**
     * Flattened pairs [label0, id0, label1, id1, ...] from getLeaguebarItems, so even indexes are
     * labels and odd indexes are ids.
     */
    private ArrayList<String> dictionary;
    private TitleAdapter sAdapter;

    private SharedPreferences prefs;

    private LeagueAgendaRequest agendaRequest;
    private LeagueRankRequest request;
    /**
     * League rounds run from 1 to leagueSumRound; prev and next only page while leagueSumRound is
     * above zero.
     */
    int leagueSumRound = 0;
    int curleagueRound = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater
                .inflate(R.layout.arena_store_layout, container, false);
        onActivate(rootView);
        return rootView;
    }

    /**
     * Builds every view and adapter and then starts the load for currentTab; if the fragment is
     * detached it returns at once and leaves these fields null.
     */
    private void onActivate(View rootView) {
        if (null == getActivity()) {
            return;
        }
        refreshView0 = (CPRefreshableView) rootView.findViewById(R.id.refresh1);
        refreshView0.setRefreshEnabled(true);
        refreshView0.setRefreshListener(this);

        refreshView1 = (CPRefreshableView) rootView.findViewById(R.id.refresh2);
        refreshView1.setRefreshEnabled(true);
        refreshView1.setRefreshListener(this);

        editBtn = (Button) rootView.findViewById(R.id.labelsEditor);
        editBtn.setOnClickListener(this);
        prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // "last_league_id" records which "league_id" value the saved order was last derived from.
        String lastLeagueIdStr = prefs.getString("last_league_id", null);
        if(lastLeagueIdStr != null) {
            String leagueIdStr = prefs.getString("league_id",
                    league2ShowDefault);
            // "league_id" changed since it was last recorded, so the saved order is replaced by
            // the new list and any user edits to the older list are dropped.
            if(!lastLeagueIdStr.equals(leagueIdStr)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("last_league_id", leagueIdStr);
                editor.putString("league_order", leagueIdStr);
                editor.commit();
                league2Show = leagueIdStr;
            } else {
                // Unchanged, so the order edited by the user is kept, falling back to "league_id"
                // when no order is stored.
                league2Show = prefs.getString("league_order",
                    leagueIdStr);
            }
        } else {
            // First run: the saved order is used if present, otherwise the league_id list, and
            // league_id is recorded for the next comparison.
            String leagueIdStr = prefs.getString("league_id",
                    league2ShowDefault);
            league2Show = prefs.getString("league_order",
                    leagueIdStr);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("last_league_id", leagueIdStr);
            editor.commit();
        }
        // Must run before any getLeagueIdByName call, because it fills dictionary.
        initLeagueTitle(rootView);

        // Both empty views forward clicks to onClick, which reloads the current tab.
        emptyView = new NetErrorView(getActivity());
        emptyView.setFallbackContent(R.drawable.icon_empty4,
                getString(R.string.no_bet_matches));
        emptyView.setOnClickListener(this);

        emptyView1 = new NetErrorView(getActivity());
        emptyView1.setFallbackContent(R.drawable.icon_empty1,
                getString(R.string.no_relative_result));
        emptyView1.setOnClickListener(this);

        rlOptionsCalendar = (LinearLayout) rootView.findViewById(R.id.rl_options_calendar);
        rlOptionsCalendar.setVisibility(View.GONE);
        calendarPrev = (Button) rootView.findViewById(R.id.prev);
        calendarNow = (Button) rootView.findViewById(R.id.now);
        calendarNext = (Button) rootView.findViewById(R.id.next);
        calendarNow.setOnClickListener(this);
        calendarPrev.setOnClickListener(this);
        calendarNext.setOnClickListener(this);

        scoreBoardTb = (ToggleButton) rootView.findViewById(R.id.scoreBoard);
        scoreBoardTb.setOnClickListener(this);
        matchCalendarTb = (ToggleButton) rootView
                .findViewById(R.id.match_calendar);
        matchCalendarTb.setOnClickListener(this);
        shooterTb = (ToggleButton) rootView.findViewById(R.id.shooter);
        shooterTb.setOnClickListener(this);
        // Only the toggle matching currentTab ends up checked.
        scoreBoardTb.setChecked(currentTab == 0);
        matchCalendarTb.setChecked(currentTab == 1);
        shooterTb.setChecked(currentTab == 2);
        scoreBoardTb.setChecked(currentTab == 0);

        rankListView = (ListView)rootView.findViewById(R.id.arena_store_list);
        rankAdapter = new RankListAdapter(getActivity());
        agendaAdapter = new AgendaListAdapter(getActivity());
        rankObserver = null;
        agendaObserver = null;
        shooterAdapter = new ShooterListAdapter(getActivity());
        // Agenda item taps go to AgendaItemClickListener, which is given this fragment.
        rankListView.setOnItemClickListener(new AgendaItemClickListener(this));

        cupRankAdapter = new RankExpandableAdapter(getActivity());
        cupAgendaAdapter = new AgendaExpandableAdapter(getActivity());
        cupRankListView = (ClassifiedListView)rootView.findViewById(R.id.arena_cup_rank_list);
        cupRankListView.setOnItemClickListener(this);


        loadingView = rootView.findViewById(R.id.loading_view);
        // Adding a footer before the first setAdapter makes the ListView wrap its adapter so
        // footers can be added later; older Android versions reject addFooterView after
        // setAdapter.
        rankListView.addFooterView(emptyView);
        rankListView.setAdapter(rankAdapter);
        rankListView.removeFooterView(emptyView);


        // The shooter tab has no cup adapter, so only tabs 0 and 1 set one on cupRankListView.
        if (currentTab == 0) {
            rankListView.setAdapter(rankAdapter);
            cupRankListView.setAdapter(cupRankAdapter);
            getRankShooterInfo(getLeagueIdByName(currentCategory));
        } else if (currentTab == 1) {
            rankListView.setAdapter(agendaAdapter);
            cupRankListView.setAdapter(cupAgendaAdapter);
            getAgendaInfo(getLeagueIdByName(currentCategory), null);
        } else if (currentTab == 2) {
            rankListView.setAdapter(shooterAdapter);
            getRankShooterInfo(getLeagueIdByName(currentCategory));
        }
    }

    /**
     * With dictionary [A, 8, B, 13, C, 7], position 1 reads index 2*1+1 = 3 and returns "13".
     */
    final String getLeagueIdByName(int position) {
        return dictionary.get(2 * position + 1);
    }

    final void getAgendaInfo(String lid, String curRound) {
        getAgendaInfo(lid, curRound, false);
    }

    /**
     * Releasing both requests keeps at most one load in flight, so a late reply from a previous
     * tab or league is not delivered; a null curRound is passed through to loadAgenda unchanged.
     */
    private void getAgendaInfo(String lid, String curRound, boolean isManuallyRefresh) {

        if (request != null) {
            request.release();
        }
        if (agendaRequest != null) {
            agendaRequest.release();
        }
        agendaRequest = new LeagueAgendaRequest();
        // Manual refreshes leave loadingView untouched; every other load shows it.
        if (!isManuallyRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }
        agendaRequest.setListener(new AgendaLotteryCallback(this));
        agendaRequest.loadAgenda(lid, curRound);
    }


    /**
     * Returns the first index whose entry equals curRoundName, or -1 when none matches; entries
     * must be non-null because equals is called on them. Example: {"R1","R2"} with "R2" gives 1.
     */
    protected int getCurrentIndex(String[] array, String curRoundName) {
        int result = -1;
        for (int i = 0; i < array.length; i++) {
            String roundName = array[i];
            if (roundName.equals(curRoundName)) {
                return i;
            }
        }
        return result;
    }

    final void getRankShooterInfo(String lid) {
        getRankShooterInfo(lid, false);
    }

    /**
     * The rank and shooter tabs share one LeagueRankRequest; the adapter currently set on
     * rankListView decides which of the two lists is shown.
     */
    private void getRankShooterInfo(String lid, boolean isManuallyRefresh) {
        if (request != null) {
            request.release();
        }
        if (agendaRequest != null) {
            agendaRequest.release();
        }
        if (!isManuallyRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }

        request = new LeagueRankRequest();
        request.setListener(new RankLotteryCallback(this));
        request.loadRank(lid);
    }

    protected void setCurrentListView(View curExternallistview) {
        if (getActivity() instanceof ArenaActivity) {
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initLeagueTitle(View rootView) {
        // Labels go into a single horizontal grid row, whose width is computed below from the
        // label count.
        gridLabels = (GridView) rootView.findViewById(R.id.grid_labels);
        gridLabels.setOnItemClickListener(new LeagueItemClickListener(this));
        dictionary = getLeaguebarItems(league2Show);
        ArrayList<String> labels = new ArrayList<String>();
        for(int i=0; i<dictionary.size()/2; i++) {
            labels.add(dictionary.get(2 * i));
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // 1.note， 转换为gridview宽度. 2. 计算itemview的宽度
        ViewGroup.LayoutParams params = gridLabels.getLayoutParams();
        // With density 2 and 8 leagues, dictionary holds 16 items, size is 120 and length is 20,
        // so w = 16*120/2 + (8-1)*20 = 1100 pixels.
        int size = (int) (60 * density);
        int length = (int) (10 * density);
        int w = dictionary.size() * size / 2 + (dictionary.size() / 2 - 1)
                * length;
        params.width = w;
        gridLabels.setStretchMode(GridView.NO_STRETCH);
        gridLabels.setNumColumns(dictionary.size());
        gridLabels.setHorizontalSpacing(length);
        gridLabels.setColumnWidth(size);
        gridLabels.setLayoutParams(params);
        gridLabels.setHorizontalScrollBarEnabled(false);
        gridLabels.setVerticalScrollBarEnabled(false);
        
        // The adapter receives only the labels; their ids stay in dictionary at the matching odd
        // positions.
        sAdapter = new TitleAdapter(this, labels);
        gridLabels.setAdapter(sAdapter);
        prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // Storing league2Show as "league_order" means an order is always saved once the row has
        // been shown.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("league_order", league2Show);
        editor.commit();
    }




    @Override
    public void onClassifiedItemClick(int groupPosition, int childPosition) {
        // Child clicks act only on the agenda tab in cup mode; on other tabs they are ignored.
        if (currentTab == 1) {
            if (isCupMatch) {
                goToLiveScore(cupAgendaAdapter.getChild(groupPosition, childPosition));
            }
        }
    }

    /**
     * Opens the live score screen for a match that has a non-empty match id, passing the match,
     * host and visitor ids; otherwise it shows an alert toast instead.
     */
    final void goToLiveScore(ArenaStoreAgendaTeaminfo agendaChild) {
        if (getActivity() == null) {
            return;
        }
        if (agendaChild != null && !TextUtils.isEmpty(agendaChild.getMatchId())) {
            Intent intent = new Intent(getActivity(), LiveScoreDetailActivity.class);
            intent.putExtra("bet_match_mid", agendaChild.getMatchId());
            intent.putExtra("hostId", agendaChild.getHostId());
            intent.putExtra("visitId", agendaChild.getVisitId());
            startActivity(intent);
        } else {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.cannot_check_match_alert));
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Pull-to-refresh reloads the visible data with isManuallyRefresh set, so loadingView
        // stays hidden.
        if (currentTab == 1) {
            if (isCupMatch) {
                // In cup mode the round id is found by name; if curCupRoundName is not in
                // roundNames, nothing is requested.
                if (roundNames != null && roundIds != null && curCupRoundName != null) {
                    int index = getCurrentIndex(roundNames, curCupRoundName);
                    if (index != -1) {
                        getAgendaInfo(getLeagueIdByName(currentCategory), roundIds[index], true);
                    }
                }
            } else {
                // The round is the calendarNow label with its first and last characters cut off,
                // so an N-character label yields its middle N-2 characters.
                String curRoundStr = calendarNow.getText().subSequence(1, calendarNow.getText().length()-1).toString();
                getAgendaInfo(getLeagueIdByName(currentCategory),curRoundStr, true);
            }
        } else {
            // Tabs 0 and 2 both refetch through the rank request.
            getRankShooterInfo(getLeagueIdByName(currentCategory), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending reply would fill the destroyed views; a new view loads its tab again.
        if (request != null) {
            request.release();
        }
        if (agendaRequest != null) {
            agendaRequest.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Retrying from an empty view resets the adapters and reloads the current tab, in the same
        // way onActivate does.
        if (v == emptyView || v == emptyView1) {
            if (currentTab == 0) {
                rankListView.setAdapter(rankAdapter);
                cupRankListView.setAdapter(cupRankAdapter);
                getRankShooterInfo(getLeagueIdByName(currentCategory));
            } else if (currentTab == 1) {
                rankListView.setAdapter(agendaAdapter);
                cupRankListView.setAdapter(cupAgendaAdapter);
                getAgendaInfo(getLeagueIdByName(currentCategory), null);
            } else if (currentTab == 2) {
                rankListView.setAdapter(shooterAdapter);
                getRankShooterInfo(getLeagueIdByName(currentCategory));

            }
        } else {
            switch (v.getId()) {
                case R.id.rl_labelsEditor:
                case R.id.labelsEditor:
                    // The result comes back in onActivityResult under ACTIVITY_REQUEST_EDIT.
                    Intent intent = new Intent(getActivity(), ArenaEditListOrderActivity.class);// 启动编辑列表活动
                    startActivityForResult(intent, ACTIVITY_REQUEST_EDIT);
                    break;
                case R.id.scoreBoard:
                    // The request starts before the adapter swap; its reply reaches the fragment
                    // later through the callback.
                    currentTab = 0;
                    loadingView.setVisibility(View.VISIBLE);
                    getRankShooterInfo(getLeagueIdByName(currentCategory));
                    rlOptionsCalendar.setVisibility(View.GONE);
                    refreshView0.setVisibility(View.GONE);
                    refreshView1.setVisibility(View.GONE);
                    rankListView.setAdapter(rankAdapter);
                    cupRankListView.setAdapter(cupRankAdapter);
                    scoreBoardTb.setChecked(true);
                    matchCalendarTb.setChecked(false);
                    shooterTb.setChecked(false);
                    break;
                case R.id.match_calendar:
                    currentTab = 1;
                    loadingView.setVisibility(View.VISIBLE);
                    getAgendaInfo(getLeagueIdByName(currentCategory), null);
                    refreshView0.setVisibility(View.GONE);
                    refreshView1.setVisibility(View.GONE);
                    rankListView.setAdapter(agendaAdapter);
                    cupRankListView.setAdapter(cupAgendaAdapter);
                    scoreBoardTb.setChecked(false);
                    matchCalendarTb.setChecked(true);
                    shooterTb.setChecked(false);
                    break;
                case R.id.shooter:
                    currentTab = 2;
                    loadingView.setVisibility(View.VISIBLE);
                    getRankShooterInfo(getLeagueIdByName(currentCategory));
                    refreshView0.setVisibility(View.GONE);
                    refreshView1.setVisibility(View.GONE);
                    rlOptionsCalendar.setVisibility(View.GONE);
                    rankListView.setAdapter(shooterAdapter);
                    // The shooter tab shows only refreshView0, while the other two tabs hide both
                    // refresh views.
                    refreshView0.setVisibility(View.VISIBLE);
                    refreshView1.setVisibility(View.GONE);
                    scoreBoardTb.setChecked(false);
                    matchCalendarTb.setChecked(false);
                    shooterTb.setChecked(true);
                    break;
                case R.id.prev:
                    if (!isCupMatch) {
                        // Paging happens only when prev shows the stock calendar_prev text and now
                        // does not show the stock calendar_now text.
                        if (calendarPrev.getText().toString().equals(getResources().getString(R.string.calendar_prev))
                                && !(calendarNow.getText().toString().equals(getResources().getString(R.string.calendar_now)))) {
                            if (leagueSumRound > 0) {
                                // The lower bound is round 1: at round 5 this requests "4", while
                                // at round 1 it only makes prev unclickable.
                                if (curleagueRound > 1) {
                                    calendarPrev.setClickable(true);
                                    curleagueRound --;
                                    getAgendaInfo(getLeagueIdByName(currentCategory), Integer.toString(curleagueRound));
                                } else {
                                    calendarPrev.setClickable(false);
                                }
                            }
                        }
                    } else {
                        if (roundNames != null && roundIds != null) {
                            // In cup mode the button text is a round name; curCupRoundName is
                            // updated even when the name is not found and nothing is requested.
                            curCupRoundName = calendarPrev.getText().toString();
                            int index = getCurrentIndex(roundNames, calendarPrev.getText().toString());
                            if (index != -1) {
                                getAgendaInfo(getLeagueIdByName(currentCategory), roundIds[index]);
                            }
                        }
                    }
                    break;
                // Tapping the current-round button does nothing.
                case R.id.now:
                    break;
                case R.id.next:
                    if (!isCupMatch) {
                        if (calendarNext.getText().toString().equals(getResources().getString(R.string.calendar_next))
                                && !(calendarNow.getText().toString().equals(getResources().getString(R.string.calendar_now)))) {
                            if (leagueSumRound > 0) {
                                // The upper bound is leagueSumRound: with 38 rounds, round 37
                                // requests "38", and round 38 only makes next unclickable.
                                if (curleagueRound < leagueSumRound) {
                                    calendarNext.setClickable(true);
                                    curleagueRound ++;
                                    getAgendaInfo(getLeagueIdByName(currentCategory),Integer.toString(curleagueRound));
                                } else {
                                    calendarNext.setClickable(false);
                                }
                            }
                        }
                    } else {
                        if (roundNames != null && roundIds != null) {
                            curCupRoundName = calendarNext.getText().toString();
                            int index = getCurrentIndex(roundNames, calendarNext.getText().toString());
                            if (index != -1) {
                                getAgendaInfo(getLeagueIdByName(currentCategory), roundIds[index]);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * After the order editor returns OK, the labels are rebuilt from the saved "league_order" and
     * the same league stays selected by name.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ACTIVITY_REQUEST_EDIT) {
            if(resultCode == Activity.RESULT_OK) {
                // 更新显示顺序
                if (getActivity() == null) {
                    return;
                }
                prefs = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                String leagueIdStr = prefs.getString("league_order",
                        league2Show);
                // The selected league's name is read from the old order before league2Show is
                // replaced, since currentCategory indexes the old order.
                String currentLeageName = getLeaguebarItems(league2Show).get(currentCategory * 2);
                league2Show = leagueIdStr;
                dictionary = getLeaguebarItems(league2Show);
                ArrayList<String> labels = new ArrayList<String>();
                for(int i=0; i<dictionary.size()/2; i++) {
                    labels.add(dictionary.get(2*i));
                    // currentCategory moves to the new position of the same label; if the label is
                    // gone it keeps its old value.
                    if (dictionary.get(2*i).equals(currentLeageName)) {
                        currentCategory = i;
                        // All label toggles are unchecked first, so only the matching one is left
                        // checked.
                        for (int j = 0; j < gridLabels.getChildCount(); j++) {
                            ToggleButton tbButtonx = (ToggleButton) gridLabels.getChildAt(j);
                            tbButtonx.setChecked(false);
                        }
                        ToggleButton tbButton = (ToggleButton) gridLabels.getChildAt(i);
                        tbButton.setChecked(true);
                    }
                }
                sAdapter = new TitleAdapter(this, labels);
                sAdapter.notifyDataSetChanged();
                gridLabels.setAdapter(sAdapter);

            }
        }
    }

    /**
     * Splits "A_8,B_13" into [A, 8, B, 13] and returns null for a null or empty setting; an entry
     * must hold exactly one "_" for labels and ids to stay paired.
     */
    private ArrayList<String> getLeaguebarItems(String leagueSetting) {
        ArrayList<String> leagueItems = null;
        if(!TextUtils.isEmpty(leagueSetting)) {
            leagueItems = new ArrayList<String>();
            String[] split = leagueSetting.split(",");
            for(int i=0; i<split.length; i++) {
                String[] items = split[i].split("_");
                for(int j=0; j<items.length; j++) {
                    leagueItems.add(items[j]);
                }
            }
        }
        return leagueItems;
    }

    /**
     * The cup list is returned in cup mode on the rank and agenda tabs; the shooter tab and
     * non-cup leagues always use rankListView.
     */
    public View getStoreListView() {
        if (isCupMatch && (currentTab != 2)) {
            return cupRankListView;
        }
        return rankListView;
    }
}
