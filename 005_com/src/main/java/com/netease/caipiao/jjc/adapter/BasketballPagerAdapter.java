/*
 * Supplies the pages of a ViewPager that shows basketball match lists for one or two bet items.
 * Each page inflates a refreshable list and gives it a BetMatchAdapter built from the bet item at
 * that page index. The adapter is filled with the matching list stored by setMatches, and the
 * activity receives the refresh, change and click callbacks. The per-page arrays are written only
 * in instantiateItem, so getItemAdapters, getListViews, setMatches and stopRefreshing find null
 * slots until a page has been created. The values from setShowChoices and setDualPage are read
 * only the next time instantiateItem or getCount runs.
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

public class BasketballPagerAdapter extends PagerAdapter {

	/**
	 * Every array here is indexed by page position, so at most two pages are supported, and slot 1
	 * stays null while getCount returns 1.
	 */
	private final RefreshableView[] refreshViews = new RefreshableView[2];
	private final SportsBetItem[] betItems = new SportsBetItem[2];
	private final BetMatchAdapter[] itemAdapters = new BetMatchAdapter[2];
	private final ClassifiedListView[] listViews = new ClassifiedListView[2];

	private OnChildExpandListener clickListener;

	private MatchBetActivity activity;

	/**
	 * Kept so that pages created after setMatches still get the latest lists; both are null until
	 * setMatches is first called.
	 */
	private List<MatchInfo> firstMatches;
	private List<MatchInfo> secondMatches;

	/**
	 * Read only in instantiateItem, and only when the page's current renderer is a
	 * JclqMixBetAdapter.
	 */
	private boolean showChoices;

	public BasketballPagerAdapter(MatchBetActivity activity,
			SportsBetItem firstBetItem, SportsBetItem secondBetItem,
			OnChildExpandListener clickListener) {
		super();
		this.activity = activity;
		this.betItems[0] = firstBetItem;
		this.betItems[1] = secondBetItem;
		this.clickListener = clickListener;
	}

	public void setShowChoices(boolean showChoices) {
		this.showChoices = showChoices;
	}

	/**
	 * Defaults to true; when false, getCount returns 1 whatever the rule code is.
	 */
	private boolean dualPage = true;

	public void setDualPage(boolean dualPage) {
		this.dualPage = dualPage;
	}

	/**
	 * Returns the live array itself, so callers see null entries for pages that have not been
	 * instantiated.
	 */
	public BetMatchAdapter[] getItemAdapters() {
		return this.itemAdapters;
	}

	public ClassifiedListView[] getListViews(){
		return listViews;
	}

	@Override
	public int getCount() {
		// Gives two pages only when dualPage is set and the first bet item's rule code is 10, 11
		// or 13; for example, rule code 12 gives one page. betItems[0] must be non-null.
		return dualPage && (betItems[0].getRuleCode() == 10
				|| betItems[0].getRuleCode() == 11
				|| betItems[0].getRuleCode() == 13) ? 2 : 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public static final String[] shakeTags = new String[]{"shake_0","shake_1"};

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false, so the view is added to the container explicitly below
		// and returned as the page key that isViewFromObject compares.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.basketball_match_list, container, false);
		refreshViews[position] = (RefreshableView) rootView.findViewById(R.id.refresh_root);
		refreshViews[position].setRefreshEnabled(true);
		refreshViews[position].setRefreshListener(activity);
		// Each time a page is re-created, a new adapter replaces the one stored at this position.
		itemAdapters[position] = new BetMatchAdapter(activity, betItems[position], clickListener);

		// Only the mixed-bet renderer gets highlighting and expansion from showChoices; other
		// renderers keep their defaults.
		if(itemAdapters[position].currentRenderer() instanceof JclqMixBetAdapter){
			((JclqMixBetAdapter)itemAdapters[position].currentRenderer()).setHighlighted(showChoices);

			itemAdapters[position].setExpanded(showChoices);
		}

		itemAdapters[position].setChangeListener(activity);
		// Uses whichever list setMatches stored last, or null if it was never called.
		itemAdapters[position].updateMatches(position == 0 ? firstMatches : secondMatches, true);
		listViews[position] = (ClassifiedListView)rootView.findViewById(R.id.match_list);
		listViews[position].setFloatVisible(true);
		listViews[position].setAdapter(itemAdapters[position]);
		container.addView(rootView);
		return rootView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the arrays keep the old adapter, list and refresh view until the
		// page is instantiated again.
		container.removeView((View) object);
	}

	/**
	 * Stores the lists for pages created later and pushes them into any adapters that already
	 * exist, skipping null slots.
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
}
