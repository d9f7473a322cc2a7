/*
 * Applies an agenda response to ArenaStoreFragment's views once the request finishes. Loading
 * state and both empty footers are cleared first, and then the code takes one of three paths. A
 * cup response feeds the cup adapter and builds the round navigator from the response's named
 * rounds. A league response builds the navigator from a numeric current and total round and lists
 * the first data entry's matches. A null or failed response shows the service-error footer. Nearly
 * all state read and written here lives in fields of the fragment, including the static isCupMatch
 * flag.
 */
package com.netease.plugin.sportlive.fragment;

import android.text.TextUtils;
import android.view.View;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.request.response.ArenaStoreAgendaResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeaminfo;

import plugin.sportlive.RequestListener;
import plugin.sportlive.SportUtils;

/*package*/ class AgendaLotteryCallback implements RequestListener {
    private ArenaStoreFragment fragment;

    AgendaLotteryCallback(ArenaStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        // The request can finish after the fragment is detached. Resources and colors used below
        // need the activity, so the response is dropped when there is none.
        if (fragment.getActivity() == null) return;

        fragment.loadingView.setVisibility(View.GONE);
        // Both footers are removed up front so that each path below adds at most one, and repeated
        // refreshes don't stack duplicates.
        fragment.rankListView.removeFooterView(fragment.emptyView);
        fragment.rankListView.removeFooterView(fragment.emptyView1);
        fragment.refreshView0.setRefreshTime(System.currentTimeMillis());

        if (response != null && response.isSuccessful()) {
            // The cast relies on this listener being attached only to agenda requests. Any other
            // successful response type would throw ClassCastException.
            ArenaStoreAgendaResponse agendaResponse = (ArenaStoreAgendaResponse) response;
            // The field is static, so one value is shared by every fragment instance until the
            // next agenda response overwrites it.
            ArenaStoreFragment.isCupMatch = agendaResponse.isCupMatch();
            fragment.setCurrentListView(fragment.getStoreListView());
            if (agendaResponse.isCupMatch()) {
                fragment.rlOptionsCalendar.setVisibility(View.VISIBLE);
                fragment.cupAgendaAdapter.setData(agendaResponse.getData());
                // A missing or empty current round keeps the round name stored from an earlier
                // response, so the label is never blanked.
                if (agendaResponse.getCurCupRound() == null || agendaResponse.getCurCupRound().equals("")) {
                    fragment.calendarNow.setText(fragment.curCupRoundName);
                } else {
                    fragment.curCupRoundName = agendaResponse.getCurCupRound();
                    fragment.calendarNow.setText(fragment.curCupRoundName);
                }
                //检测是否有当前轮次,
                int roundIndex = fragment.getCurrentIndex(agendaResponse.getCupRoundName(), fragment.curCupRoundName);
                fragment.roundNames = agendaResponse.getCupRoundName();
                fragment.roundIds = agendaResponse.getCupRoundId();
                fragment.calendarNext.setClickable(true);
                fragment.calendarPrev.setClickable(true);
                // The current round is not in the list: show the service-error footer in the plain
                // list and switch back to refreshView0.
                if (roundIndex == -1) {
                    fragment.agendaAdapter.setMatches(new ArenaStoreAgendaTeaminfo[0]);
                    fragment.emptyView.setServiceErrorMode(true);
                    // The adapter is set again after the footer is added, because on older Android
                    // versions a footer added after setAdapter is not shown.
                    fragment.rankListView.addFooterView(fragment.emptyView);
                    fragment.rankListView.setAdapter(fragment.agendaAdapter);
                    fragment.refreshView0.finishRefreshing();
                    fragment.refreshView1.finishRefreshing();
                    fragment.refreshView0.setVisibility(View.VISIBLE);
                    fragment.refreshView1.setVisibility(View.GONE);
                    return;
                } else if (agendaResponse.getCupRoundName().length == 1) {
                    fragment.calendarPrev.setVisibility(View.INVISIBLE);
                    fragment.calendarNext.setVisibility(View.INVISIBLE);
                } else if (roundIndex == 0) {//禁用第一个前向按钮
                    fragment.calendarPrev.setVisibility(View.INVISIBLE);
                    fragment.calendarNext.setVisibility(View.VISIBLE);
                    fragment.calendarNext.setClickable(true);
                    fragment.calendarNext.setText(agendaResponse.getCupRoundName()[roundIndex + 1]);
                } else if (roundIndex == agendaResponse.getCupRoundName().length - 1) {//禁用最后一个前向按钮
                    fragment.calendarPrev.setVisibility(View.VISIBLE);
                    fragment.calendarNext.setVisibility(View.INVISIBLE);
                    fragment.calendarPrev.setClickable(true);
                    fragment.calendarPrev.setText(agendaResponse.getCupRoundName()[roundIndex - 1]);
                } else {//可以前向后向
                    fragment.calendarPrev.setVisibility(View.VISIBLE);
                    fragment.calendarNext.setVisibility(View.VISIBLE);
                    fragment.calendarPrev.setClickable(true);
                    fragment.calendarNext.setClickable(true);
                    fragment.calendarPrev.setText(agendaResponse.getCupRoundName()[roundIndex - 1]);
                    fragment.calendarNext.setText(agendaResponse.getCupRoundName()[roundIndex + 1]);
                }
                // The cup layout shows refreshView1 and hides refreshView0, the reverse of the
                // error and empty paths.
                fragment.cupRankListView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.arena_white));
                fragment.refreshView0.setVisibility(View.GONE);
                fragment.refreshView1.setVisibility(View.VISIBLE);
                fragment.refreshView1.finishRefreshing();
                // An empty cup round falls back to the plain list with the no-data footer (error
                // mode off), undoing the refreshView1 switch made just above.
                if (agendaResponse.getData().length == 0) {   //杯赛空数据页
                    fragment.agendaAdapter.setMatches(new ArenaStoreAgendaTeaminfo[0]);
                    fragment.emptyView1.setServiceErrorMode(false);
                    fragment.rankListView.addFooterView(fragment.emptyView1);
                    fragment.rankListView.setAdapter(fragment.agendaAdapter);
                    fragment.refreshView0.finishRefreshing();
                    fragment.refreshView1.finishRefreshing();
                    fragment.refreshView0.setVisibility(View.VISIBLE);
                    fragment.refreshView1.setVisibility(View.GONE);
                }
            } else {
                // The league round arrives as text. Blank text gives 0, and otherwise parseIntOr
                // is given 0 as its fallback.
                if (!TextUtils.isEmpty(agendaResponse.getCurRound())) {
                    fragment.curleagueRound = SportUtils.parseIntOr(agendaResponse.getCurRound(), 0);
                } else {
                    fragment.curleagueRound = 0;
                }
                fragment.leagueSumRound = agendaResponse.getSumRound();
                fragment.refreshView0.setVisibility(View.VISIBLE);
                fragment.refreshView1.setVisibility(View.GONE);
                fragment.rlOptionsCalendar.setVisibility(View.VISIBLE);
                // Both arrows are made visible again because the cup path may have left them
                // INVISIBLE.
                fragment.calendarPrev.setVisibility(View.VISIBLE);
                fragment.calendarNext.setVisibility(View.VISIBLE);
                // A round below 1 means no usable round, so the whole navigator is hidden.
                if (fragment.curleagueRound < 1) {
                    fragment.rlOptionsCalendar.setVisibility(View.GONE);
                } else if (fragment.curleagueRound <= 1) {
                    fragment.calendarPrev.setClickable(false);
                    fragment.calendarNext.setClickable(true);
                    fragment.calendarPrev.setText(R.string.calendar_prev);
                    fragment.calendarNext.setText(R.string.calendar_next);
                } else if (fragment.curleagueRound >= agendaResponse.getSumRound()) {
                    fragment.calendarPrev.setClickable(true);
                    fragment.calendarNext.setClickable(false);
                    fragment.calendarPrev.setText(R.string.calendar_prev);
                    fragment.calendarNext.setText(R.string.calendar_next);
                } else {
                    fragment.calendarPrev.setClickable(true);
                    fragment.calendarNext.setClickable(true);
                    fragment.calendarPrev.setText(R.string.calendar_prev);
                    fragment.calendarNext.setText(R.string.calendar_next);
                }
                // arena_store_round is a format string with one integer slot; round 5 is
                // substituted into it.
                fragment.calendarNow.setText(
                        String.format(fragment.getResources().getString(R.string.arena_store_round), fragment.curleagueRound));
                // Unlike the cup path, this path also checks for a null data array.
                if (agendaResponse.getData() == null || agendaResponse.getData().length == 0) {
                    fragment.agendaAdapter.setMatches(new ArenaStoreAgendaTeaminfo[0]);
                    fragment.emptyView.setServiceErrorMode(false);
                    fragment.rankListView.addFooterView(fragment.emptyView);
                    fragment.rankListView.setAdapter(fragment.agendaAdapter);
                    fragment.refreshView0.finishRefreshing();
                    fragment.refreshView1.finishRefreshing();
                    fragment.refreshView0.setVisibility(View.VISIBLE);
                    fragment.refreshView1.setVisibility(View.GONE);
                } else {
                    // Only the first data entry's team list is shown.
                    fragment.agendaAdapter.setMatches(agendaResponse.getData()[0].getTeamInfo());
                    // The observer is created and registered once per fragment; later responses
                    // reuse it, so no duplicate registration builds up.
                    if (fragment.agendaObserver == null) {
                        fragment.agendaObserver = new AgendaDataSetObserver(this);
                        fragment.agendaAdapter.registerDataSetObserver(fragment.agendaObserver);
                    }
                    fragment.agendaAdapter.notifyDataSetChanged();
                    fragment.refreshView0.finishRefreshing();
                }
            }
        } else {
            // Failure: hide the navigator and show the service-error footer in the plain list
            // under refreshView0.
            fragment.rlOptionsCalendar.setVisibility(View.GONE);
            fragment.agendaAdapter.setMatches(new ArenaStoreAgendaTeaminfo[0]);
            fragment.emptyView.setServiceErrorMode(true);
            fragment.rankListView.addFooterView(fragment.emptyView);
            fragment.rankListView.setAdapter(fragment.agendaAdapter);
            fragment.refreshView0.finishRefreshing();
            fragment.refreshView1.finishRefreshing();
            fragment.refreshView0.setVisibility(View.VISIBLE);
            fragment.refreshView1.setVisibility(View.GONE);
        }
    }
}
