/*
 * Shows a list of football match odds fetched for one of three game keys and lets the user narrow
 * it with three filters: game, odds type and a multi-choice league list. onCreateView wires the
 * views and issues the first MatchOddsRequest. Each response arrives in onLotteryRequestCompleted,
 * which copies the matches into mMatchOddsAll, rebuilds the league names and selection, filters
 * the matches by selected league and hands the result to ArenaOddsAdapter. Pull-to-refresh and a
 * tap on the error footer both start the refresh view. The flag mReuseOldLeagues decides whether a
 * reload keeps the user's league selection or selects every league again; onCreateView clears it
 * after issuing the first request, and every handled response sets it back to true.
 */
package com.netease.plugin.sportlive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.ArenaOddsAdapter;
import com.netease.plugin.sportlive.adapter.GridPopupAdapter;
import com.netease.plugin.sportlive.popup.PopupDialog;
import com.netease.plugin.sportlive.request.response.ArenaMatchOddsResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaMatchOddsForJJC;
import com.netease.plugin.sportlive.widget.CPRefreshableView;
import com.netease.plugin.sportlive.widget.MatchFilterDialog;
import com.netease.plugin.sportlive.widget.NetErrorView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import plugin.sportlive.LotteryRequest;
import plugin.sportlive.MatchOddsRequest;
import plugin.sportlive.RequestListener;
import plugin.sportlive.ToastUtils;

/**
 * The fragment is its own click, refresh and request listener, so button taps, refresh requests
 * and request completions all arrive as methods of this class.
 */
public class ArenaOddsFragment extends Fragment implements View.OnClickListener, RefreshListener, RequestListener {

    private CPRefreshableView mRefreshableView;
    
    Button mGameFilter, mOddTypeFilter;
    ImageView mGameTriange, mTypeTriange;
    private Button mLeagueFilter;
    ImageView mLeagueTriange;
    
    /**
     * Index into GAMES_FOR_FILTER used before the user picks a game, so the first load asks for
     * "jczq".
     */
    private static final int DEFAULT_GAME = 0;
    /**
     * Request keys passed to MatchOddsRequest.loadOdds. Index i here lines up with
     * IDS_GAMES_CN_NAME[i] and mGameCnNames[i], and mCurrentGameIndex selects the entry.
     */
    public static final String[] GAMES_FOR_FILTER = new String[] {
            "jczq", "zqdc", "sfc"
    };
    private static final int[] IDS_GAMES_CN_NAME = {
            R.string.jczq, R.string.dcspf, R.string.sfc
    };
    /**
     * Labels for the odds-type filter. mOddsTypeIndex indexes this array and is also handed to the
     * adapter through setOddsType.
     */
    private static final int[] IDS_ODDS_TYPE_STR = {
            R.string.mls_europe_odds, R.string.mls_asian_odds, R.string.mls_dxp
    };
    /**
     * Localized labels filled in active() from the resource id arrays and used as the item texts
     * of the drop-down popups.
     */
    CharSequence[] mGameCnNames = new CharSequence[GAMES_FOR_FILTER.length];
    CharSequence[] mOddsTypeCn = new CharSequence[IDS_ODDS_TYPE_STR.length];
    int mCurrentGameIndex = DEFAULT_GAME;
    int mOddsTypeIndex = 0;
    private NetErrorView mEmptyView;
    private ListView mListView;
    
    private MatchFilterDialog mLeagueFilterPanel;
    private GridPopupAdapter mLeagueFilterAdapter;
    /**
     * When true, updateLeagues keeps the previously selected league names that still occur in new
     * data. When false, it selects every league found.
     */
    private boolean mReuseOldLeagues = true;

    ArenaOddsAdapter mAdapter;

    private MatchOddsRequest mRequest;

    /**
     * Positions into mLeagueNames of the selected leagues. filterMatchOdds keeps only matches
     * whose league name sits at one of these positions.
     */
    ArrayList<Integer> mLeagueChoices = new ArrayList<Integer>();
    private ArrayList<String> mLeagueNames = new ArrayList<String>();

