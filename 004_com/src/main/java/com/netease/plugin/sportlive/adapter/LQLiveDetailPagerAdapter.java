/*
 * Supplies the five pages of a match detail ViewPager, each backed by a list adapter that the
 * constructor creates once and keeps. instantiateItem builds a page's root view, adds it to the
 * pager and records the scrollable list inside it in pageViews, which getPageView hands back.
 * Callers push data with updateData, which casts its varargs by position for each page index and
 * routes them to that page's adapter, and they query isPageEmpty. Page 1 comes from a
 * LiveTalkBallAction, and page 3 switches between a flat ranking adapter and a per-team section
 * adapter that the home and away toggles drive.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.circle.service.LiveTalkBallAction;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LQEventData;
import com.netease.plugin.sportlive.type.LQMatchRankingJsonType;
import com.netease.plugin.sportlive.type.LQRankingData;
import com.netease.plugin.sportlive.type.LQVSRecordData;
import com.netease.plugin.sportlive.widget.StickyExpandableListView;

import java.util.HashMap;

import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class LQLiveDetailPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private View coreView;
    /**
     * One footer is built per page index up front, so each list gets its own instance; a view can
     * have only one parent.
     */
    private View[] footerViews = new View[5];
    private ToggleButton homeTeamToggle;
    private ToggleButton awayTeamToggle;
    private String homeTeamLogo;
    private String awayTeamLogo;
    /**
     * Set only by updateData for page 3; it picks that page's adapter and whether the team toggles
     * show, and is read again whenever the page is re-instantiated.
     */
    private boolean rankingByTeam;
    private LayoutInflater inflater;
    private LiveStatsAdapter matchAdapter;
    /**
     * Kept so that a home or away toggle click can feed the same ranking back to the section
     * adapter after changing its team side.
     */
    private LQMatchRankingJsonType.RankingListJson rankingData;
    private LinearLayout teamLayout;
    private String matchId;
    private LiveTalkBallAction talkBallAction;
    private BasketballMatchSectionAdapter rankingJsonAdapter;
    private LqOddsAdapter statsAdapter;
    private VsRecordAdapter vsRecordAdapter;
    /**
     * The list inside each page, indexed by page; an entry stays null until that page is first
     * instantiated. For pages 1 and 4 it is not the root view returned to the pager.
     */
    private View[] pageViews = new View[5];
    private RankingAdapter rankingAdapter;

    public LQLiveDetailPagerAdapter(Context context, LiveTalkBallAction talkBallAction) {
        this.context = context;
        this.talkBallAction = talkBallAction;
        this.inflater = LayoutInflater.from(this.context);
        this.matchAdapter = new LiveStatsAdapter(context);
        this.vsRecordAdapter = new VsRecordAdapter(context);
        this.rankingAdapter = new RankingAdapter(context);
        this.rankingJsonAdapter = new BasketballMatchSectionAdapter(context);
        this.statsAdapter = new LqOddsAdapter(context);
        for (int i = 0; i < 5; i++) {
            this.footerViews[i] = createFooterView();
        }
    }

    public int getCount() {
        return 5;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the adapters keep their data, so a page rebuilt later shows
        // the same content.
        container.removeView((View) object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        switch (position) {
            case 0:
                view = this.inflater.inflate(R.layout.pager_match, container, false);
                view.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                // The pager_match layout's root must be a StickyExpandableListView for this cast
                // to hold.
                StickyExpandableListView listView = (StickyExpandableListView) view;
                this.pageViews[0] = listView;
                int padding = (int) this.context.getResources().getDimension(R.dimen.lq_lsd_margin);
                listView.setPadding(padding, 0, padding, 0);
                listView.addListFooter(this.footerViews[0]);
                listView.setAdapter(this.matchAdapter);
                listView.getListView().setDividerHeight(0);
                container.addView(view);
                break;
            case 1:
                // The talk views are generated once, on the first instantiation with a non-null
                // action, and reused; the indexOfChild check keeps the cached coreView from being
                // added twice. Any exception is swallowed, leaving the page as whatever coreView
                // holds, possibly null.
                try {
                    if (this.coreView == null && this.talkBallAction != null) {
                        this.coreView = this.talkBallAction.generateView(LiveTalkBallAction.LiveViewType.COREVIEW);
                        // pageViews[1] gets the separate LISTVIEW view, not the core view that is
                        // returned as the page.
                        this.pageViews[1] = this.talkBallAction.generateView(LiveTalkBallAction.LiveViewType.LISTVIEW);
                    }
                    if (container.indexOfChild(this.coreView) < 0) {
                        container.addView(this.coreView);
                    }
                } catch (Exception e) {
                }
                view = this.coreView;
                break;
            case 2:
                view = this.inflater.inflate(R.layout.pager_match, container, false);
                view.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                StickyExpandableListView listView2 = (StickyExpandableListView) view;
                this.pageViews[2] = listView2;
                int padding2 = (int) this.context.getResources().getDimension(R.dimen.lq_lsd_margin);
                listView2.setPadding(padding2, 0, padding2, 0);
                listView2.addListFooter(this.footerViews[2]);
                listView2.setAdapter(this.vsRecordAdapter);
                listView2.getListView().setDividerHeight(0);
                container.addView(view);
                break;
            case 3:
                view = this.inflater.inflate(R.layout.ranking_list_view, container, false);
                view.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                this.teamLayout = (LinearLayout) view.findViewById(R.id.ll_team);
                this.homeTeamToggle = (ToggleButton) view.findViewById(R.id.home_team);
                this.homeTeamToggle.setOnClickListener(this);
                this.awayTeamToggle = (ToggleButton) view.findViewById(R.id.away_team);
                this.awayTeamToggle.setOnClickListener(this);
                // Logos stored by an earlier updateData call are applied here, because the toggles
                // did not exist when that data arrived.
                if (!TextUtils.isEmpty(this.homeTeamLogo)) {
                    ViewUtils.setToggleText(this.homeTeamToggle, this.homeTeamLogo);
                }
                if (!TextUtils.isEmpty(this.awayTeamLogo)) {
                    ViewUtils.setToggleText(this.awayTeamToggle, this.awayTeamLogo);
                }
                ListView listView3 = (ListView) view.findViewById(R.id.ranking_list_view);
                this.pageViews[3] = listView3;
                listView3.setDividerHeight(0);
                listView3.addFooterView(this.footerViews[3]);
                listView3.setEmptyView(view.findViewById(R.id.no_data_layer));
                // The team toggles show only for per-team rankings.
                if (this.rankingByTeam) {
                    this.teamLayout.setVisibility(View.VISIBLE);
                } else {
                    this.teamLayout.setVisibility(View.GONE);
                }
                // Uses the flag as last set by updateData, so a page recreated after a mode switch
                // comes back with the matching adapter.
                listView3.setAdapter(this.rankingByTeam ? this.rankingJsonAdapter : this.rankingAdapter);
                container.addView(view);
                break;
            case 4:
                // Page 4's root is the adapter's header view holding its list, which goes into pageViews.
                ListView listView4 = this.statsAdapter.getListView();
                listView4.setAdapter(this.statsAdapter);
                view = this.statsAdapter.getHeaderView();
                view.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                container.addView(view);
                this.pageViews[4] = listView4;
                listView4.setCacheColorHint(0);
                listView4.setDividerHeight(0);
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Builds one hint footer: a TextView with 5 dp padding and 12 sp text inside a vertical
     * LinearLayout, with the dp values converted for screen density by SportUtils.dpToPx.
     */
    private View createFooterView() {
        LinearLayout layout = new LinearLayout(this.context);
        // The text is right-aligned, vertically centred and full width at 30 dp high.
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(this.context);
        view.setText(R.string.lq_footer_hint);
        view.setTextSize(12.0f);
        int pad = SportUtils.dpToPx(this.context, 5);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, SportUtils.dpToPx(this.context, 30));
        return layout;
    }

    /**
     * Identity works because instantiateItem returns the page's root view itself as the key.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each page expects its own argument layout. Page 0 takes an LQEventData, page 1 an optional
     * match id, and page 2 a record plus optional home and away names. Page 3 takes a String flag
     * followed by ranking data and strings, and page 4 an Integer, three Strings and a HashMap. A
     * null varargs array is ignored, and wrong types throw ClassCastException.
     */
    public void updateData(int pageIndex, Object... data) {
        if (data != null) {
            switch (pageIndex) {
                case 0:
                    LQEventData eventData = null;
                    LiveStatsAdapter liveStatsAdapter = this.matchAdapter;
                    if (data != null) {
                        eventData = (LQEventData) data[0];
                    }
                    liveStatsAdapter.setData(eventData);
                    this.matchAdapter.notifyDataSetChanged();
                    return;
                case 1:
                    // A null or empty id keeps the previously stored one, so the talk data is
                    // still refreshed for the last known match.
                    if (!(data == null || data.length <= 0 || data[0] == null || TextUtils.isEmpty((String) data[0]))) {
                        this.matchId = (String) data[0];
                    }
                    if (this.talkBallAction != null) {
                        this.talkBallAction.refreshData(this.matchId);
                        return;
                    }
                    return;
                case 2:
                    LQVSRecordData qvsRecordData = null;
                    String homeTeamName = null;
                    String awayTeamName = null;
                    if (data != null) {
                        qvsRecordData = (LQVSRecordData) data[0];
                    }
                    if (data.length > 1) {
                        homeTeamName = (String) data[1];
                    }
                    if (data.length > 2) {
                        awayTeamName = (String) data[2];
                    }
                    this.vsRecordAdapter.bind(qvsRecordData, homeTeamName, awayTeamName);
                    this.vsRecordAdapter.notifyDataSetChanged();
                    return;
                case 3:
                    if (this.teamLayout == null) {
                        // teamLayout and pageViews[3] are assigned only when page 3 is
                        // instantiated, which then applies the stored state itself.
                    } else if ("true".equals(data[0])) {
                        this.teamLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.teamLayout.setVisibility(View.GONE);
                    }
                    // Only the String "true" selects per-team mode; a Boolean true compares
                    // unequal to it and selects the flat ranking.
                    this.rankingByTeam = "true".equals(data[0]);
                    ListView listView;
                    if (this.rankingByTeam) {
                        // Per-team mode needs all four entries: data[1] is a RankingListJson, and
                        // data[2] and data[3] are the home and away toggle texts. The ranking and
                        // the texts are also stored for later clicks and for page creation.
                        this.rankingJsonAdapter.setMatchData((LQMatchRankingJsonType.RankingListJson) data[1]);
                        this.rankingData = (LQMatchRankingJsonType.RankingListJson) data[1];
                        this.homeTeamLogo = (String) data[2];
                        this.awayTeamLogo = (String) data[3];
                        if (this.homeTeamToggle != null) {
                            ViewUtils.setToggleText(this.homeTeamToggle, (String) data[2]);
                        }
                        if (this.awayTeamToggle != null) {
                            ViewUtils.setToggleText(this.awayTeamToggle, (String) data[3]);
                        }
                        // Setting the adapter again swaps the list to the mode just chosen; if
                        // page 3 has not been built yet the list is null, and instantiateItem
                        // picks the adapter instead.
                        listView = (ListView) this.pageViews[3];
                        if (listView != null) {
                            listView.setAdapter(this.rankingByTeam ? this.rankingJsonAdapter : this.rankingAdapter);
                        }
                        return;
                    } else {
                        // In flat mode data[1] is an LQRankingData array, and up to three trailing
                        // strings are optional, passed as null when absent.
                        this.rankingAdapter.setData((LQRankingData[]) data[1], data.length > 2 ? (String) data[2] : null, data.length > 3 ? (String) data[3] : null, data.length > 4 ? (String) data[4] : null);
                        listView = (ListView) this.pageViews[3];
                        if (listView != null) {
                            listView.setAdapter(this.rankingByTeam ? this.rankingJsonAdapter : this.rankingAdapter);
                        }
                        return;
                    }
                case 4:
                    this.statsAdapter.updateData(((Integer) data[0]).intValue(), (String) data[1], (String) data[2], (String) data[3], (HashMap) data[4]);
                    this.statsAdapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * No talk action counts as empty for page 1, page 3 asks whichever adapter rankingByTeam
     * selects, and any index outside 0 to 4 is empty.
     */
    public boolean isPageEmpty(int pageIndex) {
        switch (pageIndex) {
            case 0:
                return this.matchAdapter.isEmpty();
            case 1:
                return this.talkBallAction == null || this.talkBallAction.isDataEmpty();
            case 2:
                return this.vsRecordAdapter.isEmpty();
            case 3:
                return this.rankingByTeam ? this.rankingJsonAdapter.isEmpty() : this.rankingAdapter.isEmpty();
            case 4:
                return this.statsAdapter.isEmpty();
            default:
                return true;
        }
    }

    /**
     * Null until the page has been instantiated; a position outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public View getPageView(int position) {
        return this.pageViews[position];
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_team:
                resetTeamToggles();
                this.homeTeamToggle.setChecked(true);
                if (this.rankingJsonAdapter instanceof BasketballMatchSectionAdapter) {
                    this.rankingJsonAdapter.setTeamSide(0);
                }
                this.rankingJsonAdapter.setMatchData(this.rankingData);
                this.rankingJsonAdapter.notifyDataSetChanged();
                return;
            case R.id.away_team:
                resetTeamToggles();
                this.awayTeamToggle.setChecked(true);
                if (this.rankingJsonAdapter instanceof BasketballMatchSectionAdapter) {
                    this.rankingJsonAdapter.setTeamSide(1);
                }
                this.rankingJsonAdapter.setMatchData(this.rankingData);
                this.rankingJsonAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    /**
     * Needs page 3 to have been instantiated, because both toggles are assigned there; it is
     * reached only from those toggles' clicks.
     */
    private void resetTeamToggles() {
        this.homeTeamToggle.setChecked(false);
        this.awayTeamToggle.setChecked(false);
    }
}
