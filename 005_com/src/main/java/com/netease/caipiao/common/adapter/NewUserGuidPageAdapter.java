/*
 * Drives a three-page ViewPager whose pages are ListViews, each backed by a NewUserAideAdapter for
 * one group of aide lotteries. A page's adapter is recreated each time the page is instantiated
 * and is filled from the data last given to updateData. updateData also pushes new data into
 * adapters that already exist. Each page has one footer, created once, which is shown when its
 * group is empty and removed otherwise. animateAnotherBetButton triggers the another-bet button on
 * a page's first row after a short delay.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.betting.anim.BaseBetView;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

public class NewUserGuidPageAdapter extends PagerAdapter {

    /**
     * Indexed by page position 0 to 2; an entry stays null until its page is first instantiated.
     */
    private NewUserAideAdapter[] listAdapters = new NewUserAideAdapter[3];

    /**
     * Created once and kept, so the same footer view is reattached each time its page's ListView
     * is recreated.
     */
    private View[] footerViews = new View[3];

    private ListView[] listViews = new ListView[3];

    Context context;

    private OnBetItemsSelectedListener listener;

    private List<List<NewUserAideLottery>> lotteryGroups;

    private List<MatchInfo> matches;

    public NewUserGuidPageAdapter(Context context, OnBetItemsSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // Footers start hidden; updateFooter makes one visible only when its group has no
        // lotteries.
        for (int i = 0; i < 3; i++) {
            footerViews[i] = createFooterView();
            footerViews[i].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position beyond the three pages gets no view.
        if (position < 3) {
            // 每次实例化页面时重新创建列表适配器
            ListView rnv = (ListView) LayoutInflater.from(context).inflate(R.layout.simple_list, container, false);
            listViews[position] = rnv;
            // The footer is added before setAdapter, which older ListView versions require for a
            // footer to appear.
            rnv.addFooterView(footerViews[position]);
            // Must run after listViews[position] is set, because the updateFooter call inside it
            // checks that entry.
            initPage(position);
            rnv.setAdapter(listAdapters[position]);
            rnv.setDivider(null);
            container.addView(rnv);
            rnv.setTag(position);
            return rnv;
        }
        return null;
    }

    public void animateAnotherBetButton(int pos, boolean autoClicked) {
        if (listViews.length > pos && listViews[pos] != null) {
            // Only the first child currently laid out is checked; nothing happens if it is not a
            // BaseBetView or if a bet is in progress.
            View view = listViews[pos].getChildAt(0);
            if (view instanceof BaseBetView) {
                if (((BaseBetView) view).isBetting()) {
                    return;
                }
                View anotherBt = view.findViewById(R.id.bt_another_bet);
                if (anotherBt != null) {
                    // The click is posted to run 100 ms later through the list's handler rather
                    // than at once.
                    listViews[pos].postDelayed(new ClickVibrateRunnable(this, anotherBt, autoClicked), 100);
                }
            }
        }
    }

    private View createFooterView() {
        return LayoutInflater.from(context).inflate(R.layout.xzs_footerview_no_data, null);
    }

    private void initPage(int pos) {
        NewUserAideAdapter adapter = new NewUserAideAdapter(context, listener);
        listAdapters[pos] = adapter;
        // Until data arrives, the page gets an empty adapter, which updateData fills later.
        if (lotteryGroups != null) {
            adapter.setAideLotteries(lotteryGroups.get(pos));
            updateFooter(pos);
            if (matches != null) {
                adapter.setMatchInfos(matches);
            }
        }
        adapter.setSelectedIndex(pos);
    }

    public void updateData(Object... args) {
        // args[0] must be the lottery groups, with at least three entries, and args[1] the
        // non-null match list; both casts are unchecked.
        lotteryGroups = (List<List<NewUserAideLottery>>) args[0];
        matches = (List<MatchInfo>) args[1];
        // With fewer than two matches, the jczq_spf_p entries are removed from the third group,
        // which alters the caller's list.
        if (matches.size() < 2) {
            //如果有一场比赛那么就移除竞足
            removeSpfItems(lotteryGroups.get(2));
        }
        for (int i = 0; i < 3; i++) {
            // Only pages already instantiated are updated here; other pages pick up the data in
            // initPage.
            if (listAdapters[i] != null) {
                listAdapters[i].setAideLotteries(lotteryGroups.get(i));
                updateFooter(i);
                listAdapters[i].setMatchInfos(matches);
                listAdapters[i].notifyDataSetChanged();
            }
        }
    }

    private void removeSpfItems(List<NewUserAideLottery> list) {
        // Walking backwards keeps the indices of not-yet-visited items valid after each removal.
        for (int i = list.size() - 1; i > -1; i--) {
           if ("jczq_spf_p".equals(list.get(i).getGameEn())) {
               list.remove(i);
           }
        }
    }

    private void updateFooter(int pos) {
        if (lotteryGroups != null && listViews[pos] != null) {
            // For an empty group, the footer is made visible and re-added if an earlier call
            // removed it. For a non-empty group, the footer is removed, including the hidden one
            // added in instantiateItem.
            if (lotteryGroups.get(pos).size() == 0) {
                footerViews[pos].setVisibility(View.VISIBLE);
                if (listViews[pos].getFooterViewsCount() == 0) {
                    listViews[pos].addFooterView(footerViews[pos]);
                }
            } else {
                if (listViews[pos].getFooterViewsCount() > 0) {
                    listViews[pos].removeFooterView(footerViews[pos]);
                }
            }
        }
    }

    public boolean hasData() {
        return lotteryGroups != null && matches != null && matches.size() > 0 && lotteryGroups.size() > 0;
    }

}
