/*
 * Supplies exactly two ViewPager pages of football match lists, one for each bet item. Each page
 * builds a refreshable list whose BetMatchAdapter is fed from the lists stored by setMatches. It
 * also adds a freshly inflated header above the list and shows or hides that header's shake
 * section according to the bet item's rule code. The activity receives the refresh, change and
 * click callbacks. The per-page arrays are filled in instantiateItem, so the accessors, setMatches
 * and stopRefreshing meet null slots until a page exists.
 */
package com.netease.caipiao.jjc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.widget.ClassifiedListView;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

public class FootballPagerAdapter extends PagerAdapter {

	private final RefreshableView[] refreshViews = new RefreshableView[2];
	private final SportsBetItem[] betItems = new SportsBetItem[2];
	private final BetMatchAdapter[] itemAdapters = new BetMatchAdapter[2];
	private final ClassifiedListView[] listViews = new ClassifiedListView[2];

	private OnChildExpandListener clickListener;
	
	private MatchBetActivity activity;
	
	private List<MatchInfo> firstMatches;
	private List<MatchInfo> secondMatches;

    /**
     * Refers only to the header of the most recently instantiated page, because each
     * instantiateItem call overwrites it.
     */
    private View headerView;

	public FootballPagerAdapter(MatchBetActivity activity,
			SportsBetItem firstBetItem, SportsBetItem secondBetItem,
			OnChildExpandListener clickListener) {
		super();
		this.activity = activity;
		this.betItems[0] = firstBetItem;
		this.betItems[1] = secondBetItem;
		this.clickListener = clickListener;
	}

	public BetMatchAdapter[] getItemAdapters() {
		return this.itemAdapters;
	}

	public ClassifiedListView[] getListViews(){
		return listViews;
	}
	
	@Override
	public int getCount() {
		// Always two pages, so both bet items passed to the constructor must be non-null.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Indexed by page position; the matching entry is set as the tag of that page's header shake
	 * section.
	 */
	public static final String[] shakeTags = new String[]{"shake_0","shake_1"};

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.football_match_list, container, false);
		// Listeners are attached to the layout's own shake container, but both branches below set
		// it to GONE.
		View shakeContainer = rootView.findViewById(R.id.shake_container);
		shakeContainer.findViewById(R.id.hint2).setOnClickListener(activity);
		shakeContainer.findViewById(R.id.choose_hint).setOnClickListener(activity);


		refreshViews[position] = (RefreshableView) rootView.findViewById(R.id.refresh_root);
		refreshViews[position].setRefreshEnabled(true);
		refreshViews[position].setRefreshListener(activity);
		itemAdapters[position] = new BetMatchAdapter(activity, betItems[position], clickListener);

		itemAdapters[position].setChangeListener(activity);
		itemAdapters[position].updateMatches(position == 0 ? firstMatches : secondMatches, true);
		listViews[position] = (ClassifiedListView)rootView.findViewById(R.id.match_list);
		listViews[position].setFloatVisible(true);
		// Each page gets its own header, and it is added to the list before setAdapter is called.
		headerView = createHeaderView();
		listViews[position].getListView().addHeaderView(headerView);
		listViews[position].setAdapter(itemAdapters[position]);

		// Rule codes 0 and 1 show the header's shake section and wire its hint and choose-hint
		// clicks to the activity; any other code hides the section and clears the choose-hint
		// listener. For example, rule code 2 hides it.
		if(betItems[position].getRuleCode() != 0 && betItems[position].getRuleCode() != 1){
			shakeContainer.setVisibility(View.GONE);
			headerView.findViewById(R.id.zyking_shake_ll).setVisibility(View.GONE);
			headerView.findViewById(R.id.zyking_choose_hint).setOnClickListener(null);
		}else{
			shakeContainer.setVisibility(View.GONE);
			headerView.findViewById(R.id.zyking_shake_ll).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.zyking_hint).setOnClickListener(activity);
			headerView.findViewById(R.id.zyking_choose_hint).setOnClickListener(activity);
		}
		// Set on both branches, so page 0 is tagged "shake_0" and page 1 is tagged "shake_1".
		headerView.findViewById(R.id.zyking_shake_ll).setTag(shakeTags[position]);


		container.addView(rootView);
		return rootView;
	}
	
	/**
	 * Stores the lists for pages created later and pushes them into adapters that already exist,
	 * skipping null slots.
	 */
	public void setMatches(List<MatchInfo> firstMatches, List<MatchInfo> secondMatches) {
		this.firstMatches = firstMatches;
		this.secondMatches = secondMatches;
		if(itemAdapters[0] != null)
			itemAdapters[0].updateMatches(firstMatches,true);
		if(itemAdapters[1] != null)
			itemAdapters[1].updateMatches(secondMatches,true);
	}

	/**
	 * Finishes the refresh on every page created so far and skips slots that are still null.
	 */
	public void stopRefreshing() {
		for (RefreshableView refreshView : refreshViews) {
			if(refreshView != null)
				refreshView.finishRefresh();
		}
	}
	
	/**
	 * Inflated with a null parent, so the header gets no layout parameters from a container.
	 */
	private View createHeaderView() {
		return LayoutInflater.from(activity).inflate(R.layout.zyking_header, null, false);
	}

}