    /**
     * Unfiltered copy of the latest successful response; the adapter only ever receives a filtered
     * copy.
     */
    private ArrayList<ArenaMatchOddsForJJC> mMatchOddsAll = new ArrayList<ArenaMatchOddsForJJC>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Hands the current request to LotteryRequest.releaseRequest and forgets it, since the
        // views its completion would update are being torn down.
        LotteryRequest.releaseRequest(mRequest);
        mRequest = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer,
            final Bundle pSavedInstanceState) {

        final LayoutInflater inflate = LayoutInflater.from(getActivity());
        final View root =
                inflate.inflate(R.layout.arena_odds_tab_fragment, pContainer, false);
        // Views must be wired before getMatchOdds, because the request path calls removeEmptyView
        // on mListView.
        active(root);
        getMatchOdds();
        // Makes the next updateMatchOdds rebuild the league list with every league selected.
        // onLotteryRequestCompleted sets the flag back to true once a response has been handled.
        mReuseOldLeagues = false;
        return root;
    }

    private void active(View root) {
        // Without an attached activity no strings or views can be created, so wiring is skipped.
        if (getActivity() == null) {
            return;
        }
        mGameFilter = (Button) root.findViewById(R.id.filter_game);
        mOddTypeFilter = (Button) root.findViewById(R.id.filter_oddtype);
        mLeagueFilter = (Button) root.findViewById(R.id.filter_league);

        mRefreshableView = (CPRefreshableView) root.findViewById(R.id.refresh);
        mListView = (ListView) root.findViewById(R.id.matchoddslist);

        mGameTriange = (ImageView) root.findViewById(R.id.title_triangle_game);
        mTypeTriange = (ImageView) root.findViewById(R.id.title_triangle_type);
        mLeagueTriange = (ImageView) root.findViewById(R.id.title_triangle_league);
        
        // Each filter button and its parent row take this listener; onClick accepts either id for
        // the same filter.
        mGameFilter.setOnClickListener(this);
        mOddTypeFilter.setOnClickListener(this);
        mLeagueFilter.setOnClickListener(this);
        ((View)mGameFilter.getParent()).setOnClickListener(this);
        ((View)mOddTypeFilter.getParent()).setOnClickListener(this);
        ((View)mLeagueFilter.getParent()).setOnClickListener(this);
        
        mRefreshableView.setRefreshEnabled(true);
        mRefreshableView.setRefreshListener(this);

        // Footer shown when the list has nothing to display. Its fallback content is the empty
        // icon and the no-match text, and only in network-error mode is it clickable (see
        // showEmptyView).
        mEmptyView = new NetErrorView(getActivity());
        mEmptyView.setFallbackContent(R.drawable.icon_empty2, getString(R.string.no_period_match));

        mAdapter = new ArenaOddsAdapter(getActivity());
        // Adds the footer in non-error mode before any data has arrived, so the list starts out
        // showing the empty state.
        showEmptyView(false);
        mListView.setAdapter(mAdapter);

        for (int i = 0; i < IDS_GAMES_CN_NAME.length; i++) {
            mGameCnNames[i] = getActivity().getString(IDS_GAMES_CN_NAME[i]);
        }

        for (int i = 0; i < GAMES_FOR_FILTER.length; i++) {
            mOddsTypeCn[i] = getActivity().getString(IDS_ODDS_TYPE_STR[i]);
        }
        // Captions show the currently selected entries, both index 0 at first.
        mGameFilter.setText(mGameCnNames[mCurrentGameIndex]);
        mOddTypeFilter.setText(mOddsTypeCn[mOddsTypeIndex]);
        // Builds the league panel while mLeagueNames is still empty; updateLeagueFilterPanel fills
        // it once data arrives.
        initLeagueFilterPanel();
        mAdapter.setOddsType(mOddsTypeIndex);
        
    }
    
    /**
     * Builds a drop-down with one ToggleButton per item, stacked vertically. Each button takes the
     * anchor's measured width and height, and the entry at selectedIndex starts checked. Clicks go
     * through OddsPopupItemClickListener to onCheckListener, and closing goes through
     * OddsPopupCallback.
     */
    private void showVerticalReferencePopup(
            View anchor, CharSequence[] items, int selectedIndex, final OddsSelectCallback onCheckListener) {
        
        PopupDialog popup = new PopupDialog(getActivity());
        popup.setBackground(getResources().getDrawable(R.drawable.black));
        
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        ToggleButton[] buttons = new ToggleButton[items.length];
        LinearLayout l = new LinearLayout(getActivity());
        l.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(anchor.getMeasuredWidth(), anchor.getMeasuredHeight());

        // The listener receives the buttons array before the loop fills it. It holds the same
        // array object, so the buttons created below are present when a click arrives.
        OddsPopupItemClickListener buttonClick = new OddsPopupItemClickListener(this, onCheckListener, buttons, selectedIndex, popup);
    

        OddsPopupCallback dismissListener = new OddsPopupCallback(this, onCheckListener);

        for (int i = 0; i < items.length; i++) {
            buttons[i] = new ToggleButton(getActivity());
            // The tag carries the item index, so the shared click listener can tell which entry
            // was tapped.
            buttons[i].setTag(Integer.valueOf(i));
            buttons[i].setTextSize(16);

            buttons[i].setTextColor(getActivity().getResources().getColorStateList(R.color.arena_odds_dropdown));
            buttons[i].setBackgroundResource(R.drawable.arena_dropdown_title_bg);

            // Same text in both states, so toggling changes only the color state and background,
            // not the label.
            buttons[i].setTextOn(items[i]);
            buttons[i].setTextOff(items[i]);
            if (selectedIndex == i) {
                buttons[i].setChecked(true);
            } else {
                buttons[i].setChecked(false);
            }

            buttons[i].setOnClickListener(buttonClick);

            l.addView(buttons[i], lp);
        }

        popup.setContentView(l);
        popup.setCancelable(true);
        popup.setOnDismissListener(dismissListener);
        // Opens directly under the anchor row with no offset.
        popup.showAsDropDown(anchor, 0, 0);

    }
    
    /**
     * Builds the multi-choice league dialog from the current mLeagueNames and mLeagueChoices. Both
     * the filter callback and the dismiss callback are given this fragment.
     */
    private void initLeagueFilterPanel() {
        mLeagueFilterPanel = new MatchFilterDialog(getActivity());
        mLeagueFilterPanel.setColorStyle(0);
        mLeagueFilterAdapter = new GridPopupAdapter(getActivity());
        mLeagueFilterAdapter.setItems(mLeagueNames.toArray(new CharSequence[mLeagueNames.size()]));
        mLeagueFilterAdapter.setCheckedPositions(mLeagueChoices);
        mLeagueFilterAdapter.setMultiChoice(true);
        mLeagueFilterPanel.setLeagueProvider(mLeagueFilterAdapter);
        mLeagueFilterPanel.setFilterCallback(new OddsLeagueFilterListener(this));
        mLeagueFilterPanel.setDismissListener(new OddsLeagueTriangleCallback(this));
    }

    /**
     * Pushes the rebuilt league names and selection into the dialog's adapter after each data
     * update.
     */
    private void updateLeagueFilterPanel() {
        mLeagueFilterAdapter.setItems(mLeagueNames.toArray(new String[mLeagueNames.size()]));
        mLeagueFilterAdapter.setCheckedPositions(mLeagueChoices);
    }

    /**
     * Rotates the arrow 180 degrees over 250 ms: false turns it from 0 to 180, true from 180 back
     * to 0. The pivot is half of the arrow_down_green drawable's minimum width and height, taken
     * as absolute pixels, so the rotation is centered only when the view has that drawable's size.
     * Null or non-visible views are left alone.
     */
    final void triangleAnimation(View v, Boolean isNegative) {
        if (v == null) {
            return;
        }

        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        int h =
                getResources().getDrawable(R.drawable.arrow_down_green).getMinimumHeight();
        int w = getResources().getDrawable(R.drawable.arrow_down_green).getMinimumWidth();
        v.clearAnimation();
        RotateAnimation ra = null;
        if (isNegative) {
            ra = new RotateAnimation(180, 0, w / 2, h / 2);
        } else {
            ra = new RotateAnimation(0, 180, w / 2, h / 2);
        }
        // Fill-after keeps the arrow at its end angle once the animation stops, instead of
        // snapping back.
        ra.setFillAfter(true);
        ra.setFillEnabled(true);
        ra.setDuration(250);

        v.startAnimation(ra);
    }

    @Override
    public void onClick(View v) {
        // The empty view only carries this listener in network-error mode, so this branch is a
        // retry tap and starts the refresh view's refresh.
        if (v == mEmptyView) {
            mRefreshableView.startRefresh();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_game:
            case R.id.filter_game:
                triangleAnimation(this.mGameTriange, false);
                showVerticalReferencePopup((View) mGameFilter.getParent(), mGameCnNames, mCurrentGameIndex,
                        new OddsGameSelectListener(this));
                break;
            case R.id.ll_type:
            case R.id.filter_oddtype:
                triangleAnimation(this.mTypeTriange, false);
                showVerticalReferencePopup((View) mOddTypeFilter.getParent(), mOddsTypeCn, mOddsTypeIndex, new OddsTypeSelectListener(this));
                break;
            case R.id.ll_league:
            case R.id.filter_league:
                triangleAnimation(this.mLeagueTriange, false);
                // The league dialog reports its choices through the OddsLeagueFilterListener set
                // in initLeagueFilterPanel.
                mLeagueFilterPanel.showDialog(false, false, true, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Clears any footer and releases the previous request. It then starts a new request for the
     * currently selected game key, and the result comes back in onLotteryRequestCompleted.
     */
    private void getMatchOdds() {
        removeEmptyView();
        LotteryRequest.releaseRequest(mRequest);
        mRequest = new MatchOddsRequest();
        mRequest.setListener(this);
        mRequest.loadOdds(GAMES_FOR_FILTER[mCurrentGameIndex]);
    }

    
    /**
     * Rebuilds mLeagueNames from mMatchOddsAll in order of first appearance. Without
     * keepOldLeagueSelect every league is selected: leagues A, B, A, C give names [A, B, C] and
     * choices [0, 1, 2].
     */
    private void updateLeagues(boolean keepOldLeagueSelect) {
        HashSet<String> leagues = new HashSet<String>();
        if (!keepOldLeagueSelect) {
            this.mLeagueChoices.clear();
            this.mLeagueNames.clear();
            for (ArenaMatchOddsForJJC item : mMatchOddsAll) {
                if (!leagues.contains(item.getLeagueName())) {
                    mLeagueNames.add(item.getLeagueName());
                    leagues.add(item.getLeagueName());
                    mLeagueChoices.add(Integer.valueOf(mLeagueNames.size() - 1));
                }

            }
        } else {
            // find selected league names.
            ArrayList<String> selectedLeagues = new ArrayList<String>();
            // Old positions must become names before both lists are cleared, because the positions
            // lose their meaning once the names are rebuilt.
            for (int pos : mLeagueChoices) {
                selectedLeagues.add(mLeagueNames.get(pos));
            }
            this.mLeagueChoices.clear();
            this.mLeagueNames.clear();

            // new leagues.
            HashMap<String, Integer> oldLeagues = new HashMap<String, Integer>();
            // Maps each league name to its new position. Example: old names [A, B, C] with choices
            // [0, 2] select A and C. New data with leagues C, D, A then gives names [C, D, A] and
            // choices [2, 0], so D stays unselected and B drops out.
            for (ArenaMatchOddsForJJC item : mMatchOddsAll) {
                if (!oldLeagues.containsKey(item.getLeagueName())) {
                    mLeagueNames.add(item.getLeagueName());
                    oldLeagues.put(item.getLeagueName(), mLeagueNames.size() - 1);
                }
            }

            // handle new choices.
            for (String league : selectedLeagues) {
                // Selected leagues that are absent from the new data are dropped.
                if (oldLeagues.containsKey(league)) {
                    mLeagueChoices.add(oldLeagues.get(league));
                }
            }
        }
    }

    /**
     * Null or empty odds leave mMatchOddsAll empty, which empties the league list and shows the
     * non-error empty footer.
     */
    private void updateMatchOdds(ArrayList<ArenaMatchOddsForJJC> odds) {
        mMatchOddsAll.clear();
        if (odds != null && odds.size() > 0) {
            mMatchOddsAll.addAll(odds);
        }
        // Leagues must be rebuilt before filtering, because filterMatchOdds resolves
        // mLeagueChoices against mLeagueNames.
        updateLeagues(this.mReuseOldLeagues);
        updateLeagueFilterPanel();

        ArrayList<ArenaMatchOddsForJJC> filted = filterMatchOdds();
        mAdapter.setOddsData(filted, mCurrentGameIndex);

        if (filted == null || filted.size() == 0) {
            showEmptyView(false);
        } else {
            removeEmptyView();
        }
    }

    /**
     * Returns a new list of the matches whose league name is among the selected names, in
     * mMatchOddsAll order. With no league selected, the list is empty.
     */
    final ArrayList<ArenaMatchOddsForJJC> filterMatchOdds() {
        ArrayList<ArenaMatchOddsForJJC> filtered = new ArrayList<ArenaMatchOddsForJJC>();
        ArrayList<String> leagues = new ArrayList<String>();
        for (int p : mLeagueChoices) {
            leagues.add(this.mLeagueNames.get(p));
        }

        for (ArenaMatchOddsForJJC data : mMatchOddsAll) {
            if (leagues.contains(data.getLeagueName())) {
                filtered.add(data);
            }
        }
        return filtered;
    }
    

    /**
     * Any earlier copy of the footer is removed first, so repeated calls don't stack it. The click
     * listener is set only in error mode, which makes the footer a retry button there.
     */
    final void showEmptyView(boolean networkError) {
        mEmptyView.setNetworkErrorMode(networkError);
        mEmptyView.setOnClickListener(networkError ? this : null);
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mEmptyView);
        }
        mListView.addFooterView(this.mEmptyView);
        // The adapter is set again after the footer change, so the list picks up the current
        // footer.
        mListView.setAdapter(mAdapter);
    }

    final void removeEmptyView() {
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mEmptyView);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        removeEmptyView();
        mRefreshableView.finishRefreshing();
        if (response instanceof ArenaMatchOddsResponse) {
            if (response.isSuccessful()) {
                updateMatchOdds(((ArenaMatchOddsResponse)response).getData());
                mRefreshableView.setRefreshTime(System.currentTimeMillis());
            } else if (response.isNetworkError()) {
                if (this.mAdapter.getCount() == 0) {
                    showEmptyView(true);
                } else {
                    ToastUtils.showToastRes(getActivity(), R.string.network_error_hint);
                }
            } else if (response.isServerError()) {
                if (this.mAdapter.getCount() == 0) {
                    showEmptyView(true);
                } else {
                    ToastUtils.showToastRes(getActivity(), R.string.server_error_hint);
                }
            }
        }
        // Set after every response, success or not, so later reloads keep the league selection
        // unless refreshWithoutOldLeagues clears the flag.
        mReuseOldLeagues = true;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        getMatchOdds();
    }
    
    /**
     * Drops all data and league state, shows an empty league list in the dialog, and starts a
     * refresh, so the next update selects every league again.
     */
    final void refreshWithoutOldLeagues() {
        this.mReuseOldLeagues = false;
        this.mMatchOddsAll.clear();
        this.mLeagueChoices.clear();
        this.mLeagueNames.clear();
        this.mLeagueFilterAdapter.setItems(mLeagueNames.toArray(new CharSequence[mLeagueNames.size()]));
        this.mLeagueFilterAdapter.setCheckedPositions(mLeagueChoices);
        this.mRefreshableView.startRefresh();
    }

}
