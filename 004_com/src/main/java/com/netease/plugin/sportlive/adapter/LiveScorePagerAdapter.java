/*
 * Supplies the five pages of a live score detail ViewPager. Most pages take their views from their
 * adapters (getListView, createViews, getHeaderView), so the same view instances come back on
 * every instantiation. instantiateItem wires those views, adds them and records each page's list
 * in pageViews for getPageView. updateData casts its varargs by position for each page and
 * notifies the matching adapter, and isPageEmpty reports whether a page has content; page 1 is
 * delegated to a LiveTalkBallAction.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.plugin.circle.service.LiveTalkBallAction;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.type.MatchAnalyseDataJson;
import com.netease.plugin.sportlive.type.YingkuiViewModel;
import com.netease.plugin.sportlive.widget.ClassifiedListView;
import com.netease.plugin.sportlive.widget.StickyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveScorePagerAdapter extends PagerAdapter {
    private Context context;
    private View coreView;
    private View[] pageViews = new View[5];
    private MatchDetailAdapter matchListAdapter;
    private MatchAnalyseAdapter analyseAdapter;
    private GradeListAdapter standingsAdapter;
    private OddsAdapter yingkuiAdapter;
    private LiveTalkBallAction talkBallAction;

    /**
     * sportCategory reaches only OddsAdapter; the other adapters get just the context.
     */
    public LiveScorePagerAdapter(Context context, LiveTalkBallAction talkBallAction, int sportCategory) {
        this.context = context;
        this.talkBallAction = talkBallAction;
        this.matchListAdapter = new MatchDetailAdapter(this.context);
        this.analyseAdapter = new MatchAnalyseAdapter(this.context);
        this.standingsAdapter = new GradeListAdapter(this.context);
        this.yingkuiAdapter = new OddsAdapter(this.context, sportCategory);
    }

    public int getCount() {
        return 5;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        switch (position) {
            case 0:
                // The adapter owns this list view, so the page root and pageViews[0] are the same
                // instance on every instantiation.
                StickyExpandableListView listView = this.matchListAdapter.getListView();
                view = listView;
                this.pageViews[0] = view;
                listView.setAdapter(this.matchListAdapter);
                listView.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                listView.getListView().setDividerHeight(0);
                container.addView(view);
                break;
            case 1:
                try {
                    // Talk views are generated once and cached; the indexOfChild check prevents
                    // adding coreView twice, and exceptions are swallowed, leaving coreView
                    // possibly null.
                    if (this.coreView == null && this.talkBallAction != null) {
                        this.coreView = this.talkBallAction.generateView(LiveTalkBallAction.LiveViewType.COREVIEW);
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
                ClassifiedListView listView2 = this.analyseAdapter.getListView();
                view = listView2;
                listView2.setFloatVisible(true);
                listView2.getListView().setDividerHeight(0);
                listView2.setAdapter(this.analyseAdapter);
                this.pageViews[2] = view;
                container.addView(view);
                listView2.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                listView2.getListView().setDividerHeight(0);
                break;
            case 3:
                // createViews returns the page root at index 0 and its list at index 1. Only the
                // root is added, and only if the container does not already hold it; pageViews[3]
                // must be a ListView for the divider call below.
                View[] views = this.standingsAdapter.createViews(container);
                this.pageViews[3] = views[1];
                if (container.indexOfChild(views[0]) < 0) {
                    container.addView(views[0]);
                }
                views[0].setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                ((ListView) this.pageViews[3]).setDividerHeight(0);
                view = views[0];
                break;
            case 4:
                ListView listView3 = this.yingkuiAdapter.getListView();
                listView3.setAdapter(this.yingkuiAdapter.getAdapter());
                // Page 4's root is the adapter's header view holding its list, which goes into pageViews.
                view = this.yingkuiAdapter.getHeaderView();
                container.addView(view);
                this.pageViews[4] = listView3;
                listView3.setCacheColorHint(0);
                listView3.setDividerHeight(0);
                view.setBackgroundColor(this.context.getResources().getColor(R.color.lq_lsd_bg));
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * data is never checked for null: pages 0, 2, 3 and 4 index it directly and need every
     * position filled. Page 0, for example, needs nine entries, with data[8] a non-null Boolean to
     * unbox. Page 1 refreshes only for a non-empty String id and a non-null action; otherwise it
     * does nothing.
     */
    public void updateData(int pageIndex, Object... data) {
        switch (pageIndex) {
            case 0:
                this.matchListAdapter.setData((ArrayList) data[0], (ArrayList) data[1], (List) data[2], (List) data[3], (List) data[4], (String) data[5], (String) data[6], (LiveMatchInfo) data[7], ((Boolean) data[8]).booleanValue());
                this.matchListAdapter.notifyDataSetChanged();
                return;
            case 1:
                if (data != null && data.length > 0 && data[0] != null && !TextUtils.isEmpty((String) data[0]) && this.talkBallAction != null) {
                    this.talkBallAction.refreshData((String) data[0]);
                    return;
                }
                return;
            case 2:
                this.analyseAdapter.setAnalyseData((MatchAnalyseDataJson) data[0], (String) data[1], (String) data[2], (String) data[3]);
                // Groups are collapsed before the change notice, so fresh analysis data always
                // opens collapsed.
                this.analyseAdapter.collapseAll();
                this.analyseAdapter.notifyDataChanged();
                return;
            case 3:
                this.standingsAdapter.setData((List) data[0], (List) data[1], (List) data[2], (String) data[3], (String) data[4]);
                this.standingsAdapter.notifyDataSetChanged();
                return;
            case 4:
                this.yingkuiAdapter.setData((String) data[0], (String) data[1], (String) data[2], (HashMap) data[3], (HashMap) data[4], (YingkuiViewModel[]) data[5]);
                this.yingkuiAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    /**
     * empty starts true, so page 1 without an action and pages 2 and 4 with zero items report
     * empty; pages 2 and 4 check item counts rather than isEmpty.
     */
    public boolean isPageEmpty(int pageIndex) {
        boolean empty = true;
        switch (pageIndex) {
            case 0:
                return this.matchListAdapter.isEmpty();
            case 1:
                if (this.talkBallAction != null) {
                    empty = this.talkBallAction.isDataEmpty();
                }
                return empty;
            case 2:
                if (this.analyseAdapter.getItemCount() != 0) {
                    empty = false;
                }
                return empty;
            case 3:
                if (this.standingsAdapter.isEmpty()) {
                    return true;
                }
                return false;
            case 4:
                if (this.yingkuiAdapter.getCount() != 0) {
                    empty = false;
                }
                return empty;
            default:
                return true;
        }
    }

    /**
     * Null until the page is instantiated; positions outside 0 to 4 throw.
     */
    public View getPageView(int position) {
        return this.pageViews[position];
    }
}
